package ixtazo.extensibility;

import ixtazo.hubedition.util.TypeInformation;

/**
 * The IxtaZoExtensionPoint superclass gives its subclasses access to
 * relevant information such as Symbolic links and Configurations.
 */
public abstract class IxtaZoExtensionPoint {

    // ......................................................................................
    // <constants>

    public static final TypeInformation<IxtaZoExtensionPoint> TypeInfo = TypeInformation
	    .get(IxtaZoExtensionPoint.class);

    // </constants>
    // ......................................................................................

    /**
     * Gets the Configurations
     *
     * @return the configurations
     */
    public final Configurations getConfigurations() {
	// Resolved on every call from the current extensibility context, so the result depends on the
	// context active on the calling thread.
	return ExtensibilityContext.getCurrent().getConfigurations();
    }

    /**
     * Gets the symbolic links handler.
     *
     * @return the symbolic links handler
     */
    public final SymbolicLinksHandler getSymbolicLinksHandler() {
	return ExtensibilityContext.getCurrent().getSymbolicLinksHandler();
    }
}
