/*
 * Adapts the plugin error callback to a multicaster: executeMultiCast hands the error and message
 * to each registered listener in turn. Subclasses implement executeImpl, and the final
 * executeImplLambda forwards to it, so calls through the interface's execute reach it with checked
 * exceptions handled there.
 */
package ixtazo.runtimecommon.extensibility.plugins;

import ixtazo.hubedition.util.EventMulticaster;
import ixtazo.hubedition.util.TypeInformation;

public abstract class PluginProviderLogErrorDelegate extends EventMulticaster<PluginProviderLogErrorDelegate_Lambda> implements PluginProviderLogErrorDelegate_Lambda {

	public static final TypeInformation<PluginProviderLogErrorDelegate> TypeInfo = TypeInformation.get(PluginProviderLogErrorDelegate.class);

	protected void executeMultiCast(Throwable error, String message) {
		for (PluginProviderLogErrorDelegate_Lambda listener : _listeners)
		{
			listener.execute(error, message);
		}
	}

	protected abstract void executeImpl(Throwable error, String message)
					throws Exception;

	@Override
	public final void executeImplLambda(Throwable error, String message)
					throws Exception
	{
		executeImpl(error, message);
	}
}
