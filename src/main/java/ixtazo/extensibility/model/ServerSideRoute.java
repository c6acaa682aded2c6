package ixtazo.extensibility.model;

import ixtazo.hubedition.util.IObjectInitializer;
import ixtazo.hubedition.util.TypeInformation;

/**
 * Represents a redirect mapping from one application path to another.
 * 
 */
public class ServerSideRoute {

	public static final TypeInformation<ServerSideRoute> TypeInfo = TypeInformation.get(ServerSideRoute.class);

	/**
	 * Creates a redirect route that sends requests to the root path.
	 * 
	 * @param source The source path
	 * @return A redirect route from the specified source, to an empty destination	 */
	public static ServerSideRoute defaultSendToHomeRoute(String source) {
		// The anonymous initializer only sets both paths on a new route; the empty destination
		// sends requests to the root path.
		return new IObjectInitializer<ServerSideRoute>() {
			// Source and destination are stored without checks, so null or empty values pass
			// through unchanged.
			public ServerSideRoute setup(ServerSideRoute route, String source, String destination){
				route.setSource(source);
				route.setDestination(destination);
				return route;
			}
		}.setup(new ServerSideRoute(), source, "");
	}
	
	/**
	 * The path to map requests from. */
	private String _source;
	/**
	 * The source path. */
	final public String getSource() {
		return this._source;
	}
	/**
	 * The source path. */
	final public void setSource(String value) {
		this._source = value;
	}

	/**
	 * The path to map requests to. */
	private String _destination;
	/**
	 * The destination path. */
	final public String getDestination() {
		return this._destination;
	}
	/**
	 * The destination path. */
	final public void setDestination(String value) {
		this._destination = value;
	}

}
