/*
 * Reads a child process's standard output and standard error on background threads, either
 * collecting each stream whole or exposing text as it arrives. readToEnd starts both readers,
 * bounds the wait for the process with a timeout, destroys the process when the wait runs out,
 * then joins the readers and hands both texts back through the holders. readProgressive only
 * starts the readers and returns their handles, leaving the caller to poll getResult and to call
 * dispose. Both paths decode bytes with the given charset, or with the platform default charset
 * when none is given.
 */
package ixtazo.runtimecommon;

import com.allatori.annotations.Rename;

import java.io.InputStreamReader;
import java.nio.charset.Charset;

import ixtazo.hubedition.util.ExceptionUtils;
import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.RefParmHolderBoolean;
import ixtazo.hubedition.util.StreamUtils;
import ixtazo.hubedition.util.ThreadUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

@Rename
public  class ProcessConsoleRead
{
    public static final TypeInformation<ProcessConsoleRead> TypeInfo = TypeInformation.get(ProcessConsoleRead.class);

    /// <summary>
    /// Blocks until the target finishes or the timeout is reached, then aborts the process if it is still running.
    /// </summary>
    @Rename
    @SuppressWarnings("unused")
    public static void readToEnd(Process targetProcess, int timeoutMs, RefParmHolder<String> errorValue, RefParmHolder<String> outputValue, RefParmHolderBoolean timedOut)
         {
                // Passing null as the charset makes both streams decode with
                // Charset.defaultCharset().
                readToEnd(targetProcess, timeoutMs, errorValue, outputValue, timedOut, null);
         }


    /// <summary>
    /// Blocks until the target finishes or the timeout is reached, then aborts the process if it is still running.
    /// </summary>
    @Rename
    @SuppressWarnings("hiding")
    public static void readToEnd(Process targetProcess, int timeoutMs, RefParmHolder<String> errorValue, RefParmHolder<String> outputValue, RefParmHolderBoolean timedOut, Charset customCharset)
        {
                // Reset first so the holder reads false whenever the process ends within the
                // timeout.
                timedOut.setVal(false);

                // Both readers start before the wait so the child's pipes are drained while it
                // runs; a child that fills an unread pipe can block, and would then hit the
                // timeout.
                StreamHandle stdoutHandle = new ReadToEndHandle(getStandardOutputStreamReader(targetProcess, customCharset));
                try
                {
                    StreamHandle stderrHandle = new ReadToEndHandle(getStandardErrorStreamReader(targetProcess, customCharset));
                    try
                    {
                        // The process is destroyed only when the bounded wait fails; the texts are
                        // collected in both cases.
                        if (!processEnded(targetProcess, timeoutMs))
                        {
                            targetProcess.destroy();
                            timedOut.setVal(true);
                        }

                        // getResult joins each reader thread, so these calls block until each
                        // stream has been read to its end.
                        errorValue.setVal(stderrHandle.getResult());
                        outputValue.setVal(stdoutHandle.getResult());
                    }
                    finally
                    {
                        if (stderrHandle != null)
                        {
                            stderrHandle.dispose();
                        }
                    }
                }
                finally
                {
                    // This outer finally still disposes the stdout handle when creating the stderr
                    // handle throws.
                    if (stdoutHandle != null)
                    {
                        stdoutHandle.dispose();
                    }
                }
        }

    @Rename
    @SuppressWarnings("unused")
    public static void readProgressive(Process targetProcess, RefParmHolder<StreamHandle> errorValue, RefParmHolder<StreamHandle> outputValue)
        {
                // Same as the overload below, using the platform default charset.
                readProgressive(targetProcess, errorValue, outputValue, null);
        }

    @Rename
    @SuppressWarnings("hiding")
    public static void readProgressive(Process targetProcess, RefParmHolder<StreamHandle> errorValue, RefParmHolder<StreamHandle> outputValue, Charset customCharset)
        {
                // The caller owns both handles from here and must dispose them to interrupt the
                // reader threads and close the streams.
                errorValue.setVal((new ReadProgressiveHandle(getStandardErrorStreamReader(targetProcess, customCharset))));
                outputValue.setVal((new ReadProgressiveHandle(getStandardOutputStreamReader(targetProcess, customCharset))));
        }

    @Rename
    private static InputStreamReader getStandardOutputStreamReader(Process process, Charset customCharset)
    {
        return customCharset==null ? new InputStreamReader(process.getInputStream(), Charset.defaultCharset()) : new InputStreamReader(process.getInputStream(), customCharset);
    }

