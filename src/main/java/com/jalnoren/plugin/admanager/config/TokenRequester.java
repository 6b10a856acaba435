/*
 * Obtains the token id, encrypted key and encrypted ad parameters that ad requests need, and hands
 * them to a TokenCallback. International apps get a fixed token at once. Otherwise a public key
 * and token cached in the keychain or SharedPreferences are reused, and if either is missing a
 * public-key request is chained into a token request. The process-wide instance creates one AES
 * key and RSA helper in its constructor, so encryptAdParams and decryptData always use the same
 * AES key. Each call to requestEncryptedData replaces the stored callback, so responses still in
 * flight report to the latest caller.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.PubKeyBean;
import com.jalnoren.bean.TokenBean;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.helper.RSACodeHelper;
import com.jalnoren.plugin.admanager.callback.TokenCallback;
import com.jalnoren.utils.AESUtils;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TokenRequester {
    /**
     * Holds the last callback passed to requestEncryptedData; the asynchronous handlers read this
     * field when they finish, not the callback that started them.
     */
    private TokenCallback callback;

    private RSACodeHelper rsaHelper;
    /**
     * Generated once in initKeys and used to encrypt the device id and ad parameters and to
     * decrypt ad data.
     */
    private String aesKey;
    /**
     * Set while the public key request runs; calls in that time return without calling the
     * callback.
     */
    private boolean pubKeyRequested = false;

    private static class TokenRequesterHolder {
        private static final TokenRequester INSTANCE = new TokenRequester();
    }

    /**
     * Runs once, on the first getInstance call, because the holder class is loaded lazily.
     */
    private TokenRequester() {
        initKeys();
    }

    public static TokenRequester getInstance() {
        return TokenRequesterHolder.INSTANCE;
    }

    private void initKeys() {
        aesKey = AESUtils.getAESKey();
        rsaHelper = new RSACodeHelper();
        rsaHelper.init();

    }

    /**
     * Reports synchronously when the app is international or both cached values exist, otherwise
     * asynchronously after the network requests finish.
     */
    public void requestEncryptedData(TokenCallback callback) {
        this.callback = callback;
        LogUtil.ad("token:request encrypted data", 3);

        if (ApkUtil.isInternationalApp()) {//国际化
            // The international path uses a fixed token id and an empty key, and reads and writes
            // no stored keys.
            this.callback.onSuccess("examplevendor", "", encryptAdParams());
            return;
        }

        String pubKey = readStoredKey("pubKey20169");
        String enToken = readStoredKey("enToken20169");

        // Both cached values are required; clearToken empties only the token, so the next call
        // fetches a new public key as well.
        if (!TextUtils.isEmpty(pubKey) && !TextUtils.isEmpty(enToken)) {
            // The AES key is encrypted again with the stored public key on every call, so the
            // returned key always matches this instance's AES key.
            String encryptedPubKey = rsaHelper.serverPubEncrypt(aesKey, pubKey);
            this.callback.onSuccess(enToken, encryptedPubKey, encryptAdParams());
        } else {
            requestPubKey();
        }
    }

    private void requestPubKey() {
        LogUtil.ad("token:request encrypted data", 3);

        if (pubKeyRequested) {
            LogUtil.ad("token:has requested,return", 3);
            return;
        }
        pubKeyRequested = true;

        // Both handlers reset pubKeyRequested, so a later call can retry after a success or a
        // failure.
        BaseManager.get().getPubKey(UrlUtil.getUrl4PublicKey()).enqueue(new BBCallback<PubKeyBean>() {
            @Override
            protected void onSuccess(Call<PubKeyBean> call, Response<PubKeyBean> response) {
                LogUtil.ad("token:request encrypted data success", 2);
                pubKeyRequested = false;

                // Any status other than "1" is reported as a failure. The PEM header and footer are
                // stripped so only the key body is stored and used.
                if ("1".equals(response.body().getStatus())) {
                    String pubKey = response.body().getData().getPubkey().replace("-----BEGIN PUBLIC KEY-----", "").trim().replace("-----END PUBLIC KEY-----", "").trim();
                    storeKey("pubKey20169", pubKey);
                    requestToken(pubKey);

                } else {
                    callback.onFail("getPubKey code error");
                }
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.ad("token:request encrypted data fail", 2);
                pubKeyRequested = false;
                LogUtil.e(msg);
                callback.onFail("getPubKey fail");
            }
        });
    }

    private void requestToken(final String pubKey) {
        try {
            LogUtil.ad("token:request token", 3);
            // The device id is AES-encrypted and the AES key is passed with the server public key
            // to serverPubEncrypt; both go into the token post along with the client public key.
            String dsn = AESUtils.Encrypt(UIUtil.getDsn(), aesKey);
            String encryptedPubKey = rsaHelper.serverPubEncrypt(aesKey, pubKey);
            String clientPubKey = rsaHelper.getClentPubKey();

            BaseManager.get().postToken(UrlUtil.getUrl4Token(), dsn, encryptedPubKey, clientPubKey).enqueue(new BBCallback<TokenBean>() {
                @Override
                protected void onSuccess(Call<TokenBean> call, Response<TokenBean> response) {
                    LogUtil.ad("token:request token success", 2);
                    // The token goes through clientPriEncrypt and then serverPubEncrypt with the
                    // server key; that result is cached and also returned as the token id.
                    if ("1".equals(response.body().getStatus())) {
                        String token = response.body().getData().getToken();
                        String clientEncrypted = rsaHelper.clientPriEncrypt(token);
                        if (!TextUtils.isEmpty(clientEncrypted)) {
                            String enToken = rsaHelper.serverPubEncrypt(clientEncrypted, pubKey);
                            storeKey("enToken20169", enToken);

                            callback.onSuccess(enToken, encryptedPubKey, encryptAdParams());
                        }
                    } else {
                        callback.onFail("postToken code error");
                    }
                }

                @Override
                protected void onFail(String msg) {
                    LogUtil.ad("token:request token fail", 2);
                    LogUtil.e(msg);
                    callback.onFail("postToken fail");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建参数
     */
    public String encryptAdParams() {
        // Stays empty if building or encrypting the parameters throws.
        String enParams = "";
        try {
            int languageLine = UIUtil.getLanguageInt();
            // Example: language 1 in an international app becomes 100, giving
            // packName|2|channel|100|0|0, which is put under the list field and AES-encrypted.
            if (languageLine == 1 && ApkUtil.isInternationalApp())
                languageLine = 100;
            String age = "0";
            if (ApkUtil.isInternationalApp()) {//国际化
                age = "0";
            } else {
                age = UserUtil.getAge4SelfAd();
            }
            String str = App.get().packName + "|2|" + App.get().channel + "|" + languageLine
                    + "|" + "0|" + age;
            JSONObject json = new JSONObject();
            json.put("list", str);
            enParams = AESUtils.Encrypt(json.toString(), aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enParams;
    }

    /**
     * 解密AD
     */
    public String decryptData(String content) {
        String result = "";
        try {
            // Uses this instance's AES key; returns an empty string when decryption throws.
            result = AESUtils.Decrypt(content, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forgets the stored token, so the next request runs the exchange again.
     */
    public void clearToken() {
        storeKey("enToken20169", "");
    }

    /**
     * Read and store both branch on App.writeSDCard, so a value is found only in the store that
     * the flag selected when it was written.
     */
    private String readStoredKey(String key) {
        if (App.writeSDCard) {
            return KeyChainUtil.get().getKeyChain(key);
        } else {
            return SpUtil.getString(key, "");
        }
    }

    private void storeKey(String key, String value) {
        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain(key, value);
        } else {
            SpUtil.putString(key, value);
        }
    }
}
