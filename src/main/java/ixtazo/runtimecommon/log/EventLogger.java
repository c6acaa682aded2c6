/*
 * Static front for ServerLog: the setUp and createSource methods pass straight through, and the
 * write helpers fix the level, with info at INFO, errors at SEVERE, warnings at WARNING and debug
 * at FINE.
 */
package ixtazo.runtimecommon.log;

import java.util.logging.Level;

import ixtazo.hubedition.util.ExceptionUtils;
import ixtazo.hubedition.util.LogUtils;
import ixtazo.hubedition.util.ServerLog;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;

public class EventLogger
{
	public static final TypeInformation<EventLogger> TypeInfo = TypeInformation.get(EventLogger.class);

	public static final String DefaultSource = "IxtaZo Platform";

	/**
	 * Constructing an instance only sets up logging under DefaultSource; every other member is
	 * static.
	 */
	public EventLogger()
	{
		EventLogger.setUp(DefaultSource);
	}

	public static void setUp(String source)
	{
		ServerLog.setUp(source);
	}

	public static void setUp(String source, String logName)
	{
		ServerLog.setUp(source, logName);
	}

	public static void createSource(String source)
	{
		ServerLog.createSource(source);
	}

	public static void write(String message, Level severity)
	{
		ServerLog.write(message, severity);
	}

	public static void writeInfo(String message)
	{
		ServerLog.write(message, Level.INFO);
	}

	public static void writeError(String message)
	{
		ServerLog.write(message, Level.SEVERE);
	}

	/**
	 * The entry holds the exception's type or message on its first line, followed by the stack
	 * trace.
	 */
	public static void writeError(Exception ex)
	{
		String logMessage = ExceptionUtils.getExceptionTypeOrMessage(ex) + StringUtils.newLine + LogUtils.getStackTrace(ex);
		write(logMessage, Level.SEVERE);
	}

	public static void writeWarning(String message)
	{
		ServerLog.write(message, Level.WARNING);
	}

	public static void writeDebug(String message)
	{
		ServerLog.write(message, Level.FINE);
	}
}
