package ixtazo.extensibility.exceptions;

import ixtazo.extensibility.ExtensibilityContext;
import ixtazo.hubedition.util.TypeInformation;

/**
 * This exception is thrown when a valid extensibility context is missing. 
 * 
 */
public class IllegalExtensibilityContextException extends RuntimeException {
	
	public static final TypeInformation<IllegalExtensibilityContextException> TypeInfo = TypeInformation.get(IllegalExtensibilityContextException.class);

	public IllegalExtensibilityContextException(){
		// Unchecked, so callers need not declare it; the message names the context class to
		// create.
		super("Need to create a valid " +  ExtensibilityContext.class.getName());
	}
	
}
