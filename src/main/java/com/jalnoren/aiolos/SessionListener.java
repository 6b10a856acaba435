package com.jalnoren.aiolos;

/**
 * 会话观察者，由SessionManager通知
 */
interface SessionListener {

    /**
     * 应用回到前台
     *
     * @param isNewSession 是否新会话
     * @param time         后台停留时长（秒）
     * @param sessionId    会话id
     */
    void onSessionStart(boolean isNewSession, long time, String sessionId);

    /**
     * 会话结束（刷新或退出），time为前台时长（秒）
     */
    void onSessionEnd(long time);

    /**
     * 应用进入后台，duration为前台时长（秒）
     */
    void onSessionChange(boolean isNewSession, long duration);
}
