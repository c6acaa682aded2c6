/*
 * Lets an error-logging action run at most once per timeout window; both public overloads share
 * one lastLog timestamp.
 */
package ixtazo.runtimecommon.utils;

import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.delegates.Action;

public class LogThrottle {
    public static final TypeInformation<LogThrottle> TypeInfo = TypeInformation.get(LogThrottle.class);
    private int timeoutInSeconds;
    /**
     * Starting at the minimum date makes the first call always log.
     */
    private DateTime lastLog = DateTime.getMinValue();

    public LogThrottle(int timeoutInSeconds) {
        this.timeoutInSeconds = timeoutInSeconds;
    }

    /**
     * With a timeout of 60, a call at 0s logs, a call at 30s is skipped and a call at 61s logs
     * again.
     */
    private final <T> void writeErrorWithThrottle(TypeInformation<T> classTypeArg_T, Action.Action1_Lambda<T> method, T param) {
        // The total elapsed seconds are compared; only strictly more than the timeout logs.
        if (new DateTime().subtract(lastLog).getTotalSeconds() > timeoutInSeconds) {
            // execute method
            method.execute(param);
            // Set only after the action returns, so if the action throws, the next call tries
            // again.
            lastLog = new DateTime();
        }
    }

    public final void writeErrorWithThrottle(Action.Action1_Lambda<Exception> method, Exception param) {
        writeErrorWithThrottle(TypeInformation.get(Exception.class), method, param);
    }

    public final void writeErrorWithThrottle(Action.Action1_Lambda<String> method, String param) {
        writeErrorWithThrottle(TypeInformation.String, method, param);
    }
}
