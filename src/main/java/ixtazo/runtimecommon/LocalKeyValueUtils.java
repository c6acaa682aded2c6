/*
 * Maps the text of each LocalKeyValue constant back to the constant, building the map once when
 * the class loads.
 */
package ixtazo.runtimecommon;

import java.util.HashMap;
import java.util.Map;

import ixtazo.hubedition.util.CollectionUtils;
import ixtazo.objectkeys.LocalKeyValue;

public class LocalKeyValueUtils
{
	public static final ixtazo.hubedition.util.TypeInformation<LocalKeyValueUtils> TypeInfo = ixtazo.hubedition.util.TypeInformation.get(LocalKeyValueUtils.class);
	
	private static final Map<String, LocalKeyValue> namesToKeys = new HashMap<String, LocalKeyValue>();
	static
	{
		for (LocalKeyValue localKey : LocalKeyValue.values())
		{
			// Keys come from toString, so toLocalKeyValue expects the same text toString produces.
			CollectionUtils.addToMap(namesToKeys, localKey.toString(), localKey);
		}
	}
	
	public static LocalKeyValue toLocalKeyValue(String key)
	{
		return CollectionUtils.getValueFromMap(namesToKeys, key);
	}
}
