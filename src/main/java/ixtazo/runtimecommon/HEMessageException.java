package ixtazo.runtimecommon;

import java.io.Serializable;

import ixtazo.hubedition.util.ExceptionUtils;
import ixtazo.hubedition.util.StringUtils;

/**
 * HE general exception. This exception is used as a host for the messages that
 *         are shown to the user on screen. It is also used to store the messages
 *         etc. The messages are stored in an external class that can be
 *         serialized between VM's.
 * @see HEMessage
 * @see HEMessageArrayList
 */
public class HEMessageException extends RuntimeException implements Serializable
{
	public static final ixtazo.hubedition.util.TypeInformation<HEMessageException> TypeInfo = ixtazo.hubedition.util.TypeInformation.get(HEMessageException.class);
	
	/**
	 * The message carried by this exception.
	 */
	public HEMessage HEMessage;
	
	/**
	 * Obtains the calling method stack traces
	 * @param stackTopToIgnore - currently unused; the top three elements of the stack are always skipped.
	 * @return
	 */
	private static String getStackTraceExceptTop(int stackTopToIgnore)
	{
		try
		{
			// Thrown and caught only to capture the current call stack.
			throw new Exception();
		}
		catch (Exception x)
		{
			// skip the top of the stack, which belongs to this method and the constructors calling it
			
			String s = ixtazo.hubedition.util.LogUtils.getStackTraceExceptTop(3, x);
			// Converts to CRLF to match the other line breaks in ExtraInfo.
			s = s.replace("\n", "\r\n");
			
			return s;
		}
	}
	
	protected HEMessageException(HEMessage message, Throwable innerException, int stackTopToIgnore, boolean overrideAddDetailsToExtraInfo, boolean ignoreTopStack)
	{
		// The Detail suffix is added only when it is non-empty, for example "Failed: timeout" or
		// just "Failed".
		super(message.Message + (ixtazo.hubedition.util.StringUtils.isNullOrEmpty(message.Detail)?"":(": " + message.Detail)), innerException);
		
		// Collect the exception details into the message's extra info.
		
		StringBuilder debugInfo = new StringBuilder(message.ExtraInfo == null ? "" : message.ExtraInfo);
		
		// A separator line is added only when earlier extra info exists.
		if (!StringUtils.isNullOrEmpty(message.ExtraInfo))
		{
			debugInfo.append("\r\n");
		}
		
		// When true, ExtraInfo is kept unchanged apart from the separator line.
		if (!overrideAddDetailsToExtraInfo)
		{
			debugInfo.append("Exception Details:\r\n");
			int currentExceptionID = 1;
			
			if (!ignoreTopStack)
			{
				// First entry: this exception's own message, detail and calling stack.
				
				StringBuilder exceptionDetailsStack  = new StringBuilder();				
				// The entry reads "[1] Message: Detail" followed by the stack of the code that
				// created the exception.
				exceptionDetailsStack.append(StringUtilities.f("[1] {0}{1}\r\n{2}\r\n", message.Message, ixtazo.hubedition.util.StringUtils.isNullOrEmpty(message.Detail)?"":(": " + message.Detail), getStackTraceExceptTop((2 + stackTopToIgnore))));
				// The cause entries then number on from 2, or from 1 when the top stack is
				// ignored.
				currentExceptionID++;
					
				debugInfo.append(exceptionDetailsStack);
			}
			
			// Append the stack of the inner exception and of each of its causes.
			if (innerException != null)
			{
				Throwable cause = innerException;
				// Walks the whole cause chain, so an exception wrapped twice gives two numbered
				// entries after the first one.
				while (cause != null)
				{
					String stack = getProperStackInfo(cause);
					
					debugInfo.append(StringUtilities.f("[{0}] {1}", currentExceptionID, stack));
					
					cause = cause.getCause();
					currentExceptionID++;
				}
			}
		}
		
		// Changes the caller's message object in place; reusing one HEMessage for several
		// exceptions adds to its text each time.
		message.ExtraInfo = debugInfo.toString();
		
		this.HEMessage = message;
	}
	
	private final String getProperStackInfo(Throwable e)
	{
		String stack = ExceptionUtils.getExceptionStack(e);
		// Falls back to toString when no stack text is available.
		if (stack.isEmpty())
		{
			stack = e.toString();
		}
		
		return stack;
	}
	
	/*
	 * The stacks of the inner exception and its causes are added to the message's extra info.
	 */
	public HEMessageException(HEMessage message, Throwable innerException)
	{
		this(message, innerException, 1, false);
	}
	
	/*
	 * The stacks of the inner exception and its causes are added to the message's extra info.
	 * ignoreTopStack leaves out the entry for this exception's own calling stack.
	 */
	public HEMessageException(HEMessage message, Throwable innerException, boolean ignoreTopStack)
	{
		this(message, innerException, 1, false, ignoreTopStack);
	}
		
	public HEMessageException(HEMessage message, boolean overrideAddDetailsToExtraInfo)
	{
		this(message, null, 1, overrideAddDetailsToExtraInfo);
	}
	
	public HEMessageException(HEMessage message)
	{
		this(message, false);
	}
	
	protected HEMessageException(HEMessage message, Throwable innerException, int stackTopToIgnore, boolean overrideAddDetailsToExtraInfo)
	{
		this(message, innerException, stackTopToIgnore, overrideAddDetailsToExtraInfo, false);
	}
	
	@Override public String toString()
	{
		return this.HEMessage.toString();
	}
}
