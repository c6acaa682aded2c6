/*
 * Tests the StreamUtilities binary wire format and whole-stream copying. Values written with the
 * write methods have a fixed byte layout, and they must read back unchanged even when the source
 * returns only one byte per read. Pumping and toArray must copy every byte whatever buffer size
 * they are given, including a short final chunk. safeDeserialize must return null when the stored
 * object is of another type than the one requested.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ixtazo.hubedition.util.ByteArrayStream;
import ixtazo.hubedition.util.FileAccess;
import ixtazo.hubedition.util.FileMode;
import ixtazo.hubedition.util.FileStream;
import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.TypeInformation;

class StreamUtilitiesTest
{
    @Test
    void valuesRoundTripInTheirWireForm() throws Exception
    {
        // Every byte differs, so the expected hex shows which GUID groups are byte-reversed.
        GUID guid = new GUID("00112233-4455-6677-8899-aabbccddeeff");
        ByteArrayStream s = new ByteArrayStream();
        // "é" is the two UTF-8 bytes c3 a9, so the length prefix 02000000 counts bytes, not chars.
        StreamUtilities.writeString(s, "\u00e9");
        StreamUtilities.writeInt32(s, 0x01020304);
        StreamUtilities.writeBool(s, true);
        StreamUtilities.writeBool(s, false);
        // Expected layout: the first four bytes reversed (00112233 to 33221100), then 4455 to 5544
        // and 6677 to 7766, and the last eight bytes unchanged.
        StreamUtilities.writeGuid(s, guid);
        // Little-endian length and int, UTF-8 text, one byte per bool, the GUID in .NET byte order.
        assertEquals("02000000c3a9" + "04030201" + "01" + "00" + "33221100554477668899aabbccddeeff",
                HexFormat.of().formatHex(StreamUtilities.toArray(s)));

        // Read back from a stream that gives one byte a call, as network streams may.
        ByteArrayStream in = new ByteArrayStream(StreamUtilities.toArray(s))
        {
            @Override
            public int read(byte[] buffer, int offset, int count)
            {
                // Capping each read at one byte forces the read methods to loop until they have
                // all the bytes they need; a single read call would return a truncated value.
                return super.read(buffer, offset, Math.min(count, 1));
            }
        };
        assertEquals("\u00e9", StreamUtilities.readString(in));
        assertEquals(0x01020304, StreamUtilities.readInt32(in));
        assertTrue(StreamUtilities.readBool(in));
        assertFalse(StreamUtilities.readBool(in));
        assertEquals(guid, StreamUtilities.readGuid(in));
    }

    @Test
    void pumpAndToArrayCopyWholeStreams(@TempDir Path dir) throws Exception
    {
        byte[] data = "0123456789".getBytes("US-ASCII");
        ByteArrayStream copy = new ByteArrayStream();
        // A 3-byte buffer over 10 bytes takes reads of 3, 3, 3 and 1, so the short last chunk must
        // be copied too.
        StreamUtilities.pumpStream(new ByteArrayStream(data), copy, 3);
        assertArrayEquals(data, copy.toByteArray());

        // toStream encodes the text as UTF-8: "hé" becomes three bytes.
        assertArrayEquals("h\u00e9".getBytes("UTF-8"), StreamUtilities.toArray(StreamUtilities.toStream("h\u00e9")));

        Path file = dir.resolve("f.bin");
        Files.write(file, data);
        FileStream fs = new FileStream(file.toString(), FileMode.Open, FileAccess.Read);
        // With a 4-byte buffer the 10-byte file is read as 4, 4 and 2 bytes.
        assertArrayEquals(data, StreamUtilities.toArray(fs, 4));
        fs.close();
    }

    @Test
    void safeDeserializeGivesNullForAnotherType() throws Exception
    {
        ByteArrayStream s = new ByteArrayStream();
        // A String is serialized once, and each call below reads from a fresh stream over a copy
        // of those bytes.
        s.writeObject("text");
        assertEquals("text", StreamUtilities.safeDeserialize(TypeInformation.get(String.class), null, new ByteArrayStream(s.toByteArray())));
        // Asking for Integer when a String is stored gives null rather than an exception.
        assertNull(StreamUtilities.safeDeserialize(TypeInformation.get(Integer.class), null, new ByteArrayStream(s.toByteArray())));
    }
}
