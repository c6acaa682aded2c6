package ixtazo.runtimecommon;

import ixtazo.hubedition.util.Mutex;
import ixtazo.hubedition.util.TypeInformation;

/**
 * Helper class for getting the correct mutex definitions
 */
public class MutexHelper
{
    public static final TypeInformation<MutexHelper> TypeInfo = TypeInformation.get(MutexHelper.class);

    /**
     * Returns a mutex with a name depending on the parameters (global or local).
     * @param name The mutex name
     * @param global Tells if mutex is a global system mutex or local
     * @return A new mutex instance
     */
    public static Mutex createMutex(String name, boolean global) {
        // The "Global\" prefix makes the name address a system-wide mutex; without it the name is
        // used unchanged, as a local mutex.
        name = (global ? "Global\\" : "") + name;
        return createMutex(name);
    }

    private static Mutex createMutex(String name) {
        return new Mutex(name);
    }
}
