/*
 * Wraps a single operating-system process started through Runtime.exec. The static launch methods
 * build an instance, set either an inline argument string or a structured argument list plus a
 * working directory, and call execute. Afterwards the wait, read, kill and status methods all
 * reach the process through getProcess, which throws IllegalStateException before execute has run
 * or after dispose. Output reading is delegated to StreamUtils or ProcessConsoleRead, and dispose
 * forcibly ends the process and blocks all further access.
 */
package ixtazo.runtimecommon;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import ixtazo.hubedition.util.IDisposable;
import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.RefParmHolderBoolean;
import ixtazo.hubedition.util.StreamUtils;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

public class SystemProcess implements IDisposable
{
	public static final TypeInformation<SystemProcess> TypeInfo = TypeInformation.get(SystemProcess.class);
	
	
	/**
	 * Every public accessor below goes through here, so calling any of them before execute or
	 * after dispose raises IllegalStateException rather than failing on a null field.
	 */
	public final Process getProcess(){ checkProcessStatus(); return process; };
	private Process process;
	
	
	
	private static final String PROCESS_NOT_LAUNCHED_MSG = "Process was not yet started";
	private static final String PROCESS_ALREADY_DISPOSED_MSG = "Process was already disposed";
	
	private boolean disposed = false;
	
	
	public final boolean isExists()
	{
		// Reads the field directly, without the status check, so this returns false both before
		// execute and after dispose instead of throwing.
		return process != null;
	}
	public final int getExitCode()
	{
		return getProcess().exitValue();
	}
	public final boolean hasExecutionErrors()
	{
		try
		{
			// Reports an error when the error stream already has buffered data, or otherwise when
			// the exit code is nonzero; because of the short-circuit, exitValue is consulted only
			// when no error output is ready. While the process is still running, exitValue throws
			// IllegalThreadStateException, which is handed to
			// WrappedException.wrapExceptionIfNeeded.
			return new InputStreamReader(getProcess().getErrorStream(), Charset.defaultCharset()).ready()
					|| getProcess().exitValue() != 0;
		}
		catch (Exception ex)
		{
			return WrappedException.<Boolean>wrapExceptionIfNeeded(ex);
		}
	}
	public final boolean hasExited()
	{
		return !getProcess().isAlive();
	}

	
	
	
	
	private String command;
	private String inlineArguments;
	private SystemProcessArguments arguments;
	private String path;
	
	public SystemProcess(String command) 
	{
		this.command = command;
	}
	

	public final void execute() throws IOException
	{
		String[] commandAndArgumentsArray;
		
		// With a structured list each argument becomes its own array element, so values containing
		// spaces reach the process intact; with inline arguments the single string is split on
		// whitespace by Runtime.exec. A null environment makes the child inherit this process's
		// environment.
		if(arguments != null){			
			String[] argumentsArray = arguments.toArray();
			commandAndArgumentsArray = new String[argumentsArray.length + 1]; // +1 for the command to be inside the array as well.
						
			commandAndArgumentsArray[0] = this.command;
			//from java docs:Because some OS's permit a process to be started with no working directory, this method allows you to start a process ..., it may be null, in which case the subprocess inherits the working directory of the current process.
			for(int i = 0; i < argumentsArray.length; i++) { commandAndArgumentsArray[i + 1] = argumentsArray[i]; }
			
			process = Runtime.getRuntime().exec(commandAndArgumentsArray, null, StringUtils.isNullOrEmpty(this.path) ? null :  new File(this.path));
		}
		else
		{
			process = Runtime.getRuntime().exec(command + " " + inlineArguments, null, StringUtils.isNullOrEmpty(this.path) ? null :  new File(this.path));
		}
	}
	
	public final void waitForExit()
	{
		try
		{
			getProcess().waitFor();
		} 
		catch (InterruptedException e)
		{
			return;
		}
	}
	
