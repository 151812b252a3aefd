/*
 * Converts bytes to standard Base64 text and back. encode packs each three input bytes into four
 * six-bit indexes into ALPHABET, pads a final one- or two-byte remainder with '=', and inserts a
 * space after every fifteen groups. decode collects the output of decodeTo, which skips whitespace
 * and control characters between four-symbol groups and maps each symbol back through decodeChar.
 */
package app.videochat.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);

        int end = len - 3;
        int i = start;
        int n = 0;

        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 0x0ff) << 8) | (((int) data[i + 2]) & 0x0ff);

            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append(ALPHABET[(d >> 6) & 0x3f]);
            buf.append(ALPHABET[d & 0x3f]);

            i += 3;

            // n counts completed groups and the check passes when n is already 14, so a space
            // follows every 15th group, that is after each 60 characters of output.
            if ((n++) >= 14) {
                n = 0;
                buf.append(" ");
            }
        }

        // Leftover bytes after the loop: two bytes give three symbols plus one '=', and one byte
        // gives two symbols plus '=='. With none left, as for empty input, nothing is added. For
        // example, 4 input bytes give one full group and then two symbols and '==', 8 characters
        // in all.
        if (i == start + len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 255) << 8);

            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append(ALPHABET[(d >> 6) & 0x3f]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = ((((int) data[i]) & 0x0ff) << 16);

            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append("==");
        }

        return buf.toString();
    }

    private static int decodeChar(char code) {
        if (code >= 'A' && code <= 'Z') {
            return code - 'A';
        }
        if (code >= 'a' && code <= 'z') {
            return code - 'a' + 26;
        }
        if (code >= '0' && code <= '9') {
            return code - '0' + 26 + 26;
        }
        switch (code) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                // Padding counts as zero so a padded group still combines into a 24-bit value;
                // decodeTo stops writing at the padding position.
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + code);
        }
    }

    /**
     * Decodes the given Base64 encoded String to a new byte array. The byte array holding the decoded data is returned.
     */

    public static byte[] decode(String s) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            // The only target is a ByteArrayOutputStream; any IOException is rethrown unchecked
            // without its cause.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    /**
     * Decodes the given Base64 encoded String to the given OutpuStream.
     */

    private static void decodeTo(String s, OutputStream out) throws IOException {
        int i = 0;
        int len = s.length();

        // Each pass reads one group of four symbols and writes up to three bytes. The whole group
        // must be present, and the first padded group ends decoding, so any text after it is
        // ignored.
        while (true) {
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }

            if (i == len) {
                break;
            }

            int tri = (decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12) + (decodeChar(s.charAt(i + 2)) << 6) + (decodeChar(s.charAt(i + 3)));
            out.write((tri >> 16) & 255);
            if (s.charAt(i + 2) == '=') {
                break;
            }

            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=') {
                break;
            }

            out.write(tri & 255);

            i += 4;
        }
    }
}
