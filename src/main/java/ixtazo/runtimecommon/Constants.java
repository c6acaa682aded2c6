/*
 * Holds the fixed identifiers, names and limits shared across the runtime, and sorts object keys
 * into named groups. Each key is parsed once into a static field. The static block near the end
 * copies those fields into HashSets and maps. The boolean methods then answer questions such as
 * whether a key is protected, read-only or referenceable, each by a set lookup that is sometimes
 * negated or combined over several sets. Java runs field initializers and static blocks in textual
 * order on first use of the class, so every field the block reads must be declared above it.
 * Nested types hold keys scoped to one eSpace, entity kind tags, licensing parameter names, and an
 * enum whose int and name lookup maps are built lazily.
 */
package ixtazo.runtimecommon;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import linqbridge.linq.LinqMethods;

import ixtazo.hubedition.util.CollectionUtils;
import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.StringComparison;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.objectkeys.GlobalObjectKey;
import ixtazo.objectkeys.ObjectKey;

/**
 * Every member is static and the class keeps no instance state, so all of its answers depend only
 * on the static initialization below.
 */
public class Constants {

    /**
     * Type descriptor fetched once through TypeInformation.get for this class; each nested type
     * below declares its own in the same way.
     */
    public static final TypeInformation<Constants> TypeInfo = TypeInformation.get(Constants.class);
    
