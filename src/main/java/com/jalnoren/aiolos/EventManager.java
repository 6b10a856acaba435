/*
 * Queues instant and timed event records in memory and appends them as JSON lines to event.cache,
 * and exposes that file for reading and clearing. init must run before any record is queued,
 * because it creates the queue and the cache file and initialises EventTimer; until then addEvent
 * drops records. Instant events are flushed right after they are queued. Timed events are queued
 * by EventTimer.endTimer and flushed by endEvent.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 功能：事件管理
 * (单例模式，懒汉式)
 */
class EventManager {

    /**
     * 单例模式，构造方法私有化
     */
    private EventManager() {
    }

    /**
     * 单例模式，获取单例
     *
     * @return 获得唯一实例对象
     */
    public static synchronized EventManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 内部类，持有保存唯一实例的静态变量
     */
    private static class SingletonHolder {
        private static final EventManager INSTANCE = new EventManager();
    }

    /**
     * A copy-on-write list, so flushEvents can take a snapshot of it while other threads keep
     * adding.
     */
    private CopyOnWriteArrayList<EventRecord> pendingEvents;
    // 缓存文件
    private String cacheFileName = "event.cache";
    private File cacheFile;
    private Context context;
    private String appId;
    private String channel;

    /**
     * 初始化
     */
    public void init(Context context, String appId, String channel) {
        this.context = context;
        this.appId = appId;
        this.channel = channel;
        // 初始化事件缓存文件
        initCacheFile();
        // 初始化计时器
        EventTimer.getInstance().init(context);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void resumeTimers() {
        EventTimer.getInstance().resumeTimers();
    }

    public void pauseTimers() {
        EventTimer.getInstance().pauseTimers();
    }

    /**
     * 记录即时事件
     *
     * @param eventId 事件标识符
     */
    public void recordEvent(String eventId) {
        // Type "0" marks an instant event. Its extra is "0" because it has no duration.
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventId(eventId);
        eventRecord.setSessionId(Config.sessionId);
        eventRecord.setType("0");
        // Time in seconds as a string. sessionId comes from Config.sessionId, and EventRecord turns
        // an empty value into "0".
        eventRecord.setValue("" + TimeUtil2.currentTimeSeconds());
        eventRecord.setExtra("0");
        eventRecord.setVersion(Config.versionName);
        addEvent(eventRecord);
        try {
            // A flush failure is printed and swallowed. The record stays queued and is written by
            // the next successful flush.
            flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录即时事件，带参数
     *
     * @param eventId 事件ID
     * @param param1  自定义参数1
     * @param param2  自定义参数2
     */
    public void recordEventWithParams(String eventId, String param1,
                                      String param2) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventId(eventId);
        eventRecord.setSessionId(Config.sessionId);
        eventRecord.setType("0");
        eventRecord.setValue("" + TimeUtil2.currentTimeSeconds());
        eventRecord.setExtra("0");
        // A null or empty param is written later as the placeholder text from
        // EventRecord.getParam1 or getParam2.
        eventRecord.setParam1(param1);
        eventRecord.setParam2(param2);
        eventRecord.setVersion(Config.versionName);
        addEvent(eventRecord);
        try {
            flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对某一事件计时
     *
     * @param eventId 事件标识符
     */
    public void startEvent(String eventId) {
        EventTimer.getInstance().startTimer(eventId);
    }

    /**
     * 对某一持续性事件计时，带参数
     *
     * @param eventId 事件标识符
     * @param param1  自定义参数1
     * @param param2  自定义参数2
     */
    public void startEventWithParams(String eventId, String param1,
                                     String param2) {
        EventTimer.getInstance().startTimerWithParams(eventId, param1, param2);
    }

    /**
     * 结束此次计时
     *
     * @param eventId 事件标识符
     */
    public void endEvent(String eventId) {
        // endTimer only queues the finished record, so this flush is what writes it. Ending an id
        // with no running timer still flushes whatever is queued.
        EventTimer.getInstance().endTimer(eventId);
        try {
            flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 缓存处获取事件
     *
     * @return
     */
    public List<String> getCachedEvents() {
        return readCachedEvents();
    }


    /**
     * 把事件放到队列
     *
     * @param eventRecord
     */
    public void addEvent(EventRecord eventRecord) {
        // Drops the record when init has not yet created the queue.
        if (null != eventRecord && null != pendingEvents) {
            pendingEvents.add(eventRecord);
        }
    }

    /**
     * 清除缓存
     */
    public void clearCachedEvents() {
        clearCacheFile();
    }

    /**
     * 队列数据写入缓存
     */
    public void flushEvents() {
        // Each record becomes one JSON line in event.cache. The written records leave the queue
        // only after the loop, so a failure leaves every record queued, including records already
        // written; a record queued meanwhile stays for the next flush.
        try {
            if (null != pendingEvents) {
                if (pendingEvents.size() > 0) {
                    // removeAll compares with equals, which EventRecord does not override, so only
                    // these exact objects are removed.
                    List<EventRecord> written = new ArrayList<>(pendingEvents);
                    for (EventRecord event : written) {
                        // 转化
                        JSONObject jsonObject = new JSONObject();
                        // getSessionId, getParam1 and getParam2 replace empty values, so the eud,
                        // ea1 and ea2 keys always carry text.
                        jsonObject.put("eid", event.getEventId());// 事件id
                        jsonObject.put("eud", event.getSessionId());// 会话id
                        jsonObject.put("etp", event.getType());// 事件类型
                        jsonObject.put("eva", event.getValue());// 事件触发时间
                        jsonObject.put("eex", event.getExtra());// 事件扩展字段
                        jsonObject.put("ea1", event.getParam1());// 自定义字段1
                        jsonObject.put("ea2", event.getParam2());// 自定义字段2
                        jsonObject.put("ave", event.getVersion());// 应用版本

                        String content = jsonObject.toString();
                        // 写入缓存文件
                        FileHelper.appendLine(cacheFile, content, true);
                    }
                    pendingEvents.removeAll(written);
                    if (Aiolos.getInstance().isDebug()) {
                        Log.e("com.example.studio",
                                "【example-aiolos】EventLogic writeDataEventToCache success!");
                    }
                }
            }
        } catch (Throwable throwable) {
            // A JSONException from put is rethrown unchecked. The method declares nothing, while
            // recordEvent, recordEventWithParams and endEvent still catch it as Exception.
            throw rethrow(throwable);
        }
    }

    /**
     * 读取缓存
     *
     * @return
     */
    public List<String> readCachedEvents() {
        // Returns only what was flushed to the file. Records still queued in memory are not
        // included.
        return FileHelper.readValidLines(cacheFile);
    }

    /**
     * 清空缓存文件
     */
    public void clearCacheFile() {
        FileHelper.clearFile(cacheFile);
    }

    /**
     * 初始化事件缓存文件
     */
    private void initCacheFile() {
        // 待处理事件队列
        if (null == pendingEvents) {
            // Created only once, so a repeated init keeps the records already queued. The cache
            // file reference is fetched again on every init.
            pendingEvents = new CopyOnWriteArrayList<>();
        }
        // 加载本地缓存文件
        cacheFile = FileHelper.getFile(context, cacheFileName);
    }

    /**
     * 不经声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
