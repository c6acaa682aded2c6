package ixtazo.extensibility.model;

import java.io.File;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.IGenericObject;
import ixtazo.hubedition.util.TypeInformation;

/**
 * A generic configuration file holding contents of any ContentType.
 * 
 */
abstract public class GenericConfigurationFile<ContentType> implements IGenericObject {

	private ContentType _contents;
	/**
	 * The configuration file. */
	private File _file;

	/**
	 * Gets the contents of the configuration file.
	 * This does not account for modifications on the file object itself. */
	final public ContentType getContents() {
		return _contents;
	}
	/**
	 * Sets the file contents. */
	private final void setContents(ContentType value) {
		 _contents = value;
	}

	/**
	 * The type argument must be set before contents, because the instance init resets contents to
	 * the type's default value.
	 */
	public GenericConfigurationFile(TypeInformation<ContentType> classTypeArg_ContentType, File file, ContentType contents){
    staticInitGenericConfigurationFile(classTypeArg_ContentType);
    instanceInitGenericConfigurationFile(classTypeArg_ContentType);
		// The file is stored as given and never read, so path and name reflect only this
		// reference.
		this._file = file;
		this.setContents(contents);
	}
	
	/**
	 * Gets the path of the configuration file.
	 * This does not have into account modifications on the file itself. */
	final public String getPath() {
		return this._file.toString();
	}
	
	/**
	 * Gets the name of the configuration file.
	 * This does not have into account modifications on the file itself. */
	final public String getName() {
		return this._file.getName();
	}

	@Override
	public TypeInformation<?> getTypeInformation(){
		// Built from the stored type argument, so the result differs per content type.
		return TypeInformation.get(GenericConfigurationFile.class, new TypeInformation[] { classTypeArg_ContentType });
	}

    protected TypeInformation<ContentType> classTypeArg_ContentType;
    private final void instanceInitGenericConfigurationFile(final TypeInformation<ContentType> classTypeArg_ContentType){
        this.classTypeArg_ContentType = classTypeArg_ContentType;
        // Placeholder default; the constructor overwrites it with the given contents right after.
        _contents = ClassUtils.getDefaultValue(classTypeArg_ContentType);
    }
    protected static <ContentType> void staticInitGenericConfigurationFile(final TypeInformation<ContentType> classTypeArg){
    }
}