    /**
     * Static fields are initialized in textual order, together with the static blocks. Every key
     * must be declared above the static block that collects it into sets, or that block
     * would read null.
     */
    public static final ObjectKey EnterpriseManagerESpaceKey = ObjectKey.parse("3136AC21-3073-405E-85DC-8FBC1E819BD9");
    /**
     * Besides its own set entries, this key is copied into EPATaskboxApplicationKey and forms the
     * eSpace half of EpaTaskboxSeenActivityKey, so changing it changes all three.
     */
    public static final ObjectKey EPATaskboxESpaceKey = ObjectKey.parse("460089c7-af3d-437a-ab33-a93fa9d39bab");
    /**
     * Declared without a value and filled in the static block; only isContentESpace reads it, and
     * that method answers true for exactly the tutorials, templates and style guide keys.
     */
    private static final HashSet<ObjectKey> ContentESpaces;
    /**
     * Public set tested by isProtectedESpace, and separate from the six-set union that
     * isProtectedModule tests. RegressionDashboardESpaceKey, for example, is only here, so
     * isProtectedESpace returns true for it while isProtectedModule returns false.
     */
    public static final HashSet<ObjectKey> ProtectedESpaces;
    /**
     * Holds every key of SilkUIComponents and of IxtaZoNowComponents, among others; the lists are
     * written out by hand, so adding a key to one of those sets does not add it here.
     */
    public static final HashSet<ObjectKey> ReadonlyESpaces;
    /**
     * Holds entity keys, not eSpace keys; only isEntityRequiringBusinessProcessAPI reads it.
     */
    private static final HashSet<ObjectKey> EntitiesRequiringBusinessProcessAPI;
    /**
     * Application keys. Three entries are the very objects held by eSpace key fields, through the
     * aliases at the end of the key list, so isSystemApplication also returns true for
     * ECTProviderESpaceKey, EPATaskboxESpaceKey and UsersESpaceKey.
     */
    private static final HashSet<ObjectKey> SystemApps;
    /**
     * Every entry is also in SystemApps, so isDeployableApplication returns false only for system
     * applications; any key absent from this set counts as deployable, including one the class
     * never lists.
     */
    private static final HashSet<ObjectKey> NonDeployableApps;
    /**
     * Read negated by canConsumeReferences. It holds all nine NonReferenceable extension keys and
     * both ProtectedNonReferenceable keys, while the Referenceable numbered keys stay out of it.
     */
    public static final HashSet<ObjectKey> ComponentsThatCannotBeReferenced;
    /**
     * Application-level counterpart of ReadonlyESpaces, read by isReadonlyApplication; none of its
     * keys is also in SystemApps.
     */
    private static final HashSet<ObjectKey> ReadonlyApps;
    /**
     * Read by isSystemComponent, isProtectedModule and isEspaceWithoutScripts, so an entry here
     * makes a key a protected module and script-free as well as a system component.
     */
    public static final HashSet<ObjectKey> SystemComponents;
    /**
     * Every entry is also in SystemComponents. It gathers the AppFeedbackPlugin and SCBootstrap
     * keys and all of the numbered system keys.
     */
    public static final HashSet<ObjectKey> ReservedSystemComponentsKeys;
    /**
     * Equals the union of LifeTimeMainComponents, LifeTimeSDKComponents and
     * LifeTimePerformanceMonitorComponents plus LifeTimeCloudConnectorEspacekey, 8 + 5 + 2 + 1 =
     * 16 keys. Because the lists are separate, a key added to a subset must be added here too, or
     * isLifeTimeComponent and isProtectedModule will miss it.
     */
    public static final HashSet<ObjectKey> LifeTimeComponents;
    /**
     * Mixes application, eSpace and extension keys in one set, so isCloudComponent answers true
     * for all three kinds, such as CloudConnectAgentApplicationKey and CloudConnectAgentEspacekey.
     */
    public static final HashSet<ObjectKey> CloudComponents;
    /**
     * Eight keys, read by isLifeTimeCoreComponent. LifeTimeCoreESpaceKey is not among them; it
     * sits in LifeTimeSDKComponents.
     */
    private static final HashSet<ObjectKey> LifeTimeMainComponents;
    /**
     * Five keys read by isLifeTimeSDKComponent, among them LifeTimeCoreESpaceKey and
     * LifeTimeUtilsExtensionKey.
     */
    private static final HashSet<ObjectKey> LifeTimeSDKComponents;
    /**
     * The two performance monitoring eSpace keys, read by isLifeTimePerformanceMonitorComponent.
     */
    private static final HashSet<ObjectKey> LifeTimePerformanceMonitorComponents;
    /**
     * ServiceCenterESpaceKey plus the OMLProcessor and IntegrationStudio extension keys; within
     * this class only isProtectedModule reads it.
     */
    private static final HashSet<ObjectKey> ServiceCenterComponents;
    /**
     * Read directly by isEspaceWithoutCallbacks and, as one half of a union, by
     * isEspaceWithoutScripts.
     */
    private static final HashSet<ObjectKey> EspacesWithoutCallbacks;
    /**
     * Two application keys, both also in SystemApps and NonDeployableApps.
     */
    private static final HashSet<ObjectKey> LifeTimePluginApps;
    /**
     * The two extension keys read by isPlatformExtensibilityAPI; both are also in
     * SystemComponents.
     */
    private static final HashSet<ObjectKey> PlatformExtensibilityAPIs;
    /**
     * Lowercase extensions with a leading dot, written as literals in the static block and scanned
     * by isIxtaZoFileType.
     */
    private static final HashSet<String> IxtaZoFileExtensions;
    public static final HashSet<ObjectKey> SilkUIComponents;
    public static final HashSet<ObjectKey> IxtaZoNowComponents;
    /**
     * Maps 18 eSpace keys to a prefix: ServiceCenterESpaceKey to ossys_ and the other 17 to
     * osltm_. get returns null for any key the map does not hold.
     */
    public static final HashMap<ObjectKey, String> SystemESpacesPrefixes;
    /**
     * Built from four literal prefixes and the values of SystemESpacesPrefixes, in which osltm_
     * appears 17 times, so the sequence repeats entries; a membership test is unaffected by the
     * repeats.
     */
    public static final Iterable<String> InvalidEntityPrefixes;
    /**
     * The numbered keys mean nothing in this class beyond the sets that list them, and each
     * group's name matches those sets. Both ProtectedNonReferenceable keys are in
     * ProtectedESpaces, SystemComponents, ReservedSystemComponentsKeys and
     * ComponentsThatCannotBeReferenced.
     */
    private static final ObjectKey ProtectedNonReferenceableSystemEspaceKey0 = ObjectKey.parse("e9932358-973d-4968-b66d-f985fa9f9a95");
    private static final ObjectKey ProtectedNonReferenceableSystemEspaceKey1 = ObjectKey.parse("a74cc2de-20f0-4842-b10d-6a5a6b8cbb2c");
    /**
     * The four ProtectedReferenceable keys are in ProtectedESpaces, SystemComponents and
     * ReservedSystemComponentsKeys but not in ComponentsThatCannotBeReferenced, so
     * canConsumeReferences returns true for them.
     */
    private static final ObjectKey ProtectedReferenceableSystemEspaceKey0 = ObjectKey.parse("1fd73246-7a31-4504-9995-5c43859f010f");
    private static final ObjectKey ProtectedReferenceableSystemEspaceKey1 = ObjectKey.parse("17e41b8c-34da-4ad2-a222-2fa592afe17a");
    private static final ObjectKey ProtectedReferenceableSystemEspaceKey2 = ObjectKey.parse("992678dd-86ad-4948-bdab-72e13d0b99a3");
    private static final ObjectKey ProtectedReferenceableSystemEspaceKey3 = ObjectKey.parse("e38e33cf-01db-4546-b877-add026cb0afe");
    /**
     * The five ReadOnlyReferenceable keys sit in ReadonlyESpaces, SystemComponents and
     * ReservedSystemComponentsKeys, and canConsumeReferences returns true for them.
     */
    private static final ObjectKey ReadOnlyReferenceableSystemEspaceKey0 = ObjectKey.parse("acf20bcb-0221-4585-a6fc-5d98608e3e79");
    private static final ObjectKey ReadOnlyReferenceableSystemEspaceKey1 = ObjectKey.parse("e64d615f-5a4b-415b-9c0c-5c8af85e640a");
    private static final ObjectKey ReadOnlyReferenceableSystemEspaceKey2 = ObjectKey.parse("01a463a5-4112-4b3e-8289-01b461f5a0f1");
    private static final ObjectKey ReadOnlyReferenceableSystemEspaceKey3 = ObjectKey.parse("06300fd0-00b1-41a2-88a5-d40edcf3263e");
    private static final ObjectKey ReadOnlyReferenceableSystemEspaceKey4 = ObjectKey.parse("0acc4d3b-ec4b-49d4-938a-d22fe9992aad");
    /**
     * The nine NonReferenceable extension keys are in ComponentsThatCannotBeReferenced,
     * SystemComponents and ReservedSystemComponentsKeys. canConsumeReferences therefore returns
     * false for each, and isEspaceWithoutScripts returns true.
     */
    private static final ObjectKey NonReferenceableSystemExtensionKey0 = ObjectKey.parse("E60CA4E9-1A56-45EA-8F15-5C6B9F7D1A56");
    private static final ObjectKey NonReferenceableSystemExtensionKey1 = ObjectKey.parse("F1F0A05A-2E31-4682-93BE-5D5B3C5BA59E");
    private static final ObjectKey NonReferenceableSystemExtensionKey2 = ObjectKey.parse("CCEB8E72-1E08-4FEB-BFAC-D951658245FC");
    private static final ObjectKey NonReferenceableSystemExtensionKey3 = ObjectKey.parse("62B4A7E7-31B3-4F5B-81BF-0A0BFD0DA88B");
    private static final ObjectKey NonReferenceableSystemExtensionKey4 = ObjectKey.parse("B4B6DAC9-D9CB-47FB-8D0D-21B2C0BF869A");
    private static final ObjectKey NonReferenceableSystemExtensionKey5 = ObjectKey.parse("643A0942-2D4C-40D2-A8A5-5215017AA521");
    private static final ObjectKey NonReferenceableSystemExtensionKey6 = ObjectKey.parse("66F937BB-0BC3-48EB-B6EE-065FA75668AE");
    private static final ObjectKey NonReferenceableSystemExtensionKey7 = ObjectKey.parse("1AC6BFA7-F726-4CD9-A4AB-A7317E1A9658");
    private static final ObjectKey NonReferenceableSystemExtensionKey8 = ObjectKey.parse("7BB6D37D-B091-48BC-AC92-C1EED445D551");
    /**
     * The five Referenceable extension keys are system and reserved components but stay out of
     * ComponentsThatCannotBeReferenced.
     */
    private static final ObjectKey ReferenceableSystemExtensionKey0 = ObjectKey.parse("3d5837fb-01df-4477-b002-01570fcbd320");
    private static final ObjectKey ReferenceableSystemExtensionKey1 = ObjectKey.parse("bfa4ea5b-67fc-499c-bb31-13c1273f50be");
    private static final ObjectKey ReferenceableSystemExtensionKey2 = ObjectKey.parse("79936b22-a875-4384-8b46-e81af4778e5a");
    private static final ObjectKey ReferenceableSystemExtensionKey3 = ObjectKey.parse("525e9ce3-5dcd-42d6-b6cd-ee86becd711c");
    private static final ObjectKey ReferenceableSystemExtensionKey4 = ObjectKey.parse("05fed514-405e-4775-995f-92d29729a325");
    /**
     * These three application keys appear only in SystemApps.
     */
    private static final ObjectKey SystemApplicationKey2 = ObjectKey.parse("47275CA7-02B6-455D-9965-57143EA3A90D");
    private static final ObjectKey SystemApplicationKey3 = ObjectKey.parse("54E874A0-EDD4-4C00-A205-C088A0A02046");
    private static final ObjectKey SystemApplicationKey4 = ObjectKey.parse("921408C0-EC6F-4E0F-9274-2AAF388422B7");
    /**
     * In ProtectedESpaces, ServiceCenterComponents and EspacesWithoutCallbacks, and mapped to
     * ossys_, but absent from SystemComponents. isSystemComponent is false for it, while
     * isProtectedModule and isEspaceWithoutScripts return true through the other sets.
     */
    public static final ObjectKey ServiceCenterESpaceKey = ObjectKey.parse("478870B9-2D60-4F73-9EB3-7CD8B994A737");
    /**
     * Listed in no set, so every membership predicate returns false for it, and the two negated
     * ones, canConsumeReferences and isDeployableApplication, return true.
     */
    public static final ObjectKey UnknownESpaceKey = ObjectKey.parse("98491838-7683-4e8b-9B69-EB979974F049");
    /**
     * Some keys are written as dashed hex groups and others as 22-character strings; both forms go
     * through ObjectKey.parse, and the HashSets match parsed keys by equals and hashCode. This key
     * and the next two make up ContentESpaces.
     */
    public static final ObjectKey TutorialsESpaceKey = ObjectKey.parse("5DXnj9J7fk64WvubcIOr5g");
    public static final ObjectKey TemplatesESpaceKey = ObjectKey.parse("eQAQRHe5jUCKAEMBqEcUng");
    public static final ObjectKey StyleGuideESpaceKey = ObjectKey.parse("te6IkOpICkKliUvm6wgOPg");
    /**
     * In no set in this class.
     */
    public static final ObjectKey CloudCenterESpaceKey = ObjectKey.parse("_taF8hv83Eu4e7SeFTbIog");
    /**
     * Also exposed as UsersApplicationKey, and listed in ReadonlyESpaces and SystemComponents.
     */
    public static final ObjectKey UsersESpaceKey = ObjectKey.parse("65106059-0439-4BE5-B011-2F01FBA4AFA6");
    /**
     * Charting services, charts and mobile charts are each in both ProtectedESpaces and
     * SystemComponents.
     */
    public static final ObjectKey ChartingServicesESpaceKey = ObjectKey.parse("AA9F7EFD-14A7-431F-8A9A-4D5CB73EC446");
    /**
     * In ReadonlyESpaces and SystemComponents, but not protected.
     */
    public static final ObjectKey RichWidgetsESpaceKey = ObjectKey.parse("83a014b3-10da-4246-8a97-22af7b3aa32a");
    public static final ObjectKey ChartsESpaceKey = ObjectKey.parse("61ec01b9-b03d-42c2-99d7-0acddcf2227d");
    public static final ObjectKey MobileChartsESpaceKey = ObjectKey.parse("38b70e23-50fc-4710-80cf-3682a9dc998a");
    /**
     * Private, and read only when ProtectedESpaces is built, so only isProtectedESpace answers
     * true for it.
     */
    private static final ObjectKey RegressionDashboardESpaceKey = ObjectKey.parse("wkXqMedrJ06ontnYSn2cMw");
    /**
     * Regression and RegressionProxy are public but enter no set here.
     */
    public static final ObjectKey RegressionESpaceKey = ObjectKey.parse("a25a13ff-64c9-4eba-b9e4-27f8fe303f60");
    public static final ObjectKey RegressionProxyESpaceKey = ObjectKey.parse("d226939e-756f-4613-bd9b-bcdc142ee760");
    /**
     * Shared with ECTProviderApplicationKey through an alias further down; also in
     * ProtectedESpaces and SystemComponents.
     */
    public static final ObjectKey ECTProviderESpaceKey = ObjectKey.parse("50957770-1dd0-42bf-9fcb-c57953b87ce1");
    /**
     * In ProtectedESpaces, SystemComponents and EspacesWithoutCallbacks.
     */
    public static final ObjectKey PerformanceProbeEspaceKey = ObjectKey.parse("d5ed390b-6ced-4f50-99cc-f6ea0f2e37cd");
    public static final ObjectKey PreviewInDevicesESpaceKey = ObjectKey.parse("0ea09e7f-1650-476f-b19d-d35f9e3a2e2d");
    public static final ObjectKey DBCleanerAPIESpaceKey = ObjectKey.parse("35feff20-6a70-4e63-8eac-74dc1c008405");
    /**
     * The LDAP and AD provider keys are read-only, system components and non-referenceable, but
     * they are not in ProtectedESpaces.
     */
    public static final ObjectKey LDAPAuthProviderESpaceKey = ObjectKey.parse("2813b865-3527-43a8-b198-90cd7dffc21b");
    public static final ObjectKey ADAuthProviderESpaceKey = ObjectKey.parse("9e6b0cab-40f1-4b62-a5ed-48fc45859c50");
    /**
     * In ProtectedESpaces, ComponentsThatCannotBeReferenced and SystemComponents.
     */
    public static final ObjectKey UserManagementProviderEspaceKey = ObjectKey.parse("fca8504f-9b47-48a0-aa9a-4f145aadefa2");
    public static final ObjectKey IxtaZoBetaESpaceKey = ObjectKey.parse("783bce85-1613-4962-b81a-a9c87651bd6d");
    /**
     * In ProtectedESpaces, ComponentsThatCannotBeReferenced, SystemComponents and
     * EspacesWithoutCallbacks.
     */
    public static final ObjectKey DeviceDatabaseEspaceKey = ObjectKey.parse("82dd5f8c-1c3d-41a7-80d7-779651fe6914");
    /**
     * Member of five sets: ProtectedESpaces, ReadonlyESpaces, ComponentsThatCannotBeReferenced,
     * SystemComponents and EspacesWithoutCallbacks. Removing it from one changes only that set's
     * predicate.
     */
    public static final ObjectKey SecurityUtilsEspaceKey = ObjectKey.parse("8965217a-12ad-4119-a15b-3d4a434e9d67");
    /**
     * Both feedback keys are protected system components; the plugin key is also non-referenceable
     * and reserved.
     */
    public static final ObjectKey AppFeedbackApiESpaceKey = ObjectKey.parse("f9e2151c-de52-40f4-80e4-a407c10f73d8");
    public static final ObjectKey AppFeedbackPluginESpaceKey = ObjectKey.parse("8bdb0828-2518-493a-b431-daba58db49ec");
    /**
     * The SilkUI keys from here through SILKReservedESpaceKey10, together with
     * MultiLingualComponentESpace, make up SilkUIComponents, and each of them is also in
     * ReadonlyESpaces.
     */
    public static final ObjectKey SilkUIFramework = ObjectKey.parse("d32d4cff-9e20-42ed-a320-09c49faf8489");
    public static final ObjectKey SilkUIFonts = ObjectKey.parse("4fe95579-c0e0-4ded-bbef-8ebc8f755877");
    public static final ObjectKey DublinTheme = ObjectKey.parse("ddf942c0-a072-404d-b87c-277658fd2d55");
    public static final ObjectKey Template_Dublin = ObjectKey.parse("0b1b6c02-dad0-4669-93fb-50ed37c2c8e8");
    public static final ObjectKey LisbonTheme = ObjectKey.parse("c1c57ef6-158c-4687-a38c-d27affc9ef03");
    public static final ObjectKey Template_Lisbon = ObjectKey.parse("6d4a6135-cbcd-463f-b45e-d407d3c55c68");
    public static final ObjectKey Template_Website = ObjectKey.parse("b35b0914-9a7d-4e10-aa62-3e19a6807db4");
    public static final ObjectKey LiverpoolTheme = ObjectKey.parse("a16e41e2-fe9c-47e5-bbe2-ce0e418d7daa");
    public static final ObjectKey Template_Liverpool = ObjectKey.parse("11e086c3-7bee-4563-8fc3-5abc82bb93f3");
    public static final ObjectKey TokyoTheme = ObjectKey.parse("22247046-1ad5-49bc-85f8-9364643a28a3");
    public static final ObjectKey Template_Tokyo = ObjectKey.parse("c5caa211-b6c9-49cd-9a28-1c37de567d88");
    public static final ObjectKey VanillaTheme = ObjectKey.parse("e5ebffb9-ba89-42af-92b1-4d1d41841eaa");
    public static final ObjectKey Template_Vanilla = ObjectKey.parse("17720b76-bed3-445f-8020-41aacefd6f38");
    public static final ObjectKey SilkMobile = ObjectKey.parse("8be17f2a-431c-4958-b894-c77b988a7271");
    public static final ObjectKey MobilePatterns = ObjectKey.parse("48c66298-a317-4a9a-be94-a0c16b27d8b4");
    public static final ObjectKey Template_Phone = ObjectKey.parse("6c2bf74b-47e8-4573-aefd-46facf344dba");
    public static final ObjectKey Template_Tablet = ObjectKey.parse("0015dcd0-69b6-4dc5-8249-5c9d6dc6646b");
    public static final ObjectKey Template_Universal = ObjectKey.parse("7675a511-af4b-4a4c-90b6-33542f91b247");
    public static final ObjectKey SILKReservedESpaceKey2 = ObjectKey.parse("5dda40d8-ddd1-4826-a376-37df13a07902");
    public static final ObjectKey SILKReservedESpaceKey3 = ObjectKey.parse("57b4b95a-7266-4ab2-8cec-aa1b46893be7");
    public static final ObjectKey SILKReservedESpaceKey4 = ObjectKey.parse("071f650f-3525-4f23-a787-0cc74071f98b");
    public static final ObjectKey SILKReservedESpaceKey5 = ObjectKey.parse("bbde33c5-4f43-4a17-95d2-3fd8579efe25");
    public static final ObjectKey SILKReservedESpaceKey6 = ObjectKey.parse("6ca9f602-d10a-431b-86c9-6f0d86e73185");
    public static final ObjectKey SILKReservedESpaceKey7 = ObjectKey.parse("5f817ff5-1da7-494f-8e9b-d549f5b1e8c9");
    public static final ObjectKey SILKReservedESpaceKey8 = ObjectKey.parse("18c4d49f-3001-4bd4-a0c9-7905e4ec8b4c");
    public static final ObjectKey SILKReservedESpaceKey9 = ObjectKey.parse("eaf90291-811b-4c35-b450-09600e71dfe9");
    public static final ObjectKey SILKReservedESpaceKey10 = ObjectKey.parse("a2b104fd-e9d1-4aa0-b323-b5fb3c93d838");
    /**
     * In ProtectedESpaces and SystemComponents, and not part of the SilkUI group around it.
     */
    public static final ObjectKey NativeAppBuilderESpaceKey = ObjectKey.parse("28f21196-030a-4be2-8241-5a4888fb3ca5");
    /**
     * Both IxtaZoNow keys are in IxtaZoNowComponents and ReadonlyESpaces.
     */
    public static final ObjectKey IxtaZoNowESpaceKey = ObjectKey.parse("59936caf-f5d8-40d3-81c1-e25e93bd8b96");
    public static final ObjectKey IxtaZoNowServiceESpaceKey = ObjectKey.parse("be46048d-9c7c-40e9-bee5-d32d704ea792");
    /**
     * LifeTimeESpaceKey and the engine and services keys are protected, non-referenceable, in
     * LifeTimeMainComponents and EspacesWithoutCallbacks, and mapped to osltm_.
     */
    public static final ObjectKey LifeTimeESpaceKey = ObjectKey.parse("73d26bb2-45bc-4baa-9f69-52fe883adc0c");
    public static final ObjectKey LifeTimeEngineEspaceKey = ObjectKey.parse("57e9b0d1-d974-440d-ade6-7ac040fc11f4");
    public static final ObjectKey LifeTimeServicesEspaceKey = ObjectKey.parse("4d051ea7-96c7-45d2-8b88-880bdb378c71");
    /**
     * Five private keys, each in ProtectedESpaces, ComponentsThatCannotBeReferenced,
     * LifeTimeComponents, LifeTimeMainComponents and EspacesWithoutCallbacks, and each mapped to
     * osltm_.
     */
    private static final ObjectKey LifeTimeAPI = ObjectKey.parse("26e40e33-7768-4c26-9887-2a2aadb3ce1c");
    private static final ObjectKey LTEnvironments = ObjectKey.parse("70975fe3-7dc4-4e6c-b1f2-6d65d9a8ccf4");
    private static final ObjectKey LTVersioning = ObjectKey.parse("9691ae39-6245-43de-a948-f0498a1a69f9");
    private static final ObjectKey LTDeployments = ObjectKey.parse("dfde6ace-d327-4ba7-9384-039558c03c30");
    private static final ObjectKey LTUserManagement = ObjectKey.parse("e6da8e90-f788-4926-bed8-0e8364c4a8e0");
    /**
     * Grouped in LifeTimeSDKComponents, not in LifeTimeMainComponents.
     */
    public static final ObjectKey LifeTimeCoreESpaceKey = ObjectKey.parse("afe8a05e-761f-4668-91c7-1fe538a783d9");
    /**
     * LifeTimeSDKEspaceKey and LifeTimeMonitoringEspaceKey are left out of
     * ComponentsThatCannotBeReferenced, unlike the other LifeTime eSpace keys, so
     * canConsumeReferences returns true for them.
     */
    public static final ObjectKey LifeTimeSDKEspaceKey = ObjectKey.parse("53808920-d162-40f8-a6b1-07913b3df876");
    public static final ObjectKey LifeTimeMonitoringEspaceKey = ObjectKey.parse("e1d9fec6-7a7c-4cae-9077-943558c17dea");
    public static final ObjectKey LifeTimeAuditEspaceKey = ObjectKey.parse("9c9e1b5d-4268-42fe-a2ac-464e00f5c5b0");
    /**
     * The two performance monitoring keys form LifeTimePerformanceMonitorComponents and are also
     * protected, non-referenceable and mapped to osltm_.
     */
    public static final ObjectKey PerformanceMonitoringV1EspaceKey = ObjectKey.parse("073ab7cf-07e7-447c-93a9-5c9b2ce54c20");
    public static final ObjectKey PerformanceMonitoringV2EspaceKey = ObjectKey.parse("c5718cd3-e284-4606-9971-0b3c3ff1fd23");
    /**
     * Part of LifeTimeComponents but of none of its three subsets, which is why the full set holds
     * one key more than their sum.
     */
    public static final ObjectKey LifeTimeCloudConnectorEspacekey = ObjectKey.parse("8673204d-971e-417a-a47b-dc348db68208");
    /**
     * CloudOrchestrationAPI and CloudConnectAgent eSpaces map to osltm_ although they are cloud
     * rather than LifeTime components; AnalyticsCollectorEspaceKey has no prefix entry.
     */
    public static final ObjectKey CloudOrchestrationAPIEspaceKey = ObjectKey.parse("a5bfde59-0300-4167-8204-0c6c101f80b1");
    public static final ObjectKey CloudConnectAgentEspacekey = ObjectKey.parse("f8405a1a-8016-4d37-aa2a-b66f5a2b6b9f");
    public static final ObjectKey AnalyticsCollectorEspaceKey = ObjectKey.parse("322890d8-7cff-4beb-9fec-f4e23c692827");
    /**
     * The SAP and REST dev service eSpace keys are protected, non-referenceable system components;
     * their extension keys below are non-referenceable system components.
     */
    public static final ObjectKey SAPDevServiceEspacekey = ObjectKey.parse("262558c3-89cf-4784-9a16-caa89d8aa547");
    public static final ObjectKey RESTDevServiceEspacekey = ObjectKey.parse("a7eefcfa-9a68-4e75-8478-16259ab96730");
    public static final ObjectKey MultiLingualComponentESpace = ObjectKey.parse("cda85184-3315-43f4-84fc-b791cfc54ffd");
    /**
     * The test eSpace key is in ReadonlyESpaces, and the test application key on the next line is
     * in ReadonlyApps.
     */
    public static final ObjectKey ReadOnlyTestESpaceKey = ObjectKey.parse("986b8330-2b38-4c8a-90cd-88cc88e8aaa7");
    public static final ObjectKey ReadOnlyTestApplicationKey = ObjectKey.parse("d0b22b83-278e-47b6-93f9-c17d51a48159");
    /**
     * The extension keys from here through ZipExtensionKey are each in SystemComponents and in no
     * other set, which makes them system components and protected modules.
     */
    private static final ObjectKey AuthenticationExtensionKey = ObjectKey.parse("mlRiGtj7jU6jeV11hyWxvA");
    private static final ObjectKey BinaryDataExtensionKey = ObjectKey.parse("2torJQ8gwkSTKSWw2t38Yw");
    private static final ObjectKey BPT_APIExtensionKey = ObjectKey.parse("UKHPBWDFVUGqBdpEcwU_YQ");
    private static final ObjectKey EPA_TaskboxExtensionKey = ObjectKey.parse("Hzeqrn3Hg0mQkB0_V+cOGA");
    private static final ObjectKey ECT_ControllerExtensionKey = ObjectKey.parse("sc+LLyfgN0+HSb5XIo3Xeg");
    private static final ObjectKey ECT_PageRetrieverExtensionKey = ObjectKey.parse("uKPckNLPuUKl+cuC+7z2QQ");
    private static final ObjectKey EnhancedWebReferencesExtensionKey = ObjectKey.parse("mKFuwBQF1Eqwd3gQIoXdtw");
    private static final ObjectKey HtmlRendererExtensionKey = ObjectKey.parse("nS+za6hi7kK+w0yojmazXg");
    public static final ObjectKey HTTPRequestHandlerExtensionKey = ObjectKey.parse("ayHvsX_WTkWfAafwJ0YI1g");
    private static final ObjectKey RichMailExtensionKey = ObjectKey.parse("cJGQKG3upkes3JafyBQfPA");
    private static final ObjectKey RuntimeAPIExtensionKey = ObjectKey.parse("3GK0n0dLnUGhX89LEpjc9Q");
    public static final ObjectKey TextExtensionKey = ObjectKey.parse("d6CatvSs3Eu81Z3vgdfdzQ");
    private static final ObjectKey XmlExtensionKey = ObjectKey.parse("LKcSRcvo_U+zOMFWVZkA1Q");
    private static final ObjectKey ZipExtensionKey = ObjectKey.parse("X+oqN1bQrUqnUEI4hv+shg");
    /**
     * Both are in ServiceCenterComponents and ComponentsThatCannotBeReferenced and are named by
     * isProtectedExtension, but they are not in SystemComponents.
     */
    public static final ObjectKey OMLProcessorExtensionKey = ObjectKey.parse("3d6b8c34-6d6c-41fd-a624-0343eaa9e8a9");
    public static final ObjectKey IntegrationStudioExtensionKey = ObjectKey.parse("F64F9B64-79E5-4112-B983-BC116D158283");
    /**
     * Named by isProtectedExtension and listed in ComponentsThatCannotBeReferenced,
     * LifeTimeComponents and LifeTimeSDKComponents.
     */
    private static final ObjectKey LifeTimeUtilsExtensionKey = ObjectKey.parse("c9e58413-94aa-454a-828d-9d22c72da3c7");
    /**
     * These two make up PlatformExtensibilityAPIs.
     */
    private static final ObjectKey PlatformRuntimeAPIExtensionKey = ObjectKey.parse("9fb462dc-4b47-419d-a15f-cf4b1298dcf5");
    private static final ObjectKey IncludeJavaScriptAPIExtensionKey = ObjectKey.parse("3d77ca3b-2b0e-4e04-a97d-8475c164fd20");
    public static final ObjectKey AsynchronousLoggingExtensionKey = ObjectKey.parse("66d0f7d0-1e17-4daf-a67c-347282fcd61a");
    private static final ObjectKey TextDictionaryExtensionKey = ObjectKey.parse("90c93b77-9154-4539-bd3f-6a7c08893f4c");
    public static final ObjectKey PlatformPasswordUtilsExtensionKey = ObjectKey.parse("ciQjGiKvKkiS_5yVP7Hbvw");
    private static final ObjectKey SAPDevServiceExtensionKey = ObjectKey.parse("F8023913-1B82-403E-9EA4-37C0D8F21146");
    /**
     * In ComponentsThatCannotBeReferenced and SystemComponents.
     */
    private static final ObjectKey DeviceDetectionWithWURFLExtensionKey = ObjectKey.parse("d0d7eff0-bf4a-4600-8319-cabb9c369b47");
    private static final ObjectKey RESTDevServiceExtensionKey = ObjectKey.parse("1bc6fc6e-3ae0-4079-a1f2-e5ee80d3407d");
    /**
     * Only the current sanitization key is in SystemComponents; SanitizationExtensionKeyDeprecated
     * is in no set, so isSystemComponent returns false for it.
     */
    public static final ObjectKey SanitizationExtensionKey = ObjectKey.parse("c36e9646-0caf-4510-ad35-28a8b97c28b8");
    public static final ObjectKey SanitizationExtensionKeyDeprecated = ObjectKey.parse("0E0EA4D5-17B7-45FC-82E6-1FD3140AF3F4");
    /**
     * In ComponentsThatCannotBeReferenced, SystemComponents and ReservedSystemComponentsKeys.
     */
    private static final ObjectKey SCBootstrapExtensionKey = ObjectKey.parse("94BADDE2-0440-4609-A4F9-7B04F6669DE0");
    /**
     * Only in CloudComponents.
     */
    private static final ObjectKey CloudConnectAgentExtensionKey = ObjectKey.parse("3e203f83-cfad-44ff-90eb-516d4014dd6e");
    /**
     * In SystemApps and NonDeployableApps.
     */
    public static final ObjectKey LifeTimeApplicationKey = ObjectKey.parse("919ead4e-d374-456b-a200-92b8dc6fea0b");
    private static final ObjectKey LifeTimeSDKApplicationKey = ObjectKey.parse("9d9803cc-3579-4d53-8da3-41bef2f8a30a");
    private static final ObjectKey LifeTimePerformanceMonitorApplicationKey = ObjectKey.parse("d6148c07-bcfd-4c52-8bef-c6271ba75665");
    private static final ObjectKey ServiceCenterApplicationKey = ObjectKey.parse("463836d2-9aea-42ff-9f58-a1e78e163c11");
    /**
     * The system components, platform extensibility and SAP development application keys appear
     * only in SystemApps.
     */
    private static final ObjectKey SystemComponentsApplicationKey = ObjectKey.parse("95af914d-681a-4adc-b2bd-f546de23e411");
    private static final ObjectKey PlatformExtensibilityApplicationKey = ObjectKey.parse("c5ae913a-f28e-4e33-b4ae-cb5243adb1fd");
    private static final ObjectKey SAPDevelopmentComponentsApplicationKey = ObjectKey.parse("b372f363-0cff-497e-bdf5-f6454e3fb93d");
    /**
     * Public but in no set, so every predicate treats it like an unknown key.
     */
    public static final ObjectKey OthersApplicationKey = ObjectKey.parse("00000000-0000-0000-0000-006f74686572");
    private static final ObjectKey UserManagement = ObjectKey.parse("DCD2112E-6FD7-48A5-8A97-F2A86DE294A5");
    /**
     * Cloud connector, connect agent and analytics collector applications are system and
     * non-deployable apps; the last two are also in CloudComponents.
     */
    private static final ObjectKey LifeTimeCloudConnectorApplicationKey = ObjectKey.parse("a2c93917-83a4-489a-867b-5cc3c5b0d25d");
    private static final ObjectKey CloudConnectAgentApplicationKey = ObjectKey.parse("e35e075e-42fa-4ffb-b190-5c2b8f7d9d58");
    private static final ObjectKey AnalyticsCollectorApplicationKey = ObjectKey.parse("e166149a-c27c-4cb9-b8cb-6e5107120a38");
    /**
     * Only in ReadonlyApps.
     */
    private static final ObjectKey IxtaZoNowApplicationKey = ObjectKey.parse("cddf7f64-fed4-4c53-af58-c07ef5ad9565");
    private static final ObjectKey AppFeedbackMobile = ObjectKey.parse("2b9fb31c-705b-4686-af25-8e7e447542ed");
    /**
     * The SilkUI and Silk application keys through SilkApplicationKey4 appear only in
     * ReadonlyApps.
     */
    private static final ObjectKey SilkUIResponsive = ObjectKey.parse("c5d439b9-de65-4810-8f74-da9216e7e59b");
    private static final ObjectKey SilkUIResponsive_TemplateVanilla = ObjectKey.parse("dbf52d85-bc06-45ee-97be-d077713b8821");
    private static final ObjectKey SilkUIResponsive_TemplateDublin = ObjectKey.parse("7a1ee604-ec30-453b-b47f-acd021cee16b");
    private static final ObjectKey SilkUIResponsive_TemplateLisbon = ObjectKey.parse("ce7750c6-744d-4080-a160-b8601d6fc898");
    private static final ObjectKey SilkUIResponsive_TemplateLiverpool = ObjectKey.parse("9a960c29-dd36-4889-9222-19a0294c1b6e");
    private static final ObjectKey SilkUIMobile = ObjectKey.parse("992ce6c4-c3c4-4021-930a-ecd2a103cead");
    private static final ObjectKey SilkUIMobile_TemplateBase = ObjectKey.parse("c0bbcb71-c631-4404-bef1-5d41027e65ce");
    private static final ObjectKey SilkUIMobile_TemplatePhone = ObjectKey.parse("a1be8d1d-7d10-462f-9d7e-ef911921da8f");
    private static final ObjectKey SilkUIMobile_TemplateTablet = ObjectKey.parse("d11044b2-b811-43f0-ab68-db3836b63fbc");
    private static final ObjectKey SilkApplicationKey1 = ObjectKey.parse("7508B3A7-EEAF-4CBE-A1CE-3C2F6DA8EC9B");
    private static final ObjectKey SilkApplicationKey2 = ObjectKey.parse("274F5591-6B1A-460C-9F15-258D46325B77");
    private static final ObjectKey SilkApplicationKey3 = ObjectKey.parse("10A807A4-34E5-4151-AA26-2A53E13A449C");
    private static final ObjectKey SilkApplicationKey4 = ObjectKey.parse("71B8D61B-9E5E-4483-BEF4-B7BA3D3EDF56");
    /**
     * Each alias reads a static final field declared above it. These keys are not compile-time
     * constants, so moving an alias above its source would make it read null during
     * initialization.
     */
    private static final ObjectKey ECTProviderApplicationKey = Constants.ECTProviderESpaceKey;
    private static final ObjectKey EPATaskboxApplicationKey = Constants.EPATaskboxESpaceKey;
    private static final ObjectKey UsersApplicationKey = Constants.UsersESpaceKey;
    /**
     * Entity keys that form EntitiesRequiringBusinessProcessAPI, thirteen in all.
     */
    private static final ObjectKey ActivityDefinitionEntityKey = ObjectKey.parse("78eBMjWzI64yf+It5tGLUw");
    private static final ObjectKey ActivityDefinitionLangEntityKey = ObjectKey.parse("GrSy1rRl60eDWvnI6WFT8w");
    private static final ObjectKey ActivityDefLinkKey = ObjectKey.parse("zWmyA_xRa4DAtLi8aQUQ8g");
    private static final ObjectKey ActivityDefPermissionEntityKey = ObjectKey.parse("Nfnl27Uj0EdUb96bnubFyA");
    private static final ObjectKey ActivityOutputEntityKey = ObjectKey.parse("8YO+D3h6aU6fbVC23EuwCg");
    private static final ObjectKey ActivityOutputDefinitionEntityKey = ObjectKey.parse("jlQ+T5pS90ee6D+GaPAo5g");
    private static final ObjectKey ProcessDefinitionEntityKey = ObjectKey.parse("9_tPM2r+CdVqIl8lCtR79w");
    private static final ObjectKey ProcessDefinitionLangEntityKey = ObjectKey.parse("tEWz2Q7ZgEWZCme8qOtupA");
    private static final ObjectKey ProcessInputEntityKey = ObjectKey.parse("L1iabTpgakid99QGT8EUmg");
    private static final ObjectKey ProcessInputDefinitionEntityKey = ObjectKey.parse("xf1SJT8hQ0SKGs4rky493w");
    private static final ObjectKey ProcessOutputEntityKey = ObjectKey.parse("UUSklClK2UKNHDmfYU_dig");
    private static final ObjectKey ProcessOutputDefinitionEntityKey = ObjectKey.parse("uGgWITNbokurFfuG9zxbSw");
    private static final ObjectKey ProcessUpgradeEntityKey = ObjectKey.parse("geY7NunxwH5zpnJS8azwYw");
    /**
     * Plain GUID values, not ObjectKey, so they cannot be passed to the ObjectKey predicates and
     * enter no set here.
     */
    public static final GUID RESTClientPluginKey = new GUID("17E33556-CCF4-4CBF-818D-E117C090E305");
    public static final GUID RESTServicePluginKey = new GUID("9F44791A-E900-407D-A301-AFEFDD493291");
    public static final GUID RESTServicePluginOwnerKey = new GUID("5322A8DE-EB11-4076-9E5C-02EEEC52689F");
    public static final GUID SAPClientPluginKey = new GUID("5F662C9F-4ABD-4B70-97DD-CDBC45BB8BE1");
    /**
     * The four package extensions are also listed as literals in the static block. Adding a type here alone
     * does not make isIxtaZoFileType accept it.
     */
    public static final String ESpace = ".oml";
    public static final String Xif = ".xif";
    public static final String IxtaZoApplicationPack = ".oap";
    public static final String IxtaZoSolutionPack = ".osp";

