package com.jalnoren.aiolos;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

class DesUtils {

    /**
     * The key comes from the text's bytes in the platform default charset. DESKeySpec uses only
     * the first 8 bytes.
     */
    public static SecretKey createDesKey(String keyText) {
        try {
            new SecureRandom();
            DESKeySpec keySpec = new DESKeySpec(keyText.getBytes());
            return SecretKeyFactory.getInstance("des").generateSecret(keySpec);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String decrypt(byte[] data, SecretKey key) {
        try {
            Cipher cipher = Cipher.getInstance("des");
            // Mode 2 is Cipher.DECRYPT_MODE. The plaintext is decoded with the default charset.
            cipher.init(2, key, new SecureRandom());
            return new String(cipher.doFinal(data));
        } catch (java.security.GeneralSecurityException e) {
            // A ciphertext that does not decrypt gives "", so a request keeps only its plain path
            // (HttpClient sends that to the jalnoren.server base).
            e.printStackTrace();
            return "";
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
