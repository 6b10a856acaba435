/*
 * Read-only holder without setters; status and data stay null when the answer omits them.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.JsonInfoBean;

import java.util.List;

/**
 * The decrypted ad-list answer: status "1" with the self-ad JSON infos, or an error status.
 */
public class RequestJsonBean {
    private String status;
    private List<JsonInfoBean> data;

    public String getStatus() {
        return status;
    }

    public List<JsonInfoBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Includes the list's own toString, so the output is only as readable as JsonInfoBean's.
        return "RequestJsonBean{status=" + status + ", data=" + data + "}";
    }
}
