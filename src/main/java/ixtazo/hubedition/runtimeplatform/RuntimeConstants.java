/*
 * Holds string constants that name the runtime kinds, grouped in the nested RuntimeKind class;
 * each class also exposes its own TypeInfo.
 */
package ixtazo.hubedition.runtimeplatform;

import ixtazo.hubedition.util.TypeInformation;

public class RuntimeConstants {

	public static final TypeInformation<RuntimeConstants> TypeInfo = TypeInformation.get(RuntimeConstants.class);
	
	public static class RuntimeKind {
		
		public static final TypeInformation<RuntimeKind> TypeInfo = TypeInformation.get(RuntimeKind.class);
		
		public static final String WebResponsive = "WebResponsive";
		public static final String Mobile = "Mobile";
		
	}

}
