/*
 * MutexHelper.createMutex adds the "Global\" prefix to the name only when its second argument is
 * true.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MutexHelperTest
{
    @Test
    void globalMutexNamesGetThePrefix()
    {
        assertEquals("Global\\app.lock", MutexHelper.createMutex("app.lock", true).getName());
        assertEquals("app.lock", MutexHelper.createMutex("app.lock", false).getName());
    }
}
