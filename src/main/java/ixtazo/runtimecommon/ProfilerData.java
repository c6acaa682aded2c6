/*
 * Holds one day's profiling record: a date and a map from name to EspaceProfilerData, created
 * empty with an initial capacity of 10.
 */
package ixtazo.runtimecommon;

import java.io.Serializable;
import java.util.HashMap;

import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.TypeInformation;

public  class ProfilerData implements Serializable
{
    public static final TypeInformation<ProfilerData> TypeInfo = TypeInformation.get(ProfilerData.class);

	public  DateTime date;
	public  HashMap<String, EspaceProfilerData> espacesProfilerData = new HashMap<String, EspaceProfilerData>(10);
}
