/*
 * Read-only response: a status and a nested DataBean whose pubkey is the key string; either stays
 * null when the response lacks it.
 */
package com.jalnoren.bean;

/***
 * 服务器公钥
 */
public class PubKeyBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pubkey;

        public String getPubkey() {
            return pubkey;
        }
    }
}
