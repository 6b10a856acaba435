package com.jalnoren.plugin.videool.datasource;

import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.utils.downloadutils.BBCallback;

import java.util.List;

/**
 * 描述：视频数据源接口
 */
public interface VideoDataSource {

    /** 返回本地存储的数据 */
    List<VideoListBean.VideoItem> getVideoList();

    /** 从网络获取数据 */
    void requestVideoList(String url, BBCallback<VideoListBean> callback);

    /** 保存数据 */
    void saveVideoList(List<VideoListBean.VideoItem> videoList);
}
