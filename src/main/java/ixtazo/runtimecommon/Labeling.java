/*
 * Holds company, platform, help, feedback and support settings read once, when the class loads,
 * from a Labeling.properties resource in the class's package; the static getters only return those
 * cached values. A missing or unreadable resource makes every setting fall back to built-in
 * defaults, and isWhiteLabeling compares the loaded values against those defaults.
 */
package ixtazo.runtimecommon;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Labeling
{
	public static final ixtazo.hubedition.util.TypeInformation<Labeling> TypeInfo = ixtazo.hubedition.util.TypeInformation.get(Labeling.class);
	
	/**
	 * These defaults serve both as fallback values and as the reference values in isWhiteLabeling.
	 */
	private final static String defaultCompanyName = "ExampleCorp";
	private final static String defaultHelpBaseURL = "http://www.vendor.example";
	private final static String defaultCompanyBaseURL = "http://www.vendor.example";
	private final static boolean defaultIxtaZoInternalFeatures = true;
	private final static String defaultPlatformName = "ExampleCorp";
	
	/**
	 * Every field below is reassigned by the static initializer on both its success and failure
	 * paths, so the getters never see these initial values.
	 */
	private static String _companyName = "";
	private static String _platformName = "";
	private static String _helpBaseURL = "";
	private static Boolean _ixtaZoInternalFeatures = null;
	private static Boolean _allowSilentNotifications = null;
	private static String _submitFeedbackPromptMessage = "";
	private static String _submitFeedbackResponseMessage = "";
	private static String _submitFeedbackWSURL = "";
	private static String _companyTabColour = "";
	private static String _devOpsToolsImagesPath = "";
	private static String _devOpsGeneralErrorInformation = "";
	private static String _supportEmailAddress = "";
	private static String _companyBaseURL = "";
	
	static
	{
		// This returns null when the resource is absent; that is reported as an IOException so the
		// defaults below are used.
		InputStream labelingStream = Labeling.class.getResourceAsStream("Labeling.properties");
		Properties labelingProperties = new Properties();
		
		try
		{
			if (labelingStream == null)
			{
				throw new IOException("Labeling.properties not found");
			}
			// An IOException from load or close skips every assignment below, and the catch sets
			// the defaults instead.
			labelingProperties.load(labelingStream);
			
			labelingStream.close();
			
			// A missing company name, platform name or help URL gives its default; any other missing
			// key gives null, and the getters return that null.
			_companyName = labelingProperties.getProperty("CompanyName", defaultCompanyName);
			_platformName = labelingProperties.getProperty("PlatformName", defaultPlatformName);
			_helpBaseURL = labelingProperties.getProperty("HelpBaseURL", defaultHelpBaseURL);
			// Boolean.parseBoolean(null) is false, so an absent IxtaZoInternalFeatures or
			// AllowSilentNotifications key gives false here, whereas a missing file gives true.
			_ixtaZoInternalFeatures = Boolean.parseBoolean(labelingProperties.getProperty("IxtaZoInternalFeatures"));
			_allowSilentNotifications = Boolean.parseBoolean(labelingProperties.getProperty("AllowSilentNotifications"));
			_submitFeedbackPromptMessage = labelingProperties.getProperty("SubmitFeedbackPromptMessage");
			_submitFeedbackResponseMessage = labelingProperties.getProperty("SubmitFeedbackResponseMessage");
			_submitFeedbackWSURL = labelingProperties.getProperty("SubmitFeedbackWSURL");
			_companyTabColour = labelingProperties.getProperty("CompanyTabColour");
			_devOpsToolsImagesPath = labelingProperties.getProperty("DevOpsToolsImagesPath");
			_devOpsGeneralErrorInformation = labelingProperties.getProperty("DevOpsGeneralErrorInformation");
			_supportEmailAddress = labelingProperties.getProperty("SupportEmailAddress");
			_companyBaseURL = labelingProperties.getProperty("CompanyBaseURL");
		}
		catch (IOException e)
		{
			_companyName = defaultCompanyName;
			_platformName = defaultPlatformName;
			_helpBaseURL = defaultHelpBaseURL;
			_ixtaZoInternalFeatures = defaultIxtaZoInternalFeatures;
			_allowSilentNotifications = true;
			_submitFeedbackPromptMessage = "";
			_submitFeedbackResponseMessage = "";
			// Unlike the success path, the failure path gives the feedback service URL, tab colour
			// and company base URL fixed values rather than null.
			_submitFeedbackWSURL = "http://issues.vendor.example/issues/Issues.asmx";
			_companyTabColour = "Black";
			_devOpsToolsImagesPath = "";
			_devOpsGeneralErrorInformation = "";
			_supportEmailAddress = "";
			_companyBaseURL = defaultCompanyBaseURL;
		}
	}
	
	public static String getCompanyName()
	{
		return _companyName;
	}
	
	public static String getPlatformName()
	{
		return _platformName;
	}
	
	public static String getHelpBaseURL()
	{
		return _helpBaseURL;
	}
	
	public static String getCompanyBaseURL()
	{
		return _companyBaseURL;
	}
	
	/**
	 * Both initializer branches store a non-null Boolean, so this unboxing does not throw.
	 */
	public static boolean isIxtaZoInternalFeatures()
	{
		return _ixtaZoInternalFeatures;
	}
	
	public static boolean isAllowSilentNotifications()
	{
		return _allowSilentNotifications;
	}
	
	public static String getSubmitFeedbackPromptMessage()
	{
		return _submitFeedbackPromptMessage;
	}
	
	public static String getSubmitFeedbackResponseMessage()
	{
		return _submitFeedbackResponseMessage;
	}
	
	public static String getSubmitFeedbackWSURL()
	{
		return _submitFeedbackWSURL;
	}
	
	public static String getCompanyTabColour()
	{
		return _companyTabColour;
	}
	
	public static String getDevOpsToolsImagesPath()
	{
		return _devOpsToolsImagesPath;
	}
	
	public static String getDevOpsGeneralErrorInformation()
	{
		return _devOpsGeneralErrorInformation;
	}
	
	public static String getSupportEmailAddress()
	{
		return _supportEmailAddress;
	}
	
	/**
	 * Returns false only when company name, platform name and help URL equal their defaults
	 * ignoring case and internal features is true. Example: a file holding just the default
	 * CompanyName still returns true, because the absent IxtaZoInternalFeatures key parses to
	 * false.
	 */
	public static boolean isWhiteLabeling()
	{
		// Check if the contents of Labeling.properties are the same as the default values.
		if (getCompanyName().toLowerCase().equals(defaultCompanyName.toLowerCase()) && getPlatformName().toLowerCase().equals(defaultPlatformName.toLowerCase()) && getHelpBaseURL().toLowerCase().equals(defaultHelpBaseURL.toLowerCase()) && isIxtaZoInternalFeatures() == defaultIxtaZoInternalFeatures)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
}
