/*
 * Defines two test algorithms as singletons: Reverse, which reports itself not secure, and Shift.
 * It tests how VersionedEncryptAlgorithms chooses and marks them. The last algorithm registered is
 * the best. A result from index n above 0 gets a "$n$" prefix, and decrypt reads that prefix to
 * pick the algorithm. Insecure algorithms are refused except through
 * decryptAllowingInsecureAlgorithms, and a prefix that breaks the rules counts as index 0.
 */
package ixtazo.runtimecommon.cryptography.versionedalgorithms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.TypeInformation;

@SuppressWarnings("deprecation")
class VersionedEncryptAlgorithmsTest
{
    /** Reverses the text; reports itself insecure. */
    public static final class Reverse extends SingletonVersionedEncryptAlgorithm<Reverse>
    {
        public Reverse()
        {
            // The type information passed to the base identifies which singleton this instance is.
            super(TypeInformation.get(Reverse.class));
        }

        protected String innerApplyAlgorithm(String value)
        {
            return new StringBuilder(value).reverse().toString();
        }

        protected String innerDecrypt(String value)
        {
            // Reversing twice gives the original, so decryption reuses the same step.
            return innerApplyAlgorithm(value);
        }

        @Override
        public boolean isisSecure$IVersionedCryptographyAlgorithm()
        {
            return false;
        }
    }

    /** Shifts every character up by one. */
    public static final class Shift extends SingletonVersionedEncryptAlgorithm<Shift>
    {
        public Shift()
        {
            super(TypeInformation.get(Shift.class));
        }

        protected String innerApplyAlgorithm(String value)
        {
            // Adds one to each character, so "abc" becomes "bcd". innerDecrypt subtracts one
            // again.
            return value.chars().map(c -> c + 1).collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        }

        protected String innerDecrypt(String value)
        {
            return value.chars().map(c -> c - 1).collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        }
    }

    /**
     * getInstanceField returns the shared instance for the given type.
     */
    static final Reverse REVERSE = SingletonVersionedCryptographyAlgorithm.getInstanceField(TypeInformation.get(Reverse.class));
    static final Shift SHIFT = SingletonVersionedCryptographyAlgorithm.getInstanceField(TypeInformation.get(Shift.class));

    @Test
    void bestIsTheLastAndDecryptPicksTheAlgorithmFromThePrefix()
    {
        // A second lookup returns the same object.
        assertSame(SHIFT, SingletonVersionedCryptographyAlgorithm.getInstanceField(TypeInformation.get(Shift.class)));
        VersionedEncryptAlgorithms algorithms = new VersionedEncryptAlgorithms(REVERSE, SHIFT);
        // SHIFT sits at index 1, so its result is "$1$" followed by the shifted text.
        assertEquals("$1$bcd", algorithms.applyBestAlgorithm("abc"));
        assertEquals("abc", algorithms.decrypt("$1$bcd"));

        VersionedEncryptAlgorithms single = new VersionedEncryptAlgorithms(SHIFT);
        assertEquals("bcd", single.applyBestAlgorithm("abc")); // index 0 writes no prefix
        assertEquals("abc", single.decrypt("bcd"));
    }

    @Test
    void insecureAlgorithmsAreRefusedUnlessDecryptingAllowsThem()
    {
        VersionedEncryptAlgorithms algorithms = new VersionedEncryptAlgorithms(REVERSE, SHIFT);
        // REVERSE is registered but insecure, so applying it throws.
        assertThrows(IllegalStateException.class, () -> algorithms.applySpecificAlgorithm("abc", REVERSE));
        // With no prefix, "cba" maps to index 0, which is REVERSE, and decrypt refuses it.
        assertThrows(IllegalStateException.class, () -> algorithms.decrypt("cba"));
        assertEquals("abc", algorithms.decryptAllowingInsecureAlgorithms("cba"));
    }

    @Test
    void prefixOutsideTheRulesFallsBackToIndexZero()
    {
        VersionedEncryptAlgorithms algorithms = new VersionedEncryptAlgorithms(REVERSE, SHIFT);
        assertEquals(1, algorithms.getAlgorithmIndexForAlgorithmResult("$1$x"));
        // The cases are: no prefix, an empty number, no closing '$', a non-digit, index 2 beyond
        // the two algorithms, and a negative index.
        for (String result : new String[] {"x", "$$x", "$1x", "$x$y", "$2$x", "$-1$x"})
        {
            assertEquals(0, algorithms.getAlgorithmIndexForAlgorithmResult(result), result);
        }
        assertEquals("abc", algorithms.decryptAllowingInsecureAlgorithms("$2$cba")); // the prefix is still stripped

        // REVERSE is not in this list, so it cannot be applied.
        assertThrows(IllegalStateException.class, () -> new VersionedEncryptAlgorithms(SHIFT).applySpecificAlgorithm("abc", REVERSE));
        // With no algorithms there is no best one to apply.
        assertThrows(IllegalStateException.class, () -> new VersionedEncryptAlgorithms().applyBestAlgorithm("abc"));
    }
}
