/*
 * Chooses a device id when init runs and publishes it in Config.deviceId and Config.deviceIdType.
 * When Config.deviceType is "3", a worker thread fetches the id through DeviceIdFetcher and falls
 * back to a random "bb-" UUID. Otherwise a key built by DeviceIds is read from AiolosPrefs or
 * saved there, synchronously. Because the worker finishes later, code that reads Config right
 * after init may still see the earlier values.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import java.util.UUID;

/**
 * 功能：设备id管理器
 * （单例模式，懒汉）
 */
class DeviceIdManager {

    /**
     * 单例模式，构造方法私有化
     */
    private DeviceIdManager() {
    }

    /**
     * 单例模式，获取单例
     *
     * @return 获得唯一实例对象
     */
    public static synchronized DeviceIdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 内部类，持有保存唯一实例的静态变量
     */
    private static class SingletonHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager();
    }

    // 设备唯一标识缓存存储key
    private String deviceIdKey = "dl_d";
    // 设备备份id
    private String backupKey = "dl_b";
    private String deviceId = "";

    private Context context;
    private String appId;
    private String channel;

    /**
     * 初始化id
     */
    public void init(Context context, String appId, String channel) {
        this.context = context;
        this.appId = appId;
        this.channel = channel;
        // Any exception from either path is printed and swallowed, and Config is left as it was.
        try {
            if (Config.deviceType == "3") {
                requestDeviceIdAsync();
            } else {
                // 拼装式id
                loadDeviceIdSync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 异步请求设备id
     */
    private void requestDeviceIdAsync() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (Config.adTrackingAllowed) {
                    try {
                        // deviceIdType is set to "4" before the empty check, so a blank result is
                        // relabelled "1" below. An exception from fetch also ends in a random id
                        // with type "1".
                        deviceId = DeviceIdFetcher.fetch(context);
                        // 服务器id
                        Config.deviceIdType = "4";
                        if ("".equals(deviceId)) {
                            // 生成随机id
                            deviceId = "bb-" + UUID.randomUUID().toString();
                            // 随机id
                            Config.deviceIdType = "1";
                        }
                    } catch (Exception e) {
                        deviceId = "bb-" + UUID.randomUUID().toString();
                        // 随机id
                        Config.deviceIdType = "1";
                        e.printStackTrace();
                    }
                } else {
                    deviceId = "bb-" + UUID.randomUUID().toString();
                    // 随机id
                    Config.deviceIdType = "1";
                }
                // Config.deviceId is assigned only here, after one of the three cases above has
                // set deviceId.
                Config.deviceId = deviceId;

            }
        });
        thread.start();
    }

    /**
     * 同步加载设备id
     */
    private void loadDeviceIdSync() {
        String deviceKey = "";
        String cached = getCachedDeviceId();
        // A cached value of "" means nothing was saved yet. The built key is saved only when it is
        // non-empty.
        if ("".equals(cached)) {
            // 缓存无设备id
            deviceKey = DeviceIds.buildDeviceKey(context);
            if (null != deviceKey && !"".equals(deviceKey)) {
                cacheDeviceId(deviceKey);
            }
        } else {
            deviceKey = cached;
        }
        Config.deviceId = deviceKey;
        // Type "0" marks the built or cached key, whichever branch ran.
        Config.deviceIdType = "0";
    }

    /**
     * 是否已经获取到deviceId
     *
     * @return
     */
    public boolean hasDeviceId() {
        // On the async path this becomes true only after the worker thread has published the id.
        return !"".equals(Config.deviceId);
    }

    /**
     * 获取缓存deviceId
     *
     * @return
     */
    public String getCachedDeviceId() {
        return AiolosPrefs.getString(context, deviceIdKey, "");
    }

    /**
     * 存储deviceId
     *
     * @param deviceId
     */
    private void cacheDeviceId(String deviceId) {
        AiolosPrefs.putString(context, deviceIdKey, deviceId);
    }

}