    @Rename
    private static InputStreamReader getStandardErrorStreamReader(Process process, Charset customCharset)
    {
        return customCharset==null ? new InputStreamReader(process.getErrorStream(), Charset.defaultCharset()) : new InputStreamReader(process.getErrorStream(), customCharset);
    }

    @Rename
    private static boolean processEnded(final Process targetProcess, int timeoutMs)
    {
        // Waits for the process on a helper thread so the wait can be bounded by the timeout
		Thread t = new Thread()
		{
			@Override
			public void run() {
				try {
					// Returns once the process exits; an interrupt ends the thread without any
					// result.
					targetProcess.waitFor();
				} catch (InterruptedException e1) {
					/* ignore*/
				}
			}
		};
		t.start();

		try
        {
			// Follows Thread.join rules: a timeout of 0 waits with no limit, and a negative
			// timeout throws IllegalArgumentException.
			t.join(timeoutMs);
        }
		catch (InterruptedException e)
		{
            // Restores the caller's interrupt flag; the helper is then usually still alive, so the
            // process counts as not ended and readToEnd destroys it.
            Thread.currentThread().interrupt();
        }

        // is the process still running?
		if (t.isAlive())
        {
			//yes, abort
			t.interrupt();
            // The interrupt makes the helper's waitFor throw, so the thread exits instead of
            // staying blocked for as long as the process lives.
            return false;
        }
		return true;
    }

    /**
     * Reads the whole stream on its own thread into a single string.
     */
    @Rename
    private static class ReadToEndHandle extends StreamHandle
    {
        @Rename
        private String result = null;

        public static final TypeInformation<ReadToEndHandle> TypeInfo = TypeInformation.get(ReadToEndHandle.class);

        @SuppressWarnings("hiding")
        public ReadToEndHandle(InputStreamReader stream)
        {
        	super(stream);

            // Starting after super(stream) means the reader thread sees the stream already stored.
            this.start();
        }

        @Rename
        public String getResult()
        {
            // With no reader thread nothing was read, so there is no result.
            if (this.readThread == null)
            {
                return null;
            }
            
            // Joining the reader thread makes the result it wrote visible here, per the Java
            // memory model's join rule.
            ThreadUtils.join(this.readThread);

            return this.result;
        }

        @Rename
        protected void  reader()
        {
            try
            {
                result = StreamUtils.readToEnd(getStream());
            }
            catch (Exception e)
            {
                // A failed read does not throw to the caller; the error's description becomes the
                // result text instead.
                result = ExceptionUtils.toString(WrappedException.unwrapExceptionIfNeeded(e));
            }
        }
    }


    /**
     * Exposes text as it arrives; each chunk of up to 1024 characters is appended under the
     * handle's lock, so getResult and clear never see a half-appended chunk.
     */
    @Rename
    public static class ReadProgressiveHandle extends StreamHandle
    {
        @Rename
        private static final int bufferSize = 1024;

        @Rename
        private StringBuilder progressiveStringBuilder = new StringBuilder(bufferSize);

        public static final TypeInformation<ReadProgressiveHandle> TypeInfo = TypeInformation.get(ReadProgressiveHandle.class);

        public ReadProgressiveHandle(InputStreamReader stream)
        {
        	super(stream);

            this.start();
        }

        @Rename
        public String getResult()
        {
        	// Only yields briefly; it does not wait for the stream to end, so the result is the
        	// text read so far.
        	ThreadUtils.sleep(0);

            synchronized (this)
            {
                return progressiveStringBuilder.toString();
            }

        }

        @Rename
        public void clear()
        {
            synchronized (this)
            {
                // Swapping the builder under the same lock the reader appends with means later
                // chunks go into the new builder, and getResult then returns only text read after
                // this call.
                this.progressiveStringBuilder = new StringBuilder(bufferSize);
            }
        }

        @Rename
        protected void reader()
        {
            char[] buffer = new char[bufferSize];

            Exception error;
            int charsRead;
            // The loop stops when read returns -1 at end of stream.
            try
            {
                // Stops on end of stream (-1).
                while ((charsRead = this.getStream().read(buffer, 0, buffer.length)) > 0)
                {
                    synchronized (this)
                    {
                    	progressiveStringBuilder.append (buffer, 0, charsRead);
                    }
                }
            }
            catch (Exception e)
            {
                // The error text is appended after whatever was already read, so the caller sees
                // both in one result.
                error = WrappedException.unwrapExceptionIfNeeded(e);

                synchronized (this)
                {
                    progressiveStringBuilder.append(ExceptionUtils.toString(error));
                }
            }
        }

    }
}
