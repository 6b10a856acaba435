/*
 * Pairs an ad type with a lastupdate value, both plain strings; nothing parses lastupdate or
 * checks either value for null.
 */
package com.jalnoren.bean;

/***
 * 缓存筛查福利
 */
public class WelfareBean {

    private String adType;
    private String lastupdate;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }
}
