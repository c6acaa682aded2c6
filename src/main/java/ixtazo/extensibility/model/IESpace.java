package ixtazo.extensibility.model;

import java.io.IOException;

/**
 * An interface that exposes relevant entities, such as configuration
 * files, to be manipulated within a deployment.
 * 
 */
public interface IESpace extends IObject {

	String getContextRoot();
	Iterable<ServerSideRoute> getRedirectRoutes();
	/**
	 * Returns a mutable builder, so callers can edit the template before writing it out.
	 */
	StringBuilder getConfigurationFileTemplate(String fileName) throws IOException;
	/**
	 * Save the new configuration file.
	 * Use after creating a new XmlConfigurationFile.
	 */
	void writeNewConfigurationFile(XmlConfigurationFile file) throws IOException;

	/**
	 * Counterpart of writeNewConfigurationFile for plain text contents.
	 */
	void writeNewGenericConfigurationFile(TextConfigurationFile file) throws IOException;
}
