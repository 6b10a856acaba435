/*
 * Response holder for the box movie request, read by field name. data carries a time field, the
 * coded anim address and a key.
 */
package com.jalnoren.plugin.videoview.dl;

/**
 * Box movie info: {"status":1,"data":{"timestmp","anim","key"}}; anim is the coded movie address.
 */
public class VideoBean {
    /**
     * Here status is an int, unlike the string status of VideoListBean.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String timestmp;
        private String anim;
        private String key;

        public String getTimestmp() {
            return timestmp;
        }

        public String getAnim() {
            return anim;
        }

        public String getKey() {
            return key;
        }
    }
}
