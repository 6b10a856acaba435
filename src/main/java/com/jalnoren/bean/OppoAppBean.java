/*
 * Plain data with three public String fields and no logic; each stays null until assigned.
 */
package com.jalnoren.bean;

/**
 * One entry of the OPPO market's open-app data (MarketManager.getOppoOpenAppData).
 */
public class OppoAppBean {
    public String appKey;
    public String token;
    public String ref;
}
