package ixtazo.extensibility;

import java.io.IOException;
import java.util.List;

import ixtazo.extensibility.exceptions.ExtensibilityException;
import ixtazo.hubedition.util.TypeInformation;

/**
 * Extension point that collects configuration values from the user and can create message queues.
 */
public abstract class Configurator extends IxtaZoExtensionPoint
{
	public static final TypeInformation<Configurator> TypeInfo = TypeInformation.get(Configurator.class);
	
	/** Return an unique and friendly name to identify the extension */
	public abstract String getName();
	
	/** Asks the user for the configuration values.
	*/
	public abstract void configure(UserInteractions userInteractions) throws IOException, ExtensibilityException;
	
	/** Called when message queues need to be created for the given log types. */
	public void createMessageQueues(List<LogType> logTypes) throws ExtensibilityException { }
	
	/** Forces the configurator to accept default values for all the connector's inner parameters.*/
	public abstract void configureWithDefaultValues();
	
	/** Whether SOAP headers must be retrieved in the slow way. Defaults to false.
	*/
	public boolean requiresSoapHeadersSlowRetrieval() { return false; }
	
	/**
	 * Hook with no default behaviour; subclasses override it when they need a final step.
	 */
	public void finish() throws ExtensibilityException { }
	
	/** Called after the configuration is saved.
	*/
	public void afterConfigurationSave() throws ExtensibilityException { }
	
}