    /**
     * Set lookup that is true only for the thirteen listed entity keys; a null key returns false,
     * since HashSet.contains accepts null.
     */
    public static boolean isEntityRequiringBusinessProcessAPI(final ObjectKey key) {
        return Constants.EntitiesRequiringBusinessProcessAPI.contains(key);
    }

    /**
     * True for the tutorials, templates and style guide keys and false for every other key.
     */
    public static boolean isContentESpace(final ObjectKey key) {
        return Constants.ContentESpaces.contains(key);
    }

    /**
     * Tests ProtectedESpaces alone. isProtectedModule tests six other sets and gives a different
     * answer for keys such as RegressionDashboardESpaceKey or OMLProcessorExtensionKey.
     */
    public static boolean isProtectedESpace(final ObjectKey key) {
        return Constants.ProtectedESpaces.contains(key);
    }

    /**
     * Negated lookup, so true is the default: an unknown key, or null, gets true, and only keys in
     * ComponentsThatCannotBeReferenced get false.
     */
    public static boolean canConsumeReferences(final ObjectKey key) {
        return !Constants.ComponentsThatCannotBeReferenced.contains(key);
    }

    /**
     * Compares against three fixed keys instead of a set. isAnyOf is called on key itself, so a
     * null key throws NullPointerException instead of returning false.
     */
    public static boolean isProtectedExtension(final ObjectKey key) {
        return key.isAnyOf(Constants.OMLProcessorExtensionKey, Constants.IntegrationStudioExtensionKey, Constants.LifeTimeUtilsExtensionKey);
    }

