/*
 * Body of the plugin list response. data stays null when the server sends no list.
 */
package com.jalnoren.plugin.replugin.dl;

import java.util.List;

/**
 * Desc: 插件列表接口的返回
 */
public class BabyRePluginResponseBean {
    private List<BabyRePluginBean> data;

    public List<BabyRePluginBean> getData() {
        return data;
    }
}
