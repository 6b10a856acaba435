/*
 * A generic envelope read from the server's JSON; callers check getStatus before using getData,
 * which may be null.
 */
package com.jalnoren.plugin.box.bean;

/**
 * A server answer: status "1" and its data.
 */
public class BaseRespBean<T> {
    private String status;
    private T data;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
