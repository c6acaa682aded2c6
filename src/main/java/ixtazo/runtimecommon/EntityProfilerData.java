/*
 * Counts reads and updates recorded against one entity; the setters are private, so the counts
 * change only through the constructor and increaseData.
 */
package ixtazo.runtimecommon;

import java.io.Serializable;

import ixtazo.hubedition.util.TypeInformation;

/**
 * Non-thread-safe entity profiler data
 */
public class EntityProfilerData
    implements Serializable
{

  public static final TypeInformation<EntityProfilerData> TypeInfo = TypeInformation.get(EntityProfilerData.class);

  private int _readsCount;
  public final int getReadsCount()
  {
    return _readsCount;
  }
  private final void setReadsCount(int value)
  {
    _readsCount = value;
  }
  private int _updatesCount;
  public final int getUpdatesCount()
  {
    return _updatesCount;
  }
  private final void setUpdatesCount(int value)
  {
    _updatesCount = value;
  }
  public EntityProfilerData()
  {
    super();
  }
  public EntityProfilerData(int readsCount, int updatesCount)
  {
    this();
    this.setReadsCount(readsCount);
    this.setUpdatesCount(updatesCount);
  }

  /**
   * Adds usedCount to the updates count when isUpdated is set, otherwise to the reads count. For
   * example, from 2 reads and 5 updates, increaseData(false, 3) gives 5 reads and 5 updates. The
   * sums wrap on int overflow.
   */
  public final void increaseData(boolean isUpdated, int usedCount)
  {
    if (isUpdated)
    {
      this.setUpdatesCount(this.getUpdatesCount() + usedCount);
    }
    else
    {
      this.setReadsCount(this.getReadsCount() + usedCount);
    }

  }

}
