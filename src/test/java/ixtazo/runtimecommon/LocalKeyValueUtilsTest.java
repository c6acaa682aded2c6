/*
 * Checks that LocalKeyValueUtils.toLocalKeyValue maps each constant's toString back to that
 * constant. Lookup is case-sensitive, and an unknown name throws NoSuchElementException, not
 * IllegalArgumentException.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import ixtazo.objectkeys.LocalKeyValue;

class LocalKeyValueUtilsTest
{
    @Test
    void namesMapToKeysCaseSensitively()
    {
        for (LocalKeyValue k : LocalKeyValue.values())
        {
            assertEquals(k, LocalKeyValueUtils.toLocalKeyValue(k.toString()));
        }
        // "entities" differs from the constant name only by case, yet it is still rejected.
        assertThrows(NoSuchElementException.class, () -> LocalKeyValueUtils.toLocalKeyValue("entities"));
    }
}
