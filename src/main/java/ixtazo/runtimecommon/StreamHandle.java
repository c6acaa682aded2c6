/*
 * Base for handles that read an InputStreamReader on a dedicated thread: a subclass supplies
 * reader(), calls start() once its own fields are ready, and exposes its text through getResult().
 * dispose interrupts the thread if it is still running and closes the stream.
 */
package ixtazo.runtimecommon;

import java.io.InputStreamReader;

import ixtazo.hubedition.util.IDisposable;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.delegates.ThreadStart;

/// <summary>
/// Helper class for stream reading operations.
/// </summary>
public  abstract class StreamHandle implements IDisposable
{
    public static final TypeInformation<StreamHandle> TypeInfo = TypeInformation.get(StreamHandle.class);
    
    protected Thread readThread;

    private InputStreamReader stream;

    protected final InputStreamReader getStream() {
    	return stream;
	}

    protected StreamHandle(InputStreamReader stream)
    {
        this.stream = stream;
    }

    public abstract String getResult();

    public void clear()
    {
        // Subclasses that can discard their buffered text override this; the others throw.
        throw new UnsupportedOperationException("This type of reader does not support Clear().");
    }

    @SuppressWarnings("hiding")
    protected abstract void reader();

    protected final void start()
    {
        // The null check means repeated calls launch at most one reader thread.
        if (this.readThread == null)
        {
            this.readThread = new Thread(
            		new ThreadStart()
            		{
						@Override
						protected void executeImpl() throws Exception {
			                reader();
						}
					}
            );

            // Priority 7 is above Thread.NORM_PRIORITY, which is 5.
            this.readThread.setPriority(7);
            this.readThread.start();

        }
    }

    /**
     * Each step swallows its own exceptions, so dispose never throws and the stream is closed even
     * when interrupting fails.
     */
    public final void dispose()
    {
        try
        {
            if ((this.readThread != null && this.readThread.isAlive())){
            	this.readThread.interrupt();
            }
        }
        catch (Exception e)
        {            
        }

        try
        {
            if (this.stream != null)
            {
                this.stream.close();
            }
        }
        catch (Exception e)
        {
        }
    }

}
