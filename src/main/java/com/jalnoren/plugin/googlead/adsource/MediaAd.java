/*
 * Loads the self-media ads of one slot through SelfAdLoader and reduces the selection to a single
 * ready ad. The constructor sets TAG and pathTag before calling init, so the loader has both when
 * init runs. onNeedDownload fetches an ad's image, calls onDownloaded only on success and calls
 * onAdShown either way. convertList uses firstReady to keep the first ad that passes every check,
 * and getAdJson turns that ad into JSON.
 */
package com.jalnoren.plugin.googlead.adsource;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

/**
 * 国内版单个自媒体广告的广告位: 2 退出对话框, 17 自家 banner, 22 在线视频角标. Its reader shows one
 * ad: the first of the selection that is in time, not installed, not blacklisted and whose image
 * is downloaded.
 */
public class MediaAd extends SelfAdLoader {

    public MediaAd(String adSpaceId) {
        // For slot "17", the tag becomes 自媒体17 and the path part becomes media17/.
        TAG = "自媒体" + adSpaceId;
        pathTag = "media" + adSpaceId + "/";
        super.init(adSpaceId);
    }

    /**
     * The ad to show as one ADMediaBean; "" when there is none.
     */
    public String getAdJson() {
        List<ADMediaBean> list = getCachedMedia();
        // A null list means no ad was ready, and the caller then gets "" instead of JSON.
        return list == null ? "" : new Gson().toJson(list.get(0));
    }

    @Override
    protected void onNeedDownload(ADDetailBean bean) {
        downloadImage(bean, null, new ImageCallback() {
            @Override
            public void onStart(ADDetailBean bean) {
            }

            @Override
            public void onSuccess(ADDetailBean bean, DownloadInfo downloadInfo) {
                onDownloaded(bean);
                onAdShown(bean);
            }

            @Override
            public void onFailure(ADDetailBean bean, DownloadInfo downloadInfo) {
                // A failed download still calls onAdShown, so the next ad is handled.
                onAdShown(bean);
            }
        });
    }

    /**
     * Called when the image of an ad is downloaded, before the next ad is handled.
     */
    protected void onDownloaded(ADDetailBean bean) {
    }

    @Override
    protected List<ADMediaBean> convertList(List<ADDetailBean> list) {
        ADDetailBean bean = firstReady(list);
        if (bean == null) return null;
        ADMediaBean mediaBean = toMediaBean(bean);
        // The ad's tag is carried onto the media bean along with whatever toMediaBean fills in.
        mediaBean.setTag(bean.getTag());
        return Collections.singletonList(mediaBean);
    }

    /**
     * The first ad of the list that is in time, not installed, not blacklisted and whose image is
     * downloaded; null when there is none or no list.
     */
    ADDetailBean firstReady(List<ADDetailBean> list) {
        if (list == null) return null;
        for (ADDetailBean bean : list) {
            // The checks run in this order, so an ad whose image is already downloaded is still
            // skipped when it is out of time, installed or blacklisted.
            if (isInTime(bean) && !ApkUtil.isInstalled(bean.getAppKey()) && !isBlacklisted(bean)
                    && BBFileUtil.checkFile(bean.getLocalImagePath())) {
                return bean;
            }
        }
        return null;
    }
}
