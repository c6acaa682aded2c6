/*
 * Defines a fixed list of 379 named constants and looks them up by short or int code or by exact
 * or case-insensitive name. The integer code of each constant is its declaration position.
 * ObjectKey builds local keys from these constants, either directly through newKey(LocalKeyValue)
 * or when parse meets a segment starting with the local-key prefix. Three lookup maps are built
 * lazily on first use and then reused by every later call. Because codes come from ordinal(), the
 * order of the constants is part of the numeric format: inserting, removing or reordering one
 * shifts every code after it.
 */
package ixtazo.objectkeys;

import java.util.Map;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.TypeInformation;

/**
 * Implements IEnum through getIntValue; every code lies between 0 and 378, well inside the short
 * range used by getShortValue and valueOf(short).
 */
public enum LocalKeyValue implements IEnum {
  /**
   * Ordinal 0, also returned by getDefaultValue; the next constant, Entities, has code 1,
   * StaticEntities code 2, and so on down the list.
   */
  None,
  Entities,
  StaticEntities,
  Structures,
  UserExceptions,
  RoleExceptions,
  WebFlows,
  SMSFlows,
  UserActions,
  UserActionFolders,
  ClientActionFlows,
  ClientActionFlowFolders,
  SystemActions,
  SystemClientActions,
  SessionVariables,
  SiteProperties,
  Timers,
  Roles,
  SystemRoles,
  Images,
  Resources,
  ReferenceResources,
  ReferenceScripts,
  Scripts,
  ScriptDependencies,
  Locales,
  WebServices,
  WebReferences,
  References,
  RecordJoins,
  DataSets,
  Table,
  Sources,
  JoinConditions,
  CalculatedAttributes,
  Joins,
  Filters,
  Sorts,
  TableOperations,
  DetailsAttribute,
  GroupByAttributes,
  AggregateAttributes,
  AttributesInPreview,
  AttributeInPreview,
  AnonymousStructures,
  RecordType,
  RecordListType,
  ListTypes,
  Records,
  MapExpression,
  EntityActions,
  IdentifierType,
  Attributes,
  EntityIndices,
  StaticRecords,
  ViewData,
  SampleRecord,
  AttributeValues,
  IndexAttributes,
  ReferenceProcesses,
  ReferenceWebFlows,
  ReferenceActions,
  ReferenceActionFolders,
  ReferenceClientActions,
  ReferenceClientActionFolders,
  ReferenceEntities,
  ReferenceStaticEntities,
  ReferenceStructures,
  ReferenceRoles,
  ReferenceImages,
  ReferenceExtensionContent,
  ReferenceActivities,
  ReferenceDataSets,
  WebReferenceMethods,
  WebReferenceStructures,
  WebServiceMethods,
  TimerActions,
  Arguments,
  RoleActions,
  LocalizedImages,
  NodesShownInESpaceTree,
  NodesNotShownInESpaceTree,
  InputParameters,
  LocalVariables,
  OutputParameters,
  ActivityOutputParameters,
  ReferenceWebBlocks,
  ReferenceWebScreens,
  Links,
  Preparation,
  OnSubmitAction,
  ScreenActions,
  Widgets,
  SMSPatterns,
  PatternTokens,
  QueryRecords,
  QueryParameters,
  QueryConditions,
  QueryOrderItems,
  OutputStructure,
  Conditions,
  Assignments,
  Permissions,
  ScreenExtendedProperties,
  ReferenceWidgets,
  ExtendedProperties,
  ValidRuntimeProperty,
  OnChange,
  Rows,
  ChildWidgets,
  OnClick,
  Branches,
  Cells,
  HeaderRow,
  DataRow,
  SpecialList,
  OnNotify,
  EventHandlers,
  BasicTypes,
  SystemExceptions,
  TextResources,
  Processes,
  ProcessActions,
  ProcessEntities,
  Flow,
  ActivityTasks,
  ActivityActions,
  ActivityCallbacks,
  ProcessCallbacks,
  SyntheticInputParameters,
  EventFilters,
  JavaScript,
  StyleSheet,
  InvisibleStyleSheet,
  EmbeddedResourceStyleSheet,
  AttributeSelection,
  EntityDiagrams,
  Imports,
  ExternalSchemas,
  UserScriptActions,
  BuiltinScriptActions,
  MetaEntities,
  Tutorials,
  TutorialBlocks,
  ContextualTutorials,
  ApplicationTutorials,
  Callback,
  SubTasks,
  TaskValidations,
  Items,
  Themes,
  ReferenceThemes,
  ReferenceStyleSheetImages,
  TestAttributeValues,
  TestCases,
  TestCaseFolders,
  TestStubs,
  ExpectedRecords,
  InteractionScript,
  AppliesTo,
  Setup,
  TearDown,
  CustomEvents,
  CustomEventHandlers,
  ReferenceParameters,
  ReferenceParameterArguments,
  PlaceholderArguments,
  CustomRuntimeProperties,
  IxtaZoJavascriptNamespacePositions,
  IxtaZoJQueryPositions,
  InlineDataSet,
  PreviewAttributes,
  GroupBy,
  OrderBy,
  CustomClients,
  CustomServices,
  CustomActions,
  CustomActionFlows,
  CustomCallbackFlows,
  CustomStructures,
  CustomProperties,
  CustomObjectRuntimeProperties,
  ValueTypeConversion,
  AttributesMappings,
  TargetValue,
  SourceValue,
  ImplicitParameters,
  DefaultValue,
  OriginalDefaultValue,
  TestValue,
  Length,
  Decimals,
  Value,
  ValueExpression,
  Condition,
  InboxDetail,
  Variable,
  MaxRecords,
  Content,
  Filename,
  MimeType,
  From,
  To,
  CC,
  BCC,
  RecordList,
  StartIndex,
  LineCount,
  Maximum,
  RowNumber,
  File,
  SheetName,
  MSISDNList,
  ConfirmationMessage,
  Visible,
  Enabled,
  Mandatory,
  Display,
  SourceRecord,
  SourceRecordList,
  NullValue,
  SelectedValue,
  SpecialVariable,
  Label,
  URL,
  EntityIdentifier,
  Width,
  Height,
  Style,
  Animate,
  PhoneNumber,
  Timeout,
  TimeoutInstant,
  SLALimit,
  ValidationCondition,
  Originator,
  Recipient,
  Subject,
  ActivationInstant,
  InboxLabel,
  User,
  Group,
  Privilege,
  DueDate,
  ToolTip,
  Target,
  DragSourceTarget,
  DropTargetTarget,
  TextPosition,
  DragSourceTextPosition,
  DropTargetTextPosition,
  FolderName,
  DragSourceFolderName,
  DropTargetFolderName,
  CustomObjectKindName,
  DragSourceCustomObjectKindName,
  DropTargetX,
  DropTargetY,
  CustomLabel,
  PropertyValue,
  Prompt,
  Title,
  Obtained,
  EmptyMessage,
  OnRenderJavascript,
  EspaceConfigurations,
  ChildPlaceholders,
  OriginalAttribute,
  Steps,
  OperationPath,
  JSON,
  SQL,
  CreateEntity,
  CreateOrUpdateEntity,
  CreateOrUpdateAllEntity,
  DeleteEntity,
  DeleteAllEntity,
  GetEntity,
  GetEntityForUpdate,
  UpdateEntity,
  CheckRole,
  GrantRole,
  RevokeRole,
  WakeTimer,
  LaunchProcess,
  StartActivity,
  CloseActivity,
  OnInitialize,
  OnReady,
  OnRender,
  OnParametersChanged,
  OnDestroy,
  OnOpen,
  OnStart,
  OnClose,
  OnSkip,
  OnProcessStart,
  OnActivityReady,
  OnActivityOpen,
  OnActivityStart,
  OnActivityClose,
  OnActivitySkip,
  Source,
  SourceList,
  ActivityId,
  ProcessId,
  EntityId,
  Id,
  Record,
  BillingDescription,
  BillingCode,
  Connection,
  Custom1,
  Custom2,
  Custom3,
  DlrStatus,
  LargeAccount,
  MessageId,
  OperatorCode,
  ResultCode,
  ResultDescription,
  Screen,
  SmsIn,
  SmsOut,
  CustomId,
  HasRole,
  UserId,
  MSISDN,
  OnDeliveryReport,
  OnMobileOriginatedMessage,
  OnMobileTerminatedMessage,
  OnSessionStart,
  OnBeginWebRequest,
  OnApplicationReady,
  OnApplicationResume,
  SMSMO,
  SMSMT,
  BinaryMessage,
  DeliveryReport,
  Encoding,
  MaximumParts,
  MClass,
  Message,
  OriginalMessageId,
  Pid,
  Priority,
  Sent,
  UDH,
  Name,
  NextHumanActivityId,
  Comment,
  Tenant_Id,
  EventGeneratedInput,
  EventGeneratedOutput,
  ExtensionResourceReferences,
  HiddenReferenceEntity_Id,
  ExtensionContent,
  PluginDescriptors,
  DataModel,
  NRWebFlows,
  ReferenceNRWebFlows,
  ServerActions,
  ClientActions,
  NRThemes,
  NRReferenceThemes,
  ExceptionHandler,
  FlowExceptionHandler,
  JSInputParameters,
  JSOutputParameters,
  JavascriptSource,
  JsSource,
  ScreenDataSets,
  OnAfterFetch,
  ExtendedEvents,
  ViewRendererSharedDependencies,
  DataActions,
  PreviousScreen,
  CssSource,
  /**
   * Last constant, ordinal 378; a constant appended after it would get 379.
   */
  Sentinel;
  
