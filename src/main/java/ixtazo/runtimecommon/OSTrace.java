/*
 * Static tracing front end: each public level method first checks the level on OSTrace's own
 * logger, then formats the text, splits it into lines and hands it to LogUtils under the calling
 * class's logger, mapping the category to a java.util.logging Level. Named timers record a start
 * DateTime in a shared map guarded by that map's monitor, and they log the elapsed time when
 * ended; they run only while debug is enabled. Publish timers also send records to an optional
 * IPublishLog callback. TimerObject and PublishTimerObject start in their constructor and end in
 * end() or dispose().
 */
package ixtazo.runtimecommon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ixtazo.hubedition.util.CollectionUtils;
import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.ExceptionUtils;
import ixtazo.hubedition.util.IDisposable;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.LogUtils;
import ixtazo.hubedition.util.NonGeneric;
import ixtazo.hubedition.util.OSStackTrace;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TimeSpan;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.logutils.IPublishLog;

/*
Timers:
There are two types of Timer: one uses the start/end primitives and the other uses a TimerObject, whose end (or dispose) closes it.
When using the start/end primitives you need to call TimerEnd with the "timerName" defined on TimerStart.
 */
public class OSTrace
{
    public static final TypeInformation<OSTrace> TypeInfo = TypeInformation.get(OSTrace.class);


    private final static Logger logger = LoggerFactory.getLogger(OSTrace.class.getName());

    /**
     * hash map to hold all ongoing timers
     */
    private static HashMap<String, DateTime> ongoingTimers = new HashMap<String, DateTime>();

    /**
     * number of ongoing timers above which it starts flushing
     */
    public static final int TimerFlushStartThreshold = 200;

    /* TimerFlushTimeout defines the maximum time a timer can exist before it is flushed */
    public static final TimeSpan TimerFlushTimeout = new TimeSpan(1, 0, 0);

    /**
     * callback used to log publish traces
     */
    private static IPublishLog publishLog;

    private final static String NAMESPACE_PREFIX = "ixtazo.";

    /**
     * Runs once when the class is loaded, so the start banner appears the first time any OSTrace
     * member is used, and only if info is enabled on the OSTrace logger.
     */
    static
    {
        insertIntoListeners();

        info("***** Starting log *****");
    }


    /**
     * Returns the OSTrace class logger itself, whose enabled levels decide whether any public
     * trace method writes, even though output goes to the caller's logger resolved by
     * getRealLogLevel.
     */
    public static Logger getLogLevel() {
        return logger;
    }

    public static IPublishLog getPublishLog() {
        return publishLog;
    }

    /**
     * Setting null turns off publish traces, since canLogPublishTrace requires a non-null
     * callback.
     */
    public static void setPublishLog(IPublishLog value) {
        publishLog = value;
    }

    private static void insertIntoListeners()
    {
    }

    /**
     * Removes timers whose age exceeds TimerFlushTimeout and logs their names at debug. It is only
     * called from timerStart, which already holds the ongoingTimers monitor; the nested
     * synchronized block re-enters it because Java monitors are reentrant.
     */
    private static void flushOldTimers()
    {
        // Matching keys are gathered first and removed in a second pass, because removing from a
        // HashMap while iterating its entrySet would throw ConcurrentModificationException; only
        // the keys of this collecting map are used.
        Map<String, Object> oldTimers = new HashMap<String, Object>();
        String flushed = "";

        synchronized (ongoingTimers)
        {
            for (Map.Entry<String, DateTime> entry : ongoingTimers.entrySet())
            {
                // A new current time is taken for each entry, so in a long scan each entry is
                // compared against a slightly later now.
                DateTime currDate = new DateTime();
                TimeSpan age = currDate.subtract(entry.getValue());
                if (age.compareTo(TimerFlushTimeout) > 0)
                {
                    NonGeneric.put(oldTimers, entry.getKey(), null);
                }
            }

            if (oldTimers.size() > 0)
            {
                Iterator<String> it = oldTimers.keySet().iterator();
                try
                {
                    while (it.hasNext())
                    {
                        String key = it.next();
                        // Builds one name per line, for example timers a and b give "a\nb\n", and
                        // write later splits this message into separate log lines.
                        flushed = flushed + key + "\n";
                        CollectionUtils.removeFromMap(ongoingTimers, key);
                    }
                }
                finally
                {
                    CollectionUtils.dispose(it);
                }

                debug("The following old Timers were flushed:\n{0}", flushed);
            }
        }


    }


