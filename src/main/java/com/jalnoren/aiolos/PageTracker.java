/*
 * Buffers page views and start entries for the current session in memory. It writes them as one
 * JSON array per line to a cache file when a new session begins, a session ends, or a crash or
 * reported message arrives in test mode. findOpenRecord treats records whose view name is the
 * empty string as start entries, and findClosedRecord treats every other record as a page view;
 * each returns the newest of its kind. Recording happens only while Config.testMode is true, which
 * requestSwitch sets from the server's status reply. init must run first, since the record list
 * and cache file start null; loadRecords reads every cached line back and clearCache empties the
 * file.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面跟踪
 */
class PageTracker {

    private Context context;
    /**
     * Holds the time value passed to onSessionStart. It is subtracted from the next start duration
     * computed and zeroed once used or when the buffer is flushed.
     */
    private long backgroundDuration;
    private File cacheFile;// 页面数据缓存文件
    /**
     * Name passed to FileHelper.getFile; renaming it leaves earlier cached lines behind in the old
     * file.
     */
    private String cacheFileName = "page_tracking.cache";
    private ArrayList<PageRecord> records;// 数据
    /**
     * Screen name and module name concatenated for the last page view. A repeat of the same pair
     * raises the view count instead of adding a record.
     */
    private String lastKey = "";
    /**
     * Counts page-view records since the last flush, starting at 1; stored as each record's view
     * index.
     */
    private int recordSeq;// 记录顺序
    /**
     * Counts start records since the last flush, starting at 1; stored as each start record's
     * index.
     */
    private int startEventCount;
    /**
     * Zeroed just before each new page view and then incremented, so each page view added by
     * addRecord gets view level 1.
     */
    private int pageSeq;// 单页操作顺序
    private String appKey;
    private String channel;
    /**
     * Latest id from onSessionStart, stamped on each new record; null until the first session
     * start.
     */
    private String sessionId;

    private PageTracker() {
    }

    private static class InstanceHolder {
        private static final PageTracker INSTANCE = new PageTracker();
    }

