/*
 * Checks that SignUtils.signObjectsWithKey signs its arguments as one text, the non-null values in
 * order joined by "|", and that the result equals HMAC-SHA1 of that text computed with the JDK Mac
 * and Base64-encoded.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class SignUtilsTest
{
    /**
     * Reference signature: HMAC-SHA1 keyed with the UTF-8 bytes of key over the UTF-8 bytes of
     * data, as padded standard Base64.
     */
    private static String hmacSha1(String key, String data) throws Exception
    {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void signsTheNonNullObjectsJoinedByPipeInvariantly() throws Exception
    {
        Locale saved = Locale.getDefault();
        // A German default locale would print 1.5 as "1,5", so expecting "1.5" and "True" shows
        // the values are formatted without the default locale; the finally block restores the old
        // locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try
        {
            // The null second argument is skipped entirely, giving "a|1.5|True|7" rather than an
            // empty field between two pipes.
            assertEquals(hmacSha1("Jefe", "a|1.5|True|7"), SignUtils.signObjectsWithKey("Jefe", "a", null, 1.5, true, 7));
            // With no objects the signed text is the empty string, and it still yields a
            // signature.
            assertEquals(hmacSha1("Jefe", ""), SignUtils.signObjectsWithKey("Jefe"));
        }
        finally
        {
            Locale.setDefault(saved);
        }
    }
}