    /**
     * The logger is taken from the calling class, not from OSTrace, so output is filed under the
     * caller's name with the "ixtazo." prefix.
     */
    private static void writeLine(String text, TraceCategory category)
    {
        LogUtils.log(getRealLogLevel(), TraceCategoryExtensions.toLevel(category), text);
    }


    /**
     * Multi-line variant: the whole line array goes to LogUtils in one call, under the same caller
     * logger and level.
     */
    private static void writeLine(String[] lines, TraceCategory category)
    {
        LogUtils.log(getRealLogLevel(), TraceCategoryExtensions.toLevel(category), lines);
    }


    /**
     * Normalizes Windows line endings and splits on newline, so "x\r\ny" becomes the two lines "x"
     * and "y". A lone carriage return with no newline stays in single-line text. The text must not
     * be null, because contains is called on it.
     */
    private static void write(String text, TraceCategory category)
    {

        if (text.contains("\n"))
        {
            text = StringUtils.replace(text, "\r\n", "\n");
            String[] lines = StringUtils.split(text, '\n');
            writeLine(lines, category);
        }
        else
        {
            writeLine(text, category);
        }
    }

    /**
     * Puts a tab after every newline in the exception text, so once write splits it the stack
     * frames sit nested under the exception line: "E\nat a\nat b" becomes "E\n\tat a\n\tat b".
     */
    private static String formatException(Throwable ex)
    {
        String exInfo = ExceptionUtils.toString(ex);
        return StringUtils.replace(exInfo, "\n", "\n\t");
    }

    private static void log(TraceCategory category, String text)
    {
        write(text, category);
    }

    /**
     * Formats with StringUtils.format before splitting; the callers in this class pass indexed
     * placeholders such as {0}.
     */
    private static void log(TraceCategory category, String text, Object... args)
    {
        String message = StringUtils.format(text, args);
        write(message, category);
    }

    private static void log(TraceCategory category, String text, Throwable exception)
    {
        // The message stays on the first line and the exception text starts on the next line; that
        // first exception line is not indented, because formatException only tabs lines that
        // follow a newline.
        String message = text + '\n' + formatException(exception);
        write(message, category);
    }

    /**
     * Each public method checks the level on the OSTrace logger before any formatting or caller
     * lookup, so a disabled level costs only that check.
     */
    public static void debug(String text)
    {
        if (logger.isDebugEnabled())
            log(TraceCategory.Debug, text);
    }

    public static void debug(String text, Object... args)
    {
        if (logger.isDebugEnabled())
            log(TraceCategory.Debug, text, args);

    }

    public static void debug(String message, Throwable exception)
    {
        if (logger.isDebugEnabled())
            log(TraceCategory.Debug, message, exception);
    }

    public static void info(String text)
    {
        if (logger.isInfoEnabled())
            log(TraceCategory.Info, text);
    }

    public static void info(String text, Object... args)
    {
        if (logger.isInfoEnabled())
            log(TraceCategory.Info, text, args);

    }

    public static void info(String message, Throwable exception)
    {
        if (logger.isInfoEnabled())
            log(TraceCategory.Info, message, exception);
    }

    public static void warning(String text)
    {
        if (logger.isWarnEnabled())
            log(TraceCategory.WARNING, text);
    }

    public static void warning(String text, Object... args)
    {
        if (logger.isWarnEnabled())
            log(TraceCategory.WARNING, text, args);
    }

