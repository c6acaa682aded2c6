package ixtazo.runtimecommon;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import ixtazo.hubedition.util.BitConverter;
import ixtazo.hubedition.util.ByteArrayStream;
import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.EncodingUtils;
import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.Stream;
import ixtazo.hubedition.util.TypeInformation;

public class StreamUtilities
{
	public static final TypeInformation<StreamUtilities> TypeInfo = TypeInformation.get(StreamUtilities.class);

 	/**
	 * Constants
	 */
	private static final int BufferSize = 65536;
	private static final int GuidSize = 16;

	/**
	 * Copies the contents of one stream to another using a buffer of specified byte size.
	 */
	public static void pumpStream (final Stream input, final Stream output, final int bufferSize) throws IOException
	{
		// A negative bufferSize throws NegativeArraySizeException here.
		final byte[] buffer = new byte[bufferSize];
		int read = 0;
		while ((read = input.read(buffer, 0, buffer.length)) > 0)
		{
			output.write(buffer, 0, read);
		}

	}

	/**
	 * Copies the contents of one stream to another using a buffer of 65536 bytes.
	 */
	public static void pumpStream (final Stream input, final Stream output) throws IOException
	{

		pumpStream(input, output, BufferSize);

	}

	/**
	 * Write a UTF-8 string into a stream.
	 * The string bytes are preceded by their size in bytes encoded as an 4 byte integer.
	 */
	public static void writeString (final Stream stream, final String value) throws IOException
	{
		final byte[] buffer = EncodingUtils.getBytes(StandardCharsets.UTF_8, value);
		// Byte length, not char length: "é" writes a prefix of 2 followed by 2 bytes.
		final int length = buffer.length;
		writeInt32(stream, length);
		stream.write(buffer, 0, length);

	}

	/**
	 * Read a UTF-8 string from a stream.
	 */
	public static String readString (final Stream stream) throws IOException
	{
		// The length prefix is a UTF-8 byte count, not a character count, so it must come from
		// writeString. A negative prefix throws NegativeArraySizeException.
		final byte[] buffer = new byte[readInt32(stream)];
		readFully(stream, buffer, buffer.length);
		return EncodingUtils.getString(StandardCharsets.UTF_8, buffer);

	}

	/**
	 * Reads count bytes into buffer, calling read until they are all in or the stream ends.
	 */
	private static void readFully (final Stream stream, final byte[] buffer, final int count) throws IOException
	{
		int offset = 0;
		int read = 0;
		// Stops early when read returns 0 or less, so on a short stream the tail of buffer keeps
		// its zero bytes and no error is raised.
		while (offset < count && (read = stream.read(buffer, offset, count - offset)) > 0)
		{
			offset += read;
		}
	}

	/**
	 * Write an Integer encoded on 4 byte to a stream.
	 */
	public static void writeInt32 (final Stream stream, final int value) throws IOException
	{
		final byte[] buffer = BitConverter.getBytes(value);
		stream.write(buffer, 0, buffer.length);

	}

	/**
	 * Read an Integer encoded on 4 byte from a stream.
	 */
	public static int readInt32 (final Stream stream) throws IOException
	{
		final byte[] buffer = new byte[4];
		// Byte order is whatever BitConverter uses, which must match writeInt32.
		readFully(stream, buffer, buffer.length);
		return BitConverter.toInt32(buffer, 0);

	}

	/**
	 * Writes a boolean to a stream.
	 */
	public static void writeBool (final Stream stream, final boolean value) throws IOException
	{
		stream.write((value) ? ((byte)1) : ((byte)0));

	}

	/**
	 * Reads a boolean from a stream.
	 */
	public static boolean readBool (final Stream stream) throws IOException
	{
		final byte[] buffer = new byte[1];
		stream.read(buffer, 0, 1);
		return (buffer[0] != 0);

	}

	/**
	 * Write a Guid into a stream.
	 */
	public static void writeGuid (final Stream stream, final GUID guid) throws IOException
	{
		final byte[] buffer = guid.toByteArray();
		stream.write(buffer, 0, buffer.length);

	}

	/**
	 * Read a Guid from a stream.
	 */
	public static GUID readGuid (final Stream stream) throws IOException
	{
		final byte[] buffer = new byte[GuidSize];
		// Reads exactly 16 bytes, so a GUID written by writeGuid must serialize to 16 bytes for
		// the two to pair up.
		readFully(stream, buffer, GuidSize);
		return new GUID(buffer);

	}

	public static Stream toStream (final String content)
	{
		return new ByteArrayStream(EncodingUtils.getBytes(StandardCharsets.UTF_8, content));

	}

	public static byte[] toArray (final Stream stream, final int bufferSize) throws IOException
	{
		// An input that is already a ByteArrayStream is not pumped; its own toByteArray result is
		// returned.
		ByteArrayStream memStream = ClassUtils.safeCast(stream, ByteArrayStream.class);
		if (memStream == null)
		{
			memStream = new ByteArrayStream();
			pumpStream(stream, memStream, bufferSize);
		}
		return memStream.toByteArray();
	}

	public static byte[] toArray (final Stream stream) throws IOException
	{
		return toArray(stream, BufferSize);
	}

	@SuppressWarnings("unchecked")
	public static <T> T safeDeserialize(final TypeInformation<T> type, final Object valueToRestore, final Stream stream) throws ClassNotFoundException, IOException
	{
		try
		{
			return ClassUtils.safeCast(stream.readObject(), type);
		}
		catch(final ClassFormatError e)
		{
			return null;
		}
	}
}
