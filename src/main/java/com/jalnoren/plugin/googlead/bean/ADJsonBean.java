/*
 * Holds four lists of ADDetailBean, each with its own setter and getter and no copying or checks;
 * a list that was never set reads back as null, and a getter returns the same list object its
 * setter received.
 */
package com.jalnoren.plugin.googlead.bean;

import java.util.List;

/**
 * 广告JsonBean
 */
public class ADJsonBean {

    private List<ADDetailBean> ad;
    private List<ADDetailBean> inde;
    private List<ADDetailBean> common;
    private List<ADDetailBean> specage;


    public List<ADDetailBean> getAd() {
        return ad;
    }

    public void setAd(List<ADDetailBean> ad) {
        this.ad = ad;
    }

    public List<ADDetailBean> getInde() {
        return inde;
    }

    public void setInde(List<ADDetailBean> inde) {
        this.inde = inde;
    }

    public List<ADDetailBean> getCommon() {
        return common;
    }

    public void setCommon(List<ADDetailBean> common) {
        this.common = common;
    }

    public List<ADDetailBean> getSpecage() {
        return specage;
    }

    public void setSpecage(List<ADDetailBean> specage) {
        this.specage = specage;
    }
}
