/*
 * Plays a list of videos for a VideoPlayView, preferring files already downloaded through
 * DownloadManager over network playback. The list comes from VideoDataSourceImpl: cached data is
 * shown at once while loadVideoList refreshes it over the network. playItem looks for a local
 * file, then checks the network and either resolves the item's iqy URL on a worker thread or plays
 * its online URL, starting a download as it plays. When a groupId is set, every list operation and
 * index works on the subset with that group id, and reaching the end calls onGroupEnd instead of
 * wrapping.
 */
package com.jalnoren.plugin.videool.player;

import android.text.TextUtils;

import b.u;

import com.a.a.a.a.b.b_2;
import com.a.a.a.a.b.d;
import com.a.a.a.a.b.h;
import com.jalnoren.plugin.videool.datasource.VideoDataSource;
import com.jalnoren.plugin.videool.datasource.VideoDataSourceImpl;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.plugin.videool.view.VideoPlayView;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：视频播放逻辑
 */
public class VideoPresenter {

    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    /** 是否允许播放时使用移动网络 */
    private boolean allowMobileData = false;
    private String groupId;
    private String videoUrl;
    private VideoPlayView view;
    private VideoDataSource dataSource;

    public VideoPresenter(VideoPlayView view) {
        this.view = view;
        dataSource = new VideoDataSourceImpl();
    }

