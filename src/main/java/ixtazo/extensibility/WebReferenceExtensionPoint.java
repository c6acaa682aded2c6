package ixtazo.extensibility;

import javax.xml.ws.handler.MessageContext;

import ixtazo.hubedition.util.TypeInformation;

/**
 * Enables configurable extension over the IxtaZo platform, allowing to modify the
 * timeout of a WebReference, and to save and restore the WebResponse and WebRequest.
 *
 */
public abstract class WebReferenceExtensionPoint extends IxtaZoExtensionPoint {

    // ......................................................................................
    // <constants>

    public static final TypeInformation<WebReferenceExtensionPoint> TypeInfo = TypeInformation
	    .get(WebReferenceExtensionPoint.class);

    // </constants>
    // ......................................................................................
    
    /**
     * Sets the timeout of the WebReference.
     *
     * @param webService the web service
     * @param timeout the timeout
     */
    public abstract void setTimeout(Object webService, int timeout);

    /**
     * Saves or restores the WebResponse and WebRequest.
     *
     * @param messageContext the message context
     * @param saveContext the save context
     */
    public abstract void restoreMessageContext(MessageContext messageContext, boolean saveContext);
}