    public static void warning(String text, Throwable exception)
    {
        if (logger.isWarnEnabled())
            log(TraceCategory.WARNING, text, exception);
    }

    public static void error(String text)
    {
        if (logger.isErrorEnabled())
            log(TraceCategory.ERROR, text);
    }

    public static void error(String text, Object... args)
    {
        if (logger.isErrorEnabled())
            log(TraceCategory.ERROR, text, args);
    }

    public static void error(String text, Throwable exception)
    {
        if (logger.isErrorEnabled())
            log(TraceCategory.ERROR, text, exception);
    }

    /**
     * Data traces share the debug gate but map to Level.FINEST rather than FINE in
     * TraceCategoryExtensions.
     */
    public static void data(String text)
    {
        if (logger.isDebugEnabled())
            log(TraceCategory.Data, text);
    }

    public static void data(String text, Object... args)
    {
        if (logger.isDebugEnabled())
            log(TraceCategory.Data, text, args);
    }

    /**
     * Start a timer to be dumped when TimerEnd is called.
     * TimerStart and TimerEnd must be called in the same flow, and no other TimerStart should be called with the same
     * timerName meanwhile, otherwise the timer times will not be correct.
     *
     * @param timerName
     */
    public static void timerStart(String timerName)
    {
        // Timers only run while debug is enabled on the OSTrace logger; otherwise nothing is
        // recorded or logged.
        if (isTimersActivated())
        {
            // Holding the map's monitor across the check, the store and the size test keeps the
            // threshold test consistent with the map contents.
            synchronized (ongoingTimers)
            {
                // A repeated start is reported at debug, and then a fresh start time is set for
                // the same name.
                if (ongoingTimers.containsKey(timerName))
                    debug("TimerStart '{0}' called again without first calling TimerEnd", timerName);

                CollectionUtils.setValueInMap(ongoingTimers, timerName, new DateTime());

                String msg = "Timer '" + timerName + "' started";
                write(msg, TraceCategory.TimerStart);

                // The flush scan only begins once more than TimerFlushStartThreshold timers are
                // open, that is from the 201st, and it runs on every later start while the count
                // stays above that.
                if (ongoingTimers.size() > TimerFlushStartThreshold)
                    flushOldTimers();
            }
        }
    }

    public static void timerStart(String text, Object... args)
    {
        // Checks activation first, so the message is not formatted when timers are off.
        if (isTimersActivated())
        {
            String message = StringUtils.format(text, args);
            timerStart(message);
        }
    }

    /**
     * Starts the timer at once; the returned object ends it through end() or dispose(), so call
     * one of them once, because a second end finds no entry and is reported at debug.
     */
    public static TimerObject timer(String timerName)
    {
        return new TimerObject(timerName);
    }

    /**
     * Unlike timerStart with arguments, this overload formats the name even when timers are off.
     */
    public static TimerObject timer(String text, Object... args)
    {
        String message = StringUtils.format(text, args);
        return timer(message);

    }

