package ixtazo.runtimecommon.logutils;

import ixtazo.hubedition.util.DateTime;

/**
 * Receives publish trace entries; isStart marks whether an entry opens or closes an operation.
 */
public interface IPublishLog {

	void logPublishTrace(DateTime timestamp, int milliseconds, String eSpaceKey, String stepName, boolean isStart, int traceKind, String origin, String diffTraceKey);

}
