/*
 * Accumulates profiling totals for an element: elapsed time plus execution, error, cache-hit and
 * iteration counts. These change only through increaseData, and the getters read them back. The
 * public entity-key list and update flag are set by callers.
 */
package ixtazo.runtimecommon;

import ixtazo.hubedition.util.TypeInformation;

public class ElementProfilerData implements java.io.Serializable
{
	public static final TypeInformation<ElementProfilerData> TypeInfo = TypeInformation.get(ElementProfilerData.class);

	private long elapsedMilliseconds;
	private int executionCount;
	private int errorCount;
	private int cacheHitCount;
	private int iterationCount;
	/**
	 * Starts empty, and none of the methods in this class add to it.
	 */
	public java.util.ArrayList<String> usedEntitiesKeys;
	public boolean isUpdate;

	public ElementProfilerData()
	{
		this.executionCount = 0;
		usedEntitiesKeys = new java.util.ArrayList<String>();
	}

	public final long getElapsedMilliseconds(){
		return elapsedMilliseconds;
	}

	public final int getExecutionCount(){
		return executionCount;
	}

	public final int getErrorCount(){
		return errorCount;
	}

	public final int getCacheHitCount(){
		return cacheHitCount;
	}

	public final int getIterationCount(){
		return iterationCount;
	}

	/**
	 * Each argument is added to its running total. For example, calls with executionCount 1 and
	 * elapsed 20 and then 1 and 30 give totals of 2 and 50. The int counters wrap past
	 * Integer.MAX_VALUE.
	 */
	public final void increaseData(int executionCount, long elapsedMilliseconds, int errorCount, int iterationCount, int cacheHitCount)
	{
		this.executionCount += executionCount;
		this.elapsedMilliseconds += elapsedMilliseconds;
		this.errorCount += errorCount;
		this.iterationCount += iterationCount;
		this.cacheHitCount += cacheHitCount;
	}
}