    /**
     * Ends a timer. The timer time will get reset.
     * @param timerName
     */
    public static void timerEnd(String timerName)
    {
        if (isTimersActivated())
        {
            // The base message is written even when no start was recorded, just without the
            // duration part.
            String msg = "Timer '" + timerName + "' ended";

            synchronized (ongoingTimers)
            {
                if (ongoingTimers.containsKey(timerName))
                {
                    TimeSpan difference = new DateTime().subtract(CollectionUtils.getValueFromMap(ongoingTimers, timerName));

                    // Larger units appear only from the first non-zero one downwards, and
                    // milliseconds always appear. A difference of 2 minutes, 5 seconds and 30 ms
                    // shows the total milliseconds, then "2 minutes, 5 seconds and 30
                    // miliseconds)". An exact 1 hour difference still lists "0 minutes, 0 seconds
                    // and".
                    msg += " (duration:" + difference.getTotalMilliseconds() + "ms -> ";
                    if (difference.getDays() > 0)
                        msg += difference.getDays() + " days, ";
                    if (difference.getDays() > 0 || difference.getHours() > 0)
                        msg += difference.getHours() + " hours, ";
                    if (difference.getDays() > 0 || difference.getHours() > 0 || difference.getMinutes() > 0)
                        msg += difference.getMinutes() + " minutes, ";
                    if (difference.getDays() > 0 || difference.getHours() > 0 || difference.getMinutes() > 0 || difference.getSeconds() > 0)
                        msg += difference.getSeconds() + " seconds and ";
                    msg += difference.getMilliseconds() + " miliseconds)";

                    // Removing the entry closes the timer, so a second timerEnd for the same name
                    // takes the else branch below.
                    CollectionUtils.removeFromMap(ongoingTimers, timerName);
                }
                else
                {
                    debug("TimerEnd '{0}' called without first calling TimerStart", timerName);
                }
            }

            // The message is written after the lock is released, so logging it does not hold up
            // other threads' map updates.
            write(msg, TraceCategory.TimerEnd);
        }
    }

    public static void timerEnd(String text, Object... args)
    {
        if (isTimersActivated())
        {
            String message = StringUtils.format(text, args);
            timerEnd(message);
        }
    }

    /**
     * Page-load traces always count as server side and development mode, so they are published
     * whenever a publish log is set, with an empty origin and diff key.
     */
    public static void pageLoadTimerStart(String eSpaceKey, String stepName)
    {
        publishTimerStart(eSpaceKey, stepName, true, true, TraceKind.PageLoad, "", "");
    }

    /**
     * The local timer is keyed by stepName alone, so two concurrent publish timers with the same
     * step name but different eSpaceKey share one timer entry.
     */
    public static void publishTimerStart(String eSpaceKey, String stepName, boolean logServerSide, boolean devMode, TraceKind traceKind, String origin, String diffTraceKey)
    {
        // first call the timer so it tracer the time range in the log file as well
        if (isTimersActivated())
            timerStart(stepName);

        // publish timer is only logged server side, in development mode and when a publish log is set
        if (canLogPublishTrace(logServerSide, devMode))
        {
            DateTime now = new DateTime();

            // split date time serial in date time milisecond
            int milliseconds = now.getMillisecond();
            // For example, a moment at 12:30:45.678 is sent as a DateTime truncated to 12:30:45
            // plus 678 as the separate millisecond argument.
            now = new DateTime(now.getYear(), now.getMonth(), now.getDay(), now.getHour(), now.getMinute(), now.getSecond());

            // canLogPublishTrace has already checked that the publish log is non-null. The true
            // flag marks a start record, false in publishTimerEnd marks an end, and the trace kind
            // is sent as its integer code.
            getPublishLog().logPublishTrace(now, milliseconds, eSpaceKey, stepName, true, traceKind.getIntValue(), origin, diffTraceKey);
        }
    }

    public static void pageLoadTimerEnd(String eSpaceKey, String stepName)
    {
        publishTimerEnd(eSpaceKey, stepName, true, true, TraceKind.PageLoad, "", "");
    }

    /**
     * Mirror of publishTimerStart: it ends the local timer named by stepName, then sends an end
     * record with the same fields.
     */
    public static void publishTimerEnd(String eSpaceKey, String stepName, boolean logServerSide, boolean devMode, TraceKind traceKind, String origin, String diffTraceKey)
    {
        // first call the timer so it tracer the time range in the log file as well
        if (isTimersActivated())
            timerEnd(stepName);

        // publish timer is only logged server side, in development mode and when a publish log is set
        if (canLogPublishTrace(logServerSide, devMode))
        {

            DateTime now = new DateTime();

            // split date time serial in date time milisecond
            int milliseconds = now.getMillisecond();
            now = new DateTime(now.getYear(), now.getMonth(), now.getDay(), now.getHour(), now.getMinute(), now.getSecond());

            getPublishLog().logPublishTrace(now, milliseconds, eSpaceKey, stepName, false, traceKind.getIntValue(), origin, diffTraceKey);
        }

    }

