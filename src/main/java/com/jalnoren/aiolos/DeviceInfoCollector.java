/*
 * Assembles a DeviceInfo snapshot from Build fields, display metrics, the default locale and the
 * device id values that DeviceIdManager has published in Config. init must run first, because
 * buildDeviceInfo uses the stored Context for the screen, IMEI, MAC and Android id lookups. When
 * Config.deviceType is "2", four extra identifiers are added.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

/**
 * 功能：收集设备信息
 * （单例模式）
 */
class DeviceInfoCollector {

    /**
     * 单例模式，构造方法私有化
     */
    private DeviceInfoCollector() {

    }

    /**
     * 单例模式，获取单例
     *
     * @return 获得唯一实例对象
     */
    public static synchronized DeviceInfoCollector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 内部类，持有保存唯一实例的静态变量
     */
    private static class SingletonHolder {
        private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();
    }

    private Context context;
    private String appId;
    private String channelId;

    /**
     * 初始化
     *
     * @param appId
     * @param channelId
     */
    public void init(Context context, String appId, String channelId) {
        this.context = context;
        this.appId = appId;
        this.channelId = channelId;
    }

    /**
     * 核心：获取设备信息
     *
     * @return
     */
    public DeviceInfo buildDeviceInfo() {
        String brandModel = Build.BRAND + "_" + Build.MODEL;
        // Read at call time. With the async id path this may still be whatever Config held before
        // the worker finished.
        String deviceId = Config.deviceId;
        String dataType = Config.deviceIdType;
        // The phone or tablet code goes into screenSize, and the resolution below goes into
        // screenType.
        String screenSize = getScreenTypeCode();
        String deviceType = Config.deviceType;
        String osVersion = Build.VERSION.RELEASE;
        String screenResolution = getResolution();
        String language = getLocale();

        DeviceInfo info = new DeviceInfo();
        info.setDeviceId(deviceId);
        info.setDataType(dataType);
        info.setBrandModel(brandModel);
        info.setScreenSize(screenSize);
        info.setDeviceType(deviceType);
        info.setOsVersion(osVersion);
        info.setScreenType(screenResolution);
        info.setLanguage(language);
        // The extra fields reuse the values cached in MacAddressPrefs. After a buildDeviceKey
        // call, an unavailable IMEI therefore shows as "-1" and the MAC as "null".
        if (Config.deviceType.equals("2")) {
            // 设备类型为2时额外上传四个字段
            String channel = Config.deviceToken;
            String imei = DeviceIds.getCachedImei(context);
            String mac = DeviceIds.getCachedMacAddress(context);
            String androidId = DeviceIds.getAndroidId(context);
            info.setChannel(channel);
            info.setImei(imei);
            info.setMacAddress(mac);
            info.setAndroidId(androidId);
        }
        return info;
    }

    /**
     * 获取分辨率
     *
     * @return
     */
    private String getResolution() {
        DisplayMetrics dm = new DisplayMetrics(); //实例化对象 显示设备信息
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm); //得到显示设备信息
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // 保证宽不小于高，必要时宽高值互换
        if (dm.widthPixels < dm.heightPixels) {
            width = dm.heightPixels;
            height = dm.widthPixels;
        }
        //输出结果
        return width + "x" + height;
    }

    /**
     * 获取语言、地区
     *
     * @return
     */
    private String getLocale() {
        // Empty parts stay in the result, so a locale with no country yields "en-".
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        return language + "-" + country;
    }


    /**
     * 是否平板
     *
     * @return
     */
    private boolean isTablet() {
        // Keeps only the size bits of screenLayout. LARGE and XLARGE count as a tablet; SMALL,
        // NORMAL and UNDEFINED do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取屏幕类型编号
     *
     * @return 1-手机，2-平板
     */
    private String getScreenTypeCode() {
        return isTablet() ? "2" : "1";
    }
}
