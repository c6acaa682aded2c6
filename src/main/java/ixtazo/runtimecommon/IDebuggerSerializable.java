package ixtazo.runtimecommon;

/**
 * Implemented by classes whose instances can be sent to the debugger.
 */
public interface IDebuggerSerializable
{
	/**
	 * Returns the String representation of this object that is sent to the debugger.
	 */
	public String getSerializationString();
}
