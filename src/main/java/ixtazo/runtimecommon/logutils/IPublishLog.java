/*
 * Contract for recording one publish trace entry that marks an operation's start or end.
 */
package ixtazo.runtimecommon.logutils;

import ixtazo.hubedition.util.DateTime;

public interface IPublishLog {

	void logPublishTrace(DateTime timestamp, int sessionId, String category, String operationCode, boolean isStart, int resultWrapperId, String errorMessage, String eSpaceInfo);

}
