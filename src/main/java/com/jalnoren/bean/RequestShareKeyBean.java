/*
 * Read-only holder; data stays null when the response has none, so status should be checked before
 * data is read.
 */
package com.jalnoren.bean;

/***
 * Response of BaseService.postShareKey: the share platforms' keys (status "1" when found).
 */
public class RequestShareKeyBean {
    private String status;
    private ShareKeyInfoBean data;

    public String getStatus() {
        return status;
    }

    public ShareKeyInfoBean getData() {
        return data;
    }
}
