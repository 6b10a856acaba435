/*
 * Ad-config response: a status and a list of maps from ad position to advertiser items. Neither
 * field has a setter here.
 */
package com.jalnoren.bean;

import java.util.List;
import java.util.Map;

/***
 * 广告配置: data[0] maps an ad position ("17" banner, "1" startup, "21" interstitial) to its items.
 */
public class AdConfigBean {

    private String status;
    private List<Map<String, List<AdConfigItemBean>>> data;

    public String getStatus() {
        return status;
    }

    public List<Map<String, List<AdConfigItemBean>>> getData() {
        return data;
    }
}