    /**
     * Lookup in SystemApps. eSpace keys return true only for the three whose objects are aliased
     * as application keys.
     */
    public static boolean isSystemApplication(final ObjectKey key) {
        return Constants.SystemApps.contains(key);
    }

    /**
     * Short-circuit OR over six sets in the order written, returning true at the first set that
     * holds the key. For example, OMLProcessorExtensionKey is not in SystemComponents but is in
     * ServiceCenterComponents, so the result is true; ProtectedESpaces is not consulted.
     */
    public static boolean isProtectedModule(final ObjectKey key) {
        return Constants.SystemComponents.contains(key) || Constants.ServiceCenterComponents.contains(key) || Constants.LifeTimeComponents.contains(key) || Constants.CloudComponents.contains(key) || Constants.SilkUIComponents.contains(key) || Constants.IxtaZoNowComponents.contains(key);
    }

    /**
     * Negated lookup: true for any key not in NonDeployableApps, including keys the class never
     * mentions.
     */
    public static boolean isDeployableApplication(final ObjectKey key) {
        return !Constants.NonDeployableApps.contains(key);
    }

    /**
     * True only for the fifteen keys in ReadonlyApps.
     */
    public static boolean isReadonlyApplication(final ObjectKey key) {
        return Constants.ReadonlyApps.contains(key);
    }

