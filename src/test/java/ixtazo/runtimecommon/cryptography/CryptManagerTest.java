package ixtazo.runtimecommon.cryptography;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Base64;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class CryptManagerTest
{
    // FIPS 180-4 example: SHA-512("abc").
    static final String SHA512_ABC = "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
            + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f";

    @Test
    void hashSHA512OfTextIsTheFips180Value() throws Exception
    {
        String expected = Base64.getEncoder().encodeToString(HexFormat.of().parseHex(SHA512_ABC));
        assertEquals(expected, CryptManager.getInstance().hashSHA512("abc"));
    }
}
