/*
 * Response body of the push list call. Its fields are filled only by deserialization, so either
 * can be null when the server omits it.
 */
package com.jalnoren.plugin.notification.bean;

import java.util.List;

/**
 * 推送列表 (status "1" when found)
 */
public class NotifyBean {
    private String status;
    private List<NotifyInfo> data;

    public String getStatus() {
        return status;
    }

    public List<NotifyInfo> getData() {
        return data;
    }
}
