package app.videochat.utils;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 3DES body of the API. */
@RunWith(RobolectricTestRunner.class)
public class WireCipherTest {

    @Test
    public void encryptsAsTheProtocolExpects() throws IOException {
        String cipher = TripleDesCipher.encrypt("{\"uid\":1,\"pid\":\"5\"}", "ExampleRequestKey--abcde", "23456789");
        assertEquals("d0TQRq7dMbztnLRaHsLUPnwqySODiox/", cipher);
        assertEquals("0294cb74bad363eb79594e357cf54411", HashUtil.hash("{\"uid\":1,\"pid\":\"5\"}"));
    }
}
