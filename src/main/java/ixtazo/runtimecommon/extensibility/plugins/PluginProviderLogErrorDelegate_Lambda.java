/*
 * Functional interface for reporting a plugin error with a message. Implementations supply
 * executeImplLambda, and callers use execute, which passes any Exception thrown to
 * WrappedException.wrapExceptionIfNeeded instead of declaring it.
 */
package ixtazo.runtimecommon.extensibility.plugins;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

@FunctionalInterface
public interface PluginProviderLogErrorDelegate_Lambda {

	public static final TypeInformation<PluginProviderLogErrorDelegate_Lambda> TypeInfo = TypeInformation.get(PluginProviderLogErrorDelegate_Lambda.class);

	public abstract void executeImplLambda(Throwable error, String message)
					throws Exception;

	public default void execute(Throwable error, String message)
	{
		try
		{
			executeImplLambda(error, message);
		}
		catch (Exception e)
		{
			WrappedException.wrapExceptionIfNeeded(e);
		}
	}

}
