/*
 * Carries two switch values that Gson reads from mv_status and youtube_top_right. Both are kept as
 * strings, so callers compare or parse them, and a missing key leaves null.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

/***
 * 数据开关基本配置
 */
public class SwitchBean {

    /*MV广告开关*/
    @SerializedName("mv_status")
    private String mvStatus;

    // youtube 游戏场景跳转到视频
    @SerializedName("youtube_top_right")
    private String gameSceneYouTube;

    public String getMvStatus() {
        return mvStatus;
    }

    public void setMvStatus(String mvStatus) {
        this.mvStatus = mvStatus;
    }

    /**
     * Filled from the key youtube_top_right, not from a key named after this getter.
     */
    public String getGameSceneYouTube() {
        return gameSceneYouTube;
    }

    public void setGameSceneYouTube(String gameSceneYouTube) {
        this.gameSceneYouTube = gameSceneYouTube;
    }
}