    private static boolean canLogPublishTrace(boolean logServerSide, boolean devMode)
    {
        // Only log this trace in server side
        if (logServerSide
                && devMode
                && getPublishLog() != null)
        {
            return true;
        }

        return false;
    }

    /**
     * These two overloads use OneClickPublish as the kind; the first passes an empty origin.
     */
    public static PublishTimerObject publishTimer(String eSpaceKey, String stepName, boolean logServerSide, boolean devMode, String diffTraceKey)
    {
        return new PublishTimerObject(eSpaceKey, stepName, logServerSide, devMode, TraceKind.OneClickPublish, "", diffTraceKey);
    }

    public static PublishTimerObject publishTimer(String eSpaceKey, String stepName, boolean logServerSide, boolean devMode, String origin, String diffTraceKey)
    {
        return new PublishTimerObject(eSpaceKey, stepName, logServerSide, devMode, TraceKind.OneClickPublish, origin, diffTraceKey);
    }

    /**
     * Sends an empty origin and diff key with the given kind.
     */
    public static PublishTimerObject publishTimer(String eSpaceKey, String stepName, boolean logServerSide, boolean devMode, TraceKind traceKind)
    {
        return new PublishTimerObject(eSpaceKey, stepName, logServerSide, devMode, traceKind, "", "");
    }

    /**
     * Resolves the logger of the first caller outside OSTrace. Names outside the "ixtazo."
     * namespace are prefixed with it, so that all output stays under that logger tree; for
     * example, "com.x.Foo" becomes "ixtazo.com.x.Foo".
     */
    public static Logger getRealLogLevel()
    {
        OSStackTrace stackTrace = new OSStackTrace();
        Class<?> callerClass = stackTrace.getCallerClass(OSTrace.class);
        String name = callerClass.getName();

        if ( !name.startsWith(NAMESPACE_PREFIX) )
            name = NAMESPACE_PREFIX + name;

        return LoggerFactory.getLogger(name);
    }

    public static boolean isTimersActivated()
    {
        // Timers share the debug gate of the OSTrace logger, not of the caller's logger that
        // receives the output.
        return logger.isDebugEnabled();
    }

    /**
     * Kind of publish trace, sent as its integer code: OneClickPublish 1, PageLoad 2 and None 0,
     * independent of declaration order.
     */
    public static enum TraceKind implements IEnum
    {
        OneClickPublish(1),
        PageLoad(2),
        None(0);

        public static final TypeInformation<TraceKind> TypeInfo = TypeInformation.get(TraceKind.class);


        private int value;
        private TraceKind(int value)
        {
            this.value = value;
        }

        @Override
        public int getIntValue()
        {
            return value;
        }

        /**
         * Return an array of strings with the name of all the elements of the enumerator.
         * @return
         */
        public static String[] names()
        {
            return EnumUtils.getNames(TraceKind.values());
        }

        /**
         * Returns the default enumerator value
         * @return
         */
        public static TraceKind getDefaultValue()
        {
            return TraceKind.None;
        }

        private static Map<Integer, TraceKind> intToEnum;
        private static Map<Integer, TraceKind> getIntToEnum()
        {
            if (intToEnum == null)
                intToEnum = EnumUtils.getIntToEnumValueMap(TraceKind.values());
            return intToEnum;
        }

        private static Map<String, TraceKind> lowerCaseNameToEnum;

        private static Map<String, TraceKind> getLowerCaseNameToEnum()
        {
            if (lowerCaseNameToEnum == null)
                lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(TraceKind.values(), true);
            return lowerCaseNameToEnum;
        }

