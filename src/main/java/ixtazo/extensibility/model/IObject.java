package ixtazo.extensibility.model;

/**
 * Represents any IxtaZo object that can be manipulated by extensibility.
 * 
 */
public interface IObject{
	/**
	 * Gets the objects name.
	 */
	String getObjectName();
}
