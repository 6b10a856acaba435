/*
 * Stand-in for the ad server's key exchange, which can't be had here. It is not part of the app:
 * two BackendStub handlers with the JDK's ciphers. The server's RSA private key is
 * <folder>/key/private (Base64 PKCS#8; its public half is what <folder>/key/public answers).
 * - key/token: opens the app's AES key (aeskey, RSA) and device id (dsn, AES), keeps the app's
 *   public key (pubkey) with the token of the file key/token, and answers that file.
 * - ad/list: opens the AES key (aeskey) and the token (server key, then one of the kept app keys)
 *   and the request (data); answers the file ad/list encrypted with the app's AES key, or status
 *   "1007" when the token is not one it gave out, "0" when the request does not open. The
 *   international app's token "examplevendor" comes with no key: its request and answer use the
 *   app's one key (AESUtils).
 */
package com.jalnoren.stub;

import com.jalnoren.utils.AESUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdServerStub {

    /** App public key (Base64) -> token given to it; kept for the life of the process, like a server's table. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public static void install(BackendStub stub, File dir) throws Exception {
        String pem = new String(Files.readAllBytes(new File(dir, "key/private").toPath()), StandardCharsets.US_ASCII);
        final PrivateKey serverKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem.trim())));
        stub.handle("key/token", (request, file) -> {
            Map<String, String> form = form(request.body);
            String aesKey = rsa(serverKey, form.get("aeskey"));
            aes(Cipher.DECRYPT_MODE, aesKey, form.get("dsn"));
            Matcher token = Pattern.compile("\"token\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(file, StandardCharsets.UTF_8));
            if (token.find()) TOKENS.put(form.get("pubkey"), token.group(1));
            return file;
        });
        stub.handle("ad/list", (request, file) -> {
            Map<String, String> form = form(request.body);
            boolean vendor = "examplevendor".equals(form.get("token"));
            String aesKey = vendor ? AESUtils.getAESKey() : rsa(serverKey, form.get("aeskey"));
            String status = vendor ? "1" : "1007";
            for (Map.Entry<String, String> entry : TOKENS.entrySet()) {
                try {
                    Key appKey = KeyFactory.getInstance("RSA")
                            .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(entry.getKey())));
                    if (entry.getValue().equals(rsa(appKey, rsa(serverKey, form.get("token"))))) status = "1";
                } catch (Exception e) {
                    // not this app's token
                }
            }
            String answer = "{\"status\":\"" + status + "\"}";
            if ("1".equals(status)) {
                try {
                    boolean list = aes(Cipher.DECRYPT_MODE, aesKey, form.get("data")).startsWith("{\"list\":");
                    answer = list ? new String(file, StandardCharsets.UTF_8) : "{\"status\":\"0\"}";
                } catch (Exception e) {
                    answer = "{\"status\":\"0\"}";
                }
            }
            return aes(Cipher.ENCRYPT_MODE, aesKey, answer).getBytes(StandardCharsets.US_ASCII);
        });
    }

    private static Map<String, String> form(byte[] body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.US_ASCII).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** Opens RSA (PKCS#1) cipher text made block by block, with either half of a key pair. */
    private static String rsa(Key key, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] in = Base64.getDecoder().decode(base64);
        int block = ((RSAKey) key).getModulus().bitLength() / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) {
            out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String aes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
