/*
 * Loads the bottom-left cross-promotion ads, up to minCount = 4 entries. Each bean needing an
 * image has it downloaded, with analytics events at start and on success, and is passed to
 * onAdShown whether the download succeeds or fails. convertList returns null while
 * ADUtil.isMediaWelcomReOpen() is false. Otherwise removeEmptyImage picks eligible beans in list
 * order. getExtraMedia loads the default list under the same switch.
 */
package com.jalnoren.plugin.googlead.adsource;

import com.jalnoren.app.C;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.managers.DefaultSelfAdManager;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 左下角互推
 */
public class WelcomeReAd extends SelfAdLoader {

    public WelcomeReAd() {
        TAG = "左下角互推";
        pathTag = "welcomere/";
        super.init(C.BBAdType.WELCOME_RE);
        // Set after init; removeEmptyImage stops collecting once it holds this many entries.
        minCount = 4;
    }

    @Override
    protected void onNeedDownload(ADDetailBean bean) {
        downloadImage(bean, null, new ImageCallback() {
            @Override
            public void onStart(ADDetailBean bean) {
                UmengAnalytics.get().sendEvent("71273BC52ED8A521D15A9D8697D7102C");
            }

            @Override
            public void onSuccess(ADDetailBean bean, DownloadInfo downloadInfo) {
                UmengAnalytics.get().sendEvent("B8978887FC993D44CD3FB78CE2F901EF");
                // onAdShown also follows a failed download; only the success event is extra.
                onAdShown(bean);
            }

            @Override
            public void onFailure(ADDetailBean bean, DownloadInfo downloadInfo) {
                onAdShown(bean);
            }
        });
    }

    @Override
    public List<ADMediaBean> convertList(List<ADDetailBean> list) {
        if (ADUtil.isMediaWelcomReOpen()) {
            return removeEmptyImage(list);
        } else {
            return null;
        }
    }

    private List<ADMediaBean> removeEmptyImage(List<ADDetailBean> list) {
        List<ADMediaBean> dataList = new ArrayList<>();
        for (ADDetailBean bean : list) {
            boolean blacklisted = isBlacklisted(bean);
            // checkAndMarkKey comes last, so only beans that pass every other check reach it.
            if (!isInTime(bean) || ApkUtil.isInstalled(bean.getAppKey()) || !hasLocalPng(bean) || blacklisted || checkAndMarkKey(bean.getAppKey())) {
                continue;
            }
            dataList.add(toMediaBean(bean));
            // For example, with 6 eligible beans only the first 4 in list order are kept.
            if (dataList.size() >= minCount) {//超过4个跳出循环
                break;
            }
        }
        // An empty result becomes null, as when the switch is off.
        if (dataList.size() > 0) {
            return dataList;
        } else {
            return null;
        }
    }

    @Override
    public List<ADMediaBean> getExtraMedia() {
        // Switched off means null before any default data is loaded.
        if (!ADUtil.isMediaWelcomReOpen()) {
            return null;
        }
        defaultDataList = DefaultSelfAdManager.get().getWeReList();
        return getDefaultMedia();
    }
}
