/*
 * Sets up the app process and then watches its activities. onCreate runs a fixed sequence: it
 * records the instance and main-thread handles, reads manifest metadata into METADATA, and derives
 * the debug, channel, orientation and screen-size fields from it. It then starts analytics, crash
 * handling, install and download listeners and plugins, and later steps read fields that earlier
 * ones set. As its own ActivityLifecycleCallbacks it feeds per-page analytics, counts started
 * activities to detect foreground and background switches, and lays a splash overlay over the Main
 * activity that is taken down when a box video activity is destroyed. Static getters lazily build
 * and cache shared config objects.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.CrashHandler;
import com.jalnoren.aiolos.IOnExitListener;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.confs.AppInfo;
import com.jalnoren.confs.GameConf;
import com.jalnoren.confs.PhoneConf;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugins.pao.GoogleAnalyticsPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.RePluginPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.umeng.UmengManager;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.DebugUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadUtil;
import com.taldavex.magina.autolayout.ScreenAdapter;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import jonathanfinerty.once.Once;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in initVariable at the start of onCreate; get() returns null before that, and
     * getPhoneConf and getAppInfo pass that value on.
     */
    private static App instance;
    /**
     * Cached apart from the instance field METADATA and filled on the first getMetaData call, so
     * static callers can read metadata without an App reference.
     */
    private static Bundle metaData;
    private static AppInfo appInfo;
    private static PhoneConf phoneConf;
    private static GameConf gameConf;

    public static Looper mMainLooper;
    public static Handler mHandler;
    public static int mMainThreadTid;

    public static boolean copySdcard = false; // 是否在真机中拷贝资源到SDCard

    public static App get() {
        return instance;
    }

    /**
     * Stays -1 until checkTestEquipment runs in onCreate; any value above zero shows a short toast
     * there.
     */
    public int testEquipmentLevel = -1;

    public Bundle METADATA; // 包含渠道信息等重要信息的渠道配置
    public String packName; // 应用包名
    public String versionName; // 应用版本名
    public int versionCode; // 应用版本号
    public boolean debug; // 是否为debug调试模式，便于打印debug信息
    public boolean u3d; // 是否为Unity3D游戏
    public String channel; // 渠道号

    @Deprecated
    public int appMTB = 0; // 上（下）黑边数量
    @Deprecated
    public int appMLR = 0; // 左（右）黑边数量
    // ------------------削减游戏内自适应代码 ---------------------------
    @Deprecated
    public double gameRatio; // 游戏固定值的分辨率的比例
    @Deprecated
    public double phoneRatio = 16.0 / 9.0;// 实际屏幕的分辨率的比例
    @Deprecated
    public int screenHight; // 手机的屏幕的高
    @Deprecated
    public int screenWidth; // 手机的屏幕的宽
    @Deprecated
    public int baseHeight; // 游戏固定值的高
    @Deprecated
    public int baseWidth; // 游戏固定值的宽
    @Deprecated
    public int appHeight; // 不存在黑边时自适应完的高
    @Deprecated
    public int appWidth; // 不存在黑边时自适应完的宽
    @Deprecated
    public float density; // 屏幕缩放比例
    @Deprecated
    public float textPxUnit = 0; // 1个size对应的像素值
    @Deprecated
    public String screenResolution = "960*540"; // 分辨率
    @Deprecated
    public boolean isFullScreen = false; // 是否全屏
    // ------------------削减游戏内自适应代码 ---------------------------
    public boolean isScreenVertical = false; // 当前应用屏幕是否竖屏
    public boolean isCurScreenVertical = false; // 当前页屏幕是否竖屏
    @Deprecated
    public boolean closeScreenRotate = false; // 是否关闭屏幕旋转

    /**
     * Filled only through addActivity and removeActivity, not by the lifecycle callbacks here;
     * insertion order decides what getCurAct and getLastAct return, and exit finishes every entry.
     */
    private List<Activity> activityList = new LinkedList<>();
    // ------------------削减游戏内自适应代码 ---------------------------
    @Deprecated
    public float appUnit = 0; // 自适应计算后的单元
    @Deprecated
    public float normalUnit = 0; // 未进行自适应计算的基础单元
    @Deprecated
    public int appMtbUnitNum; // 上（下）黑边占单元的num
    @Deprecated
    public int appMlrUnitNum; // 左（右）黑边占单元的num
    // ------------------削减游戏内自适应代码 ---------------------------
    public String isInitStatus = "0"; // 当前SDK的可吊起状态

    public int curShowActNum = 0;// 当前app中的启动链接吊起的页面是否加载完成
    public boolean isOneRunBabyApp = true;//是否在真机上第一次使用宝宝巴士App

    public boolean isLockGameTouch = false;//是否锁住游戏触摸

    public long lastTime;//最后一次进app的时间
    public boolean isFromWonderland = false;//是否来源于wonderland
    public boolean isWonderland = false;//当前正在wonderland或直接从wonderland进入

    public Activity mainActivity;//当前的主页
    public Activity curActivity;//当前所在界面

    /**
     * Reset to false in each onActivityResumed, so any event guarded by this flag can fire again
     * after the next resume.
     */
    public boolean isTriggerEvent = false;//防止反复埋点

    /**
     * Set in dealInfo from SDCardUtil.readSDCard and left false for international builds, where
     * dealInfo skips that step; removeRubbish does nothing while it is false.
     */
    public static boolean writeSDCard = false; // 是否写SDCard

    public String uninstallApk;//需监听的自有SDK上传的包名

    public String mDefaultAppAdState;//启动链接配置配置文件默认选中的状态
    public String mDefaultBannerState;//启动链接配置配置文件默认选中的状态
    public String mDefaultStartupState;//启动链接配置配置文件默认选中的状态

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: it sets instance and METADATA, which every later step reads.
        initVariable();
        RePluginPao.getInstance().rePluginOnCreate();
        // Application初始化
        Once.initialise(this);
        // Sets debug, channel, u3d and the orientation flags; countSize relies on u3d and
        // isScreenVertical and checkDebug relies on debug, so this call has to come before both.
        dealMetaData();
        dealInfo();
        dealPackageInfo();
        countSize();
        registerActivityLifecycleCallbacks(this);
        // Runs after dealInfo because its worker thread checks writeSDCard, which dealInfo sets.
        removeRubbish();
        countTraffic();
        checkDebug();
        checkTestEquipment();
        initAiolos();

        // 应用创建的时候发送网络信息
        sendUmNetStatus();
        //适配
        ScreenAdapter.init(this, 1920, 1080);
        // The 1920x1080 design size and landscape orientation are set whatever isScreenVertical
        // holds.
        ScreenAdapter.setOrientation(ScreenAdapter.Orientation.LANDSCAPE);
        //自定义异常处理
        CrashHandler.getInstance().init(this);
        // 安装、系统下载完成监听
        InstallUtil.get().init();
        SystemDownloadUtil.get().init();
        //初始化外部插件
        PluginManager.get().onApplicationCreate();
    }

    private void sendUmNetStatus() {
        UmengAnalytics.get().sendEvent("kjtj_0010", NetUtil.getNetworkType());
    }


    private void initVariable() {
        instance = this;
        mMainThreadTid = android.os.Process.myTid();
        // A Handler built with no Looper binds to the calling thread's looper; onCreate runs on
        // the main thread, so mHandler posts to it.
        mHandler = new Handler();
        mMainLooper = getMainLooper();

        METADATA = ManifestUtil.getAppMetaData(); // 必须在其它方法最前面赋值
        packName = getPackageName();
    }

    private void startStrictMode() {
        // Policies are installed only in debug mode, so debug must already have been set by
        // initDebugValue before this is called.
        if (!debug) {
            return;
        }
        // debug模式下判断主线程是否阻塞
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .penaltyDialog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }

    private void checkDebug() {
        boolean isDebugMetaData = METADATA.getBoolean("DEBUG");

        // In a debuggable APK, debug may come from the CHEAT_DEBUG preference, so the toast adds
        // "cheat" when it differs from the DEBUG metadata; e.g. metadata false with preference
        // true shows "this is cheat debug mode". In a non-debuggable APK any debug=true is
        // reported as cheat, even when the metadata itself enabled it.
        if (ApkUtil.isApkInDebug(this)) {
            String msg = "this is ";
            if (debug != isDebugMetaData) {
                msg += "cheat ";
            }
            msg += debug ? "debug" : "release";
            msg += " mode";
            ToastUtil.showToastLong(msg);
        } else {
            if (debug) {
                ToastUtil.showToastLong("this is " + "cheat debug mode");
            }
        }
    }

    private void checkTestEquipment() {
        testEquipmentLevel = DebugUtil.getTestEquipmentLevel();
        if (testEquipmentLevel > 0) {
            ToastUtil.toastShort("test equipment:" + testEquipmentLevel);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the plugin helper gets the context before any
        // of the onCreate steps.
        RePluginPao.getInstance().rePluginAttachBaseContext(this);
    }

    private void dealInfo() {
        // International builds skip both steps, which leaves writeSDCard false.
        if (!ApkUtil.isInternationalApp()) {
            writeSDCard = SDCardUtil.readSDCard();
            UmengManager.get().sendInfo(); // 必须在dealMetaData()之后调用
        }
    }

    private void dealMetaData() {
        initDebugValue();
        setChannel();
        u3d = METADATA.getBoolean("U3D");
        isScreenVertical = METADATA.getBoolean("SCREEN_PROTRAIT");
        isCurScreenVertical = isScreenVertical;
        closeScreenRotate = METADATA.getBoolean("CLOSE_SCREEN_ROTATE");
        String screenResolutionTmp = METADATA.getString("SCREEN_RESOLUTION");
        // An empty or missing SCREEN_RESOLUTION keeps the default "960*540" that countGameSize
        // parses.
        if (!TextUtils.isEmpty(screenResolutionTmp)) {
            screenResolution = screenResolutionTmp;
        }
        mDefaultAppAdState = ADUtil.getDefaultState();
        mDefaultBannerState = ADUtil.getDefaultBannerType();
        mDefaultStartupState = "0";
    }

    private void setChannel() {
        channel = METADATA.getString("UMENG_CHANNEL");
        // Maps two channel codes onto others: A020 becomes A003 and A015 becomes A006; any other
        // value, null included, is kept as read.
        if ("A020".equals(channel)) {
            channel = "A003";
        }
        if ("A015".equals(channel)) {
            channel = "A006";
        }
    }

    /**
     * 初始化debug：debug包取SP（默认Metadata），否则取Metadata或SD配置文件
     */
    public void initDebugValue() {
        boolean isDebugMetaData = METADATA.getBoolean("DEBUG");
        // Debuggable APK: the CHEAT_DEBUG preference wins and falls back to the DEBUG metadata.
        // Otherwise debug is the metadata value, OR-ed with the SD card debug config only when
        // readSDCard returns true.
        if (ApkUtil.isApkInDebug(this)) {
            debug = SpUtil.getBoolean("CHEAT_DEBUG", isDebugMetaData);
        } else {
            if (SDCardUtil.readSDCard()) {
                debug = isDebugMetaData || DebugUtil.getDebugConfig();
            } else {
                debug = isDebugMetaData;
            }
        }
    }

    private void dealPackageInfo() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void countSize() {
        // 计算屏幕分辨率
        countScreenSize();

        // 检查屏幕长宽
        checkScreenSize();

        // 计算unit
        normalUnit = screenWidth / 1920f;
        // --------------------削减游戏内自适应代码 ---------------------------
        // 计算游戏分辨率
        countGameSize();

        // 计算应用分辨率
        countAppSize();
        // --------------------削减游戏内自适应代码 ---------------------------
    }

    /**
     * @需求计算屏幕分辨率
     */
    private void countScreenSize() {
        // From API 17 getRealMetrics reports the full display including system bars; older
        // versions fall back to getSize, which leaves out areas such as the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowService.getDefaultDisplay().getRealMetrics(metrics);

            // Unity3D games keep the axes as reported; otherwise the axes are swapped for portrait
            // apps, and checkScreenSize then makes the larger side match the orientation.
            if (u3d) {
                screenHight = metrics.heightPixels;
                screenWidth = metrics.widthPixels;
            } else {
                screenHight = isScreenVertical ? metrics.widthPixels : metrics.heightPixels;
                screenWidth = isScreenVertical ? metrics.heightPixels : metrics.widthPixels;
            }

            density = metrics.density;
        } else {
            Point point = new Point();
            WindowManager windowService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowService.getDefaultDisplay().getSize(point);
            if (u3d) {
                screenHight = point.y;
                screenWidth = point.x;
            } else {
                screenHight = isScreenVertical ? point.x : point.y;
                screenWidth = isScreenVertical ? point.y : point.x;
            }

            density = getResources().getDisplayMetrics().density;
        }
    }

    /**
     * @需求检测屏幕长宽，与屏幕方向不符时交换
     */
    private void checkScreenSize() {
        // Example: a landscape app whose display reports 1080 wide by 2340 high is swapped to
        // width 2340 and height 1080; a portrait app always ends with height at least width.
        if (isScreenVertical) {
            if (screenHight < screenWidth) {
                int temp = screenHight;
                screenHight = screenWidth;
                screenWidth = temp;
            }
        } else {
            if (screenHight > screenWidth) {
                int temp = screenHight;
                screenHight = screenWidth;
                screenWidth = temp;
            }
        }
    }

    /**
     * 获取应用的MetaData
     *
     * @return MetaData数据
     */
    public static Bundle getMetaData() {
        if (metaData == null) {
            metaData = ManifestUtil.getAppMetaData();
        }
        return metaData;
    }

    /**
     * 获取游戏配置信息，主要是屏幕旋转的情况（这两个信息不能动态更改，最好是生命周期内，单例始终
     * 保持最初始的状态）
     *
     * @return 游戏配置信息
     */
    public static GameConf getGameConf() {
        // Built once from the metadata flags and the phone config, so later rotation changes are
        // not seen by callers; needs get() to be non-null because getPhoneConf passes it on.
        if (gameConf == null) {
            boolean isScreenProtrait = getMetaData().getBoolean("SCREEN_PROTRAIT");
            boolean closeRotate = getMetaData().getBoolean("CLOSE_SCREEN_ROTATE");
            gameConf = new GameConf(getPhoneConf(), isScreenProtrait, closeRotate);
        }
        return gameConf;
    }

    /**
     * 获取手机配置信息
     *
     * @return 手机配置信息
     */
    public static PhoneConf getPhoneConf() {
        if (phoneConf == null) {
            phoneConf = new PhoneConf(get());
        }
        return phoneConf;
    }

    /**
     * 获取应用的信息
     *
     * @return 应用信息
     */
    public static AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = new AppInfo(get());
        }
        return appInfo;
    }

    // ------------------削减游戏内自适应代码 ---------------------------

    private void countGameSize() {
        // Parses "high*width": the default "960*540" gives gameHigh 960 and gameWidth 540. A
        // string with no '*' or with non-digits throws here, inside onCreate.
        String[] gameResolution = screenResolution.split("\\*");
        int gameHigh = Integer.parseInt(gameResolution[0].trim()); // 游戏固定的长
        int gameWidth = Integer.parseInt(gameResolution[1].trim()); // 游戏固定的宽

        // 是否为全屏
        isFullScreen = gameWidth == 540;
        // 去掉黑边后的游戏长和宽
        baseHeight = isScreenVertical ? gameHigh : gameWidth;
        baseWidth = !isScreenVertical ? gameHigh : gameWidth;

        // Landscape with "960*540" gives baseHeight 540 and baseWidth 960, so gameRatio = 960 /
        // 540 ≈ 1.778; phoneRatio uses the checked screen size, e.g. 1920 / 1200 = 1.6.
        gameRatio = baseWidth * 1.0 / baseHeight;
        phoneRatio = screenWidth * 1.0 / screenHight;
    }

    private void countAppSize() {
        // The target ratio is fixed at 16:9, or 9:16 for portrait, and gameRatio is not read here.
        // Worked case: landscape 1920x1200 gives phoneRatio 1.6 < 1.778, so the middle branch sets
        // appWidth 1920, appHeight (int)(1920 / (16/9)) = 1080 and appMTB = (1200 - 1080) / 2 =
        // 60.
        double curGameRatio = isScreenVertical ? (9.0 / 16.0) : (16.0 / 9.0);
        // 计算自适应的分辨率
        if (curGameRatio == phoneRatio) { // 两个比例吻合，直接使用屏幕尺寸
            appWidth = screenWidth;
            appHeight = screenHight;
        } else if (curGameRatio > phoneRatio) { // 手机比锁定的游戏比例更窄，以宽为基准，调整高
            appWidth = screenWidth;
            appHeight = (int) (appWidth / curGameRatio);
            appMTB = (screenHight - appHeight) / 2;
        } else { // 手机比锁定的游戏比例更宽，以高为基准，调整宽，左右黑边
            appHeight = screenHight;
            appWidth = (int) (appHeight * curGameRatio);
            appMLR = (screenWidth - appWidth) / 2;
        }

        // 计算单位
        appUnit = isScreenVertical ? appHeight * 1.0f / 1920 : appWidth * 1.0f / 1920;
        appMtbUnitNum = (int) ((appMTB / appUnit) + 0.5);
        appMlrUnitNum = (int) ((appMLR / appUnit) + 0.5);

        // 计算字体
        textPxUnit = appUnit * 3;
    }
    // ------------------削减游戏内自适应代码 ---------------------------

    /**
     * 去掉垃圾文件
     */
    private void removeRubbish() {
        // 不可写SD卡时不执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked on the worker thread, after dealInfo has set writeSDCard; any
                    // exception from the cleanup calls is only logged.
                    if (!App.writeSDCard) {
                        return;
                    }
                    BBFileUtil.removeOutOfDateFile(C.Path.APK_PATH);
                    BBFileUtil.removeExtraAd(C.Path.AD_PATH);
                    BBFileUtil.removeExtraAd(C.Path.SELF_PATH);
                } catch (Exception e) {
                    Log.e("App", e.toString());
                }
            }
        }).start();
    }

    /**
     * 统计这个月的流量
     */
    private void countTraffic() {
        // Keys the counter by year and 1-based month, because Calendar.MONTH is zero-based, with
        // no zero padding, so March ends in "-3". A first run or a new month stores the new key
        // and resets THIS_MONTH_TRAFFIC to "0"; a repeat launch in the same month leaves it as it
        // is.
        String lastTime = SpUtil.getString("LAST_YM", "");
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String nowTime = year + "-" + month;
        if (!nowTime.equals(lastTime)) {
            SpUtil.putString("LAST_YM", nowTime);
            SpUtil.putString("THIS_MONTH_TRAFFIC", "0");
        }
    }


    public void addActivity(Activity act) {
        // LinkedList allows duplicates, so the same activity added twice is tracked twice.
        activityList.add(act);
    }

    public void removeActivity(Activity act) {
        // Removes only the first matching entry.
        activityList.remove(act);
    }

    /**
     * Returns the curActivity field directly, while getCurAct prefers the last tracked activity.
     */
    public Activity getCurrentAct() {
        return curActivity;
    }

    /**
     * Last added activity wins; curActivity is the fallback only when nothing is tracked.
     */
    public Activity getCurAct() {
        if (activityList != null && activityList.size() > 0) {
            return activityList.get(activityList.size() - 1);
        }
        return curActivity;
    }

    public Activity getLastAct() {
        // Second-to-last tracked activity, or null when fewer than two are tracked, with no
        // fallback to curActivity.
        if (activityList != null && activityList.size() >= 2) {
            return activityList.get(activityList.size() - 2);
        }
        return null;
    }

    private void initAiolos() {
        AiolosAnalytics.get().init();
    }

    /**
     * 将运行时进行设置
     *
     * @param curScreenVertical 当前页是否竖屏
     */
    public void changeCurScreenRotation(boolean curScreenVertical) {
        isCurScreenVertical = curScreenVertical;
    }

    /**
     * 对当前的旋转角度进行还原
     */
    public void restoreCurScreenRotation() {
        isCurScreenVertical = isScreenVertical;
    }

    public void exit() {
        // Finishes every tracked activity, then hands System.exit(0) to the Aiolos exit callback,
        // so the process ends only when that callback fires.
        UmengAnalytics.get().onKillProcess(App.get());
        for (Activity activity : activityList) {
            activity.finish();
        }
        // 数据监测，退出程序
        Aiolos.getInstance().onExit(new IOnExitListener() {
            @Override
            public void onExit() {
                System.exit(0);
            }
        });
    }

    private boolean isAlreadyAddSplashView = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 在宝宝巴士的MainActivity启动之后立即添加开屏图
        if (!isAlreadyAddSplashView && activity.getClass().getName().equals("com.sinyee.jalnoren.Main")) {
            // Added only once per process, for the first creation of com.sinyee.jalnoren.Main.
            addSplashView(activity);
            isAlreadyAddSplashView = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isTriggerEvent = false;
        String className = activity.getClass().getName();
        // The Main activity is left out of page start and end events but still gets the screen
        // name and the session resume and pause calls.
        if (!"com.sinyee.jalnoren.Main".equals(className)) {
            UmengAnalytics.get().onPageStart(className);
        }
        GoogleAnalyticsPao.setScreenName(className);
        UmengAnalytics.get().onResume(activity);
        AiolosAnalytics.get().onResume();
        ParentCenterPao.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!activity.getClass().getName().equals("com.sinyee.jalnoren.Main")) {
            UmengAnalytics.get().onPageEnd(activity.getClass().getName());
        }
        UmengAnalytics.get().onPause(activity);
        AiolosAnalytics.get().onPause();
        ParentCenterPao.onActivityPaused(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AiolosAnalytics.get().onStart();
        // Each start increments and each stop decrements actCount, so it reaches 0 only when no
        // started activity remains.
        sendUmForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AiolosAnalytics.get().onStop();
        sendUmBackground();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getClass().getName().equals("com.jalnoren.plugin.videoview.activity.LandscapeBoxVideoActivity")
                || activity.getClass().getName().equals("com.jalnoren.plugin.videoview.activity.PortraitBoxVideoActivity")) {
            // 浮层页面关闭时去掉开屏图
            removeSplashView();
        }
    }

    /**
     * Non-null while an overlay exists; addSplashView will not add another until removeSplashView
     * clears it.
     */
    private ImageView splashView;// 手动添加的开屏图

    /**
     * 手动在当前view上面一层再加一个imageview
     */
    private void addSplashView(Activity activity) {
        if (splashView != null) {
            return;
        }
        // The overlay is a RelativeLayout appended as the last child of the window's decor view,
        // so it draws above the activity content.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Context decorContext = decor.getContext();
        RelativeLayout parentRlayout = new RelativeLayout(decor.getContext());

        /****** 屏幕宽高 *****/
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int realPhoneWidth = dm.widthPixels;
        int realPhoneHigth = dm.heightPixels;

        // 开屏图尺寸取屏幕宽高的两倍
        int width = realPhoneWidth * 2;
        int height = realPhoneHigth * 2;
        // With zero margins the view starts at the top-left corner, so only the top-left quarter
        // of the double-sized, center-cropped image falls on the screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;

        splashView = new ImageView(decorContext);
        // Looks up a raw resource named "splash" in the decor context's package; getIdentifier
        // returns 0 when no such resource exists.
        int opening = decorContext.getResources().getIdentifier("splash", "raw", decorContext.getPackageName());
        splashView.setImageResource(opening);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parentRlayout.addView(splashView, layoutParams);
        decor.addView(parentRlayout);
    }

    /**
     * 关闭开屏动画的图片
     */
    public void removeSplashView() {
        if (splashView == null) {
            return;
        }

        // Removal runs as a posted task; if the view has no parent it is only hidden and
        // splashView stays set, which keeps addSplashView from adding another.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                splashView.setVisibility(View.GONE);
                if (splashView.getParent() == null) {
                    return;
                }
                ((ViewGroup) splashView.getParent()).removeView(splashView);
                splashView.destroyDrawingCache();
                // Clearing the field would let a later addSplashView build a new overlay, though
                // onActivityCreated calls it only once per process.
                splashView = null;
            }
        });
    }


    private int actCount;
    private long inBackgroundTime;

    /**
     * 监听是否切到前台
     */
    private void sendUmForeground() {
        // inBackgroundTime is 0 at launch, so the first start is not reported as a return to the
        // foreground; after that it is non-zero only between the last stop and the next start.
        if (actCount == 0 && inBackgroundTime != 0) {
            LogUtil.e("======切到前台 = " + inBackgroundTime);
            inBackgroundTime = 0;
            ParentCenterPao.setApplicationBroughtToBackground(true);
        }
        actCount++;
    }

    /**
     * 监听是否切到后台
     */
    private void sendUmBackground() {
        actCount--;
        // Passes false here and true on the return to the foreground.
        if (actCount == 0) {
            inBackgroundTime = System.currentTimeMillis();
            LogUtil.e("======切到后台 = " + inBackgroundTime);
            ParentCenterPao.setApplicationBroughtToBackground(false);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        RePluginPao.getInstance().rePluginOnLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        RePluginPao.getInstance().rePluginOnTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RePluginPao.getInstance().rePluginOnConfigurationChanged(newConfig);
    }

    public boolean isMainAct() {
        boolean isMainAct = false;
        try {
            // getCurAct can return null; the call below then throws, the exception is caught and
            // the result is false.
            Activity activity = getCurAct();
            String name = activity.getClass().getName();
            isMainAct = "com.sinyee.jalnoren.Main".equals(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMainAct;
    }
}
