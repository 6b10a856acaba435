/*
 * Loads the startup ad for this slot. When a bean needs its image, it downloads it, sends an
 * analytics event when the download starts and another when it succeeds, and passes the bean to
 * onAdShown on success or failure alike. convertList keeps only the first bean that passes every
 * check, as a one-item list. Every image choice here reads App's isScreenVertical flag: the
 * vertical image fields when it is true, the plain ones otherwise. getExtraMedia loads the default
 * startup list from DefaultSelfAdManager into defaultDataList and then calls getDefaultMedia.
 */
package com.jalnoren.plugin.googlead.adsource;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.managers.DefaultSelfAdManager;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告
 */
public class StartUpAd extends SelfAdLoader{

	public StartUpAd() {
		TAG = "开屏";
		pathTag = "startup/";
		super.init(C.BBAdType.STARTUP);
	}

	@Override
	protected void onNeedDownload(ADDetailBean bean) {
		loadStartUpAd(bean);
	}

	private void loadStartUpAd(final ADDetailBean bean) {
		downloadImage(bean, null, new ImageCallback() {
			@Override
			public void onStart(ADDetailBean bean) {
				UmengAnalytics.get().sendEvent("F6488AC37A1D2D5675B398EF9C9E2921");
			}

			@Override
			public void onSuccess(ADDetailBean bean, DownloadInfo downloadInfo) {
				UmengAnalytics.get().sendEvent("038E78A991AC3F4F0C0C5E8BCD313C3C");
				// Success and failure both end in onAdShown, so a failed download is reported the
				// same way; only the extra analytics event differs.
				onAdShown(bean);
			}

			@Override
			public void onFailure(ADDetailBean bean, DownloadInfo downloadInfo) {
				onAdShown(bean);
			}
		});

	}

	@Override
	protected List<ADMediaBean> convertList(List<ADDetailBean> list) {
		// Stays null when the list is empty or no bean qualifies. For example, with beans [expired
		// A, valid B with a local image, valid C] the loop stops at B and returns [B], so C is
		// never checked.
		List<ADMediaBean> mediaList = null;
		for(ADDetailBean bean : list) {
			mediaList = buildMediaList(bean);
			if(mediaList != null) {
				break;
			}
		}
		return mediaList;
	}

	@Override
	public String getImageUrl(ADDetailBean bean) {
		if(App.get().isScreenVertical) {
			return bean.getVerticalImage();
		}else{
			return bean.getImage();
		}
	}

	@Override
	public String getDefaultImage(DefaultDataBean dataBean) {
		if(App.get().isScreenVertical) {
			return dataBean.getVerticalImage();
		}else{
			return dataBean.getImage();
		}
	}

	private List<ADMediaBean> buildMediaList(ADDetailBean bean) {
		boolean blacklisted = isBlacklisted(bean);
		List<ADMediaBean> dataList = new ArrayList<>();
		// Any one rejection returns null instead of an empty list. The reasons are: outside its
		// time window, its app already installed, blacklisted, or no local image file. convertList
		// relies on that null to keep looking at the next bean.
		if (bean == null || !isInTime(bean) || ApkUtil.isInstalled(bean.getAppKey()) || blacklisted || !BBFileUtil.checkFile(bean.getLocalImagePath())) {
			return null;
		}
		dataList.add(toMediaBean(bean));
		return dataList;
	}

	@Override
	public List<ADMediaBean> getExtraMedia() {
		defaultDataList = DefaultSelfAdManager.get().getStartUpList();
		return getDefaultMedia();
	}

	@Override
	protected String getImage(DefaultDataBean bean) {
		// Same orientation choice as getDefaultImage, so a default bean always resolves to the
		// field that matches the screen.
		if (App.get().isScreenVertical) {
			return bean.getVerticalImage();
		} else {
			return bean.getImage();
		}
	}

	@Override
	protected void setImage(DefaultDataBean bean, String localName) {
		// Uses the same orientation flag as getImage and getDefaultImage, so the stored local
		// name lands in the field those methods later read.
		if (App.get().isScreenVertical) {
			bean.setVerticalImage(localName);
		} else {
			bean.setImage(localName);
		}
	}
}
