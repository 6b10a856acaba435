/*
 * init must run before getClentPubKey or clientPriEncrypt give anything but "". serverPubEncrypt
 * needs no init, because it builds the server key from its argument on every call. Both encrypting
 * methods go through encrypt, which splits the UTF-8 bytes into blocks sized from the key's
 * modulus.
 */
package com.jalnoren.helper;

import android.util.Base64;

import com.jalnoren.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the key exchange: the client's own key pair (made by init) and the server's public key.
 * Keys and cipher text are Base64 without line breaks (keys X.509/PKCS#8 encoded); data longer than
 * one RSA block (PKCS#1 padding) is encrypted block by block and the blocks are joined.
 * A failure gives "".
 */
public class RSACodeHelper {

    private static final int KEY_SIZE = 1024;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Null until init succeeds; calling init again replaces it, so a public key handed out earlier
     * no longer matches clientPriEncrypt.
     */
    private KeyPair keyPair;

    public void init() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(KEY_SIZE);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Encrypts data with the server's public key (Base64 X.509).
     */
    public String serverPubEncrypt(String data, String serverPubKey) {
        try {
            Key key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(serverPubKey, Base64.DEFAULT)));
            return encrypt(data, key);
        } catch (Exception e) {
            LogUtil.e(e);
            return "";
        }
    }

    public String getClentPubKey() {
        return keyPair == null ? "" : Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Encrypts data with the client's private key (the server opens it with getClentPubKey()).
     */
    public String clientPriEncrypt(String data) {
        try {
            // Before a successful init keyPair is null; the resulting exception is caught and
            // gives "".
            return encrypt(data, keyPair.getPrivate());
        } catch (Exception e) {
            LogUtil.e(e);
            return "";
        }
    }

    private static String encrypt(String data, Key key) throws Exception {
        // A new Cipher per call keeps this static method free of shared cipher state.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] plain = data.getBytes(UTF8);
        // PKCS#1 padding takes 11 bytes per block, so a 1024-bit key gives 128 - 11 = 117
        // plaintext bytes. 300 bytes become blocks of 117, 117 and 66, each encrypting to 128
        // bytes, 384 in all, which is 512 Base64 characters.
        int block = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data writes no block, so the result is empty too.
        for (int i = 0; i < plain.length; i += block) {
            out.write(cipher.doFinal(plain, i, Math.min(block, plain.length - i)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