  public static final TypeInformation<LocalKeyValue> TypeInfo = TypeInformation.get(LocalKeyValue.class);
  
  /**
   * Narrows the ordinal to short; with 379 constants the cast loses nothing, e.g. SiteProperties
   * (ordinal 15) gives 15.
   */
  public short getShortValue() {
    return (short)getIntValue();
  }
  
  /**
   * The code is the ordinal itself, so it always matches the constant's position in values() and
   * is not stored in a field.
   */
  public int getIntValue() {
    return ordinal();
  }
  
  public static String[] names() {
    return EnumUtils.getNames(values());
  }
  
  public static LocalKeyValue getDefaultValue() {
    return None;
  }
  
  /**
   * Code-to-constant map, null until getIntToEnum first runs; shared by valueOf(short),
   * valueOf(int) and isDefined(int).
   */
  private static Map<Integer, LocalKeyValue> intToEnum;
  private static Map<Integer, LocalKeyValue> getIntToEnum() {
    if (intToEnum == null) {
      intToEnum = EnumUtils.getIntToEnumValueMap(values());
    }
    
    return intToEnum;
  }
  
  /**
   * Map built with the ignore-case flag set; consulted only by valueOf(String, true), which
   * lower-cases its argument before the lookup.
   */
  private static Map<String, LocalKeyValue> lowerCaseNameToEnum;
  private static Map<String, LocalKeyValue> getLowerCaseNameToEnum() {
    if (lowerCaseNameToEnum == null) {
      lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(values(), true);
    }
    
    return lowerCaseNameToEnum;
  }
  