	//timeout is in milliseconds.
	public final boolean waitForExit(int timeout)
	{
		try
		{
			// Returns true if the process ended within the timeout; on interruption the thread's
			// interrupt flag is restored so callers can still see it, and the current exit state
			// is returned instead.
			return getProcess().waitFor(timeout, TimeUnit.MILLISECONDS);
		} 
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return hasExited();
		}
	}
	
	//basically the same as waitForExit but returns true opposite of whether timeout was triggered
	public final boolean hasEnded(int timeout)
	{
		// Waiting happens on a helper thread that is joined for at most timeout milliseconds. A
		// timeout of 0 makes join wait until the process ends, unlike waitForExit(0), which
		// returns at once. If the helper is still alive after the join, it is interrupted so it
		// stops blocking, and false is returned.
		final Process p = getProcess();
		final Thread thread = new Thread()
		{ 
			public void run()
			{ 
				try{
					p.waitFor(); 
				} 
				catch (InterruptedException ex)
				{
					/*Ignore*/ 
				} 
			} 
		};
		thread.start();

		try 
		{
			thread.join(timeout);
		} 
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}

		if (thread.isAlive())
		{
		    thread.interrupt();
		    return false;
		}
		
		return true;
	}
	
	public final void kill()
	{
		// destroy asks the process to terminate normally, whereas dispose uses destroyForcibly.
		getProcess().destroy();
	}
	
	public final String readStandardOutput() throws IOException
	{	
		return StreamUtils.readToEnd(new InputStreamReader(getProcess().getInputStream(), Charset.defaultCharset()));
	}	
	public final String readStandardError() throws IOException
	{	
		return StreamUtils.readToEnd(new InputStreamReader(getProcess().getErrorStream(), Charset.defaultCharset()));
	}	
	
	public final void readToEnd(int millisecondTimeout, RefParmHolder<String> standardOutputReference, RefParmHolder<String> standardErrorReference, RefParmHolderBoolean hasEndedReference)
	{
		ProcessConsoleRead.readToEnd(getProcess(), millisecondTimeout, standardErrorReference, standardOutputReference, hasEndedReference);
		// The ended flag written by ProcessConsoleRead is inverted before returning, so the caller
		// receives the opposite of the value that call stored.
		hasEndedReference.setVal(!hasEndedReference.getVal());
	}	
	public final void readToEnd(int millisecondTimeout, RefParmHolder<String> standardOutputReference, RefParmHolder<String> standardErrorReference, RefParmHolderBoolean hasEndedReference, Charset charset)
	{
		ProcessConsoleRead.readToEnd(getProcess(), millisecondTimeout, standardErrorReference, standardOutputReference, hasEndedReference, charset);
		hasEndedReference.setVal(!hasEndedReference.getVal());
	}
	
	public final void readProgressive(RefParmHolder<StreamHandle> standardOutputHandleReference, RefParmHolder<StreamHandle> standardErrorHandleReference, Charset charsetEncoding)
	{
		ProcessConsoleRead.readProgressive(getProcess(), standardErrorHandleReference, standardOutputHandleReference, charsetEncoding);
	}	


	public final void dispose()
	{
		// The flag makes repeated calls harmless, and because checkProcessStatus tests disposed
		// first, later accessors report the already-disposed message even though process is now
		// null.
		if (!disposed) 
		{
			if(process!= null)
			{	
				process.destroyForcibly();
				process = null;
			}
			disposed = true;
	    }
	}
	
	private final void checkProcessStatus()
	{
		if (disposed)
			throw new IllegalStateException(PROCESS_ALREADY_DISPOSED_MSG);
	    if (process == null)
	    	throw new IllegalStateException(PROCESS_NOT_LAUNCHED_MSG);
	}
	
	
	
	/**
	 * Returns a process that is already running; a null or empty working directory makes the child
	 * inherit the current one.
	 */
	public static final SystemProcess launch(String command, String commandArguments, String workingDirectory ) throws IOException
	{
		SystemProcess p = new SystemProcess(command);
		p.inlineArguments = commandArguments;
		p.path = workingDirectory;
		p.execute();	
		return p;
	}
	
	public static SystemProcess launch(String command, String inlineArguments, String path, int millisecondTimeout, String stdHandleProvider, String encodingCharsetProvider, String errorKeywords)
	{
		throw new RuntimeException("Launch() not implemented in Java!");
	}
	public static SystemProcess launch(String command, String inlineArguments, String path, int millisecondTimeout) throws IOException
	{
		return launch(command, inlineArguments, path);
	}
	
	
	
	public static final SystemProcess launch(String command, SystemProcessArguments arguments, String path) throws IOException
	{
		SystemProcess p = new SystemProcess(command);
		p.arguments = arguments;
		p.path = path;	
		p.execute();	
		return p;
	}
	
	public static SystemProcess launch(String command, SystemProcessArguments arguments, String path, int millisecondTimeout) throws IOException
	{
		return launch(command, arguments, path);
	}
	
	public static SystemProcess launch(String command, SystemProcessArguments arguments, boolean noPath, int millisecondTimeout) throws IOException
	{
		// Passes a null path, so the child always starts in the current working directory.
		return launch(command, arguments, null);
	}
}
