/*
 * A configuration file whose contents are plain text, with the content type fixed to String by
 * passing TypeInformation.String to the generic base.
 */
package ixtazo.extensibility.model;

import java.io.File;

import ixtazo.hubedition.util.TypeInformation;

public final class TextConfigurationFile extends GenericConfigurationFile<String> {

	public static final TypeInformation<TextConfigurationFile> TypeInfo = TypeInformation.get(TextConfigurationFile.class);

	public TextConfigurationFile(File file, String contents) {
		super(TypeInformation.String, file, contents);
	}
	
}
