/*
 * Checks, through reflection, that each enum in ENUMS offers the same static lookup helpers
 * (names, valueOf by int and by name, isDefined, getDefaultValue) and that they agree with every
 * constant's int value and name. The other tests pin explicit values that differ from ordinals,
 * the short-narrowing lookup of LocalKeyValue, and JQueryVersion parsing and display names. The
 * reflective helper unwraps invocation failures so that assertThrows sees the exception the enum
 * code threw.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.IEnum;
import ixtazo.objectkeys.LocalKeyValue;
import ixtazo.objectkeys.ObjectKeyType;

class EnumsTest
{
    /**
     * Each class listed here must declare public static names(), valueOf(int), valueOf(String,
     * boolean), isDefined(String), isDefined(int) and getDefaultValue(), and its constants must
     * implement IEnum, or the reflective test fails.
     */
    static final Class<?>[] ENUMS = { ActivationParameter.class, BreakpointType.class, HEMessageType.class, MessageType.class,
            IxtaZoPlatform.class, JQueryVersion.class, TypeKind.class, LocalKeyValue.class, ObjectKeyType.class,
            Constants.WhiteLabelApplications.class };

    /**
     * The target is null because every method called here is static. A missing method makes
     * getMethod throw NoSuchMethodException, which fails the test.
     */
    static Object call(Class<?> type, String name, Class<?>[] params, Object... args) throws Throwable
    {
        Method m = type.getMethod(name, params);
        try
        {
            return m.invoke(null, args);
        }
        catch (InvocationTargetException e)
        {
            // Rethrowing the cause lets assertThrows(IllegalArgumentException.class, ...) match
            // directly instead of seeing the reflective wrapper.
            throw e.getCause();
        }
    }

    @Test
    void everyEnumLooksUpByIntAndNameThroughEnumUtils() throws Throwable
    {
        // The parameter arrays pick overloads. In byName the boolean is the ignore-case flag: an
        // upper-cased name with true must match, and the exact name with false must match.
        Class<?>[] byInt = { int.class }, byName = { String.class, boolean.class }, byString = { String.class };
        for (Class<?> type : ENUMS)
        {
            Object[] constants = type.getEnumConstants();
            // names() is compared index by index with getEnumConstants, so it must list names in
            // declaration order.
            String[] names = (String[]) call(type, "names", new Class<?>[0]);
            assertEquals(constants.length, names.length, type.getName());
            for (int i = 0; i < constants.length; i++)
            {
                Enum<?> c = (Enum<?>) constants[i];
                int value = ((IEnum) c).getIntValue();
                assertEquals(c.name(), names[i]);
                assertSame(c, call(type, "valueOf", byInt, value));
                assertSame(c, call(type, "valueOf", byName, c.name().toUpperCase(), true));
                assertSame(c, call(type, "valueOf", byName, c.name(), false));
                assertTrue((Boolean) call(type, "isDefined", byString, c.name()));
                assertTrue((Boolean) call(type, "isDefined", byInt, value));
            }
            assertFalse((Boolean) call(type, "isDefined", byString, "nosuchname"));
            // The value -1 and the name "nosuchname" must be undefined in every listed enum.
            assertFalse((Boolean) call(type, "isDefined", byInt, -1));
            assertThrows(IllegalArgumentException.class, () -> call(type, "valueOf", byInt, -1));
            assertThrows(IllegalArgumentException.class, () -> call(type, "valueOf", byName, "nosuchname", true));
            // Lower-casing the first name and adding "X" gives a name that a case-sensitive lookup
            // must reject.
            assertThrows(IllegalArgumentException.class, () -> call(type, "valueOf", byName, names[0].toLowerCase() + "X", false));

            // The default is the value 0, as .NET's default(enum); for flags enums the empty set.
            Object def = call(type, "getDefaultValue", new Class<?>[0]);
            // A result that is not an EnumSet is cast to IEnum, so getDefaultValue must return
            // either a set or a single constant.
            if (def instanceof EnumSet) assertTrue(((EnumSet<?>) def).isEmpty(), type.getName());
            else assertEquals(0, ((IEnum) def).getIntValue(), type.getName());
        }
    }

    @Test
    void explicitValuesAreNotOrdinals()
    {
        // valueOf(int) maps by the declared int value. For example, HEMessageType 4 is Error while
        // 3 is undefined, and MessageType.TestRunning is 128 while 0 is undefined.
        assertEquals(IxtaZoPlatform.None, IxtaZoPlatform.valueOf(0));
        assertEquals(IxtaZoPlatform.Both, IxtaZoPlatform.valueOf(4));
        assertEquals(ObjectKeyType.Pre50Key, ObjectKeyType.valueOf(2));
        assertEquals(HEMessageType.Error, HEMessageType.valueOf(4));
        assertFalse(HEMessageType.isDefined(3));
        assertEquals(MessageType.TestRunning, MessageType.valueOf(128));
        assertFalse(MessageType.isDefined(0));
        assertThrows(IllegalArgumentException.class, () -> MessageType.valueOf(3));
    }

    @Test
    void localKeyValueNarrowsToShort()
    {
        // 65536 gives None and 65537 gives Entities, so the int overload keeps only the low 16
        // bits (65536 → 0, 65537 → 1). isDefined(int) compares the whole int, so it still rejects
        // 65536.
        assertEquals(LocalKeyValue.None, LocalKeyValue.valueOf(65536));
        assertEquals(LocalKeyValue.Entities, LocalKeyValue.valueOf(65537));
        assertFalse(LocalKeyValue.isDefined(65536));
        assertEquals(LocalKeyValue.Sentinel, LocalKeyValue.valueOf(LocalKeyValue.Sentinel.getShortValue()));
        // The value one past Sentinel, cast to short, has no constant.
        assertThrows(IllegalArgumentException.class, () -> LocalKeyValue.valueOf((short) (LocalKeyValue.Sentinel.getIntValue() + 1)));
    }

    @Test
    void jqueryVersionParsesAndDisplays()
    {
        // Matching is exact and case-sensitive. A null or whitespace-only string gives
        // NotApplicable, while a leading space before a real name is not trimmed and fails.
        assertEquals(JQueryVersion.JQuery142, JQueryVersionUtils.parseFromString("JQuery142"));
        assertEquals(JQueryVersion.NotApplicable, JQueryVersionUtils.parseFromString(null));
        assertEquals(JQueryVersion.NotApplicable, JQueryVersionUtils.parseFromString(" \t"));
        assertThrows(IllegalArgumentException.class, () -> JQueryVersionUtils.parseFromString(" JQuery183"));
        assertThrows(IllegalArgumentException.class, () -> JQueryVersionUtils.parseFromString("jquery183"));
        // The array is indexed by getIntValue, so the values must be exactly 0, 1 and 2, each used
        // once; the expected array lists the display names in that int order.
        String[] shown = new String[JQueryVersion.values().length];
        for (JQueryVersion v : JQueryVersion.values()) shown[v.getIntValue()] = DisplayNames.displayName(v);
        assertArrayEquals(new String[] { "1.8.3", "1.4.2 OS", "Not Applicable" }, shown);
    }
}
