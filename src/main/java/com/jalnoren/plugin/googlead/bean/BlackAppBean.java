/*
 * Pairs an ident with an updateTime string and treats two beans as equal when both values match
 * together.
 */
package com.jalnoren.plugin.googlead.bean;

/**
 * 黑名单对象
 */
public class BlackAppBean {
    private String ident;
    private String updateTime;

    public BlackAppBean(String ident, String updateTime) {
        this.ident = ident;
        this.updateTime = updateTime;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares ident followed by updateTime as one joined string; a null field joins as the
        // text "null", so no null check is needed and two beans with the same null fields compare
        // equal.
        if (obj instanceof BlackAppBean) {
            String joined = ident + updateTime;
            BlackAppBean bean = (BlackAppBean) obj;
            String otherJoined = bean.getIdent() + bean.getUpdateTime();
            return joined.equals(otherJoined);
        }
        return false;
    }
}
