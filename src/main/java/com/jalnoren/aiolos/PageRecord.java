/*
 * Data holder for one page record. The start* fields describe a start event and the view* fields
 * describe a page jump; each group has its own last flag, crash flag and crash message. Flags are
 * strings defaulting to "0" and messages default to "". An empty viewName is what marks a record
 * as a start record.
 */
package com.jalnoren.aiolos;

/**
 * 页面记录：start记录（viewName为""）或页面跳转记录
 */
class PageRecord {

    /**
     * Session the record belongs to; shared by both groups of fields.
     */
    private String sessionId;
    // start事件
    private String startName;// 画面名称
    private String previousStart;
    private int startIndex;
    private long startTime;
    private long startDuration;
    private long startStayTime;
    /**
     * A string flag, "0" by default, kept apart from the view group's flag.
     */
    private String startLastFlag = "0";
    /**
     * Empty by default; set together with startCrashFlag by callers.
     */
    private String startCrashMessage = "";
    private String startCrashFlag = "0";
    // 页面跳转事件
    private String viewName = "";
    private String viewEntry;// 来源页面
    /**
     * Time of the page jump, kept apart from startTime.
     */
    private long viewTime;
    /**
     * Defaults to 0 until set.
     */
    private int viewCount;
    private int viewIndex;
    private int viewLevel;
    private long viewDuration;
    /**
     * Page-jump counterparts of the start flags, with the same "0" and "" defaults.
     */
    private String viewLastFlag = "0";
    private String viewCrashMessage = "";
    private String viewCrashFlag = "0";

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStartName() {
        return startName;
    }

    /**
     * Writes startName; the setter name differs from the field name.
     */
    public void setScreenName(String screenName) {
        this.startName = screenName;
    }

    public void setPreviousStart(String previousStart) {
        this.previousStart = previousStart;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartDuration() {
        return startDuration;
    }

    public void setStartDuration(long startDuration) {
        this.startDuration = startDuration;
    }

    public long getStartStayTime() {
        return startStayTime;
    }

    public String getStartLastFlag() {
        return startLastFlag;
    }

    public void setStartLastFlag(String startLastFlag) {
        this.startLastFlag = startLastFlag;
    }

    public String getStartCrashMessage() {
        return startCrashMessage;
    }

    public void setStartCrashMessage(String startCrashMessage) {
        this.startCrashMessage = startCrashMessage;
    }

    public String getStartCrashFlag() {
        return startCrashFlag;
    }

    public void setStartCrashFlag(String startCrashFlag) {
        this.startCrashFlag = startCrashFlag;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getViewEntry() {
        return viewEntry;
    }

    /**
     * Writes viewEntry; the setter name differs from the field name.
     */
    public void setPreviousView(String previousView) {
        this.viewEntry = previousView;
    }

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public void setViewLevel(int viewLevel) {
        this.viewLevel = viewLevel;
    }

    public long getViewDuration() {
        return viewDuration;
    }

    public String getViewLastFlag() {
        return viewLastFlag;
    }

    public void setViewLastFlag(String viewLastFlag) {
        this.viewLastFlag = viewLastFlag;
    }

    public String getViewCrashMessage() {
        return viewCrashMessage;
    }

    public void setViewCrashMessage(String viewCrashMessage) {
        this.viewCrashMessage = viewCrashMessage;
    }

    public String getViewCrashFlag() {
        return viewCrashFlag;
    }

    public void setViewCrashFlag(String viewCrashFlag) {
        this.viewCrashFlag = viewCrashFlag;
    }
}
