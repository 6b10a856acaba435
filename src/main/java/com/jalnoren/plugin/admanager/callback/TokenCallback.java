/*
 * Receives the token id, encrypted key and encrypted ad parameters, or a failure message.
 */
package com.jalnoren.plugin.admanager.callback;

public interface TokenCallback {
    void onSuccess(String tokenId, String encryptedKey, String encryptedParams);

    void onFail(String msg);
}
