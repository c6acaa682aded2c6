/*
 * Keeps profiling history as a list of past days plus the current day, and turns the whole object
 * into a byte array and back through ByteArrayStream. clear resets both parts to new empty values,
 * and isEmpty is true only when the list holds no days and the current day's map holds no entries.
 */
package ixtazo.runtimecommon;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import ixtazo.hubedition.util.ByteArrayStream;
import ixtazo.hubedition.util.CollectionUtils;
import ixtazo.hubedition.util.MappedTypeInformation;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.delegates.Func;

public  class ProfilerPastData implements Serializable
{
    public static final TypeInformation<ProfilerPastData> TypeInfo = TypeInformation.get(ProfilerPastData.class);

	public  ArrayList<ProfilerData> pastDaysData= new ArrayList<ProfilerData>(90);
	
	public  ProfilerData currentDayData = new ProfilerData();
	
    public static ProfilerPastData deserialize(byte[] data) throws ClassNotFoundException, IOException
    {
        ByteArrayStream memoryStream = null;
        ProfilerPastData pastData;
        try
        {
            memoryStream = new ByteArrayStream(data);
            // The cast throws ClassCastException when the bytes hold another type; the stream is
            // disposed in every case.
            pastData = (ProfilerPastData) memoryStream.readObject();
        }
        finally
        {
            if (memoryStream != null)
            {
                memoryStream.dispose();
            }
        }
        return pastData;

    }

    @SuppressWarnings({"hiding", "unused"})
    public  final byte[] serialize() throws IOException
    {
        ByteArrayStream memoryStream = null;
        byte[] writtenBuffer = new byte[0];

        try
        {
            memoryStream = new ByteArrayStream();

            // Writes the whole object graph, the past days and the current day with its map, in
            // one call.
            memoryStream.writeObject(this);

            writtenBuffer = memoryStream.toByteArray();
        }
        finally
        {
            if (memoryStream != null)
            {
                memoryStream.dispose();
            }
        }

        return writtenBuffer;
    }

    public final void clear(){
    	// New instances rather than clearing in place, so a list or record a caller took earlier
    	// keeps its contents.
    	pastDaysData = new ArrayList<ProfilerData>(90);
    	currentDayData = new ProfilerData();
    }

    public final boolean isEmpty()
    {
        // The current day's date is not checked, so a day with a date but an empty map still
        // counts as empty.
        return CollectionsExtensions.isEmpty(ProfilerData.TypeInfo, pastDaysData) && CollectionsExtensions.isEmpty(new MappedTypeInformation(Map.Entry.class, new Func.Func0<Map.Entry<String, EspaceProfilerData>>() {@Override protected Map.Entry<String, EspaceProfilerData> executeImpl() { return CollectionUtils.createMapEntry(TypeInformation.String, EspaceProfilerData.TypeInfo);}}, true), CollectionUtils.asCollection(currentDayData.espacesProfilerData));
    }
}