    public synchronized static PageTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context, String appKey, String channel) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
        // Every public path checks this list, so records are ignored until init creates it.
        records = new ArrayList<PageRecord>();

        initCacheFile();
    }

    /**
     * 初始化缓存文件
     */
    private void initCacheFile() {
        // While this is null, saveRecords writes nothing and the in-memory buffer is not cleared.
        cacheFile = FileHelper.getFile(context, cacheFileName);
    }

    /**
     * 请求开关
     */
    public void requestSwitch() {
        try {
            // The target URL is decrypted at runtime from a value kept in Config.
            String requestUrl = DesUtils.decrypt(Config.encryptedSwitchUrl, DesUtils.createDesKey("PtRYi3sp7TOR69UrKEIicA=="));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_key", appKey);
            jsonObject.put("version", Config.versionName);

            Map<String, String> postData = new HashMap<String, String>();
            // The app key and version JSON is gzip-encoded and sent as the single form field
            // "data".
            postData.put("data", GzipEncoder.encode(jsonObject.toString()));
            HttpClient.getInstance().post(requestUrl, postData, new Callback() {
                // A failed request is ignored, leaving Config.testMode at whatever value it
                // already had.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response == null || !response.isSuccessful()) {
                        return;
                    }
                    try {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        // Only the exact string "1" turns test mode on; any other status turns it
                        // off. A reply without "status" throws JSONException, which is caught and
                        // leaves the flag unchanged.
                        if ("1".equals(jsonObject.getString("status"))) {
                            Config.testMode = true;
                        } else {
                            Config.testMode = false;
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            // Rethrows checked exceptions without declaring them; AiolosCore.init calls this
            // inside its own try, so they are caught and printed there.
            throw sneakyThrow(e);
        }
    }

    /**
     * 生成页面session监听器
     */
    public SessionListener createSessionListener() {
        return new SessionListener() {

            @Override
            public void onSessionStart(boolean isNewSession, long time, String sessionId) {
                // Always runs, even when the flag is false. The session id is kept for later
                // records, and the time feeds the duration formula below.
                PageTracker.this.sessionId = sessionId;
                backgroundDuration = time;

                try {
                    long curTime = TimeUtil2.currentTimeSeconds();

                    // Only a new session closes out the buffer; a continuing session just updates
                    // sessionId and backgroundDuration.
                    if (isNewSession) {
                        if (records != null && records.size() > 0) {
                            // 修改最近一条data页面停留时间
                            PageRecord openRecord = findOpenRecord();
                            if (openRecord != null) {
                                openRecord.setStartLastFlag("1");
                                // Example: with backgroundDuration 0, a record started at 940 and
                                // closed at 1000 gets 60. A nonzero backgroundDuration is also
                                // subtracted.
                                openRecord.setStartDuration(curTime - openRecord.getStartTime() - backgroundDuration);
                            }
                            // 修改最后一条记录闭合状态
                            PageRecord closedRecord = findClosedRecord();
                            if (closedRecord != null) {
                                closedRecord.setViewLastFlag("1");
                            }
                            // Resetting the counters and lastKey makes the next session's indexes
                            // start at 1. It also keeps the next session's first page view from
                            // merging with this session's last one.
                            resetBackgroundDuration();
                            resetLastKey();
                            resetStartSeq();
                            resetPageSeq();
                            resetSeq();

                            // saveRecords also clears the buffer, so the next session starts
                            // empty.
                            saveRecords(records);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSessionEnd(long time) {
                // Performs the same closing steps as a new session start, but unconditionally;
                // curTime is read at the moment the end is reported.
                try {
                    long curTime = TimeUtil2.currentTimeSeconds();

                    if (records != null && records.size() > 0) {
                        // 修改最近一条data页面停留时间
                        PageRecord openRecord = findOpenRecord();
                        if (openRecord != null) {
                            openRecord.setStartLastFlag("1");
                            openRecord.setStartDuration(curTime - openRecord.getStartTime() - backgroundDuration);
                        }
                        // 修改最后一条记录闭合状态
                        PageRecord closedRecord = findClosedRecord();
                        if (closedRecord != null) {
                            closedRecord.setViewLastFlag("1");
                        }
                        resetBackgroundDuration();
                        resetLastKey();
                        resetStartSeq();
                        resetPageSeq();
                        resetSeq();

                        saveRecords(records);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSessionChange(boolean isNewSession, long duration) {

            }
        };
    }

    /**
     * 生成crash监听器
     */
    public CrashHandler.CrashListener createCrashListener() {
        return new CrashHandler.CrashListener() {
            @Override
            public void onException(Throwable e) {
                // With test mode off the crash goes straight to the default handler; with it on,
                // this listener never passes the crash on.
                if (Config.testMode) {
                    // The stored message is the toString of the cause's own cause, or of the last
                    // throwable of a shorter chain. This runs before the try block.
                    Throwable cause = e;
                    for (int i = 0; i < 2 && cause.getCause() != null; i++) {
                        cause = cause.getCause();
                    }
                    String errorText = cause.toString();
                    try {
                        long curTime = TimeUtil2.currentTimeSeconds();

                        if (records != null && records.size() > 0) {
                            // 修改最近一条data页面停留时间
                            PageRecord openRecord = findOpenRecord();
                            if (openRecord != null) {
                                openRecord.setStartLastFlag("1");
                                openRecord.setStartDuration(curTime - openRecord.getStartTime() - backgroundDuration);
                                // The crash text is written to both the newest start entry and the
                                // newest page view, each with its crash flag set to "1".
                                openRecord.setStartCrashMessage(errorText);
                                openRecord.setStartCrashFlag("1");
                            }

                            // 修改最后一条记录闭合状态
                            PageRecord closedRecord = findClosedRecord();
                            if (closedRecord != null) {
                                closedRecord.setViewLastFlag("1");
                                closedRecord.setViewCrashMessage(errorText);
                                closedRecord.setViewCrashFlag("1");
                            }

                            resetBackgroundDuration();
                            resetLastKey();
                            resetStartSeq();
                            resetPageSeq();
                            resetSeq();

                            // The records reach the cache file before
                            // SessionManager.flushAndUpload runs.
                            saveRecords(records);

                            // 直接上传流程数据
                            SessionManager.getInstance().flushAndUpload();
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    CrashHandler.getInstance().passToDefaultHandler();
                }
            }

            @Override
            public void onMessage(String message) {
                // Same marking as onException, but the message is stored as given and no upload is
                // triggered. With test mode off, nothing happens at all.
                if (Config.testMode) {
                    try {
                        long curTime = TimeUtil2.currentTimeSeconds();

                        if (records != null && records.size() > 0) {
                            // 修改最近一条data页面停留时间
                            PageRecord openRecord = findOpenRecord();
                            if (openRecord != null) {
                                openRecord.setStartLastFlag("1");
                                openRecord.setStartDuration(curTime - openRecord.getStartTime() - backgroundDuration);
                                openRecord.setStartCrashMessage(message);
                                openRecord.setStartCrashFlag("1");
                            }

                            // 修改最后一条记录闭合状态
                            PageRecord closedRecord = findClosedRecord();
                            if (closedRecord != null) {
                                closedRecord.setViewLastFlag("1");
                                closedRecord.setViewCrashMessage(message);
                                closedRecord.setViewCrashFlag("1");
                            }

                            resetBackgroundDuration();
                            resetLastKey();
                            resetStartSeq();
                            resetPageSeq();
                            resetSeq();

                            saveRecords(records);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * 清空后台时长
     */
    private void resetBackgroundDuration() {
        this.backgroundDuration = 0;
    }

    /**
     * 清空最后页面关键字
     */
    private void resetLastKey() {
        this.lastKey = "";
    }

    /**
     * 清空page顺序索引
     */
    private void resetPageSeq() {
        this.pageSeq = 0;
    }

    /**
     * 清空start事件顺序
     */
    private void resetStartSeq() {
        startEventCount = 0;
    }

    /**
     * 清空记录索引
     */
    private void resetSeq() {
        recordSeq = 0;
    }

    /**
     * 记录页面跳转
     *
     * @param screenName 画面名称
     * @param spriteName 模块名称
     */
    public void recordPageView(String screenName, String spriteName) {
        // Page views are dropped entirely while test mode is off, including the time before the
        // switch reply arrives.
        if (Config.testMode)
            addRecord(screenName, spriteName);
    }

    /**
     * 添加记录
     *
     * @param screenName 画面名称
     * @param spriteName 模块名称
     */
    private void addRecord(String screenName, String spriteName) {
        // Returns silently before init, while records is still null.
        if (records == null) {
            return;
        }

        // --------------------------------------------------开始事件
        if (spriteName == null || "".equals(spriteName)) {
            // A null or empty module name creates a start entry, which is timed from now and
            // closes the previous start entry.
            long curTime = TimeUtil2.currentTimeSeconds();

            PageRecord record = new PageRecord();
            record.setSessionId(sessionId);
            record.setStartTime(curTime);
            record.setScreenName(screenName);

            startEventCount++;
            record.setStartIndex(startEventCount);

            // 修改最近一条data页面停留时间
            if (records.size() > 0) {
                PageRecord openRecord = findOpenRecord();
                if (openRecord != null) {
                    // Closes the previous start record at the current time. backgroundDuration is
                    // then cleared so later durations do not subtract it again.
                    openRecord.setStartDuration(curTime - openRecord.getStartTime() - backgroundDuration);
                    // Links the new start entry to the one it closes; the first start entry in a
                    // buffer has no predecessor.
                    record.setPreviousStart(openRecord.getStartName());

                    // 重置后台时长
                    resetBackgroundDuration();
                }
            }

            // 加入集合
            records.add(record);

            // Returning here keeps the page-view branch below from also running.
            return;
        }

        // --------------------------------------------------页面跳转事件
        // 合并相同page上报次数
        String key = screenName + spriteName;
        if (key == null || "".equals(key)) {
            return;
        }
        // Example: views (home, menu) then (home, menu) again give one record with count 2. Views
        // (home, menu), (shop, menu), (home, menu) give three records.
        if (lastKey.equals(key)) {
            if (records.size() > 0) {
                PageRecord closedRecord = findClosedRecord();
                if (closedRecord != null) {
                    closedRecord.setViewCount(closedRecord.getViewCount() + 1);
                }
            }
            lastKey = key;
            return;
        }

        resetPageSeq();
        long curTime = TimeUtil2.currentTimeSeconds();

        PageRecord record = new PageRecord();
        record.setSessionId(sessionId);// 会话id
        record.setViewName(spriteName);
        record.setScreenName(screenName);
        record.setViewTime(curTime);
        record.setViewCount(1);// 页面vcc从1开始

        recordSeq++;
        record.setViewIndex(recordSeq);
        pageSeq++;
        record.setViewLevel(pageSeq);

        // previousView names the newest earlier page view; the first page view in a buffer gets
        // none.
        if (records.size() > 0) {
            PageRecord closedRecord = findClosedRecord();
            if (closedRecord != null) {
                record.setPreviousView(closedRecord.getViewName());
            }
        }

        // 加入集合
        records.add(record);

        // Start entries never change lastKey, so a page view that follows a start entry still
        // merges with an identical page view before it.
        lastKey = key;
    }

    /**
     * 找到最后未闭合数据
     */
    private PageRecord findOpenRecord() {
        // Scans from the end so the newest match wins; returns null for an empty list or when
        // nothing matches.
        if (records != null && records.size() > 0) {
            for (int i = records.size() - 1; i >= 0; i--) {
                PageRecord record = records.get(i);
                if ("".equals(record.getViewName())) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * 找到最后闭合数据
     */
    private PageRecord findClosedRecord() {
        // Mirror of findOpenRecord, matching any view name other than the empty string.
        if (records != null && records.size() > 0) {
            for (int i = records.size() - 1; i >= 0; i--) {
                PageRecord record = records.get(i);
                if (!"".equals(record.getViewName())) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * 缓存本地的数据物理化
     */
    private void saveRecords(ArrayList<PageRecord> list) throws JSONException {
        if (cacheFile != null) {
            // 获取内存数据
            ArrayList<PageRecord> snapshot = (ArrayList<PageRecord>) list.clone();
            records.clear();

            // 转换JSON
            JSONArray jsonArray = new JSONArray();
            for (PageRecord record : snapshot) {
                JSONObject jsonObject = new JSONObject();
                // loadRecords returns these objects unchanged, so renaming a key changes what its
                // callers receive.
                jsonObject.put("vna", record.getViewName());// 页面名称
                jsonObject.put("vcc", record.getViewCount());// 页面点击次数
                jsonObject.put("vct", record.getViewTime());// 页面点击时间
                jsonObject.put("vin", record.getViewEntry());
                jsonObject.put("vis", record.getViewIndex());
                jsonObject.put("sid", record.getSessionId());

                jsonObject.put("vlv", record.getViewLastFlag());
                jsonObject.put("ved", record.getViewDuration());

                jsonObject.put("sna", record.getStartName());// start事件名称
                jsonObject.put("sin", record.getStartIndex());// start事件索引
                jsonObject.put("set", record.getStartTime());// start事件开始时间
                jsonObject.put("ssd", record.getStartDuration());
                jsonObject.put("sls", record.getStartLastFlag());
                jsonObject.put("sed", record.getStartStayTime());
                jsonObject.put("scm", record.getStartCrashMessage());
                jsonObject.put("sch", record.getStartCrashFlag());

                jsonObject.put("vcm", record.getViewCrashMessage());
                jsonObject.put("vch", record.getViewCrashFlag());

                jsonArray.put(jsonObject);
            }
            // An empty buffer appends nothing; otherwise each save adds exactly one line holding a
            // complete JSON array.
            if (jsonArray.length() > 0) {
                String log = jsonArray.toString();

                FileHelper.appendLine(cacheFile, log, true);
            }

            snapshot.clear();
        }
    }

    /**
     * 读取本地数据
     */
    public JSONArray loadRecords() {
        try {
            JSONArray array = new JSONArray();

            // Each line is parsed as a JSON array, and its objects are flattened into one array in
            // file order. A line that is not a valid array throws JSONException, which is rethrown
            // unchecked.
            ArrayList<String> lines = FileHelper.readValidLines(cacheFile);
            if (lines != null && lines.size() > 0) {
                for (int i = 0; i < lines.size(); i++) {
                    String log = lines.get(i);
                    JSONArray jsonArray = new JSONArray(log);
                    for (int p = 0; p < jsonArray.length(); p++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(p);
                        array.put(jsonObject);
                    }
                }
            }
            return array;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Empties the cached lines; the in-memory buffer is untouched.
        FileHelper.clearFile(cacheFile);
    }

    /**
     * 不经声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
