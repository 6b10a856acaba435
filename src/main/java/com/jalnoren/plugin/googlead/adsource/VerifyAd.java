/*
 * Uses MediaAd's download and selection for the unlock slot. After a successful image download, it
 * unpacks the zip into the ad's folder. Its getAdJson builds a LocalADBean from the first ready
 * cached ad instead of a media bean.
 */
package com.jalnoren.plugin.googlead.adsource;

import com.jalnoren.app.C;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.jalnoren.utils.ZipUtil;
import com.google.gson.Gson;

/**
 * 验证码广告位 (9): the image of an ad is a zip of its question bank's pictures, unpacked into the
 * ad's folder; the bank (qbank) comes with the ad.
 */
public class VerifyAd extends MediaAd {

    public VerifyAd() {
        super(C.BBAdType.UNLOCK);
    }

    @Override
    protected void onDownloaded(ADDetailBean bean) {
        ZipUtil.unzip(bean.getLocalImagePath(), bean.getFolderPath());
    }

    /**
     * The ad to show as one LocalADBean; "" when there is none.
     */
    @Override
    public String getAdJson() {
        // Reads the cached list under selfAdKey directly, so the single media bean from
        // convertList is not used here.
        ADDetailBean bean = firstReady(getCachedList(selfAdKey));
        return bean == null ? "" : new Gson().toJson(new LocalADBean(bean.getId(), bean.getFolderPath(),
                bean.getExposureUrl(), bean.getClickUrl(), bean.getQbank()));
    }
}
