package ixtazo.extensibility.exceptions;

import ixtazo.hubedition.util.ExceptionUtils;
import ixtazo.hubedition.util.TypeInformation;

/**
 * Exception thrown from the extensibility API.
 * 
 */
public class ExtensibilityException extends Exception {

	public static final TypeInformation<ExtensibilityException> TypeInfo = TypeInformation
			.get(ExtensibilityException.class);

	/**
	 * Extra information about the exception.
	 */
	private String _extraInfo;
	
	final public String getExtraInfo() {
		return this._extraInfo;
	}

	final public void setExtraInfo(String value) {
		this._extraInfo = value;
	}

	/**
	 * Default constructor */
	public ExtensibilityException() {
	}

	/**
	 * Constructor with a given exception to wrap.*/
	public ExtensibilityException(Exception cause) {
		// Uses the type or message of the wrapped exception as this message, so a cause with no
		// message still yields readable text.
		super(ExceptionUtils.getExceptionTypeOrMessage(cause), cause);
	}

	/**
	 * Constructor with a given message cause.
	 */
	public ExtensibilityException(String message) {
		super(message);
	}

	/**
	 * Full constructor
	 * @param message	The error message.
	 * @param cause 	The exception being wrapped.
	 */
	public ExtensibilityException(String message, Exception cause) {
		super(message, cause);
	}

	@Override
	public final Exception getCause(){
		// The cast holds because every constructor that takes a cause accepts only an Exception,
		// never a bare Throwable.
		return (Exception)super.getCause();
	}	
}
