/*
 * Encrypts a string to bytes and decrypts bytes back to a string with AES-128 in CBC mode with
 * PKCS5 padding. Both directions first turn the static secretKey string into a 16-byte key by
 * seeding a SHA1PRNG source from CryptoProvider and drawing an AES key from it. Decryption only
 * recovers the text when the same seed string yields the same key bytes. Both ciphers also build
 * the same IV, one block of zero bytes.
 */
package app.videochat.utils;

import android.annotation.SuppressLint;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Read on every call, so changing it between encrypt and decrypt leaves earlier ciphertext
     * undecodable; doFinal then fails with a padding error.
     */
    public static String secretKey = "YOUR_SECRET_KEY";


    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @return
     */
    public static byte[] encrypt(String content) throws Exception {
        // getBytes here and new String in decrypt both use the platform default charset, so both
        // ends must share it for non-ASCII text.
        return aesEncrypt(generateKey(secretKey.getBytes()), content.getBytes()); // 加密
    }

    public static String decrypt(byte[]encrypted) throws Exception {

        byte[] decrypted=aesDecrypt(generateKey(secretKey.getBytes()),encrypted);

        return new String(decrypted);
    }

    /**
     * 根据种子生成AES密钥
     *
     * @param rawKey 种子
     * @return 密钥字节
     */
    @SuppressLint("TrulyRandom")
    private static byte[] generateKey(byte[] rawKey) throws Exception {
        // 生成一个128位的随机源,根据传入的字节数组
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        //sha1prng algorithm
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG",new CryptoProvider());
        // Seeding before the first draw lets the same seed produce the same key on every call,
        // which decrypt relies on.
        sr.setSeed(rawKey);
        // Draws 128 bits, so the key is always 16 bytes.
        keyGen.init(128, sr);
        // 生成原始对称密钥
        SecretKey key = keyGen.generateKey();
        // 获得原始对称密钥的字节数组
        return key.getEncoded();
    }

    /**
     * AES加密字符串
     *
     * @param rawKey  key
     * @param cleartextBytes clear
     * @return 加密后的内容
     */
    private static byte[] aesEncrypt(byte[] rawKey, byte[] cleartextBytes) throws Exception {
        // 根据给定的字节数组和AES加密算法构造一个密钥
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // getBlockSize is 16 for AES; aesDecrypt builds the identical IV, and the two must stay
        // equal.
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        // 初始化
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec,iv);
        // Padding rounds the output up to the next multiple of 16, e.g. 5 plaintext bytes give 16
        // ciphertext bytes and 16 give 32.
        return cipher.doFinal(cleartextBytes);
    }

    /**
     * AES解密
     *
     * @param rawKey,content
     * @return
     */
    private static byte[] aesDecrypt(byte[] rawKey, byte[] content) throws Exception {
        // 根据给定的字节数组和AES加密算法构造一个密钥
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        // 初始化为解密
        cipher.init(Cipher.DECRYPT_MODE, skeySpec,iv);
        // Throws if the length is not a multiple of 16 or if the padding check fails, e.g. under a
        // different key.
        return cipher.doFinal(content);
    }
}