        private static Map<String, TraceKind> nameToEnum;
        private static Map<String, TraceKind> getNameToEnum()
        {
            if (nameToEnum == null)
                nameToEnum = EnumUtils.getNameToEnumValueMap(TraceKind.values(), false);
            return nameToEnum;
        }

        /**
         * Converts the given integer to the respective enum value.
         * @param intValue Integer to be converted.
         * @return the enumerator associated to the integer value.
         */
        public static TraceKind valueOf(int intValue)
        {
            // An unknown code such as 3 throws instead of returning None.
            TraceKind enumValue = getIntToEnum().get(intValue);
            if (enumValue == null)
                throw new IllegalArgumentException("No enum const class TraceKind with int value " + intValue);

            return enumValue;
        }

        /**
         * Converts the given string to the respective enum value.
         * @param stringValue String to be converted.
         * @param caseInsensitive Specify if the string being passed is matched ignoring case.
         * @return the enumerator associated to the string value.
         */
        public static TraceKind valueOf(String stringValue, boolean caseInsensitive)
        {
            // Exact-name matching uses the implicit Enum valueOf(String), which throws for unknown
            // names.
            if (!caseInsensitive)
                return valueOf(stringValue);

            TraceKind enumValue = getLowerCaseNameToEnum().get(stringValue.toLowerCase());
            if (enumValue == null)
                throw new IllegalArgumentException("No enum const class TraceKind." + stringValue);

            return enumValue;
        }

        public static boolean isDefined(String stringValue)
        {
            return getNameToEnum().containsKey(stringValue);
        }

        public static boolean isDefined(int intValue)
        {
            return getIntToEnum().containsKey(intValue);
        }

    }

    /**
     * Starts a publish trace on construction and ends it with the same stored arguments on end()
     * or dispose().
     */
    public static class PublishTimerObject implements IDisposable
    {
        public static final TypeInformation<PublishTimerObject> TypeInfo = TypeInformation.get(PublishTimerObject.class);

        private String stepName;
        private String eSpaceKey;
        private boolean logServerSide;
        private boolean devMode;
        /**
         * Stays None unless the constructor received a non-empty key.
         */
        private TraceKind traceKind = TraceKind.getDefaultValue();
        private String origin;
        private String diffTraceKey;

        public void dispose()
        {
            end();
        }

        public PublishTimerObject(String eSpaceKey, String stepName, boolean logServerSide, boolean devMode, TraceKind traceKind, String origin, String diffTraceKey)
        {

            // With an empty key nothing is started and no field is assigned, so end() sees the key
            // left unset.
            if (!StringUtilities.isEmpty(eSpaceKey))
            {
                OSTrace.publishTimerStart(eSpaceKey, stepName, logServerSide, devMode, traceKind, origin, diffTraceKey);
                this.stepName = stepName;
                this.eSpaceKey = eSpaceKey;
                this.logServerSide = logServerSide;
                this.devMode = devMode;
                this.traceKind = traceKind;
                this.origin = origin;
                this.diffTraceKey = diffTraceKey;
            }
        }

        public final void end()
        {
            // end() and dispose() each send an end, so calling both, or either one twice, ends the
            // trace twice.
            if (!StringUtilities.isEmpty(eSpaceKey))
                OSTrace.publishTimerEnd(eSpaceKey, stepName, logServerSide, devMode, traceKind, origin, diffTraceKey);
        }
    }

    /**
     * Holds only the name: the constructor starts the named timer and end() or dispose() ends it,
     * so the same name must not be started elsewhere in the meantime.
     */
    public static class TimerObject implements IDisposable
    {
        public static final TypeInformation<TimerObject> TypeInfo = TypeInformation.get(TimerObject.class);

        private String timerName;

        public void dispose()
        {
            end();
        }

        public TimerObject(String timerName)
        {
            OSTrace.timerStart(timerName);
            this.timerName = timerName;
        }

        public final void end()
        {
            OSTrace.timerEnd(timerName);
        }
    }

