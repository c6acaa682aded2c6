/*
 * Tests that createSymetricKey returns 256 characters, each from '!' (33) to '}' (125), and that
 * two calls differ.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KeysFactoriesSymmetricKeyTest
{
    @Test
    void symmetricKeyIs256PrintableCharactersFrom33To125()
    {
        String key = KeysFactories.createSymetricKey();
        assertEquals(256, key.length());
        // RandomGenerator.next(33, 126): '!' up to '}', the upper bound excluded.
        assertTrue(key.chars().allMatch(c -> c >= 33 && c < 126), key);
        // With 93 possible values per character, two equal 256-character keys would be a
        // negligible coincidence.
        assertNotEquals(key, KeysFactories.createSymetricKey());
    }
}