    /**
     * True for the read-only eSpace keys, which include every SilkUI and IxtaZoNow component.
     */
    public static boolean isReadonlyESpace(final ObjectKey key) {
        return Constants.ReadonlyESpaces.contains(key);
    }

    /**
     * Narrower than isProtectedModule: ServiceCenter, LifeTime, cloud, SilkUI and IxtaZoNow keys
     * that are not also in SystemComponents return false here.
     */
    public static boolean isSystemComponent(final ObjectKey key) {
        return Constants.SystemComponents.contains(key);
    }

    /**
     * True for the sixteen LifeTime keys, which cover the three LifeTime subsets plus the cloud
     * connector eSpace.
     */
    public static boolean isLifeTimeComponent(final ObjectKey key) {
        return Constants.LifeTimeComponents.contains(key);
    }

    /**
     * Accepts application, eSpace and extension keys alike, because CloudComponents mixes them.
     */
    public static boolean isCloudComponent(final ObjectKey key) {
        return Constants.CloudComponents.contains(key);
    }

    /**
     * Tests LifeTimeMainComponents, which does not hold LifeTimeCoreESpaceKey: for that key this
     * method returns false and isLifeTimeSDKComponent returns true.
     */
    public static boolean isLifeTimeCoreComponent(final ObjectKey key) {
        return Constants.LifeTimeMainComponents.contains(key);
    }

    /**
     * True only for the two performance monitoring eSpace keys.
     */
    public static boolean isLifeTimePerformanceMonitorComponent(final ObjectKey key) {
        return Constants.LifeTimePerformanceMonitorComponents.contains(key);
    }

    /**
     * True for the five SDK keys, LifeTimeCoreESpaceKey and LifeTimeUtilsExtensionKey among them.
     */
    public static boolean isLifeTimeSDKComponent(final ObjectKey key) {
        return Constants.LifeTimeSDKComponents.contains(key);
    }

    public static boolean isEspaceWithoutCallbacks(final ObjectKey key) {
        return Constants.EspacesWithoutCallbacks.contains(key);
    }

    /**
     * Union of EspacesWithoutCallbacks and SystemComponents. TextExtensionKey is only a system
     * component, so isEspaceWithoutCallbacks is false for it but this method returns true;
     * ServiceCenterESpaceKey is true through the first set alone.
     */
    public static boolean isEspaceWithoutScripts(final ObjectKey key) {
        return Constants.EspacesWithoutCallbacks.contains(key) || Constants.SystemComponents.contains(key);
    }

    /**
     * True only for the performance monitor and cloud connector application keys.
     */
    public static boolean isLifeTimePluginApplication(final ObjectKey key) {
        return Constants.LifeTimePluginApps.contains(key);
    }

    /**
     * True only for the runtime API and include JavaScript API extension keys.
     */
    public static boolean isPlatformExtensibilityAPI(final ObjectKey key) {
        return Constants.PlatformExtensibilityAPIs.contains(key);
    }

