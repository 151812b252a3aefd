/*
 * Registers a security provider whose only service is SecureRandom under the name SHA1PRNG. It
 * points that service at the platform's Harmony class when the class loads, and otherwise at the
 * nested Sha1Prng. Sha1Prng is a thin wrapper that forwards seeding and byte generation to a
 * SHA1PRNG taken from the SUN provider, or from the default lookup when SUN is absent.
 */
package app.videochat.utils;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

/**
 * Provider of the seed-determined "SHA1PRNG" that AesCipher derives its key from: the platform's
 * Harmony implementation where present, else the JDK's (SUN) SHA1PRNG.
 */
public final class CryptoProvider extends Provider {

    private static final String HARMONY_SHA1PRNG = "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl";

    public CryptoProvider() {
        super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
        // The map value is a class name; the provider framework instantiates that class
        // reflectively when SHA1PRNG is requested from this provider.
        put("SecureRandom.SHA1PRNG", hasClass(HARMONY_SHA1PRNG) ? HARMONY_SHA1PRNG : Sha1Prng.class.getName());
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }

    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static final class Sha1Prng extends SecureRandomSpi {
        private final SecureRandom random;

        public Sha1Prng() throws NoSuchAlgorithmException {
            Provider sun = Security.getProvider("SUN");
            random = sun != null ? SecureRandom.getInstance("SHA1PRNG", sun) : SecureRandom.getInstance("SHA1PRNG");
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
            random.setSeed(seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            random.nextBytes(bytes);
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return random.generateSeed(numBytes);
        }
    }
}
