/*
 * Collects profiling counts in two maps keyed by name, one of ElementProfilerData and one of
 * EntityProfilerData. increaseData folds an element sample into the element map while holding the
 * object's lock. hasData reports whether either map holds anything, and clear starts over with
 * fresh maps.
 */
package ixtazo.runtimecommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ixtazo.hubedition.util.CollectionUtils;
import ixtazo.hubedition.util.MappedTypeInformation;
import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.delegates.Func;

public class EspaceProfilerData
    implements Serializable
{

  public static final TypeInformation<EspaceProfilerData> TypeInfo = TypeInformation.get(EspaceProfilerData.class);

  /**
   * Volatile, so a map that clear installs is seen by other threads that read this field.
   */
  public volatile HashMap<String, ElementProfilerData> elementsProfilerData;
  public HashMap<String, EntityProfilerData> entitiesProfilerData;

  public EspaceProfilerData()
  {
    super();
    this.elementsProfilerData = new HashMap<String, ElementProfilerData>(100);
    this.entitiesProfilerData = new HashMap<String, EntityProfilerData>(20);
  }

  public final boolean hasData()
  {
    boolean result = true;
    // Each map is viewed as a collection of entries, with a MappedTypeInformation describing the
    // entry type. The result becomes false only when both maps are empty, so one entity entry and
    // no elements still gives true.
    if (CollectionsExtensions.isEmpty(new MappedTypeInformation(Map.Entry.class, new Func.Func0<Map.Entry<String, ElementProfilerData>>()
    {

      @Override
      protected Map.Entry<String, ElementProfilerData> executeImpl()
      {
        return CollectionUtils.createMapEntry(TypeInformation.String, ElementProfilerData.TypeInfo);
      }
    }, true), CollectionUtils.asCollection(this.elementsProfilerData))
        && CollectionsExtensions.isEmpty(new MappedTypeInformation(Map.Entry.class, new Func.Func0<Map.Entry<String, EntityProfilerData>>()
        {

          @Override
          protected Map.Entry<String, EntityProfilerData> executeImpl()
          {
            return CollectionUtils.createMapEntry(TypeInformation.String, EntityProfilerData.TypeInfo);
          }
        }, true), CollectionUtils.asCollection(this.entitiesProfilerData)))
    {
      result = false;
    }
    return result;
  }

  public final void clear()
  {
    // Fresh maps are assigned rather than the old ones emptied, so a map reference taken earlier
    // keeps its entries.
    this.elementsProfilerData = new HashMap<String, ElementProfilerData>(100);
    this.entitiesProfilerData = new HashMap<String, EntityProfilerData>(20);
  }

  public final synchronized void increaseData(String elementName, ElementProfilerData elementData)
  {
    RefParmHolder<ElementProfilerData> dataHolder = new RefParmHolder<ElementProfilerData>();
    // The whole call holds the lock on this, so concurrent calls neither insert an element name
    // twice nor lose each other's counts.
    if (!CollectionUtils.tryGetValueFromMap(TypeInformation.String, ElementProfilerData.TypeInfo, this.elementsProfilerData, elementName, dataHolder))
    {
      // A name not yet present gets a new ElementProfilerData stored under it. The sample's
      // execution, elapsed, error, iteration and cache-hit counts are then added to that record.
      dataHolder.setVal(new ElementProfilerData());
      CollectionUtils.addToMap(this.elementsProfilerData, elementName, dataHolder.getVal());
    }
    dataHolder.getVal().increaseData(elementData.getExecutionCount(), elementData.getElapsedMilliseconds(), elementData.getErrorCount(), elementData.getIterationCount(),
        elementData.getCacheHitCount());
  }

}