    /**
     * Returns true when fileName ends with any of the four package extensions, ignoring case, and
     * false otherwise. App.OAP matches .oap, while app.oap.bak matches nothing. Since the first
     * match returns at once, HashSet iteration order never changes the result.
     */
    public static boolean isIxtaZoFileType(final String fileName) {
        for (final String fileExtension : Constants.IxtaZoFileExtensions) {
            // The stored extensions are already lowercase, so toLowerCase(Locale.ROOT) leaves them
            // unchanged; the case-insensitive comparison is what lets an upper-case name match.
            if (StringUtils.endsWith(fileName, fileExtension.toLowerCase(Locale.ROOT), StringComparison.InvariantCultureIgnoreCase)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Element keys inside the EnterpriseManagerESpaceKey eSpace, each a GlobalObjectKey pairing
     * that eSpace key with one element key. The static blocks run in textual order, so TypeInfo is
     * set before the keys. Reading Constants.EnterpriseManagerESpaceKey here initializes Constants
     * first if that has not yet happened.
     */
    public static class EnterPriseManager
    {
        public static final TypeInformation<EnterPriseManager> TypeInfo;

        static {
            TypeInfo = TypeInformation.get(EnterPriseManager.class);
        }
        
        public static final GlobalObjectKey ACTIVITY_EXTENSION;
        public static final GlobalObjectKey GROUP;
        public static final GlobalObjectKey USER_MASTER_ROLE;
        public static final GlobalObjectKey ROLE_PERMISSION;
        public static final GlobalObjectKey PERMISSION_AREA_EXTENSION;
        public static final GlobalObjectKey USER_EXTENSION;
        
        static {
            // All six keys share the same eSpace key and differ only in the element key parsed
            // here. No assignment reads another, so their order within the block does not matter.
            ACTIVITY_EXTENSION = new GlobalObjectKey(Constants.EnterpriseManagerESpaceKey, ObjectKey.parse("265e2259-1adb-4cde-a235-3a77d99ce335"));
            GROUP = new GlobalObjectKey(Constants.EnterpriseManagerESpaceKey, ObjectKey.parse("4effce71-0443-c5bc-df17-3f68afb0f338"));
            USER_MASTER_ROLE = new GlobalObjectKey(Constants.EnterpriseManagerESpaceKey, ObjectKey.parse("8b8315d7-00f0-8bae-c12b-74900be1c016"));
            ROLE_PERMISSION = new GlobalObjectKey(Constants.EnterpriseManagerESpaceKey, ObjectKey.parse("28a1ca7e-7b0a-3434-39c3-a5cdaaabbb6e"));
            PERMISSION_AREA_EXTENSION = new GlobalObjectKey(Constants.EnterpriseManagerESpaceKey, ObjectKey.parse("63ab6220-8276-4bf3-a034-24c3b5ad318f"));
            USER_EXTENSION = new GlobalObjectKey(Constants.EnterpriseManagerESpaceKey, ObjectKey.parse("fe1ac284-9017-4149-b911-afd06bed4851"));
        }
    }
    
    /**
     * Three string tags for kinds of entity data: static, client and plain entities.
     */
    public static class EntityDataKind
    {
        public static final TypeInformation<EntityDataKind> TypeInfo;

        static {
            TypeInfo = TypeInformation.get(EntityDataKind.class);
        }

        public static final String StaticEntity = "staticEntity";
        public static final String ClientEntity = "clientEntity";
        public static final String Entity = "entity";        
    }   
    
    /**
     * Deprecated, but the names are still read below to build ActivationParametersInDB.
     * Removing the class or renaming a value changes the stored parameter names.
     */
    @Deprecated
    public static class LicensingInformation
    {
        public static final TypeInformation<LicensingInformation> TypeInfo = TypeInformation.get(LicensingInformation.class);
        
        public static final String ExpireDate = "LicensingInformation.ExpireDate";
        /**
         * The field is named LicensedSoftwareUnits, but its stored name ends in .SoftwareUnits.
         */
        public static final String LicensedSoftwareUnits = "LicensingInformation.SoftwareUnits";
        public static final String ConsumedSoftwareUnits = "LicensingInformation.ConsumedSoftwareUnits";
        public static final String IsOEM = "LicensingInformation.IsOEM";
        /**
         * The only name in this class without the LicensingInformation. prefix, so it is stored
         * under the bare word.
         */
        public static final String ActivationCode = "ActivationCode";
        public static final String ShutdownEnabled = "LicensingInformation.Shutdown";
        public static final String SoftwareUnitsShutdownDate = "LicensingInformation.SoftwareUnitsShutdownDate";        
    }
    
    /**
     * Each copies a compile-time constant string from LicensingInformation, so it holds the same
     * text; together they supply the explicit entries of ActivationParametersInDB.
     */
    private static final String ActivationParameterExpireDateInDB = LicensingInformation.ExpireDate;
    private static final String ActivationParameterLicensedSoftwareUnitsInDB = LicensingInformation.LicensedSoftwareUnits;
    private static final String ActivationParameterConsumedSoftwareUnitsInDB = LicensingInformation.ConsumedSoftwareUnits;
    private static final String ActivationParameterIsOEMInDB = LicensingInformation.IsOEM;
    private static final String ActivationParameterActivationCodeInDB = LicensingInformation.ActivationCode;
    private static final String ActivationParameterShutdownEnabledInDB = LicensingInformation.ShutdownEnabled;
    private static final String ActivationParameterSoftwareUnitsShutdownDateInDB = LicensingInformation.SoftwareUnitsShutdownDate;
    /**
     * The map is copied into a HashMap so the loop in the static block can add the remaining parameters. The
     * loop runs later in the static block, so this declaration must stay above that block.
     * ServerMode is the only entry whose stored name does not come from LicensingInformation.
     */
    public static final Map<ActivationParameter, String> ActivationParametersInDB = new HashMap<ActivationParameter, String>(CollectionUtils.asMap(
            new AbstractMap.SimpleEntry<ActivationParameter, String>(ActivationParameter.ServerMode, "Server Mode"),
            new AbstractMap.SimpleEntry<ActivationParameter, String>(ActivationParameter.ExpireDate, ActivationParameterExpireDateInDB),
            new AbstractMap.SimpleEntry<ActivationParameter, String>(ActivationParameter.LicensedSoftwareUnits, ActivationParameterLicensedSoftwareUnitsInDB),
            new AbstractMap.SimpleEntry<ActivationParameter, String>(ActivationParameter.ConsumedSoftwareUnits, ActivationParameterConsumedSoftwareUnitsInDB),
            new AbstractMap.SimpleEntry<ActivationParameter, String>(ActivationParameter.IsOEM, ActivationParameterIsOEMInDB),
            new AbstractMap.SimpleEntry<ActivationParameter, String>(ActivationParameter.ActivationCode, ActivationParameterActivationCodeInDB),
            new AbstractMap.SimpleEntry<ActivationParameter, String>(ActivationParameter.ShutdownEnabled, ActivationParameterShutdownEnabledInDB),
            new AbstractMap.SimpleEntry<ActivationParameter, String>(ActivationParameter.SoftwareUnitsShutdownDate, ActivationParameterSoftwareUnitsShutdownDateInDB)));
    
    /**
     * Two fixed feature labels, both with a capital first letter, and the second containing a
     * space.
     */
    public static final String ACTIVATION_FEATURE_UNLIMITED = "Unlimited";
    public static final String ACTIVATION_FEATURE_EVALUATION = "Evaluation Only";
    
    /**
     * Blank finals, so Java requires the static block to assign each exactly once before it ends.
     */
    public static final ObjectKey AdminEmailSitePropertyKey;
    public static final ObjectKey IntegratedDebuggerWebServiceKey;
    public static final ObjectKey CheckPermissionWebServiceMethodKey;
    public static final GlobalObjectKey EpaTaskboxSeenActivityKey;

    /**
     * Assigned in the static block as year 1900, month 1, day 1, with zero hour, minute and
     * second.
     */
    public static final DateTime DefaultDateTime;
    /**
     * In Java pattern letters, yyyy is a four-digit year and HH the 24-hour field, so a value
     * formatted with this pattern looks like 1900-01-01 00:00:00.
     */
    public static final String DateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * The four locale fields all receive Locale.ROOT in the static block, which formats numbers
     * with a dot as decimal separator whatever the server's default locale is.
     */
    public static final Locale DateTimeFormatProvider;
    public static final Locale IntegerFormatProvider;
    public static final Locale DoubleFormatProvider;
    public static final Locale DecimalFormatProvider;
    
    public static final String ServiceCenterName = "ServiceCenter";
    public static final String ECTProviderName = "ECT_Provider";
    public static final String LifeTimeCloudConnectName = "LifeTimeCloudConnect";
    public static final String NativeAppBuilderName = "NativeAppBuilder";
    public static final String NativePluginAPIName = "NativePluginAPI";
    public static final String SystemDatabaseLogicalName = "(Main)";
    public static final String UserEntityName = "User";
    public static final String TenantEntityName = "Tenant";
    public static final String RoleEntityName = "Role";
    public static final String SentEmailEntityName = "Sent_Email";
    public static final String TimerScheduleWhenPublished = "WhenPublished";
    public static final int MinimumExtendedGuidLength = 32;
    public static final int LargeTextSize = 5000;
    public static final String NewLineCharacter = "\n";
    /**
     * Read together with DecimalDecimals: of 37 total digits, 8 follow the decimal point, which
     * leaves 29 before it.
     */
    public static final int DecimalTotalPrecision = 37;
    public static final int DecimalDecimals = 8;
    
    public static final String EnableHSTSParameterName = "EnableHSTS";
    
    public static final String COMMON_PERSONAL_AREA_NAME = "_common";  
    /**
     * User id 0 goes with COMMON_PERSONAL_AREA_NAME.
     */
    public static final int COMMON_PERSONAL_AREA_USER_ID = 0;
    public static final String ComboBoxSpecialListIdPrefix = "__ossli_";
    
    /**
     * Two independent debugger limits: 75 for string length and 150 for row count.
     */
    public static final int DEBUGGER_MAX_STRING_LENGTH = 75;
    public static final int DEBUGGER_MAX_ROW_COUNT = 150;
    
    public static final String TrimmedAttribute = "debug.trimmed";
    /**
     * These extensions carry a leading dot, as ESpace and the other package extensions do, whereas
     * ProducerValidationFileSuffix has none.
     */
    public static final String CssExtension = ".css";
    public static final String JavaScriptExtension = ".js";
    public static final String SourceMapExtension = ".map";
    public static final String NonMinifiedExtension = ".non-min";
    public static final String ImageFolderName = "img";
    public static final String PrecacheManifestFileName = "precache.manifest";
    public static final String ProducerValidationFileSuffix = "referencesHealth";
    public static final String PrebundleApplicationInfoFileName = "manifest.json";    
    public static final String EntityModulesManifestFileName = "entityModules.manifest";        
    public static final String ModuleDefinitionFileName = "moduleDefinitions.json";        
    
    /**
     * This field is assigned here and again in the static block, both times UTF-8. It is not final, so later
     * assignments elsewhere change the encoding for all readers.
     */
    public static Charset DefaultEncoding = StandardCharsets.UTF_8;
    /**
     * 32768 = 32 × 1024.
     */
    public static final int MaxStreamBufferSize = 32768;
    
    static {
        // Each set copies its list into a new HashSet, so a key listed twice counts once, and
        // lookups match parsed keys by equals and hashCode.
        ContentESpaces = new HashSet<ObjectKey>(Arrays.asList(Constants.TutorialsESpaceKey, Constants.TemplatesESpaceKey, Constants.StyleGuideESpaceKey));
        // Mixes public eSpace keys with private LifeTime keys and numbered keys; every field named
        // here is declared above, so none is still null.
        ProtectedESpaces = new HashSet<ObjectKey>(Arrays.asList(Constants.ServiceCenterESpaceKey, Constants.ECTProviderESpaceKey, Constants.EPATaskboxESpaceKey, Constants.ChartingServicesESpaceKey, Constants.RegressionDashboardESpaceKey, Constants.LifeTimeAuditEspaceKey, Constants.LifeTimeCoreESpaceKey, Constants.LifeTimeESpaceKey, Constants.LifeTimeEngineEspaceKey, Constants.LifeTimeServicesEspaceKey, Constants.LifeTimeSDKEspaceKey, Constants.LifeTimeMonitoringEspaceKey, Constants.LifeTimeAPI, Constants.LTEnvironments, Constants.LTVersioning, Constants.LTDeployments, Constants.LTUserManagement, Constants.PerformanceMonitoringV1EspaceKey, Constants.PerformanceMonitoringV2EspaceKey, Constants.PerformanceProbeEspaceKey, Constants.LifeTimeCloudConnectorEspacekey, Constants.CloudOrchestrationAPIEspaceKey, Constants.CloudConnectAgentEspacekey, Constants.AnalyticsCollectorEspaceKey, Constants.ChartsESpaceKey, Constants.MobileChartsESpaceKey, Constants.PreviewInDevicesESpaceKey, Constants.DBCleanerAPIESpaceKey, Constants.SAPDevServiceEspacekey, Constants.RESTDevServiceEspacekey, Constants.UserManagementProviderEspaceKey, Constants.IxtaZoBetaESpaceKey, Constants.DeviceDatabaseEspaceKey, Constants.NativeAppBuilderESpaceKey, Constants.SecurityUtilsEspaceKey, Constants.ProtectedNonReferenceableSystemEspaceKey0, Constants.ProtectedNonReferenceableSystemEspaceKey1, Constants.ProtectedReferenceableSystemEspaceKey0, Constants.ProtectedReferenceableSystemEspaceKey1, Constants.ProtectedReferenceableSystemEspaceKey2, Constants.ProtectedReferenceableSystemEspaceKey3, Constants.AppFeedbackApiESpaceKey, Constants.AppFeedbackPluginESpaceKey));
        // Read-only keys, with the SilkUI and IxtaZoNow keys listed among them.
        ReadonlyESpaces = new HashSet<ObjectKey>(Arrays.asList(Constants.RichWidgetsESpaceKey, Constants.UsersESpaceKey, Constants.ReadOnlyTestESpaceKey, Constants.LDAPAuthProviderESpaceKey, Constants.ADAuthProviderESpaceKey, Constants.SecurityUtilsEspaceKey, Constants.IxtaZoNowESpaceKey, Constants.IxtaZoNowServiceESpaceKey, Constants.SilkUIFramework, Constants.SilkUIFonts, Constants.DublinTheme, Constants.Template_Dublin, Constants.LisbonTheme, Constants.Template_Lisbon, Constants.Template_Website, Constants.LiverpoolTheme, Constants.Template_Liverpool, Constants.TokyoTheme, Constants.Template_Tokyo, Constants.VanillaTheme, Constants.Template_Vanilla, Constants.SilkMobile, Constants.MobilePatterns, Constants.Template_Phone, Constants.Template_Tablet, Constants.Template_Universal, Constants.SILKReservedESpaceKey2, Constants.SILKReservedESpaceKey3, Constants.SILKReservedESpaceKey4, Constants.SILKReservedESpaceKey5, Constants.SILKReservedESpaceKey6, Constants.SILKReservedESpaceKey7, Constants.SILKReservedESpaceKey8, Constants.SILKReservedESpaceKey9, Constants.SILKReservedESpaceKey10, Constants.MultiLingualComponentESpace, Constants.ReadOnlyReferenceableSystemEspaceKey0, Constants.ReadOnlyReferenceableSystemEspaceKey1, Constants.ReadOnlyReferenceableSystemEspaceKey2, Constants.ReadOnlyReferenceableSystemEspaceKey3, Constants.ReadOnlyReferenceableSystemEspaceKey4));
        IxtaZoNowComponents = new HashSet<ObjectKey>(Arrays.asList(Constants.IxtaZoNowESpaceKey, Constants.IxtaZoNowServiceESpaceKey));
        // Listed in the same order as the SilkUI part of ReadonlyESpaces, so the two lists can be
        // compared line by line when one changes.
        SilkUIComponents = new HashSet<ObjectKey>(Arrays.asList(Constants.SilkUIFramework, Constants.SilkUIFonts, Constants.DublinTheme, Constants.Template_Dublin, Constants.LisbonTheme, Constants.Template_Lisbon, Constants.Template_Website, Constants.LiverpoolTheme, Constants.Template_Liverpool, Constants.TokyoTheme, Constants.Template_Tokyo, Constants.VanillaTheme, Constants.Template_Vanilla, Constants.SilkMobile, Constants.MobilePatterns, Constants.Template_Phone, Constants.Template_Tablet, Constants.Template_Universal, Constants.SILKReservedESpaceKey2, Constants.SILKReservedESpaceKey3, Constants.SILKReservedESpaceKey4, Constants.SILKReservedESpaceKey5, Constants.SILKReservedESpaceKey6, Constants.SILKReservedESpaceKey7, Constants.SILKReservedESpaceKey8, Constants.SILKReservedESpaceKey9, Constants.SILKReservedESpaceKey10, Constants.MultiLingualComponentESpace));
        // Reads ECTProviderApplicationKey, EPATaskboxApplicationKey and UsersApplicationKey, which
        // hold the same objects as the matching eSpace keys.
        SystemApps = new HashSet<ObjectKey>(Arrays.asList(Constants.ECTProviderApplicationKey, Constants.EPATaskboxApplicationKey, Constants.UsersApplicationKey, Constants.LifeTimeApplicationKey, Constants.LifeTimeSDKApplicationKey, Constants.LifeTimePerformanceMonitorApplicationKey, Constants.LifeTimeCloudConnectorApplicationKey, Constants.CloudConnectAgentApplicationKey, Constants.AnalyticsCollectorApplicationKey, Constants.ServiceCenterApplicationKey, Constants.SystemComponentsApplicationKey, Constants.PlatformExtensibilityApplicationKey, Constants.SAPDevelopmentComponentsApplicationKey, Constants.UserManagement, Constants.SystemApplicationKey2, Constants.SystemApplicationKey3, Constants.SystemApplicationKey4, Constants.AppFeedbackMobile));
        ReadonlyApps = new HashSet<ObjectKey>(Arrays.asList(Constants.ReadOnlyTestApplicationKey, Constants.IxtaZoNowApplicationKey, Constants.SilkUIResponsive, Constants.SilkUIResponsive_TemplateVanilla, Constants.SilkUIResponsive_TemplateDublin, Constants.SilkUIResponsive_TemplateLisbon, Constants.SilkUIResponsive_TemplateLiverpool, Constants.SilkUIMobile, Constants.SilkUIMobile_TemplateBase, Constants.SilkUIMobile_TemplatePhone, Constants.SilkUIMobile_TemplateTablet, Constants.SilkApplicationKey1, Constants.SilkApplicationKey2, Constants.SilkApplicationKey3, Constants.SilkApplicationKey4));
        // Each entry here is also in SystemApps, so no application is non-deployable without also
        // being a system application.
        NonDeployableApps = new HashSet<ObjectKey>(Arrays.asList(Constants.ServiceCenterApplicationKey, Constants.LifeTimeApplicationKey, Constants.LifeTimePerformanceMonitorApplicationKey, Constants.LifeTimeCloudConnectorApplicationKey, Constants.LifeTimeSDKApplicationKey, Constants.CloudConnectAgentApplicationKey, Constants.AnalyticsCollectorApplicationKey));
        EntitiesRequiringBusinessProcessAPI = new HashSet<ObjectKey>(Arrays.asList(Constants.ActivityDefinitionEntityKey, Constants.ActivityDefinitionLangEntityKey, Constants.ActivityDefLinkKey, Constants.ActivityDefPermissionEntityKey, Constants.ActivityOutputEntityKey, Constants.ActivityOutputDefinitionEntityKey, Constants.ProcessDefinitionEntityKey, Constants.ProcessDefinitionLangEntityKey, Constants.ProcessInputEntityKey, Constants.ProcessInputDefinitionEntityKey, Constants.ProcessOutputEntityKey, Constants.ProcessOutputDefinitionEntityKey, Constants.ProcessUpgradeEntityKey));
        // Built before SystemComponents, but neither reads the other. Order among these
        // assignments matters only where a later line reads an earlier set or map, as
        // InvalidEntityPrefixes does.
        ComponentsThatCannotBeReferenced = new HashSet<ObjectKey>(Arrays.asList(Constants.LifeTimeUtilsExtensionKey, Constants.LifeTimeCoreESpaceKey, Constants.LifeTimeAuditEspaceKey, Constants.LifeTimeEngineEspaceKey, Constants.LifeTimeServicesEspaceKey, Constants.LifeTimeESpaceKey, Constants.LifeTimeAPI, Constants.LTEnvironments, Constants.LTVersioning, Constants.LTDeployments, Constants.LTUserManagement, Constants.PerformanceMonitoringV1EspaceKey, Constants.PerformanceMonitoringV2EspaceKey, Constants.DeviceDatabaseEspaceKey, Constants.DeviceDetectionWithWURFLExtensionKey, Constants.LifeTimeCloudConnectorEspacekey, Constants.CloudOrchestrationAPIEspaceKey, Constants.CloudConnectAgentEspacekey, Constants.AnalyticsCollectorEspaceKey, Constants.OMLProcessorExtensionKey, Constants.IntegrationStudioExtensionKey, Constants.SAPDevServiceEspacekey, Constants.SAPDevServiceExtensionKey, Constants.RESTDevServiceEspacekey, Constants.RESTDevServiceExtensionKey, Constants.NonReferenceableSystemExtensionKey0, Constants.NonReferenceableSystemExtensionKey1, Constants.NonReferenceableSystemExtensionKey2, Constants.NonReferenceableSystemExtensionKey3, Constants.NonReferenceableSystemExtensionKey4, Constants.NonReferenceableSystemExtensionKey5, Constants.NonReferenceableSystemExtensionKey6, Constants.NonReferenceableSystemExtensionKey7, Constants.NonReferenceableSystemExtensionKey8, Constants.SCBootstrapExtensionKey, Constants.UserManagementProviderEspaceKey, Constants.IxtaZoBetaESpaceKey, Constants.LDAPAuthProviderESpaceKey, Constants.ADAuthProviderESpaceKey, Constants.SecurityUtilsEspaceKey, Constants.ProtectedNonReferenceableSystemEspaceKey0, Constants.ProtectedNonReferenceableSystemEspaceKey1, Constants.AppFeedbackPluginESpaceKey));
        // Largest set. ReservedSystemComponentsKeys on the next line is a subset of it, so a key
        // added to the reserved list belongs here too to keep that relation.
        SystemComponents = new HashSet<ObjectKey>(Arrays.asList(Constants.AuthenticationExtensionKey, Constants.BinaryDataExtensionKey, Constants.BPT_APIExtensionKey, Constants.EPA_TaskboxExtensionKey, Constants.ECT_ControllerExtensionKey, Constants.ECT_PageRetrieverExtensionKey, Constants.EnhancedWebReferencesExtensionKey, Constants.HtmlRendererExtensionKey, Constants.HTTPRequestHandlerExtensionKey, Constants.RichMailExtensionKey, Constants.RuntimeAPIExtensionKey, Constants.TextExtensionKey, Constants.XmlExtensionKey, Constants.ZipExtensionKey, Constants.RichWidgetsESpaceKey, Constants.ChartsESpaceKey, Constants.ChartingServicesESpaceKey, Constants.MobileChartsESpaceKey, Constants.ECTProviderESpaceKey, Constants.EPATaskboxESpaceKey, Constants.UsersESpaceKey, Constants.PlatformRuntimeAPIExtensionKey, Constants.IncludeJavaScriptAPIExtensionKey, Constants.AsynchronousLoggingExtensionKey, Constants.PerformanceProbeEspaceKey, Constants.TextDictionaryExtensionKey, Constants.PreviewInDevicesESpaceKey, Constants.DBCleanerAPIESpaceKey, Constants.PlatformPasswordUtilsExtensionKey, Constants.SAPDevServiceEspacekey, Constants.SAPDevServiceExtensionKey, Constants.RESTDevServiceEspacekey, Constants.RESTDevServiceExtensionKey, Constants.NativeAppBuilderESpaceKey, Constants.SanitizationExtensionKey, Constants.AppFeedbackApiESpaceKey, Constants.AppFeedbackPluginESpaceKey, Constants.NonReferenceableSystemExtensionKey0, Constants.NonReferenceableSystemExtensionKey1, Constants.NonReferenceableSystemExtensionKey2, Constants.NonReferenceableSystemExtensionKey3, Constants.NonReferenceableSystemExtensionKey4, Constants.NonReferenceableSystemExtensionKey5, Constants.NonReferenceableSystemExtensionKey6, Constants.NonReferenceableSystemExtensionKey7, Constants.NonReferenceableSystemExtensionKey8, Constants.SCBootstrapExtensionKey, Constants.UserManagementProviderEspaceKey, Constants.IxtaZoBetaESpaceKey, Constants.LDAPAuthProviderESpaceKey, Constants.ADAuthProviderESpaceKey, Constants.DeviceDatabaseEspaceKey, Constants.DeviceDetectionWithWURFLExtensionKey, Constants.SecurityUtilsEspaceKey, Constants.ProtectedNonReferenceableSystemEspaceKey0, Constants.ProtectedNonReferenceableSystemEspaceKey1, Constants.ReferenceableSystemExtensionKey0, Constants.ReferenceableSystemExtensionKey1, Constants.ReferenceableSystemExtensionKey2, Constants.ReferenceableSystemExtensionKey3, Constants.ReferenceableSystemExtensionKey4, Constants.ReadOnlyReferenceableSystemEspaceKey0, Constants.ReadOnlyReferenceableSystemEspaceKey1, Constants.ReadOnlyReferenceableSystemEspaceKey2, Constants.ReadOnlyReferenceableSystemEspaceKey3, Constants.ReadOnlyReferenceableSystemEspaceKey4, Constants.ProtectedReferenceableSystemEspaceKey0, Constants.ProtectedReferenceableSystemEspaceKey1, Constants.ProtectedReferenceableSystemEspaceKey2, Constants.ProtectedReferenceableSystemEspaceKey3));
        ReservedSystemComponentsKeys = new HashSet<ObjectKey>(Arrays.asList(Constants.AppFeedbackPluginESpaceKey, Constants.NonReferenceableSystemExtensionKey0, Constants.NonReferenceableSystemExtensionKey1, Constants.NonReferenceableSystemExtensionKey2, Constants.NonReferenceableSystemExtensionKey3, Constants.NonReferenceableSystemExtensionKey4, Constants.NonReferenceableSystemExtensionKey5, Constants.NonReferenceableSystemExtensionKey6, Constants.NonReferenceableSystemExtensionKey7, Constants.NonReferenceableSystemExtensionKey8, Constants.SCBootstrapExtensionKey, Constants.ProtectedNonReferenceableSystemEspaceKey0, Constants.ProtectedNonReferenceableSystemEspaceKey1, Constants.ReferenceableSystemExtensionKey0, Constants.ReferenceableSystemExtensionKey1, Constants.ReferenceableSystemExtensionKey2, Constants.ReferenceableSystemExtensionKey3, Constants.ReferenceableSystemExtensionKey4, Constants.ReadOnlyReferenceableSystemEspaceKey0, Constants.ReadOnlyReferenceableSystemEspaceKey1, Constants.ReadOnlyReferenceableSystemEspaceKey2, Constants.ReadOnlyReferenceableSystemEspaceKey3, Constants.ReadOnlyReferenceableSystemEspaceKey4, Constants.ProtectedReferenceableSystemEspaceKey0, Constants.ProtectedReferenceableSystemEspaceKey1, Constants.ProtectedReferenceableSystemEspaceKey2, Constants.ProtectedReferenceableSystemEspaceKey3));
        // Names the same keys as the three LifeTime subsets built a few lines below, plus
        // LifeTimeCloudConnectorEspacekey.
        LifeTimeComponents = new HashSet<ObjectKey>(Arrays.asList(Constants.LifeTimeESpaceKey, Constants.LifeTimeEngineEspaceKey, Constants.LifeTimeServicesEspaceKey, Constants.LifeTimeAPI, Constants.LTEnvironments, Constants.LTVersioning, Constants.LTDeployments, Constants.LTUserManagement, Constants.LifeTimeCoreESpaceKey, Constants.LifeTimeAuditEspaceKey, Constants.LifeTimeSDKEspaceKey, Constants.LifeTimeMonitoringEspaceKey, Constants.LifeTimeUtilsExtensionKey, Constants.PerformanceMonitoringV1EspaceKey, Constants.PerformanceMonitoringV2EspaceKey, Constants.LifeTimeCloudConnectorEspacekey));
        // Holds two application keys and an extension key alongside three eSpace keys.
        CloudComponents = new HashSet<ObjectKey>(Arrays.asList(Constants.CloudOrchestrationAPIEspaceKey, Constants.CloudConnectAgentEspacekey, Constants.CloudConnectAgentApplicationKey, Constants.CloudConnectAgentExtensionKey, Constants.AnalyticsCollectorApplicationKey, Constants.AnalyticsCollectorEspaceKey));
        LifeTimeMainComponents = new HashSet<ObjectKey>(Arrays.asList(Constants.LifeTimeESpaceKey, Constants.LifeTimeEngineEspaceKey, Constants.LifeTimeServicesEspaceKey, Constants.LifeTimeAPI, Constants.LTEnvironments, Constants.LTVersioning, Constants.LTDeployments, Constants.LTUserManagement));
        LifeTimeSDKComponents = new HashSet<ObjectKey>(Arrays.asList(Constants.LifeTimeCoreESpaceKey, Constants.LifeTimeAuditEspaceKey, Constants.LifeTimeSDKEspaceKey, Constants.LifeTimeMonitoringEspaceKey, Constants.LifeTimeUtilsExtensionKey));
        LifeTimePerformanceMonitorComponents = new HashSet<ObjectKey>(Arrays.asList(Constants.PerformanceMonitoringV1EspaceKey, Constants.PerformanceMonitoringV2EspaceKey));
        // Used only by isProtectedModule, which makes these three keys protected modules even
        // though none is a system component.
        ServiceCenterComponents = new HashSet<ObjectKey>(Arrays.asList(Constants.ServiceCenterESpaceKey, Constants.OMLProcessorExtensionKey, Constants.IntegrationStudioExtensionKey));
        // Copied into a HashMap from the listed entries; ServiceCenterESpaceKey is the only key
        // mapped to ossys_.
        SystemESpacesPrefixes = new HashMap<ObjectKey, String>(CollectionUtils.asMap(
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.ServiceCenterESpaceKey, "ossys_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LifeTimeESpaceKey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LifeTimeAPI, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LTEnvironments, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LTVersioning, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LTDeployments, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LTUserManagement, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LifeTimeEngineEspaceKey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LifeTimeServicesEspaceKey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LifeTimeCoreESpaceKey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LifeTimeAuditEspaceKey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LifeTimeSDKEspaceKey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LifeTimeMonitoringEspaceKey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.PerformanceMonitoringV1EspaceKey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.PerformanceMonitoringV2EspaceKey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.LifeTimeCloudConnectorEspacekey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.CloudOrchestrationAPIEspaceKey, "osltm_"), 
            new AbstractMap.SimpleEntry<ObjectKey, String>(Constants.CloudConnectAgentEspacekey, "osltm_")));
        // Reads SystemESpacesPrefixes, so it must stay below the line that assigns that map;
        // placed above it, the map would still be null and values() would throw
        // NullPointerException.
        InvalidEntityPrefixes = LinqMethods.concat(Arrays.asList("oslog_", "osusr_", "old_ossys_", "osevt_"), Constants.SystemESpacesPrefixes.values());
        // Every LifeTime and cloud eSpace key is here, along with ServiceCenter, device database,
        // performance probe, DB cleaner and security utils.
        EspacesWithoutCallbacks = new HashSet<ObjectKey>(Arrays.asList(Constants.ServiceCenterESpaceKey, Constants.LifeTimeESpaceKey, Constants.LifeTimeCoreESpaceKey, Constants.LifeTimeAPI, Constants.LTEnvironments, Constants.LTVersioning, Constants.LTDeployments, Constants.LTUserManagement, Constants.LifeTimeAuditEspaceKey, Constants.LifeTimeSDKEspaceKey, Constants.LifeTimeMonitoringEspaceKey, Constants.LifeTimeEngineEspaceKey, Constants.LifeTimeServicesEspaceKey, Constants.PerformanceMonitoringV1EspaceKey, Constants.PerformanceMonitoringV2EspaceKey, Constants.DeviceDatabaseEspaceKey, Constants.PerformanceProbeEspaceKey, Constants.LifeTimeCloudConnectorEspacekey, Constants.CloudOrchestrationAPIEspaceKey, Constants.CloudConnectAgentEspacekey, Constants.AnalyticsCollectorEspaceKey, Constants.DBCleanerAPIESpaceKey, Constants.SecurityUtilsEspaceKey));
        LifeTimePluginApps = new HashSet<ObjectKey>(Arrays.asList(Constants.LifeTimePerformanceMonitorApplicationKey, Constants.LifeTimeCloudConnectorApplicationKey));
        // Both keys are also system components.
        PlatformExtensibilityAPIs = new HashSet<ObjectKey>(Arrays.asList(Constants.PlatformRuntimeAPIExtensionKey, Constants.IncludeJavaScriptAPIExtensionKey));
        // Repeats the values of ESpace, Xif, IxtaZoApplicationPack and IxtaZoSolutionPack as
        // literals.
        IxtaZoFileExtensions = new HashSet<String>(Arrays.asList(".oml", ".xif", ".oap", ".osp"));
        // Parameters without an explicit database name are stored under their own name.
        for (final ActivationParameter activationParameter : ActivationParameter.values()) {
            // containsKey keeps the explicit names set in the map declaration, such as Server Mode
            // for ServerMode, from being replaced by the value's own string.
            if (!Constants.ActivationParametersInDB.containsKey(activationParameter)) {
                CollectionUtils.addToMap(Constants.ActivationParametersInDB, activationParameter, activationParameter.toString());
            }
        }
        AdminEmailSitePropertyKey = ObjectKey.parse("f0B30515-DB99-34C5-0738-23B6598E51CB");
        IntegratedDebuggerWebServiceKey = ObjectKey.parse("jw2rr7qkdNY7Mjp72gDcKw");
        CheckPermissionWebServiceMethodKey = ObjectKey.parse("4i5DIENZxR7To2ESVzOpfQ");
        // Pairs EPATaskboxESpaceKey with an element key, the same GlobalObjectKey shape the
        // EnterPriseManager keys use.
        EpaTaskboxSeenActivityKey = new GlobalObjectKey(Constants.EPATaskboxESpaceKey, ObjectKey.parse("d67cdd4a-cbc6-4acd-a1c5-42032c1d57ac"));
        DefaultDateTime = new DateTime(1900, 1, 1, 0, 0, 0);
        DateTimeFormatProvider = Locale.ROOT;
        IntegerFormatProvider = Locale.ROOT;
        DoubleFormatProvider = Locale.ROOT;
        DecimalFormatProvider = Locale.ROOT;
        DefaultEncoding = StandardCharsets.UTF_8;
    }
    
    /**
     * Four values whose int value is their ordinal: ServiceCenter is 0 and
     * LifeTimePerformanceMonitor is 3. Inserting or reordering constants changes the int each name
     * maps to. Three lookup maps are built from values() on first use and then reused.
     */
    public enum WhiteLabelApplications implements IEnum
    {
        ServiceCenter, 
        LifeTimeCore, 
        LifeTimeSDK, 
        LifeTimePerformanceMonitor;

        public static final TypeInformation<WhiteLabelApplications> TypeInfo;

        static {
            TypeInfo = TypeInformation.get(WhiteLabelApplications.class);
        }

        @Override
        public int getIntValue() {
            // Ordinal-based, so a new constant placed first would move ServiceCenter from 0 to 1
            // and shift every later value by one.
            return this.ordinal();
        }

        public static String[] names() {
            // Delegates to EnumUtils with the values in declaration order.
            return EnumUtils.getNames(values());
        }

        public static WhiteLabelApplications getDefaultValue() {
            // ServiceCenter, ordinal 0.
            return ServiceCenter;
        }

        /**
         * Null until first use; each getter below fills its map once and returns the same instance
         * afterwards.
         */
        private static Map<Integer, WhiteLabelApplications> intToEnum;
        /**
         * Built with the flag true, for the case-insensitive valueOf.
         */
        private static Map<String, WhiteLabelApplications> lowerCaseNameToEnum;
        /**
         * Built with the flag false; read by isDefined(String).
         */
        private static Map<String, WhiteLabelApplications> nameToEnum;

        private static Map<Integer, WhiteLabelApplications> getIntToEnum() {
            // Checked on every call; the map is built from values() only the first time.
            if (WhiteLabelApplications.intToEnum == null) {
                WhiteLabelApplications.intToEnum = EnumUtils.getIntToEnumValueMap(values());
            }
            return WhiteLabelApplications.intToEnum;
        }

        private static Map<String, WhiteLabelApplications> getLowerCaseNameToEnum() {
            if (WhiteLabelApplications.lowerCaseNameToEnum == null) {
                WhiteLabelApplications.lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(values(), true);
            }
            return WhiteLabelApplications.lowerCaseNameToEnum;
        }

        private static Map<String, WhiteLabelApplications> getNameToEnum() {
            if (WhiteLabelApplications.nameToEnum == null) {
                WhiteLabelApplications.nameToEnum = EnumUtils.getNameToEnumValueMap(values(), false);
            }
            return WhiteLabelApplications.nameToEnum;
        }

        public static WhiteLabelApplications valueOf(final int intValue) {
            // intValue is boxed to Integer for the lookup. 2 returns LifeTimeSDK, while 4 or -1
            // finds nothing and leads to the IllegalArgumentException below.
            final WhiteLabelApplications enumValue = getIntToEnum().get(intValue);
            if (enumValue == null) {
                throw new IllegalArgumentException("No enum const class WhiteLabelApplications with int value " + intValue);
            }
            return enumValue;
        }

        public static WhiteLabelApplications valueOf(final String name, final boolean ignoreCase) {
            // With ignoreCase false this defers to the enum's own valueOf(String), which is
            // case-sensitive, throws IllegalArgumentException for an unknown name and
            // NullPointerException for null.
            if (!ignoreCase) {
                return valueOf(name);
            }
            // The argument is lowercased with the default locale before lookup, so a match depends
            // on the keys of getLowerCaseNameToEnum being lowercased the same way; a null name
            // throws NullPointerException here.
            final WhiteLabelApplications enumValue = getLowerCaseNameToEnum().get(name.toLowerCase());
            if (enumValue == null) {
                throw new IllegalArgumentException("No enum const class WhiteLabelApplications." + name);
            }
            return enumValue;
        }

        public static boolean isDefined(final String name) {
            // Tests the exact-name map; unlike valueOf, it returns false for an unknown name
            // instead of throwing.
            return getNameToEnum().containsKey(name);
        }

        public static boolean isDefined(final int intValue) {
            // Uses the same map as valueOf(int), so any int for which this returns true is one
            // that valueOf(int) accepts.
            return getIntToEnum().containsKey(intValue);
        }
    }
}
