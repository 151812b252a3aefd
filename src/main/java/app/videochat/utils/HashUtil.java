/*
 * Computes MD5 digests and renders them as 32 lowercase hex characters. The string form digests
 * the UTF-8 bytes in one call, while the file form streams 8 KB blocks into one digest. Both get a
 * fresh MessageDigest from md5(), because a digest instance keeps state between updates.
 */
package app.videochat.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lowercase hex MD5 of a string (UTF-8) or of a file.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            return toHex(md5().digest(text.getBytes("UTF-8")));
        } catch (IOException e) {
            // Only UnsupportedEncodingException can land here, and UTF-8 is always available, so
            // callers get no checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** An unreadable file gives "". */
    public static String fileMd5(String path) {
        MessageDigest digest = md5();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign extension. Example: byte 0xFF is -1, -1 >> 4
            // is still -1, and & 0xf gives 15, so the pair is "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