    public void setAllowMobileData(boolean allowMobileData) {
        this.allowMobileData = allowMobileData;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    private h client;
    private synchronized h getClient() {
        if (client == null) {
            client = new h(CLIENT_ID,
                    CLIENT_SECRET, null);
        }
        return client;
    }

    /**
     * The start index is taken before the request, so with no cached list it is 0 and the first
     * item is chosen once data arrives.
     */
    public void loadVideoList() {
        // 判断当前是否有缓存的列表
        final boolean hadLocalList = getVideoList() != null && getVideoList().size() > 0;
        final int startIndex = findFirstDownloadedIndex();
        if (hadLocalList) {
            // 如果有缓存，则播放第一个可以播放的
            view.showVideoList();
            view.selectVideo(startIndex);
        } else {
            view.showLoading();
        }

        // 通过网络获取最新的数据
        dataSource.requestVideoList(videoUrl, new BBCallback<VideoListBean>() {
            @Override
            protected void onSuccess(Call<VideoListBean> call, Response<VideoListBean> response) {
                // Only status "1" counts as success; any other status goes through onFail.
                if (TextUtils.equals(response.body().getStatus(), "1")) {
                    dataSource.saveVideoList(response.body().getData());
                    // With a cached list already shown, new data is only saved and the current
                    // selection is left alone.
                    if (!hadLocalList) {
                        // 网络数据请求成功之后判断是否有缓存，如果没有缓存则播放第一个
                        if (getVideoList() != null && getVideoList().size() > 0) {
                            view.showVideoList();
                            view.selectVideo(startIndex);
                        } else {
                            view.showNoVideo();
                        }
                    }
                } else {
                    onFail("");
                }
            }

            @Override
            protected void onFail(String type) {
                // Failures are shown only when there was nothing cached to fall back on.
                if (!hadLocalList) {
                    view.showLoadError();
                }
            }
        });
    }

    public void playItem(int index) {
        view.showLoading();

        // The index refers to getVideoList(), which is the group subset when a groupId is set.
        final VideoListBean.VideoItem item = getVideoList().get(index);
        String iqyUrl = item.getIqyUrl();
        final String olUrl = item.getOlUrl();
        if (TextUtils.isEmpty(iqyUrl) && TextUtils.isEmpty(olUrl)) {
            view.showNoVideo();
            return;
        }
        // 先本地查找
        String path = getLocalPath(iqyUrl);
        // Downloads are keyed by the iqy URL for one kind of file and by md5Of of the online URL
        // for the other, matching the keys used when the downloads start.
        if (!TextUtils.isEmpty(path)) {
            view.playLocal(path);
            return;
        }
        if (!TextUtils.isEmpty(olUrl)) {
            path = getLocalPath(md5Of(olUrl));
            if (!TextUtils.isEmpty(path)) {
                view.playLocal(path);
                return;
            }
        }

        // 检查网络
        if (NetUtil.isUseTraffic() && !allowMobileData) {
            view.showTrafficTip();
            return;
        }
        if (!NetUtil.isNetActive()) {
            view.showLoadError();
            return;
        }

        // An item with an iqy URL is resolved first; playFallback plays its online URL if that
        // resolution fails.
        if (!TextUtils.isEmpty(iqyUrl)) {
            // 解析爱奇艺地址
            resolveIqiyiUrl(item);
        } else {
            // 播放在线地址
            playOnline(item);
        }
    }

    private void playOnline(final VideoListBean.VideoItem item) {
        final String olUrl = item.getOlUrl();
        if (TextUtils.isEmpty(olUrl)) {
            // View calls go through UIUtil.postTaskSafely because this method is also reached from
            // the worker thread in resolveIqiyiUrl.
            UIUtil.postTaskSafely(new Runnable() {

                @Override
                public void run() {
                    view.showLoadError();
                }
            });
        } else {
            LogUtil.t("play ol url");
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    // The download is registered under md5Of(olUrl), the same key isDownloaded and
                    // playItem look up later.
                    DownloadManager.get().downloadVideo(
                            DownloadManager.get()
                                    .getIqyMvInfo(olUrl, md5Of(olUrl)));
                    view.playOnline(olUrl);
                }
            });
        }
    }

    private String md5Of(String olUrl) {
        return MD5.md5For32BitLowercase(olUrl.substring(olUrl.indexOf("/") + 2));
    }

    private void playFallback(VideoListBean.VideoItem item) {
        playOnline(item);
    }

    private void resolveIqiyiUrl(final VideoListBean.VideoItem item) {
        // Runs on a new thread, so every outcome, including an exception from pickMp4Url, ends in
        // either a posted play call or playFallback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.t("get-iqy_url");
                try {
                    final String iqyUrl = item.getIqyUrl();
                    if (getClient().if_().for_()) {
                        Map<String, Object> resultMap =
                                getClient().do__9(iqyUrl,
                                        b_2.MOBILE_MP4_SMOOTH);
                        d returnCode =
                                (d) resultMap.get("return_code");
                        if (returnCode != null && returnCode.for_()) {

                            Map<String, Map<String, String>> urls =
                                    (Map<String, Map<String, String>>) resultMap.get("url");

                            final String mvOlUrl = pickMp4Url(urls);

                            if (!TextUtils.isEmpty(mvOlUrl) && u.byte__2(mvOlUrl) != null) {

                                UIUtil.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The stream is downloaded under the item's iqy URL as
                                        // key, so getLocalPath(iqyUrl) finds it next time.
                                        DownloadManager.get().downloadVideo(
                                                DownloadManager.get()
                                                        .getIqyMvInfo(mvOlUrl, iqyUrl));
                                        view.playOnline(mvOlUrl);
                                    }
                                });

                            } else {
                                playFallback(item);
                            }
                        } else {
                            playFallback(item);
                        }
                    } else {
                        playFallback(item);
                    }

                } catch (Exception e) {
                    playFallback(item);

                }
            }
        }).start();
    }

    private String pickMp4Url(Map<String, Map<String, String>> urls) throws Exception {
        String mvOlUrl;
        // Keys are tried in the order "96", "3", "2", "1" under "mp4"; a missing "mp4" map throws,
        // and the caller treats that as a failure.
        mvOlUrl = urls.get("mp4").get("96");
        if (TextUtils.isEmpty(mvOlUrl)) {
            mvOlUrl = urls.get("mp4").get("3");
            if (TextUtils.isEmpty(mvOlUrl)) {
                mvOlUrl = urls.get("mp4").get("2");
                if (TextUtils.isEmpty(mvOlUrl))
                    mvOlUrl = urls.get("mp4").get("1");
            }
        }
        mvOlUrl = getClient().if__3(mvOlUrl);
        return mvOlUrl;
    }

    public void downloadItem(int index) {
        // Starts a download keyed by the item's iqy URL, with no download URL passed.
        DownloadManager.get().downloadVideo(
                DownloadManager.get()
                        .getIqyMvInfo(null,
                                getVideoList().get(index).getIqyUrl()));
    }

    private String getLocalPath(String iqyUrl) {
        if (TextUtils.isEmpty(iqyUrl)) {
            return null;
        }
        DownloadInfo info = DownloadManager.get().getIqyMvInfo(null,
                iqyUrl);
        if (info.state == DownloadManager.STATE_DOWNLOADED) {
            // The playable path is the stored directory path joined with the file type.
            return info.path
                    + info.fileType;
        }
        return null;
    }

    public void playNext(int index) {
        // Streaming is allowed on Wi-Fi, or on any active network when mobile data is permitted;
        // otherwise only downloaded items are candidates.
        if (NetUtil.isWiFiActive() || (NetUtil.isNetActive() && allowMobileData)) {
            playNextInOrder(index);
        } else {
            searchNextDownloaded(index);
        }
    }

    private void searchNextDownloaded(int index) {
        // 非wifi播放已下载的下一个
        int size = getVideoList().size();
        for (int i = 0; i < size; i++) {
            // Walks the list once, starting after index and wrapping: with 4 items and index 2 it
            // checks 3, 0, 1 and finally 2 itself.
            int next = (i + index + 1) % size;
            // In group mode, reaching index 0 ends the group instead of wrapping.
            if (next == 0 && hasGroupId()) {
                // 如果是选集播放，切换到下一集,或者循环回到开头
                view.onGroupEnd();
                return;
            }
            if (isDownloaded(getVideoList().get(next))) {
                view.selectVideo(next);
                return;
            }
        }
        // Reached when no item in the list is downloaded.
        view.showLoadError();
    }

    private void playNextInOrder(int index) {
        index++;
        // With 4 items and index 3, next is 4, which ends a group or wraps to 0.
        if (index == getVideoList().size()) {
            if (hasGroupId()) {
                view.onGroupEnd();
                return;
            }
            index = 0;
        }
        view.selectVideo(index);
    }

    public void playIndex(int index) {

        // 判断网络情况
        if (!NetUtil.isNetActive()) {
            view.showNoNetwork();
            return;
        }
        // 用户开关，是否允许移动网络播放视频
        if (NetUtil.isUseTraffic() && !allowMobileData) {
            view.showTrafficDialog();
            return;
        }

        // 检查缓存数据
        if (getVideoList() == null || getVideoList().size() == 0) {
            // With no list, this loads one and lets loadVideoList choose the item instead of
            // playing the index.
            loadVideoList();
            return;
        }

        playItem(index);

    }

    public List<VideoListBean.VideoItem> getVideoList() {
        if (hasGroupId()) {
            // Builds a new filtered list on each call, so changes to it don't reach the data
            // source.
            return filterByGroup(groupId);
        } else {
            return getAllVideos();
        }
    }

    private boolean hasGroupId() {
        return !TextUtils.isEmpty(groupId);
    }


    public List<VideoListBean.VideoItem> getAllVideos() {
        return dataSource.getVideoList();
    }

    private List<VideoListBean.VideoItem> filterByGroup(String groupId) {
        List<VideoListBean.VideoItem> videos = new ArrayList<>();
        if (dataSource.getVideoList() == null || dataSource.getVideoList().size() == 0) {
            return videos;
        }
        for (VideoListBean.VideoItem item : dataSource.getVideoList()) {
            if (TextUtils.equals(groupId, item.getGroupId())) {
                videos.add(item);
            }
        }
        return videos;
    }

    public int findFirstDownloadedIndex() {
        List<VideoListBean.VideoItem> list = getVideoList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (isDownloaded(list.get(i))) {
                    return i;
                }
            }
        }
        // Returns 0 both when nothing is downloaded and when there is no list.
        return 0;
    }

    public boolean isDownloaded(VideoListBean.VideoItem item){
        // Checks both download keys, so an item counts as downloaded if either file is complete.
        if(!TextUtils.isEmpty(item.getIqyUrl())){
            if(isFileDownloaded(item.getIqyUrl())){
                return true ;
            }
        }
        if(!TextUtils.isEmpty(item.getOlUrl())){
            if(isFileDownloaded(md5Of(item.getOlUrl()))){
                return  true ;
            }
        }
        return  false ;
    }

    private boolean isFileDownloaded(String url) {
        return DownloadManager.get()
            .getIqyMvInfo(null, url).state == DownloadManager.STATE_DOWNLOADED;
    }
}
