/*
 * Checks how HEMessageException and HENotImplementedException write into the HEMessage they wrap.
 * The exception message is "Message: Detail", or just the Message when Detail is empty. ExtraInfo
 * gets an "Exception Details:" block with numbered entries: the exception's own stack first, then
 * one entry per cause. Constructor flags can drop the exception's own entry or leave the details
 * out.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

class HEMessageExceptionTest
{
    private static HEMessage message(String extraInfo)
    {
        // Error message with Message "Failed", Detail "timeout", help reference 0 and the given
        // ExtraInfo.
        return new HEMessage("id", "Failed", "timeout", 0, extraInfo, EnumSet.of(HEMessageType.Error), true);
    }

    @Test
    void exceptionPutsMessageAndStacksIntoExtraInfo()
    {
        IllegalStateException inner = new IllegalStateException("inner");
        RuntimeException outer = new RuntimeException("outer", inner);
        HEMessage m = message("prev");
        HEMessageException e = new HEMessageException(m, outer);

        assertEquals("Failed: timeout", e.getMessage());
        assertSame(outer, e.getCause());
        String info = m.ExtraInfo;
        // Existing ExtraInfo is kept and followed by CRLF before the header. Entry [1] is the
        // wrapper's own message and stack, and the two causes (outer, inner) follow as [2] and
        // [3], each starting directly with stack lines.
        assertTrue(info.startsWith("prev\r\nException Details:\r\n[1] Failed: timeout\r\n\tat "), info);
        assertTrue(info.contains("HEMessageExceptionTest.exceptionPutsMessageAndStacksIntoExtraInfo"), info);
        assertTrue(info.contains("[2] \tat "), info);
        assertTrue(info.contains("[3] \tat "), info);
    }

    @Test
    void constructorFlagsAndMissingExtraInfo()
    {
        // A message made without a module has no ExtraInfo; it can still be thrown.
        HEMessage noModule = new HEMessage(EnumSet.of(HEMessageType.Error), "Not implemented", "", null);
        HENotImplementedException ni = new HENotImplementedException(noModule);
        // Detail is empty, so there is no ": " suffix.
        assertEquals("Not implemented", ni.getMessage());
        // A null ExtraInfo starts straight with the header, with no CRLF before it. With no cause
        // there is only entry [1].
        assertTrue(noModule.ExtraInfo.startsWith("Exception Details:\r\n[1] Not implemented\r\n\tat "), noModule.ExtraInfo);
        assertFalse(noModule.ExtraInfo.contains("[2]"));

        // ignoreTopStack drops this exception's own entry; the causes number from 1. A cause with no
        // stack is written with its toString.
        IllegalStateException bare = new IllegalStateException("bare");
        bare.setStackTrace(new StackTraceElement[0]);
        HEMessage m = message("");
        new HEMessageException(m, bare, true);
        // An empty ExtraInfo adds no leading CRLF, and a cause with an empty stack becomes "[1] "
        // plus its toString.
        assertEquals("Exception Details:\r\n[1] java.lang.IllegalStateException: bare", m.ExtraInfo);

        // overrideAddDetailsToExtraInfo keeps ExtraInfo apart from the separator line.
        HEMessage kept = message("prev");
        new HEMessageException(kept, true);
        // The override flag only appends CRLF to non-empty ExtraInfo and turns null into "",
        // without writing details.
        assertEquals("prev\r\n", kept.ExtraInfo);
        HEMessage keptEmpty = message(null);
        new HEMessageException(keptEmpty, true);
        assertEquals("", keptEmpty.ExtraInfo);
    }
}
