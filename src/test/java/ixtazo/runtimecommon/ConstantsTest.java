/*
 * Tests the Constants class by reflection and through its lookup methods. One test reads every
 * static field, requiring each ObjectKey constant to be non-null and each collection to hold no
 * null, then spot-checks decoded keys and lookup tables. Another checks the subset and union rules
 * between the key sets. The last asks each membership method about a key in its list and about a
 * key outside all lists, then checks the file-type test on names.
 */
package ixtazo.runtimecommon;

import static ixtazo.runtimecommon.Constants.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import ixtazo.objectkeys.ObjectKey;

class ConstantsTest
{
    /**
     * A well-formed key that the assertions expect to fall outside every list, used to check each
     * method's answer for keys it does not list.
     */
    static final ObjectKey UNKNOWN = ObjectKey.parse("0badc0de-0000-4000-8000-000000000000");

    /**
     * Reads a private static set by field name; setAccessible lifts the access check, and a wrong
     * name throws NoSuchFieldException.
     */
    static Set<?> set(String name) throws Exception
    {
        Field f = Constants.class.getDeclaredField(name);
        f.setAccessible(true);
        return (Set<?>) f.get(null);
    }

    @Test
    void loadsWithEveryKeyParsed() throws Exception
    {
        int keys = 0;
        for (Field f : Constants.class.getDeclaredFields())
        {
            // Only static fields are read, since f.get(null) has no instance for the others.
            if (!Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            Object value = f.get(null);
            if (f.getType() == ObjectKey.class)
            {
                keys++;
                assertNotNull(value, f.getName());
            }
            // Collections are checked as well, so a null entry fails the test with the field's
            // name as the message.
            if (value instanceof Collection) assertFalse(((Collection<?>) value).contains(null), f.getName());
        }
        // The count of ObjectKey constants is fixed, so adding or removing one means updating this
        // number.
        assertEquals(184, keys);
        // Base64 constants decode in .NET byte order.
        assertEquals("8fe735e4-7bd2-4e7e-b85a-fb9b7083abe6", TutorialsESpaceKey.toString("DB"));
        // The group constant is a two-part key; its item key and owner key are checked separately.
        assertEquals(ObjectKey.parse("4effce71-0443-c5bc-df17-3f68afb0f338"), EnterPriseManager.GROUP.Key);
        assertEquals(EnterpriseManagerESpaceKey, EnterPriseManager.GROUP.OwnerKey);
        // Each ActivationParameter needs a database name, so an enum value added without one fails
        // this size check.
        assertEquals(ActivationParameter.values().length, ActivationParametersInDB.size());
        assertEquals("Server Mode", ActivationParametersInDB.get(ActivationParameter.ServerMode));
        assertEquals("LicensingInformation.SoftwareUnits", ActivationParametersInDB.get(ActivationParameter.LicensedSoftwareUnits));
        assertEquals("LDAP", ActivationParametersInDB.get(ActivationParameter.LDAP));
        Set<String> prefixes = new HashSet<>();
        // InvalidEntityPrefixes is only iterated here, so it is copied into a set to compare it
        // regardless of order.
        InvalidEntityPrefixes.forEach(prefixes::add);
        assertEquals(Set.of("oslog_", "osusr_", "old_ossys_", "osevt_", "ossys_", "osltm_"), prefixes);
    }

    @Test
    void setsKeepTheRulesTheirCommentsState() throws Exception
    {
        assertTrue(SystemComponents.containsAll(ReservedSystemComponentsKeys));
        assertTrue(ReadonlyESpaces.containsAll(SilkUIComponents));
        // The union is built in a HashSet, so a key found in more than one part counts once toward
        // the 16.
        Set<Object> lifeTime = new HashSet<>(set("LifeTimeMainComponents"));
        lifeTime.addAll(set("LifeTimeSDKComponents"));
        lifeTime.addAll(set("LifeTimePerformanceMonitorComponents"));
        lifeTime.add(LifeTimeCloudConnectorEspacekey);
        assertEquals(16, lifeTime.size());
        assertEquals(lifeTime, LifeTimeComponents);
    }

    @Test
    void membershipTestsAnswerInAndOut()
    {
        assertTrue(isProtectedESpace(ObjectKey.parse("478870b9-2d60-4f73-9eb3-7cd8b994a737")));
        assertFalse(isProtectedESpace(RichWidgetsESpaceKey));
        assertTrue(isSystemComponent(ObjectKey.parse("d6CatvSs3Eu81Z3vgdfdzQ")));
        assertFalse(isSystemComponent(ServiceCenterESpaceKey));
        assertTrue(isContentESpace(TutorialsESpaceKey));
        // A module can be read-only as a space yet not as an application, because the two lists
        // differ.
        assertTrue(isReadonlyESpace(RichWidgetsESpaceKey));
        assertFalse(isReadonlyApplication(RichWidgetsESpaceKey));
        assertTrue(isReadonlyApplication(ReadOnlyTestApplicationKey));
        assertTrue(isSystemApplication(UsersESpaceKey));
        assertTrue(isProtectedExtension(IntegrationStudioExtensionKey));
        assertFalse(isProtectedExtension(TextExtensionKey));
        assertTrue(isProtectedModule(SilkUIFramework));
        assertFalse(isProtectedModule(RegressionESpaceKey));
        assertTrue(isLifeTimeComponent(PerformanceMonitoringV2EspaceKey));
        // LifeTimeCoreESpaceKey is not a core component but is an SDK component, so the list names
        // do not follow the key names.
        assertTrue(isLifeTimeCoreComponent(LifeTimeESpaceKey));
        assertFalse(isLifeTimeCoreComponent(LifeTimeCoreESpaceKey));
        assertTrue(isLifeTimeSDKComponent(LifeTimeCoreESpaceKey));
        assertTrue(isLifeTimePerformanceMonitorComponent(PerformanceMonitoringV1EspaceKey));
        assertTrue(isCloudComponent(AnalyticsCollectorEspaceKey));
        assertTrue(isEspaceWithoutCallbacks(ServiceCenterESpaceKey));
        assertTrue(isEspaceWithoutScripts(TextExtensionKey));
        assertTrue(isPlatformExtensibilityAPI(ObjectKey.parse("9fb462dc-4b47-419d-a15f-cf4b1298dcf5")));
        assertTrue(isLifeTimePluginApplication(ObjectKey.parse("d6148c07-bcfd-4c52-8bef-c6271ba75665")));
        assertTrue(isEntityRequiringBusinessProcessAPI(ObjectKey.parse("geY7NunxwH5zpnJS8azwYw")));
        // canConsumeReferences and isDeployableApplication answer true for a key outside their
        // lists, so their lists name exclusions.
        assertFalse(canConsumeReferences(LifeTimeESpaceKey));
        assertTrue(canConsumeReferences(UNKNOWN));
        assertFalse(isDeployableApplication(LifeTimeApplicationKey));
        assertTrue(isDeployableApplication(UNKNOWN));
        assertFalse(isProtectedESpace(UNKNOWN) || isSystemComponent(UNKNOWN) || isProtectedModule(UNKNOWN)
                || isEspaceWithoutScripts(UNKNOWN) || isSystemApplication(UNKNOWN) || isProtectedExtension(UNKNOWN));

        // The file-type test ignores case and looks only at the text after the last dot, which
        // must be present.
        assertTrue(isIxtaZoFileType("App.OML") && isIxtaZoFileType("p.osp") && isIxtaZoFileType("x.Xif") && isIxtaZoFileType("s.oap"));
        assertFalse(isIxtaZoFileType("a.oml.bak") || isIxtaZoFileType("oml") || isIxtaZoFileType("a.zip"));
    }
}