  /**
   * Map built with the ignore-case flag cleared; consulted only by isDefined(String), so that
   * check is case-sensitive.
   */
  private static Map<String, LocalKeyValue> nameToEnum;
  private static Map<String, LocalKeyValue> getNameToEnum() {
    if (nameToEnum == null) {
      nameToEnum = EnumUtils.getNameToEnumValueMap(values(), false);
    }
    
    return nameToEnum;
  }
  
  /**
   * Throws IllegalArgumentException instead of returning null when the code is absent; for example
   * 2 yields StaticEntities, while -1 or 379 throws.
   */
  public static LocalKeyValue valueOf(short shortValue) {
    LocalKeyValue value = getIntToEnum().get((int)shortValue);
    if (value == null) {
      throw new IllegalArgumentException("No enum const class LocalKeyValue with int value " + shortValue);
    }
    
    return value;
  }
  
  /**
   * Casts to short before delegating, so only the low 16 bits of the argument take part in the
   * lookup.
   */
  public static LocalKeyValue valueOf(int value) {
    return valueOf((short)value);
  }
  
  /**
   * With ignoreCase false this is the standard Enum.valueOf, which throws IllegalArgumentException
   * for an unknown name. With ignoreCase true, "sitePROPERTIES" is lower-cased to "siteproperties"
   * and found as SiteProperties. A null name fails at toLowerCase with a NullPointerException.
   */
  public static LocalKeyValue valueOf(String name, boolean ignoreCase) {
    if (!ignoreCase) {
      return valueOf(name);
    }
    
    LocalKeyValue value = getLowerCaseNameToEnum().get(name.toLowerCase());
    if (value == null) {
      throw new IllegalArgumentException("No enum const class LocalKeyValue." + name);
    }
    
    return value;
  }
  
  /**
   * Exact, case-sensitive test: "Entities" is defined, "entities" is not; unlike valueOf it
   * returns false rather than throwing for an unknown name.
   */
  public static boolean isDefined(String name) {
    return getNameToEnum().containsKey(name);
  }
  
  /**
   * Checks the integer map with the full int, without the narrowing to short that valueOf(int)
   * applies.
   */
  public static boolean isDefined(int value) {
    return getIntToEnum().containsKey(value);
  }
}
