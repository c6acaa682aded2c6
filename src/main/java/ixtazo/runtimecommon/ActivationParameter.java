/*
 * Lists the activation parameters as an enum whose int value is the constant's ordinal. There are
 * three lookup maps (int to constant, exact name, lowercased name), and each is built on first use
 * and then cached. The valueOf overloads throw IllegalArgumentException for unknown input, while
 * the isDefined overloads answer the same question without throwing.
 */
package ixtazo.runtimecommon;

import java.util.Map;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.TypeInformation;

public enum ActivationParameter implements IEnum
{
	/**
	 * Each trailing number is the constant's ordinal, which is what getIntValue returns, so
	 * inserting or reordering constants changes the int values; new constants belong at the end.
	 */
	LicenseType, // 0
	ServerMode, // 1
	Serial, // 2
	EndUsers, // 3
	EndUsersCreateDenial, // 4
	EndUsersEnableDenial, // 5
	NamedUsers, // 6
	NamedUsersCreateDenial, // 7
	ApplicationMonitoring, // 8
	Requests, // 9
	SelectiveLogging, // 10
	LogAsynchronous, // 11
	URLParameter, // 12
	Watermark, // 13
	Multilingual, // 14
	BusinessProcessExecution, // 15
	ExpireDate, // 16
	LicensedSoftwareUnits, // 17
	ConsumedSoftwareUnits, // 18
	IsOEM, // 19
	ActivationCode, // 20
	ShutdownEnabled, // 21
	SoftwareUnitsShutdownDate, // 22

	IsOnlineMonitoringUnlimited, // 23
	IsApplicationModelAPIUnlimited, // 24
	IsApplicationMonitoringUnlimited, // 25
	Upgrade, // 26
	UpgradeWarning, // 27
	LDAP, // 28
	ParallelTimers, // 29
	EmailMonitoring, // 30
	BusinessProcessAPI, // 31
	BusinessProcessMonitoring, // 32
	ParallelBusinessProcessExecution, // 33
	MultiplePAs,  // 34
	ActiveNamedUsers,  // 35
	EndUsersSessions,  // 36
	AnonymousEndUsersSessions,  // 37
	ActiveNamedUsersCreateDenial,  // 38
	ActiveNamedUsersEnableDenial,  // 39
	PlatformExtensibilityAPIs,  // 40
	LifecycleConsole,  // 41
	Multitenancy,  // 42
	Failover,  // 43
	LifeTimePerformanceMonitor,  // 44
	ApplicationObjects,  // 45
	SAPDirectConnect,  // 46
	PlatformConnect_SAP,  // 47
	EnableHSTS,  // 48
	LicensingMobileApps; // 49

	public static final TypeInformation<ActivationParameter> TypeInfo = TypeInformation.get(ActivationParameter.class);

	/**
	 * The int value is the ordinal, for example Watermark gives 13.
	 */
	public int getIntValue() { return this.ordinal(); }

	public static String[] names() { return EnumUtils.getNames(values()); }
	/**
	 * The default is the constant whose int value is 0.
	 */
	public static ActivationParameter getDefaultValue() { return LicenseType; }

	private static Map<Integer, ActivationParameter> intToEnum;
	private static Map<Integer, ActivationParameter> getIntToEnum()
	{
		// The map is built from values() on the first call and reused afterwards.
		if (intToEnum == null)
		{
			intToEnum = EnumUtils.getIntToEnumValueMap(values());
		}

		return intToEnum;
	}

	private static Map<String, ActivationParameter> lowerCaseNameToEnum;
	private static Map<String, ActivationParameter> getLowerCaseNameToEnum()
	{
		if (lowerCaseNameToEnum == null)
		{
			lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(values(), true);
		}

		return lowerCaseNameToEnum;
	}

	private static Map<String, ActivationParameter> nameToEnum;
	private static Map<String, ActivationParameter> getNameToEnum()
	{
		if (nameToEnum == null)
		{
			nameToEnum = EnumUtils.getNameToEnumValueMap(values(), false);
		}

		return nameToEnum;
	}

	/**
	 * For example, valueOf(13) returns Watermark, while valueOf(50) finds no entry and throws.
	 */
	public static ActivationParameter valueOf(int val)
	{
		ActivationParameter value = getIntToEnum().get(val);
		if (value == null)
		{
			throw new IllegalArgumentException("No enum const class " + ActivationParameter.class.getSimpleName() + " with int value " + val);
		}

		return value;
	}

	/**
	 * With ignoreCase false, the built-in Enum.valueOf does the lookup and is case-sensitive.
	 * Otherwise the name is lowercased and looked up in the map built with the lower-case flag, so
	 * "watermark" yields Watermark. A null name throws NullPointerException on both paths.
	 */
	public static ActivationParameter valueOf(String name, boolean ignoreCase)
	{
		if (!ignoreCase)
		{
			return ActivationParameter.valueOf(name);
		}

		ActivationParameter value = getLowerCaseNameToEnum().get(name.toLowerCase());
		if (value == null)
		{
			throw new IllegalArgumentException("No enum const class " + ActivationParameter.class.getSimpleName() + "." + name);
		}

		return value;
	}

	/**
	 * This lookup is case-sensitive, so "watermark" is not defined while "Watermark" is.
	 */
	public static boolean isDefined(String name)
	{
		return getNameToEnum().containsKey(name);
	}

	public static boolean isDefined(int val)
	{
		return getIntToEnum().containsKey(val);
	}
}
