/*
 * Keeps the video list in memory and in SpUtil preferences under the key "IQIYI_JSON" as Gson
 * JSON, and forwards network requests to VideoApiManager. The constructor reads the stored JSON
 * once, so getVideoList returns cached data before any request completes. saveVideoList writes
 * each non-empty list to storage but sets the in-memory list only when none was loaded.
 */
package com.jalnoren.plugin.videool.datasource;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.videool.dl.VideoApiManager;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：视频数据源
 */
public class VideoDataSourceImpl implements VideoDataSource{

    private List<VideoListBean.VideoItem> videoList;

    /**
     * When nothing is stored the list stays null, and callers treat null the same as an empty
     * list.
     */
    public VideoDataSourceImpl() {
        String json = SpUtil.getString(
                "IQIYI_JSON", "");
        if (!TextUtils.isEmpty(json)) {
            LogUtil.e(json);
            videoList = getGson().fromJson(json,
                    new TypeToken<List<VideoListBean.VideoItem>>() {
                    }.getType());
        }
    }

    @Override
    public List<VideoListBean.VideoItem> getVideoList() {
        return videoList;
    }

    @Override
    public void requestVideoList(String url,BBCallback<VideoListBean> callback) {
        if(TextUtils.isEmpty(url)){
            // An empty or null url falls back to the address UrlUtil derives from the app's
            // package name.
            url =
                    UrlUtil.getVideoUrlByPackageName(ApkUtil.dealPackageName(App.get().packName));
        }
        VideoApiManager.get().fetchVideoList(url).enqueue(callback);
    }

    @Override
    public void saveVideoList(List<VideoListBean.VideoItem> videoList) {
        if (videoList == null || videoList.size() == 0) {
            return;
        }

        // 存到缓存
        SpUtil.putString("IQIYI_JSON",
                getGson().toJson(videoList));

        // 本地缓存
        if (this.videoList == null) {
            // Once a list is held in memory it is kept, so a newer saved list shows up in
            // getVideoList only in a later instance that reads the preference again.
            this.videoList = videoList;
        }
    }

    /**
     * Created on first use and reused by the constructor read and by each save.
     */
    private Gson gson;
    private Gson getGson(){
        if(gson == null){
            gson = new Gson();
        }
        return gson;
    }
}
