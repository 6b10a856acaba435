/*
 * Keeps running timers for named events, keyed by event id, and turns each finished timer into a
 * type "10" EventRecord queued on EventManager. startTimer or startTimerWithParams records the
 * start time. endTimer subtracts the paused time, queues the record and removes the timer, leaving
 * the flush to the caller. resumeTimers adds the gap since pauseStartTime to every running timer.
 * init must run before startTimer, because the map is created there.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 功能：事件计时器
 * （单例模式）
 */
class EventTimer {

    /**
     * 单例模式，构造方法私有化
     */
    private EventTimer() {
    }

    /**
     * 单例模式，获取单例
     *
     * @return 获得唯一实例对象
     */
    public static synchronized EventTimer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 内部类，持有保存唯一实例的静态变量
     */
    private static class SingletonHolder {
        private static final EventTimer INSTANCE = new EventTimer();
    }

    // 计时中的事件列表
    private Map<String, TimedEvent> timedEvents;
    private Context context;
    // 暂停开始时间
    private long pauseStartTime;
    // 恢复计时的时间
    private long resumeTime;
    // 是否暂停中
    private boolean paused;

    public void init(Context context) {
        this.context = context;
        // A new map is created on every call, so calling init again discards timers that are still
        // running.
        timedEvents = new HashMap<String, TimedEvent>();
    }

    public void resumeTimers() {
        if (paused) {
            resumeTime = TimeUtil2.currentTimeSeconds();
            adjustDurations();
            paused = false;
        }
    }

    public void pauseTimers() {
    }

    /**
     * For example, paused at 100 and resumed at 130 adds 30 s to every timer's pausedDuration.
     * Nothing is done while pauseStartTime is 0.
     */
    private void adjustDurations() {
        if (pauseStartTime > 0) {
            long offset = resumeTime - pauseStartTime;

            if (null != timedEvents && timedEvents.size() > 0) {
                Iterator<Entry<String, TimedEvent>> iterator = timedEvents
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    Entry<String, TimedEvent> entry = iterator.next();
                    TimedEvent event = entry.getValue();
                    // The gap is added to earlier offsets, so pauses of 30 s and 10 s leave 40 s
                    // to subtract at endTimer.
                    long newPausedDuration = event.getPausedDuration()
                            + offset;
                    event.setPausedDuration(newPausedDuration);
                }
            }
        }
    }


    /**
     * 功能：记录事件定义动作的开始，只有调用了对应的beginEvent，endEvent才记录开始到结束之间的span
     *
     * @param eventId 事件ID
     */
    public void startTimer(String eventId) {
        long now = TimeUtil2.currentTimeSeconds();
        TimedEvent timedEvent = new TimedEvent();
        timedEvent.setEventId(eventId);
        timedEvent.setStartTime(now);
        // put replaces a timer already running for the same id, so the earlier start time is lost
        // and only one span per id is tracked.
        timedEvents.put(eventId, timedEvent);
    }

    /**
     * 功能：记录事件定义动作的开始（只有调用了beginEvent，并对应的endEvent，这时间span才给记录下来）
     *
     * @param eventId 事件ID
     * @param param1  事件参数1
     * @param param2  事件参数2
     */
    public void startTimerWithParams(String eventId, String param1, String param2) {
        long now = TimeUtil2.currentTimeSeconds();
        TimedEvent timedEvent = new TimedEvent();
        timedEvent.setEventId(eventId);
        timedEvent.setStartTime(now);
        timedEvent.setParam1(param1);
        timedEvent.setParam2(param2);
        timedEvents.put(eventId, timedEvent);
    }

    /**
     * 功能：记录事件定义的动作的结束
     *
     * @param eventId 事件ID
     */
    public void endTimer(String eventId) {
        // An id with no running timer is ignored and nothing is queued.
        if (null != timedEvents && timedEvents.size() > 0) {
            TimedEvent timedEvent = timedEvents.get(eventId);
            if (null != timedEvent) {
                long endTime = TimeUtil2.currentTimeSeconds();
                // Example: started at 1000 and ended at 1090 with 30 s paused gives a duration of
                // 60.
                long duration = endTime - timedEvent.getStartTime();
                duration -= timedEvent.getPausedDuration();
                timedEvent.setDuration(duration);

                EventRecord eventRecord = new EventRecord();
                eventRecord.setEventId(timedEvent.getEventId());
                eventRecord.setSessionId(Config.sessionId);
                eventRecord.setType("10");
                // value holds the start time rather than the end time, and extra holds the
                // duration.
                eventRecord.setValue("" + timedEvent.getStartTime());
                eventRecord.setExtra("" + timedEvent.getDuration());
                if (Aiolos.getInstance().isDebug()) {
                    Log.e("com.example.studio", "【example-aiolos】endEvent:[eventid:"
                            + eventId + "][duration: + "
                            + timedEvent.getDuration() + " +]");
                }
                // Params stay null for timers started with startTimer, and they become the
                // placeholder text when the record is written.
                eventRecord.setParam1(timedEvent.getParam1());
                eventRecord.setParam2(timedEvent.getParam2());
                eventRecord.setVersion(Config.versionName);
                EventManager.getInstance().addEvent(eventRecord);
                // Removed after queuing, so a second endTimer for the same id does nothing until
                // that id is started again.
                timedEvents.remove(eventId);
            }
        }
    }

    /**
     * 内部类
     * <p>
     * 功能：事件计时bean
     */
    class TimedEvent {
        private String eventId;
        private long startTime;
        private long duration;
        /**
         * The sum of the paused gaps added by adjustDurations. It starts at 0.
         */
        private long pausedDuration;
        private String param1;
        private String param2;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getPausedDuration() {
            return pausedDuration;
        }

        public void setPausedDuration(long pausedDuration) {
            this.pausedDuration = pausedDuration;
        }

        public String getParam1() {
            return param1;
        }

        public void setParam1(String param1) {
            this.param1 = param1;
        }

        public String getParam2() {
            return param2;
        }

        public void setParam2(String param2) {
            this.param2 = param2;
        }

    }
}