    /**
     * Internal category of a trace line; its only use here is to select the java.util.logging
     * Level in TraceCategoryExtensions.
     */
    private static enum TraceCategory implements IEnum
    {
        ERROR,
        WARNING,
        Info,
        TimerStart,
        TimerEnd,
        Debug,
        Data;

        public static final TypeInformation<TraceCategory> TypeInfo = TypeInformation.get(TraceCategory.class);

        /**
         * Codes are ordinals, from ERROR 0 to Data 6, so reordering the constants changes them.
         */
        public int getIntValue()
        {
            return this.ordinal();

        }

        /**
         * Return an array of strings with the name of all the elements of the enumerator.
         * @return
         */
        public static String[] names()
        {
            return EnumUtils.getNames(TraceCategory.values());
        }

        /**
         * Returns the default enumerator value
         * @return
         */
        public static TraceCategory getDefaultValue()
        {
            return TraceCategory.ERROR;
        }

        private static Map<Integer, TraceCategory> intToEnum;
        private static Map<Integer, TraceCategory> getIntToEnum()
        {
            if (intToEnum == null)
                intToEnum = EnumUtils.getIntToEnumValueMap(TraceCategory.values());
            return intToEnum;
        }

        private static Map<String, TraceCategory> lowerCaseNameToEnum;

        private static Map<String, TraceCategory> getLowerCaseNameToEnum()
        {
            if (lowerCaseNameToEnum == null)
                lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(TraceCategory.values(), true);
            return lowerCaseNameToEnum;
        }

        private static Map<String, TraceCategory> nameToEnum;
        private static Map<String, TraceCategory> getNameToEnum()
        {
            if (nameToEnum == null)
                nameToEnum = EnumUtils.getNameToEnumValueMap(TraceCategory.values(), false);
            return nameToEnum;
        }

        /**
         * Converts the given integer to the respective enum value.
         * @param intValue Integer to be converted.
         * @return the enumerator associated to the integer value.
         */
        public static TraceCategory valueOf(int intValue)
        {
            TraceCategory enumValue = getIntToEnum().get(intValue);
            if (enumValue == null)
                throw new IllegalArgumentException("No enum const class TraceCategory with int value " + intValue);

            return enumValue;
        }

        /**
         * Converts the given string to the respective enum value.
         * @param stringValue String to be converted.
         * @param caseInsensitive Specify if the string being passed is matched ignoring case.
         * @return the enumerator associated to the string value.
         */
        public static TraceCategory valueOf(String stringValue, boolean caseInsensitive)
        {
            if (!caseInsensitive)
                return valueOf(stringValue);

            TraceCategory enumValue = getLowerCaseNameToEnum().get(stringValue.toLowerCase());
            if (enumValue == null)
                throw new IllegalArgumentException("No enum const class TraceCategory." + stringValue);

            return enumValue;
        }

        public static boolean isDefined(String stringValue)
        {
            return getNameToEnum().containsKey(stringValue);
        }

        public static boolean isDefined(int intValue)
        {
            return getIntToEnum().containsKey(intValue);
        }

    }

    private static class TraceCategoryExtensions
    {
        public static final TypeInformation<TraceCategoryExtensions> TypeInfo = TypeInformation.get(TraceCategoryExtensions.class);


        /**
         * TimerStart, TimerEnd and Debug all map to FINE, so timer lines appear at the same level
         * as debug text, and the default branch also gives FINE for any unlisted constant. A null
         * category throws NullPointerException at the switch.
         */
        public static Level toLevel(TraceCategory category)
        {
            switch (category)
            {
                case ERROR:
                    return Level.SEVERE;

                case WARNING:
                    return Level.WARNING;

                case Info:
                    return Level.INFO;

                case TimerStart:
                case TimerEnd:
                    return Level.FINE;

                case Debug:
                    return Level.FINE;

                case Data:
                    return Level.FINEST;

                default:
                    return Level.FINE;
            }
        }
    }
}
