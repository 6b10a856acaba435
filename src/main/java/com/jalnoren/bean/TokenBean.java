/*
 * Read-only response: a status and a nested DataBean holding the token; either is null when the
 * response omits it.
 */
package com.jalnoren.bean;

/***
 * 请求token
 */
public class TokenBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
