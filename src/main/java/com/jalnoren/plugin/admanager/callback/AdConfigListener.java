/*
 * Receives the parsed open-screen and banner ad config lists from one config request, or an error
 * message instead.
 */
package com.jalnoren.plugin.admanager.callback;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

public interface AdConfigListener {

    void onStartupParsed(List<AdConfigItemBean> result);

    void onBannerParsed(List<AdConfigItemBean> result);

    void onError(String msg);
}
