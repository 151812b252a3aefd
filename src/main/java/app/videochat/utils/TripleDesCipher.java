/*
 * Encrypts UTF-8 text to a Base64 string and decrypts it back with DESede in CBC mode. Both
 * directions go through doFinal, which builds a fresh key and cipher on every call, so no state is
 * shared between calls. Decryption needs the same key and IV strings that encryption used.
 */
package app.videochat.utils;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (DESede/CBC/PKCS5Padding) of the API body; the ciphertext travels as Base64 without
 * whitespace.
 */
public class TripleDesCipher {

    public static String encrypt(String plainText, String key, String iv) throws IOException {
        byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, key, iv, plainText.getBytes("UTF-8"));
        return Base64Codec.encode(encrypted).replace(" ", "");
    }

    public static String decrypt(String encryptText, String key, String iv) throws IOException {
        // All whitespace is removed before decoding, so wrapped or spaced Base64 still decodes.
        byte[] decrypted = doFinal(Cipher.DECRYPT_MODE, key, iv, Base64Codec.decode(encryptText.replaceAll("\\s", "")));
        return new String(decrypted, "UTF-8");
    }

    private static byte[] doFinal(int mode, String key, String iv, byte[] data) throws IOException {
        try {
            // DESedeKeySpec uses the first 24 bytes of the UTF-8 key and rejects a shorter one;
            // the IV must be 8 bytes for CBC.
            SecretKey secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("UTF-8")));
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(mode, secretKey, new IvParameterSpec(iv.getBytes("UTF-8")));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Key, IV, padding and algorithm errors all reach the caller as IOException, with the
            // cause kept.
            throw new IOException(e);
        }
    }
}
