package ixtazo.extensibility;

import java.io.IOException;

import org.w3c.dom.Element;

import ixtazo.extensibility.model.IESpace;
import ixtazo.extensibility.model.XmlConfigurationFile;
import ixtazo.hubedition.util.TypeInformation;

/**  Assists during packaging.
*/
public abstract class ESpaceConfiguration extends IxtaZoExtensionPoint
{
	public static final TypeInformation<ESpaceConfiguration> TypeInfo = TypeInformation.get(ESpaceConfiguration.class);
	/**
	 * Each configuration instance owns its own helper; filters are numbered by those already in
	 * the file, so helpers editing the same web.xml do not repeat a name.
	 */
	protected WebXmlHelper webXmlHelper = new WebXmlHelper();
	protected HandlerChainXmlHelper handlerChainXmlHelper = new HandlerChainXmlHelper();
	
	/**
	 * Does nothing by default; subclasses override it to write their own files.
	 */
	public void dumpConfigurationFiles(IESpace eSpace) throws IOException {
		
    }
	
	/**
	 * Does nothing by default; subclasses override it to edit descriptors in place.
	 */
	public void transformConfigurationFile(IESpace eSpace, XmlConfigurationFile descriptorFile, boolean isProduction) {
		
	}
	
		
	/** Helper to add entries to web.xml. */	
   protected static final class WebXmlHelper {
	   public static final TypeInformation<WebXmlHelper> TypeInfo = TypeInformation.get(WebXmlHelper.class);
	   public static final String WEB_XML_PATH = "WEB-INF/web.xml";
		
	/** Will add a listener to the web.xml. If listener already exists it will be added TWICE 
	 	without any logic.
		*/
	   public final void addServletContextListener(XmlConfigurationFile webXmlFile, Class<?> listenerClass) {
		   // Files whose path is anything other than exactly WEB-INF/web.xml are silently left
		   // unchanged.
		   if (ixtazo.hubedition.util.StringUtils.equals(webXmlFile.getPath(), WEB_XML_PATH )) {
			
				Element rootElem = webXmlFile.getContents().getDocumentElement();
				Element lEl = webXmlFile.getContents().createElement("listener");
				// The listener is appended after any existing children of the root, with no check
				// for duplicates.
				rootElem.appendChild(lEl);
				Element lcEl = webXmlFile.getContents().createElement("listener-class");
				lEl.appendChild(lcEl);
				lcEl.appendChild(webXmlFile.getContents().createTextNode(listenerClass.getName()));
			}
	   }
		
	/** Will add a filter mapped to all URLs to the web.xml. If filter already exists it will be added TWICE 
	 	without any logic. No filter order setup, too.
		*/
	   public final void addServletFilter(XmlConfigurationFile webXmlFile, Class<?> filterClass) {
		   if (ixtazo.hubedition.util.StringUtils.equals(webXmlFile.getPath(), WEB_XML_PATH)) {
				// Names read Filter-1, Filter-2 and so on, counting the filters already in the file,
				// so another configuration's helper editing the same file goes on from there.
				String filterName = "Filter-" + (webXmlFile.getContents().getElementsByTagName("filter").getLength() + 1);
				// <filter>
				Element rootElem = webXmlFile.getContents().getDocumentElement();
				Element fEl = webXmlFile.getContents().createElement("filter");
				// The filter and its mapping are appended as separate root children and are tied
				// only by the shared name.
				rootElem.appendChild(fEl);
					// <filter-name>
					Element fNameEl = webXmlFile.getContents().createElement("filter-name");
					fEl.appendChild(fNameEl);
					fNameEl.appendChild(webXmlFile.getContents().createTextNode(filterName));
					// </filter-name>
					// <filter-class>
					Element fClassEl = webXmlFile.getContents().createElement("filter-class");
					fEl.appendChild(fClassEl);
					fClassEl.appendChild(webXmlFile.getContents().createTextNode(filterClass.getName()));					
					// </filter-class>
				// </filter>
				// <filter-mapping> 
				Element fmEl = webXmlFile.getContents().createElement("filter-mapping");
				rootElem.appendChild(fmEl);
					Element fmNameEl = webXmlFile.getContents().createElement("filter-name");
					fmEl.appendChild(fmNameEl);
					fmNameEl.appendChild(webXmlFile.getContents().createTextNode(filterName));
					Element fmUrlPatternEl = webXmlFile.getContents().createElement("url-pattern");
					fmEl.appendChild(fmUrlPatternEl);
					// Maps the filter to every request path.
					fmUrlPatternEl.appendChild(webXmlFile.getContents().createTextNode("/*"));
				// </filter-mapping>
			}
		}
   }
	
	/** Helper to add SOAP handlers to handler-chain.xml.
	*/
	protected static final class HandlerChainXmlHelper {
		public static final TypeInformation<HandlerChainXmlHelper> TypeInfo = TypeInformation.get(HandlerChainXmlHelper.class);
		
		private static final String HANDLER_CHAIN_XML_NAME = "handler-chain.xml";
		
		/** Will add a handler chain with the given handler to the handler-chain.xml. If the handler already exists it will be added TWICE 
		without any logic.
		 */
		public final void addSoapHandler(XmlConfigurationFile soapHandlersXmlFile, Class<?> handlerClass) {
			// Matches only on file name, not full path, unlike the web.xml helper.
			if (ixtazo.hubedition.util.StringUtils.equals(soapHandlersXmlFile.getName(), HANDLER_CHAIN_XML_NAME)) {
				
				Element rootElem = soapHandlersXmlFile.getContents().getDocumentElement();
				// Uses the javaee prefix verbatim, so the target document must already declare
				// that namespace prefix.
				Element hChain = soapHandlersXmlFile.getContents().createElement("javaee:handler-chain");
				rootElem.appendChild(hChain);
				Element handler = soapHandlersXmlFile.getContents().createElement("javaee:handler");
				hChain.appendChild(handler);
				Element hClass = soapHandlersXmlFile.getContents().createElement("javaee:handler-class");
				handler.appendChild(hClass);
				hClass.appendChild(soapHandlersXmlFile.getContents().createTextNode(handlerClass.getName()));
			}
		}
	}

}
