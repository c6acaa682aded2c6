/*
 * Checks how the two exception types build their message from a wrapped cause, and that a
 * DeploymentException built from text alone has no cause.
 */
package ixtazo.extensibility.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ExtensibilityExceptionTest
{
    @Test
    void wrappingACauseTakesItsMessageOrElseItsTypeName()
    {
        IOException withMessage = new IOException("disk full");
        // The wrapped exception becomes the cause as the same instance, which is why assertSame
        // holds.
        ExtensibilityException e = new ExtensibilityException(withMessage);
        assertEquals("disk full", e.getMessage());
        assertSame(withMessage, e.getCause());

        IllegalStateException noMessage = new IllegalStateException();
        DeploymentException d = new DeploymentException(noMessage);
        assertEquals(IllegalStateException.class.getName(), d.getMessage());
        assertSame(noMessage, d.getCause());

        // A cause whose message is the empty string also falls back to the cause's type name.
        assertEquals(IllegalStateException.class.getName(), new ExtensibilityException(new IllegalStateException("")).getMessage());
        assertNull(new DeploymentException("msg").getCause());
    }
}
