package app.videochat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Key derivation of DigitUtils and the 3DES body of the API. */
@RunWith(RobolectricTestRunner.class)
public class WireCipherTest {

    @Test
    public void keyAndIvComeFromTheUserKeys() {
        String key = DigitUtils.generateKey(false);
        assertEquals(24, key.length());
        assertFalse(key.matches(".*\\d.*"));
        assertEquals(DigitUtils.removeDigits(UserUtils.getUserKey(false)).substring(0, 24), key);
        String digits = DigitUtils.extractDigits(UserUtils.getUserKey(true));
        int middle = digits.length() / 2;
        assertEquals(digits.substring(middle - 8, middle), DigitUtils.generateMiddleKey(true));
        assertEquals("123", DigitUtils.extractDigits("a1b23"));
    }

    @Test
    public void encryptsAsTheProtocolExpects() throws IOException {
        String cipher = TripleDesCipher.encrypt("{\"uid\":1,\"pid\":\"5\"}", "ExampleRequestKey--abcde", "23456789");
        assertEquals("d0TQRq7dMbztnLRaHsLUPnwqySODiox/", cipher);
        assertEquals("0294cb74bad363eb79594e357cf54411", HashUtil.hash("{\"uid\":1,\"pid\":\"5\"}"));
    }

    @Test
    public void roundTripsWithTheDerivedKeys() throws IOException {
        String json = "{\"code\":200,\"msg\":\"ok\",\"data\":[\"\u00e9t\u00e9\"]}";
        String key = DigitUtils.generateKey(true), iv = DigitUtils.generateMiddleKey(true);
        String cipher = TripleDesCipher.encrypt(json, key, iv);
        assertFalse(cipher.contains(" ") || cipher.contains("\n"));
        assertEquals(json, TripleDesCipher.decrypt(cipher.substring(0, 8) + "\n" + cipher.substring(8), key, iv));
        try {
            TripleDesCipher.decrypt(cipher, DigitUtils.generateKey(false), DigitUtils.generateMiddleKey(false));
            fail("the request key must not open a response");
        } catch (IOException expected) {
        }
    }
}
