/*
 * Carries the name and file path of an application to deploy. Both are set once in the constructor
 * and cannot change afterwards, since their setters are private.
 */
package ixtazo.extensibility;

import java.io.File;

import ixtazo.hubedition.util.TypeInformation;

public class DeploymentDescription {
	public static final TypeInformation<DeploymentDescription> TypeInfo = TypeInformation.get(DeploymentDescription.class);
	
	
	public DeploymentDescription(String name, File path) {
		setName(name);
		setPath(path);
	}
	
	private String _name;
	public final String getName() {
		return _name;
	}
	private final void setName(String name) {
		_name = name;
	}
	
	private File _path;
	public final File getPath() {
		return _path;
	}
	private final void setPath(File path) {
		_path = path;
	}
	
	/**
	 * Always true here. Subclasses may override it.
	 */
	public boolean shouldRedeploy() {
		return true;
	}
}
