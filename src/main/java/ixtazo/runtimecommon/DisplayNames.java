/*
 * Turns a JQueryVersion into its display label and throws for any constant the switch does not
 * list.
 */
package ixtazo.runtimecommon;

import ixtazo.hubedition.util.TypeInformation;

public class DisplayNames
{
	public static final TypeInformation<DisplayNames> TypeInfo = TypeInformation.get(DisplayNames.class);

	public static String displayName(JQueryVersion val)
	{
		switch (val)
		{
			case JQuery183:
				return "1.8.3";
			case JQuery142:
				return "1.4.2 OS";
			case NotApplicable:
				return "Not Applicable";
			default:
				// A null val throws NullPointerException at the switch before it reaches this
				// point.
				throw new IllegalStateException("There's a case missing in this switch: " + val);
		}
	}
}
