/*
 * Data holder for one event before it is written to event.cache. Three getters substitute a
 * default for an empty value and store that default back in the field.
 */
package com.jalnoren.aiolos;

/**
 * 功能：事件Bean，记录事件相关信息
 */
class EventRecord {

    // 事件id
    private String eventId;
    // 事件类型 0-离散；10-持续性事件
    private String type;
    // 事件触发时间
    private String value;
    // 事件扩展字段ex1
    private String extra;
    // 自定义参数1
    private String param1;
    // 自定义参数2
    private String param2;
    // 会话id
    private String sessionId;
    // 应用版本
    private String version;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * For instant events this is the time in seconds. For timed events it is the start time in
     * seconds.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Holds "0" for instant events and the duration in seconds for timed events.
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * An empty or null param1 becomes the placeholder text and stays in the field afterwards.
     */
    public String getParam1() {
        if ("".equals(param1) || null == param1) {
            param1 = "未设置";
        }
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    /**
     * The same substitution as getParam1, applied to param2.
     */
    public String getParam2() {
        if ("".equals(param2) || null == param2) {
            param2 = "未设置";
        }
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    /**
     * An empty or null sessionId becomes "0", which is also written back into the field.
     */
    public String getSessionId() {
        if ("".equals(sessionId) || null == sessionId) {
            sessionId = "0";
        }
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
