package ixtazo.extensibility;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * Interface for adding the "getBindingProvider" and "setBindingProvider" to a SOAPHandler interface.
 *
 */
public interface SOAPHandlerWithBindingProvider extends SOAPHandler<SOAPMessageContext> {

	/**
	 * Gets the binding provider.
	 *
	 * @return the binding provider
	 */
	BindingProvider getBindingProvider();

	/**
	 * Sets the binding provider.
	 *
	 * @param bindingProvider the new binding provider
	 */
	void setBindingProvider(BindingProvider bindingProvider);
}
