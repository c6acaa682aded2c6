package ixtazo.runtimecommon;

import ixtazo.hubedition.util.StringUtils;

/**
 * This class provides methods to handle conversion between JQuery versions
 */
public class JQueryVersionUtils
{
	public static final ixtazo.hubedition.util.TypeInformation<JQueryVersionUtils> TypeInfo = ixtazo.hubedition.util.TypeInformation.get(JQueryVersionUtils.class);
	
	/**
	 * 
	 * Given a string returns a JQueryVersion enum.
	 * 
	 * @param jqueryVersionStr
	 *            the string to be parsed into the enum
	 * @return the JQuery version, or NotApplicable for a null or blank string
	 */
	public static JQueryVersion parseFromString(String jqueryVersionStr)
	{
		// Blank input maps to NotApplicable. Other input is not trimmed before the case-sensitive
		// valueOf, so " JQuery183" throws IllegalArgumentException.
		return StringUtils.isNullOrEmpty(jqueryVersionStr) ? JQueryVersion.NotApplicable : StringUtils.equals(jqueryVersionStr.trim(), "") ? JQueryVersion.NotApplicable : JQueryVersion.valueOf(jqueryVersionStr);
	}
}
