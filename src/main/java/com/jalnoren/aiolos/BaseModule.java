/*
 * Base for modules that gather key/value data. It counts how many values were set since the last
 * reset and records when the first of them was set. Subclasses decide which keys are accepted and
 * write pending data to a cache file, reporting that time and count.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

/**
 * 模块基类：保存自定义数据，由ModuleTracker写入缓存文件
 */
abstract class BaseModule {

    // 自定义数据
    protected HashMap<String, String> data = new HashMap<>();
    // 上次缓存后的设置次数
    private int count;
    // 上次缓存后首次设置的时间（秒）
    private long changeTime;

    /**
     * 设置数据，只接受isAllowedKey允许的键
     */
    public void setData(String key, String value) {
        if (key == null || value == null || !isAllowedKey(key)) {
            return;
        }
        // The time is taken only on the first accepted set after a reset. For example, sets at
        // 100s and 130s give an event value of "100" and an extra of "2".
        if (count == 0) {
            changeTime = TimeUtil2.currentTimeSeconds();
        }
        data.put(key, value);
        count++;
    }

    public int getCount() {
        return count;
    }

    protected String getEventValue() {
        return "" + changeTime;
    }

    protected String getEventExtra() {
        return "" + count;
    }

    /**
     * Only the counter is reset; the collected data map is kept.
     */
    protected void resetCount() {
        count = 0;
    }

    protected abstract boolean isAllowedKey(String key);

    protected abstract boolean isRequiredKey(String key);

    /**
     * 把待上报的数据追加到缓存文件
     */
    public abstract void writeModuleCache(Context context, File cacheFile);
}
