/*
 * Raises an HEMessage with no inner exception, so its extra info records only this exception's own
 * calling stack.
 */
package ixtazo.runtimecommon;

import java.io.Serializable;

public class HENotImplementedException extends HEMessageException implements Serializable
{
	public static final ixtazo.hubedition.util.TypeInformation<HENotImplementedException> TypeInfo = ixtazo.hubedition.util.TypeInformation.get(HENotImplementedException.class);
	
	public HENotImplementedException(HEMessage message)
	{
		super(message, null, 1, false);
	}
}
