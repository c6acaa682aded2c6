/*
 * Runs real sh, echo and sleep commands, so a POSIX shell must be on the path. The tests cover
 * launching with argument lists or an inline string and a working directory, exit codes and
 * captured output and error text, reading to the end with a timeout or progressively through
 * StreamHandle objects, waiting and killing, the rules for disposed or unstarted processes, and
 * the order and quoting of arguments.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.RefParmHolderBoolean;

class SystemProcessTest
{
    /**
     * Writes one line to each stream, so tests can check that output and error text are kept
     * apart.
     */
    private static final String BOTH = "echo out; echo err >&2";

    /**
     * Runs the script through sh -c with no working directory given.
     */
    private static SystemProcess sh(String script) throws Exception
    {
        return SystemProcess.launch("sh", new SystemProcessArguments("-c", script), null);
    }

    @Test
    void launchRunsProgramAndReadsItsStreams(@TempDir Path dir) throws Exception
    {
        // "sh" becomes $0 and "a b" and "c" the positional arguments, so printf '%s|' "$@" proves
        // "a b" arrived as one argument; pwd checks the working directory, and exit 3 sets the
        // exit code.
        SystemProcess p = SystemProcess.launch("sh", new SystemProcessArguments("-c", "printf '%s|' \"$@\"; pwd; echo e >&2; exit 3", "sh", "a b", "c"),
                dir.toString());
        p.waitForExit();
        assertTrue(p.hasExited());
        assertEquals(3, p.getExitCode());
        // Compared with the real path because the temporary directory may be reached through a
        // symbolic link.
        assertEquals("a b|c|" + dir.toRealPath() + "\n", p.readStandardOutput());
        assertEquals("e\n", p.readStandardError());
        // True here, with exit code 3 and text on standard error; false for the echo below, which
        // exits 0 and writes nothing to standard error.
        assertTrue(p.hasExecutionErrors());
        p.dispose();

        // Inline arguments are split on whitespace.
        SystemProcess echo = SystemProcess.launch("echo", "a   b", null);
        // Waits up to 5000 ms and reports whether the process finished.
        assertTrue(echo.hasEnded(5000));
        assertEquals("a b\n", echo.readStandardOutput());
        assertEquals(0, echo.getExitCode());
        assertFalse(echo.hasExecutionErrors());
    }

    @Test
    void readToEndGivesEachStreamItsOwnText() throws Exception
    {
        RefParmHolder<String> out = new RefParmHolder<String>();
        RefParmHolder<String> err = new RefParmHolder<String>();
        RefParmHolderBoolean ended = new RefParmHolderBoolean();
        sh(BOTH).readToEnd(5000, out, err, ended);
        assertEquals("out\n", out.getVal());
        assertEquals("err\n", err.getVal());
        assertTrue(ended.getVal());

        // The octal escapes write the bytes c3 a9, which decode to é because UTF-8 is passed
        // explicitly.
        sh("printf 'caf\\303\\251'; printf '\\303\\251' >&2").readToEnd(5000, out, err, ended, StandardCharsets.UTF_8);
        assertEquals("caf\u00e9", out.getVal());
        assertEquals("\u00e9", err.getVal());
        assertTrue(ended.getVal());

        SystemProcess slow = sh("echo early; exec sleep 5");
        // The 300 ms timeout runs out during sleep, so ended is false, yet the line written
        // earlier is still returned.
        slow.readToEnd(300, out, err, ended);
        assertFalse(ended.getVal());
        assertEquals("early\n", out.getVal());
        // sleep 5 cannot finish within the timeout plus 2 s, so success means the process no
        // longer runs after the timed-out read.
        assertTrue(slow.waitForExit(2000));
    }

    @Test
    void readProgressiveGivesEachStreamItsOwnHandle() throws Exception
    {
        SystemProcess p = sh(BOTH);
        RefParmHolder<StreamHandle> out = new RefParmHolder<StreamHandle>();
        RefParmHolder<StreamHandle> err = new RefParmHolder<StreamHandle>();
        // The holders are filled at once while the text arrives later, so getResult is polled
        // until both handles hold their text or 5 s pass.
        p.readProgressive(out, err, StandardCharsets.UTF_8);
        p.waitForExit();
        long deadline = System.currentTimeMillis() + 5000;
        while ((!out.getVal().getResult().equals("out\n") || !err.getVal().getResult().equals("err\n")) && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(10);
        }
        assertEquals("out\n", out.getVal().getResult());
        assertEquals("err\n", err.getVal().getResult());
        // clear empties the collected text; dispose then releases each handle.
        out.getVal().clear();
        assertEquals("", out.getVal().getResult());
        out.getVal().dispose();
        err.getVal().dispose();
    }

    @Test
    void processConsoleReadDrainsBothStreams() throws Exception
    {
        RefParmHolder<String> err = new RefParmHolder<String>();
        RefParmHolder<String> out = new RefParmHolder<String>();
        RefParmHolderBoolean timedOut = new RefParmHolderBoolean();
        // More than a pipe buffer on each stream: the process only ends if both are drained.
        ProcessBuilder big = new ProcessBuilder("sh", "-c", "i=0; while [ $i -lt 20000 ]; do echo 0123456789; echo abc >&2; i=$((i+1)); done");
        // This helper takes the error holder before the output holder; 20000 lines of
        // "0123456789\n" give 220000 chars and 20000 lines of "abc\n" give 80000.
        ProcessConsoleRead.readToEnd(big.start(), 5000, err, out, timedOut);
        assertFalse(timedOut.getVal());
        assertEquals(220000, out.getVal().length());
        assertEquals(80000, err.getVal().length());
    }

    @Test
    void waitHasEndedKillAndDispose() throws Exception
    {
        // sleep 5 keeps the process running for the short waits below.
        SystemProcess p = SystemProcess.launch("sleep", new SystemProcessArguments("5"), false, 0);
        assertFalse(p.hasEnded(100));
        assertFalse(p.waitForExit(100));
        assertFalse(p.hasExited());
        p.kill();
        assertTrue(p.waitForExit(2000));
        // 143 is 128 + 15, the exit value reported for a process ended by SIGTERM.
        assertEquals(143, p.getExitCode());
        p.dispose();
        // A second dispose is allowed; only later queries throw.
        p.dispose();
        assertEquals("Process was already disposed", assertThrows(IllegalStateException.class, p::getExitCode).getMessage());
        // A process that was constructed but never launched throws on status queries.
        assertEquals("Process was not yet started", assertThrows(IllegalStateException.class, new SystemProcess("sh")::hasExited).getMessage());
        assertThrows(RuntimeException.class, () -> SystemProcess.launch("sh", "", null, 0, null, null, null));
    }

    @Test
    void argumentsKeepOrderAndQuoteSpaces()
    {
        // Each prepend puts its items before everything added so far, so prepend("-x", "y"),
        // called last, ends up first; the ...If calls with false add nothing.
        SystemProcessArguments a = new SystemProcessArguments("a").append("b").append("-o", "out dir").prepend("first").prepend("-x", "y")
                .appendIf(false, "no").appendIf(false, "-n", "v").prependIf(false, "no").prependIf(false, "-n", "v");
        assertArrayEquals(new String[] { "-x", "y", "first", "a", "b", "-o", "out dir" }, a.toArray());
        // Items are joined by single spaces, and an item containing a space is wrapped in double
        // quotes; an empty list gives "".
        assertEquals("-x y first a b -o \"out dir\"", a.toString());
        assertEquals("", new SystemProcessArguments().toString());
    }
}
