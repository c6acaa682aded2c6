/*
 * Checked exception subtype of ExtensibilityException whose four constructors hand no arguments, a
 * cause, a message, or both straight to the matching base constructor.
 */
package ixtazo.extensibility.exceptions;

import ixtazo.hubedition.util.TypeInformation;

public class DeploymentException extends ExtensibilityException {

	public static final TypeInformation<DeploymentException> TypeInfo = TypeInformation.get(DeploymentException.class);

	public DeploymentException() {
		super();
	}

	/**
	 * With only a cause, the base class builds the message from
	 * ExceptionUtils.getExceptionTypeOrMessage(cause).
	 */
	public DeploymentException(Exception cause) {
		super(cause);
	}

	public DeploymentException(String msg) {
		super(msg);
	}

	public DeploymentException(String msg, Exception cause) {
		super(msg, cause);
	}
	
}
