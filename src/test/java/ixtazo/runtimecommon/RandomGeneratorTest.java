/*
 * Checks the two kinds of RandomGenerator from its static factories: a secure generator, and
 * seeded generators whose output must match java.util.Random with the same seed. next(min, max)
 * includes min and excludes max; equal bounds give min, and min above max throws, as does a
 * negative nextInt bound. The secure generator's methods inherited from Random must not draw from
 * the plain Random state, even after setSeed. Each seeded instance keeps its own sequence,
 * whatever other generators are created or used.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class RandomGeneratorTest
{
    @Test
    void secureRangeIsMinInclusiveMaxExclusive()
    {
        RandomGenerator rnd = RandomGenerator.getSecureRandomGenerator();
        Set<Integer> seen = new TreeSet<>();
        for (int i = 0; i < 3000; i++)
        {
            // next(-1, 2) may give only -1, 0 or 1. With 3000 draws each value is all but certain
            // to appear, and the set check below also proves that 2 never does.
            seen.add(rnd.next(-1, 2));
            int below = rnd.nextInt(3);
            assertTrue(below >= 0 && below < 3, "nextInt " + below);
            assertTrue(rnd.next() >= 0);
            double d = rnd.nextDouble();
            assertTrue(d >= 0 && d < 1, "nextDouble " + d);
        }
        assertEquals(Set.of(-1, 0, 1), seen);
        // Equal bounds return min instead of throwing, while min above max throws
        // IllegalArgumentException.
        assertEquals(3, rnd.next(3, 3));
        assertThrows(IllegalArgumentException.class, () -> rnd.next(5, 4));
        assertThrows(IllegalArgumentException.class, () -> rnd.nextInt(-1));
    }

    @Test
    void secureBytesFillSmallAndLargeBuffers()
    {
        RandomGenerator rnd = RandomGenerator.getSecureRandomGenerator();
        byte[] a = new byte[16];
        byte[] b = new byte[16];
        // Many fills of a come before the single fill of b; the two buffers must still differ, so
        // a later fill may not repeat earlier bytes.
        for (int i = 0; i < 40; i++)
        {
            rnd.nextBytes(a);
        }
        rnd.nextBytes(b);
        assertFalse(Arrays.equals(a, b));
        byte[] large = new byte[600];
        rnd.nextBytes(large);
        // 600 random bytes all being zero is vanishingly unlikely, so this fails only if the
        // buffer was left unfilled.
        assertFalse(Arrays.equals(new byte[600], large));
        // A null buffer is reported as IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> rnd.nextBytes(null));
    }

    @Test
    void seededGeneratorRepeatsJavaUtilRandomSequence()
    {
        Random reference = new Random(42);
        RandomGenerator first = RandomGenerator.getRandomGenerator(42);
        int[] a = {first.next(10, 1000), first.nextInt(1000), first.next(10, 1000)};
        // next(10, 1000) equals 10 + nextInt(990), that is min plus one draw below max - min,
        // taken from the same seed-42 stream as the reference.
        assertEquals(10 + reference.nextInt(990), a[0]);
        assertEquals(reference.nextInt(1000), a[1]);
        // A second generator with the same seed repeats all three values in order, so each
        // instance starts its own sequence from the seed.
        RandomGenerator second = RandomGenerator.getRandomGenerator(42);
        assertEquals(a[0], second.next(10, 1000));
        assertEquals(a[1], second.nextInt(1000));
        assertEquals(a[2], second.next(10, 1000));
        // Equal bounds are allowed ("max greater than or equal to min") and give min, as when secure.
        assertEquals(3, second.next(3, 3));
    }

    @Test
    void secureInheritedMethodsDrawFromTheSecureGenerator()
    {
        // setSeed only sets the base java.util.Random state, which a secure generator must not use.
        RandomGenerator rnd = RandomGenerator.getSecureRandomGenerator();
        rnd.setSeed(1);
        // base is a plain Random seeded with 1; if rnd drew its longs from the Random state that
        // setSeed changed, they would equal base's.
        Random base = new Random(1);
        assertNotEquals(base.nextLong(), rnd.nextLong());
        assertNotEquals(base.nextLong(), rnd.nextLong());
    }

    @Test
    void seededGeneratorKeepsItsSequenceWhenOthersAreCreated()
    {
        RandomGenerator first = RandomGenerator.getRandomGenerator(42);
        RandomGenerator second = RandomGenerator.getRandomGenerator(7);
        // A draw from the unseeded factory in between must not shift either seeded sequence.
        RandomGenerator.getRandomGenerator().nextInt(1000);
        assertEquals(new Random(42).nextInt(1000), first.nextInt(1000));
        assertEquals(new Random(7).nextInt(1000), second.nextInt(1000));
    }

    @Test
    void seededGeneratorRepeatsInheritedMethods()
    {
        Random reference = new Random(42);
        RandomGenerator rnd = RandomGenerator.getRandomGenerator(42);
        // The inherited nextLong, nextInt and nextBoolean follow the seed-42 stream in call order.
        assertEquals(reference.nextLong(), rnd.nextLong());
        assertEquals(reference.nextInt(), rnd.nextInt());
        assertEquals(reference.nextBoolean(), rnd.nextBoolean());
    }
}
