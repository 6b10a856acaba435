/*
 * Tracks app sessions from activity start and stop callbacks, records each visit's length as an
 * event, and uploads cached analytics. onStart opens a new session ID after init, or when more
 * than 30 seconds have passed since the app left. onStop, flushSession, onExit and flushAndUpload
 * close the visit: they add its length to a stored total and save a pending UseRecord as an
 * EventRecord. Each upload packs the cached events, app, device and area info, and the module,
 * flow and page caches into one JSON object, gzips and Base64-encodes it, and posts it; a reply
 * with status "1" clears all those caches. init must run before the other calls, because context
 * is null until then.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class SessionManager {

    private Context context;
    private String appKey;
    private String channel;
    /**
     * Pref key for the time of the last uploadLogs send, which drives the 60 s or 30 s throttle.
     */
    private String sendTimeKey = "eventlogic_sendtime";
    /**
     * Pref key for the summed length of visits since the last new session. onStart hands it to the
     * listener and resets it to 0.
     */
    private String lastUseDurationKey = "aiolos_last_use_duration";
    /**
     * Together with stopTime, duration and now, holds values from TimeUtil2.currentTimeSeconds or
     * differences between them.
     */
    private long sessionStart;
    /**
     * Is zero while a visit is open and is set when the app leaves, so onStart can tell a return
     * from a start inside the same visit.
     */
    private long stopTime;
    private long duration;
    private long now;
    /**
     * Is set by init and by a gap over 30 seconds. onStart consumes it and clears it at its end.
     */
    private boolean needNewSession;
    private boolean fastSend;
    /**
     * Holds "0" when there is no session. Otherwise it holds the UUID that onStart mirrors into
     * Config.sessionId.
     */
    private String sessionId = "0";
    private Map<String, SessionListener> observers;
    private UseRecord useRecord;
    private IGetAppLastUseDurationListener lastUseDurationListener;
    private IOnExitListener exitListener;
    private Handler exitHandler;

    private SessionManager() {
        this.observers = new HashMap<>();
        // Handler(Callback) binds to the looper of the thread that builds this singleton, so that
        // thread needs a looper, and the exit fallback runs on it.
        this.exitHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                SessionManager.this.notifyExit();
                return false;
            }
        });
    }

    public static synchronized SessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Setting needNewSession here makes the next onStart create a session ID even though stopTime
     * is still 0.
     */
    public void init(Context context, String appKey, String channel) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
        this.needNewSession = true;
    }

    public void setLastUseDurationListener(IGetAppLastUseDurationListener listener) {
        this.lastUseDurationListener = listener;
    }

    public void onStart() {
        this.now = TimeUtil2.currentTimeSeconds();
        // stopTime is nonzero only after onStop or a flush found the app left, and the first start
        // after it clears it, so later starts in the same visit skip the gap check.
        if (this.stopTime != 0) {
            // sessionStart restarts at each return, even when the session continues, so the next
            // stop measures only this visit.
            this.sessionStart = this.now;
            this.duration = this.sessionStart - this.stopTime;
            this.stopTime = 0;
            // For example, a stop at 100 and a start at 125 give a gap of 25, and the session is
            // kept. A start at 131 gives 31, which is over 30, so a new session ID is made.
            if (this.duration > 30) {
                this.needNewSession = true;
                this.sessionId = "0";
            }
        }
        // A new session gets a fresh UUID published to Config, records and flushes a start event,
        // and passes the total stored since the previous session to the listener.
        if (this.needNewSession) {
            this.sessionId = String.valueOf(UUID.randomUUID());
            Config.sessionId = this.sessionId;
            Aiolos.getInstance().recordEvent("app-83453d9998a24a0f821b456ecb907b78");
            try {
                EventManager.getInstance().flushEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }
            long lastDuration = AiolosPrefs.getLong(this.context, this.lastUseDurationKey, 0);
            if (lastDuration > 0 && this.lastUseDurationListener != null) {
                this.lastUseDurationListener.receive(lastDuration);
            }
            // The total is reset whether or not a listener is set, so each total is reported at
            // most once.
            if (lastDuration > 0) {
                AiolosPrefs.putLong(this.context, this.lastUseDurationKey, 0);
            }
        }
        // Covers the first start after init, when stopTime is 0 and the gap block above did not
        // set sessionStart.
        if (this.sessionStart == 0) {
            this.sessionStart = this.now;
        }
        if (this.useRecord == null) {
            this.useRecord = new UseRecord();
        }
        // isFirstStart reflects the latest ForegroundTracker.onActivityStarted call. This runs
        // before needNewSession is cleared, so observers learn whether this start opened a new
        // session, along with the last gap.
        if (ForegroundTracker.isFirstStart(this.context)) {
            this.notifyObserversWithSessionId(this.duration);
        }
        this.needNewSession = false;
    }

    public void onStop() {
        // Clearing stopTime first keeps it nonzero only when this stop left no started activity.
        // The next onStart checks the gap only in that case.
        this.stopTime = 0;
        if (!ForegroundTracker.isForeground(this.context)) {
            try {
                this.stopTime = TimeUtil2.currentTimeSeconds();
                // For example, sessionStart 1000 and a stop at 1090 give 90, which is added to the
                // stored total and saved as the visit's use event.
                long duration = this.stopTime - this.sessionStart;
                this.notifyObservers(duration);
                long lastDuration = AiolosPrefs.getLong(this.context, this.lastUseDurationKey, 0) + duration;
                AiolosPrefs.putLong(this.context, this.lastUseDurationKey, lastDuration);
                // onStart creates the record and every closing call sets it to null after saving.
                // So only the first closing call after a start saves a use event, though every
                // call adds its duration to the stored total.
                if (this.useRecord != null) {
                    this.useRecord.setStartTime(this.sessionStart);
                    this.useRecord.setSessionId(this.sessionId);
                    this.useRecord.setEventId("app-234e475b42244c488f7b7c6c6a16dc6c");
                    this.useRecord.setDuration(duration);
                    this.useRecord.setFinished(true);
                    this.saveUseRecord();
                    this.useRecord = null;
                }
                // Uploads on leaving only when the network, area info and a device ID are all
                // available. Otherwise the events stay cached for a later upload.
                if (NetworkUtil.isNetworkAvailable(this.context) && AreaInfoManager.getInstance().hasAreaInfo() && DeviceIdManager.getInstance().hasDeviceId()) {
                    this.uploadLogsOnExit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the visit like onStop, but without the foreground check or an upload, and notifies
     * observers through onSessionEnd instead of onSessionChange. It sets stopTime, so the next
     * onStart measures the gap from this call.
     */
    public void flushSession() {
        this.stopTime = TimeUtil2.currentTimeSeconds();
        long duration = this.stopTime - this.sessionStart;
        this.notifyObserversDuration(duration);
        long lastDuration = AiolosPrefs.getLong(this.context, this.lastUseDurationKey, 0) + duration;
        AiolosPrefs.putLong(this.context, this.lastUseDurationKey, lastDuration);
        if (this.useRecord != null) {
            this.useRecord.setStartTime(this.sessionStart);
            this.useRecord.setSessionId(this.sessionId);
            this.useRecord.setEventId("app-234e475b42244c488f7b7c6c6a16dc6c");
            this.useRecord.setDuration(duration);
            this.useRecord.setFinished(true);
            this.saveUseRecord();
            this.useRecord = null;
        }
    }

    /**
     * The listener is called at once when no upload is possible. Otherwise it is called by the
     * first of a success response, a network failure and the 3 s fallback. An exception caught
     * below before the listener is stored skips every call.
     */
    public void onExit(IOnExitListener listener) {
        try {
            this.stopTime = TimeUtil2.currentTimeSeconds();
            long duration = this.stopTime - this.sessionStart;
            this.notifyObserversDuration(duration);
            long lastDuration = AiolosPrefs.getLong(this.context, this.lastUseDurationKey, 0) + duration;
            AiolosPrefs.putLong(this.context, this.lastUseDurationKey, lastDuration);
            if (this.useRecord != null) {
                this.useRecord.setStartTime(this.sessionStart);
                this.useRecord.setSessionId(this.sessionId);
                this.useRecord.setEventId("app-234e475b42244c488f7b7c6c6a16dc6c");
                this.useRecord.setDuration(duration);
                this.useRecord.setFinished(true);
                this.saveUseRecord();
                this.useRecord = null;
            }
            // Stored before uploadLogsOnExit runs, because that method checks it to schedule the 3
            // s fallback and notifyExit later takes it.
            this.exitListener = listener;
            if (NetworkUtil.isNetworkAvailable(this.context) && AreaInfoManager.getInstance().hasAreaInfo() && DeviceIdManager.getInstance().hasDeviceId()) {
                this.uploadLogsOnExit();
            }
            else {
                this.notifyExit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the exit listener once: it is dropped before it runs, so the reply and the fallback
     * never both call it.
     */
    private void notifyExit() {
        IOnExitListener listener;
        // The lock makes reading and clearing the listener one step between the HTTP callback and
        // the handler message.
        synchronized (this) {
            listener = this.exitListener;
            this.exitListener = null;
        }
        if (listener != null) {
            listener.onExit();
        }
    }

    /**
     * Closes the visit like flushSession, then uploads through uploadLogsAsync on a new thread.
     * That upload's success or failure hands control to CrashHandler.passToDefaultHandler.
     */
    public void flushAndUpload() {
        this.stopTime = TimeUtil2.currentTimeSeconds();
        long duration = this.stopTime - this.sessionStart;
        this.notifyObserversDuration(duration);
        long lastDuration = AiolosPrefs.getLong(this.context, this.lastUseDurationKey, 0) + duration;
        AiolosPrefs.putLong(this.context, this.lastUseDurationKey, lastDuration);
        if (this.useRecord != null) {
            this.useRecord.setStartTime(this.sessionStart);
            this.useRecord.setSessionId(this.sessionId);
            this.useRecord.setEventId("app-234e475b42244c488f7b7c6c6a16dc6c");
            this.useRecord.setDuration(duration);
            this.useRecord.setFinished(true);
            this.saveUseRecord();
            this.useRecord = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When any of these checks fails, no post is made and passToDefaultHandler is not
                // called from here.
                if (NetworkUtil.isNetworkAvailable(SessionManager.this.context) && AreaInfoManager.getInstance().hasAreaInfo() && DeviceIdManager.getInstance().hasDeviceId()) {
                    try {
                        SessionManager.this.uploadLogsAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Observers receive whether this start opened a session, the last gap between visits, and the
     * current session ID.
     */
    public void notifyObserversWithSessionId(long duration) {
        if (this.observers != null && this.observers.size() > 0) {
            for (Map.Entry<String, SessionListener> entry : this.observers.entrySet()) {
                SessionListener listener = entry.getValue();
                listener.onSessionStart(this.needNewSession, duration, this.sessionId);
            }
        }
    }

    public void notifyObservers(long duration) {
        if (this.observers != null && this.observers.size() > 0) {
            for (Map.Entry<String, SessionListener> entry : this.observers.entrySet()) {
                SessionListener listener = entry.getValue();
                listener.onSessionChange(this.needNewSession, duration);
            }
        }
    }

    private void notifyObserversDuration(long duration) {
        if (this.observers != null && this.observers.size() > 0) {
            for (Map.Entry<String, SessionListener> entry : this.observers.entrySet()) {
                SessionListener listener = entry.getValue();
                listener.onSessionEnd(duration);
            }
        }
    }

    /**
     * Listeners are keyed by class name, so registering a second listener of the same class
     * replaces the first.
     */
    public void registerObserver(SessionListener listener) {
        String className = listener.getClass().getName();
        this.observers.put(className, listener);
    }

    /**
     * Turns the use record into a type "10" event. The value holds the start time in seconds and
     * extra holds the duration.
     */
    private void saveUseRecord() {
        if (this.useRecord != null && this.useRecord.isFinished()) {
            EventRecord record = new EventRecord();
            record.setEventId(this.useRecord.getEventId());
            record.setValue(this.useRecord.getStartTime() + "");
            record.setSessionId(this.useRecord.getSessionId());
            record.setExtra(this.useRecord.getDuration() + "");
            record.setType("10");
            record.setVersion(Config.versionName);
            EventManager.getInstance().addEvent(record);
            try {
                EventManager.getInstance().flushEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Once set, fast send stays on, because no method of this class clears it.
     */
    public void enableFastSend() {
        this.fastSend = true;
    }

    /**
     * Sends at most once per 60 s, or once per 30 s with fast send, counted from the stored
     * send time. Debug mode uses a fixed gap larger than either limit, so it always sends.
     */
    public void uploadLogs() {
        long elapsed;
        long lastTime = AiolosPrefs.getLong(this.context, this.sendTimeKey, 0);
        long now = TimeUtil2.currentTimeSeconds();
        int sendDuration = 60;
        if (Aiolos.getInstance().isDebug()) {
            elapsed = 3600001;
        }
        else {
            elapsed = now - lastTime;
        }
        if (this.fastSend) {
            sendDuration = 30;
        }
        // For example, a last send at 1000 and now at 1050 give elapsed 50, which is not over 60,
        // so nothing is sent. With fast send, 50 is over 30 and the send goes ahead. An elapsed
        // time of exactly 60 does not send.
        if (elapsed > sendDuration) {
            List<String> cachedEvents = EventManager.getInstance().getCachedEvents();
            if (cachedEvents != null && cachedEvents.size() > 0) {
                AppInfo2 appInfo = AppInfoProvider.getInstance().createAppInfo();
                DeviceInfo deviceInfo = DeviceInfoCollector.getInstance().buildDeviceInfo();
                ReportInfo logInfo = new ReportInfo();
                logInfo.setAppInfo(appInfo);
                logInfo.setDeviceInfo(deviceInfo);
                logInfo.setTags(cachedEvents);
                String data = this.encodeRequest(logInfo);
                Map<String, String> params = new HashMap<>();
                params.put("data", data);
                // The base is decrypted on each call with the same key text used by
                // AreaInfoManager, and a fixed path is appended.
                String reviceUrl = DesUtils.decrypt(Config.encryptedUploadUrl, DesUtils.createDesKey("PtRYi3sp7TOR69UrKEIicA==")) + "/index.php/Api/Log/revice";
                HttpClient.getInstance().post(reviceUrl, params, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            try {
                                String responseText = response.body().string();
                                // The caches are cleared only for status "1". Any other reply
                                // leaves them in place, so the next upload sends them again.
                                if ("1".equals(new JSONObject(responseText).getString("status"))) {
                                    EventManager.getInstance().clearCachedEvents();
                                    ModuleTracker.getInstance().clearCache();
                                    TrackManager.getInstance().clearTrackCache();
                                    PageTracker.getInstance().clearCache();
                                    if (Aiolos.getInstance().isDebug()) {
                                        Log.e("com.example.tracker", "【jalnoren-aiolos】upload success!");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (response != null) {
                            response.close();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
            }
            // The send time is stored whenever the throttle passes, even when nothing was cached
            // or before the reply arrives. A failed post therefore still waits a full interval.
            AiolosPrefs.putLong(this.context, this.sendTimeKey, now);
        }
    }

    /**
     * Posts with no throttle. A status "1" reply or a network failure calls notifyExit, while a
     * non-success HTTP code or another status leaves that call to the fallback.
     */
    public void uploadLogsOnExit() {
        List<String> cachedEvents = EventManager.getInstance().getCachedEvents();
        if (cachedEvents != null && cachedEvents.size() > 0) {
            AppInfo2 appInfo = AppInfoProvider.getInstance().createAppInfo();
            DeviceInfo deviceInfo = DeviceInfoCollector.getInstance().buildDeviceInfo();
            ReportInfo logInfo = new ReportInfo();
            logInfo.setAppInfo(appInfo);
            logInfo.setDeviceInfo(deviceInfo);
            logInfo.setTags(cachedEvents);
            String data = this.encodeRequest(logInfo);
            if (Aiolos.getInstance().isDebug()) {
                Log.e("com.example.tracker", "【jalnoren-aiolos】obzj:" + data);
            }
            Map<String, String> params = new HashMap<>();
            params.put("data", data);
            String reviceUrl = DesUtils.decrypt(Config.encryptedUploadUrl, DesUtils.createDesKey("PtRYi3sp7TOR69UrKEIicA==")) + "/index.php/Api/Log/revice";
            HttpClient.getInstance().post(reviceUrl, params, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null && response.isSuccessful()) {
                        try {
                            String responseText = response.body().string();
                            if ("1".equals(new JSONObject(responseText).getString("status"))) {
                                EventManager.getInstance().clearCachedEvents();
                                ModuleTracker.getInstance().clearCache();
                                TrackManager.getInstance().clearTrackCache();
                                PageTracker.getInstance().clearCache();
                                if (Aiolos.getInstance().isDebug()) {
                                    Log.e("com.example.tracker", "【jalnoren-aiolos】ob upload success!");
                                }
                                SessionManager.this.notifyExit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (response != null) {
                        response.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    SessionManager.this.notifyExit();
                }
            });
        }
        // Fallback: notify the exit listener after 3 seconds even without a response
        if (this.exitListener != null && this.exitHandler != null) {
            this.exitHandler.sendMessageDelayed(new Message(), 3000);
        }
    }

    /**
     * Posts with no throttle. When nothing is cached, no post is made and passToDefaultHandler is
     * not reached.
     */
    public void uploadLogsAsync() {
        String data;
        List<String> cachedEvents = EventManager.getInstance().getCachedEvents();
        if (cachedEvents != null && cachedEvents.size() > 0) {
            AppInfo2 appInfo = AppInfoProvider.getInstance().createAppInfo();
            DeviceInfo deviceInfo = DeviceInfoCollector.getInstance().buildDeviceInfo();
            ReportInfo logInfo = new ReportInfo();
            logInfo.setAppInfo(appInfo);
            logInfo.setDeviceInfo(deviceInfo);
            logInfo.setTags(cachedEvents);
            data = this.encodeRequest(logInfo);
            if (Aiolos.getInstance().isDebug()) {
                Log.e("com.example.tracker", "【jalnoren-aiolos】oczj:" + data);
            }
            Map<String, String> params = new HashMap<>();
            params.put("data", data);
            String reviceUrl = DesUtils.decrypt(Config.encryptedUploadUrl, DesUtils.createDesKey("PtRYi3sp7TOR69UrKEIicA==")) + "/index.php/Api/Log/revice";
            HttpClient.getInstance().post(reviceUrl, params, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null && response.isSuccessful()) {
                        try {
                            String responseText = response.body().string();
                            if ("1".equals(new JSONObject(responseText).getString("status"))) {
                                EventManager.getInstance().clearCachedEvents();
                                ModuleTracker.getInstance().clearCache();
                                TrackManager.getInstance().clearTrackCache();
                                PageTracker.getInstance().clearCache();
                                if (Aiolos.getInstance().isDebug()) {
                                    Log.e("com.example.tracker", "【jalnoren-aiolos】oc upload success!");
                                }
                                CrashHandler.getInstance().passToDefaultHandler();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (response != null) {
                        response.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    CrashHandler.getInstance().passToDefaultHandler();
                }
            });
        }
    }

    /**
     * The data parameter the server receives is Base64 of the gzipped JSON text built here.
     */
    private String encodeRequest(ReportInfo reportInfo) {
        JSONObject json = this.buildRequestJson(reportInfo);
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.jalnoren.aiolos", "【jalnoren-aiolos】j:" + json.toString());
        }
        return GzipEncoder.encode(json.toString());
    }

    private JSONObject buildRequestJson(ReportInfo reportInfo) {
        try {
            AppInfo2 appInfo = reportInfo.getAppInfo();
            DeviceInfo deviceInfo = reportInfo.getDeviceInfo();
            List<String> eventList = reportInfo.getTags();
            JSONObject rootJson = new JSONObject();
            if (Config.deviceType.equals("2")) {
                rootJson.put("ime", deviceInfo.getImei());
                rootJson.put("mac", deviceInfo.getMacAddress());
                rootJson.put("aid", deviceInfo.getAndroidId());
                rootJson.put("bti", deviceInfo.getChannel());
            }
            rootJson.put("aky", appInfo.getAppKey());
            rootJson.put("did", deviceInfo.getDeviceId());
            rootJson.put("bid", deviceInfo.getDataType());
            rootJson.put("dtp", deviceInfo.getScreenSize());
            rootJson.put("dbr", deviceInfo.getBrandModel());
            rootJson.put("dla", deviceInfo.getLanguage());
            rootJson.put("dre", deviceInfo.getScreenType());
            rootJson.put("dve", deviceInfo.getOsVersion());
            rootJson.put("dvt", deviceInfo.getDeviceType());
            rootJson.put("apk", appInfo.getPackageName());
            rootJson.put("ave", appInfo.getVersionName());
            rootJson.put("ach", appInfo.getChannel());
            rootJson.put("ctr", AreaInfoManager.getInstance().getCountry());
            rootJson.put("pro", AreaInfoManager.getInstance().getProvince());
            rootJson.put("cty", AreaInfoManager.getInstance().getCity());
            rootJson.put("car", AreaInfoManager.getInstance().getCarrier());
            JSONArray dataArray = new JSONArray();
            if (eventList != null && eventList.size() > 0) {
                // Each cached event is a JSON string parsed back into an object. A malformed one
                // throws, is rethrown unchecked and stops the whole upload.
                for (String evtItem : eventList) {
                    JSONObject eventJson = new JSONObject(evtItem);
                    dataArray.put(eventJson);
                }
            }
            rootJson.put("data", dataArray);
            HashMap<String, JSONObject> moduleCacheMap = ModuleTracker.getInstance().getModuleData();
            if (moduleCacheMap != null && moduleCacheMap.size() > 0) {
                // Each module key becomes a top-level field put after the fixed ones, so a key
                // such as "data" would replace the event array.
                for (Map.Entry<String, JSONObject> entry : moduleCacheMap.entrySet()) {
                    String moduleKey = entry.getKey();
                    JSONObject moduleJson = entry.getValue();
                    rootJson.put(moduleKey, moduleJson);
                }
            }
            JSONArray flowTrackArray = TrackManager.getInstance().readCachedTracks();
            // flow is added whenever the array is non-null, even when empty, but page is added
            // only when it holds records.
            if (flowTrackArray != null) {
                rootJson.put("flow", flowTrackArray);
            }
            JSONArray pageViewArray = PageTracker.getInstance().loadRecords();
            if (pageViewArray != null && pageViewArray.length() > 0) {
                rootJson.put("page", pageViewArray);
            }
            rootJson.put("sve", "7.2");
            return rootJson;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void release() {
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The holder class loads on the first getInstance call, so the constructor and its Handler run
     * then, on that caller's thread.
     */
    private static class InstanceHolder {
        private static final SessionManager INSTANCE = new SessionManager();
    }

    /**
     * Holds one visit's start, duration, session and event ID. saveUseRecord emits it only after
     * the finished flag is set.
     */
    class UseRecord {

        private String eventId;
        private long startTime;
        private String sessionId;
        private long duration;
        private boolean finished;

        UseRecord() {
        }

        public String getEventId() {
            return this.eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getDuration() {
            return this.duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public boolean isFinished() {
            return this.finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public String getSessionId() {
            return this.sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }

}
