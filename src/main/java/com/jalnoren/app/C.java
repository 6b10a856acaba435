/*
 * Collects the app's shared constants in one interface C, split into nested groups so callers
 * write qualified names such as C.RequestCode.REST_BACK. Most groups hold string or int codes that
 * other code compares against. Others hold request codes for activity results and permission
 * prompts, or keys for local storage and metadata lookups. C has no methods. Apart from Path and
 * the NO_COLLECT_CHANNELS array, every value is a compile-time constant. Path builds its directory
 * strings once, from Android's Environment and from App.get(), the first time it is read.
 */
package com.jalnoren.app;

import android.os.Environment;

/**
 * Fields in an interface are implicitly public, static and final, and nested interfaces are
 * implicitly static, so every member is reachable as C.Group.NAME without an instance. Constant
 * strings and numbers are copied into the classes that read them at compile time, so changing a
 * value here only reaches callers that are recompiled.
 */
public interface C {

    /**
     * 公用Activity启动加载资源，传递的参数
     */
    interface IntentKey {
        /**
         * 从货架进入音乐世界需要的字段
         */
        String IS_FROM_WONDERLAND = "IS_FROM_WONDERLAND";
    }

    /**
     * 打开登录注册的类型
     */
    interface OpenLoginAndRegisterType {

        /**
         * 请求来自护眼模块
         */
        int EYEREST_TYPE = 1;
        /**
         * 请求来自我的账户模块
         */
        int MYACCOUNT_TYPE = 2;
        /**
         * 请求来自学习报告模块
         */
        int LEARNINGREPORT_TYPE = 3;
        /**
         * 请求来自微信小程序模块
         */
        int MINIPROGRAM_TYPE = 4;
        /**
         * 请求来自宝宝课堂模块
         */
        int BABY_CLASS_TYPE = 5;
    }

    /**
     * 英雄榜显示LOGO的Tag
     */
    interface AppLogoTag {
        /**
         * Tags are digit strings compared by content, so use equals. A string built at run time
         * with the same digits is usually a different object, and == would not match it.
         */
        String NONE = "0";//无标签
        String NEW = "1";//最新
        String HOT = "2";//最热
    }

    interface Module {
        /**
         * Module has this single value, a lowercase word rather than a digit code like most groups
         * here.
         */
        String PARENT = "parent";
    }

    /**
     * 分享按钮的标记
     */
    interface BBShareAction {
        /**
         * The four share outcomes use "0" to "3" with no gap, so any other string matches none of
         * them.
         */
        String CANCEL = "0";//取消分享
        String SUCCESS = "1";//分享成功
        String ERROR = "2";//分享错误
        String CLICK = "3";//只是点击
    }

    /**
     * 分享按钮的渠道
     */
    interface BBSharePlatform {
        /**
         * ALL and the single channels use "0" to "5", while OPEN_BROWSER "100" and SHARE_BOARD
         * "1000" sit apart. As strings, "1000" sorts before "2", so any ordering or range test
         * must parse to int first: 1000 > 5, but "1000".compareTo("5") is negative.
         */
        String ALL = "0";//全部渠道都分享一次
        String WEIXIN = "1";//微信
        String WEIXIN_CIRCLE = "2";//微信朋友圈
        String QQ = "3";
        String QZONE = "4";//QQ空间
        String SINA = "5";//新浪微博
        String OPEN_BROWSER = "100";//打开浏览器
        String SHARE_BOARD = "1000";//弹出分享框
    }

    /**
     * 分享界面来自于哪里的标记
     */
    interface ShareBoardFrom {
        /**
         * Only two origins exist, "0" for HOST and "1" for PLUGIN; any other string falls outside
         * both.
         */
        String HOST = "0";
        String PLUGIN = "1";
    }

    /**
     * 支付结果标记
     */
    interface PayResult {
        /**
         * Digits do not follow declaration order: FAIL is "0" though SUCCESS is listed first. The
         * same "1" means success here but the WEIXIN channel in BBSharePlatform, so read a result
         * only against this group.
         */
        String SUCCESS = "1";//支付成功
        String FAIL = "0";//支付失败
        String CANCLE = "2";//取消支付
        String UNKNOW = "3";//未知
    }

    /**
     * 验证码的场景
     */
    interface VerifyPlace {
        /**
         * Values are Chinese words, with BANNER in Latin letters, not digit codes. A match needs
         * the exact same characters, and a look-alike character would not be equal.
         */
        String WELCOMERE = "左下角";
        String BABYBUSUPDATE = "强制更新";
        String INTRODUCTION = "博士帽";
        String PARENTCENTER = "家长中心";
        String REST = "休息";
        String MV = "在线视频";
        String PAY = "付费去广告";
        String BANNER = "Banner";
        String BUS = "巴士车";
    }

    /**
     * 广告位
     */
    class BBAdType {
        /**
         * BBAdType is a class, not an interface, so it also gets a public no-argument constructor.
         * Its fields state public static final explicitly, which interface fields get implicitly.
         * Codes run from "1" to "22" but skip "13", "15" and "20", so a lookup for those finds
         * nothing here.
         */
        public static final String STARTUP = "1";//STARTUP启动广告的缩写
        public static final String SHUTDOWN = "2";//SHUTDOWN停止广告的缩写
        public static final String INFIX = "3";//INFIX插屏广告
        public static final String WELCOME_RE = "4";//WELCOME_RE:迎接界面-右上角
        public static final String GAME_RE = "5";//GAME_RE:游戏界面-右上角
        public static final String PUSH = "6";//PUSH:推送广告
        public static final String BOX = "7";//BOX:盒子广告
        public static final String INTRODUCTION = "8";//INTRODUCTION:博士广告
        public static final String UNLOCK = "9";//UNLOCK:解锁广告
        public static final String REST = "10";//REST:休息广告
        public static final String WELCOME = "11";//WELCOME:欢迎界面
        public static final String NATURLA = "12";//NATURLA:原生广告
        public static final String WELFARE = "14";//WELFARE:福利广告
        public static final String MV = "16";//MV:在线视频（老用户，可不用管）
        public static final String BANNER = "17";//BANNER:BANNER广告
        public static final String WELFARE_BANNER = "18";//BANNER:福利BANNER广告
        public static final String WALL_AD = "19";//AD_WALL:广告墙
        public static final String INTERNATIONAL_INTERSTITIAL = "21";//INTERNATIONAL:国外地区插屏广告
        public static final String MV_RE = "22";//MV_RE:在线视频右上角（老用户，可不用管）

    }

    /**
     * 广告类型
     */
    interface AdType {
        /**
         * Codes are not declared in numeric order: ADMOB "8" comes before AD_JALNOREN "7". "4" to
         * "6" are unused here, and DG stands alone at "99". AD_CLOSE "0" marks the closed state
         * rather than a source.
         */
        String AD_CLOSE = "0";//广告被关闭
        String AD_BAIDUAPPX = "1";//百度移动联盟
        String AD_BAIDUAD = "2";//百度广告
        String AD_QIHU360 = "3";//360广告
        String ADMOB = "8";//ADMOB广告平台
        String AD_JALNOREN = "7";//宝宝巴士广告平台
        String AD_LENOVO = "9";//联想广告平台
        String AD_ADROI = "10";//广告易
        String AD_OPPO = "11";// OPPO 广告平台
        String AD_BAIDU_SKYDEX = "12";// SKYDEX 广告
        String AD_GDT = "13";//GDT:广点通
        String VIVO = "14";//VIVO广告
        String IRONSOUCE = "15";//IRONSOUCE广告
        String VUNGLE = "16";//VUNGLE广告
        String UNITY_ADS = "17";//UNITY广告
        String MOBVISTA = "18";//MOBVISTA广告
        String DG = "99";//自聚宝广告
    }

    /**
     * 网络状态
     */
    interface DlNetState {
        /**
         * Only two network modes exist, "1" for ONLY_WIFI and "2" for NET.
         */
        String ONLY_WIFI = "1";
        String NET = "2";
    }

    /**
     * 请求返回码
     */
    interface RequestCode {
        /**
         * Every int in RequestCode is distinct, so one switch in onActivityResult or
         * onRequestPermissionsResult can tell them apart. All lie between 2 and 9010, which fits
         * the lower 16 bits that fragment-hosting activities allow for request codes. A new code
         * must stay distinct and below 65536.
         */
        int ENTER_PARENTCENTER = 8404;
        int SHOW_NATIVEAD = 8405;
        int SHOW_BABYBUSPUSH = 8455;
        int REST_BACK = 8403;
        /**
         * REQUESTCODE is 2, far below the 7001 to 9010 band the other codes occupy. Its name alone
         * does not say which request it answers.
         */
        int REQUESTCODE = 2;
        int UNINSTALL = 8402;
        int APK_DOWNLOAD = 8413;
        int APK_INSTALL = 8420;
        int VIDEOOL_OPENLINK_VERIFY = 8412;
        int REQUEST_ALBUM = 8411;
        int SHOW_PAY_VERIFY = 8410;
        int REST_DIALOG = 8414;
        /**
         * 在线视频
         */
        int PLAY_VIDEO_OL = 8401;

        /**
         * 本地魔法视频
         */
        int SHOW_VUNGLE = 8409;

        /**
         * 欢迎界面
         */
        int WELCOME_SCENE = 8462;

        /**
         * 浏览器
         */
        int REQUSET_OPEN_BROWSER = 8460;

        /**
         * 读取手机状态权限
         */
        int REQUSET_READ_PHONE_STATE = 8461;

        /**
         * The three recording-permission codes take the consecutive values 8451 to 8453. 8454 is
         * unused here, and SHOW_BABYBUSPUSH takes 8455.
         */
        int REQUSET_RECORD_NEW = 8451;//在线视频录音权限
        int REQUSET_RECORD_MSC = 8452;//即时语音服务录音权限
        int REQUSET_RECORD_SDCARD = 8453;//是否开启存入sdcard录音

        /**
         * GAME_REST 9001 fills a gap in the 9000 to 9006 run, while NATIVE_REST 9010 lies outside
         * it, so a range test on 9000 to 9006 excludes NATIVE_REST.
         */
        int GAME_REST = 9001;//游戏中休息
        int NATIVE_REST = 9010;//原生中休息

        /**
         * These two join 7001 to 7004 to fill 7001 to 7006 without gaps, declared out of order.
         */
        int HUAWEI_PAY_HMS_RESOLVE_ERROR = 7006;
        int HUAWEI_PAY_RESULT = 7005;
        //所有游戏请求权限组
        int GAME_PERMISSION_ALL = 7004;
        //======================请求权限过程码======================
        int REQUEST_SIGN_IN_AUTH = 7002;
        /**
         * REQUEST_SIGN_IN_UNLOGIN 7001 and REQUEST_SIGN_IN_AUTH 7002 are declared in reverse
         * numeric order. SIGN_IN_CHECK_PASSWORD is 7003.
         */
        int REQUEST_SIGN_IN_UNLOGIN = 7001;
        int SIGN_IN_CHECK_PASSWORD = 7003;


        /**
         * This run counts down from 9006 to 9002, then GAME_VERIFY takes 9000, so with GAME_REST
         * the band 9000 to 9006 is fully used.
         */
        int UPDATEBABY_VERIFY = 9006;
        int VERIFY_BABYBUSUPDATE = 9005;
        int VIDEOOL_PLAY_RELOAD = 9004;
        int VIDEOOL_PLAY_START = 9003;
        int VIDEOOL_PLAY_HALF = 9002;
        int GAME_VERIFY = 9000;//休息验证码

        /**
         * These three sit in gaps of the 8400s band: 8408 before SHOW_VUNGLE 8409, 8430 alone, and
         * 8463 right after WELCOME_SCENE 8462.
         */
        int PLAY_YOUTUBE = 8408;
        int STARTUP_RE_DOWNLOAD_APK = 8430;
        int PAY_WECHAT_H5 = 8463;
    }

    /**
     * 子游戏调用
     */
    interface LuaCall {


    }

    /**
     * 请求用户身份验证结果
     */
    interface ResultCode {
        /**
         * Verify and WeChatPay both use 1 for SUCCESS and 0 for FAIL, so a bare int cannot tell
         * which group produced it. The caller's context decides.
         */
        interface Verify {
            int SUCCESS = 1;
            int FAIL = 0;
        }

        /**
         * Same numbers as Verify, kept as a separate group so each call site names the outcome it
         * checks.
         */
        interface WeChatPay {
            int SUCCESS = 1;
            int FAIL = 0;
        }
    }

    /**
     * 是否成功请求网络
     */
    interface RequestState {
        /**
         * These are Strings, unlike the int results in ResultCode. "1".equals(1) is false because
         * the int is boxed to an Integer, so compare a string to a string.
         */
        String SUCCESS = "1";
        String FAIL = "0";
    }

    /**
     * 来源
     */
    interface ShowFrom {
        /**
         * 游戏内
         */
        String FROM_GAME = "1";
        /**
         * 原生中休息
         */
        String FROM_NATIVE = "0";
        /**
         * 休息
         */
        String FROM_REST = "2";
        /**
         * 视频资源界面
         */
        String FROM_DL_VIDEO_RES = "3";
        /**
         * 从学习报告过来
         */
        String FROM_LOGIN = "4";
        /**
         * 博士挂职
         */
        String FROM_UPDATEBABY = "5";


        /**
         * The MENU_ codes are three digits, and each longer name shares its first two digits with
         * the shorter code it extends, for example MENU_HYXX_SJKZ "101" and MENU_HYXX "100".
         * Compare them whole: FROM_GAME "1" is itself a prefix of "100", so a startsWith test
         * would confuse them.
         */
        String MENU_HYXX = "100";
        String MENU_HYXX_SJKZ = "101";
        String MENU_HYXX_XXTX = "102";
        String MENU_WDZH = "110";
        String MENU_BBKT = "120";
        String MENU_BBKT_KCZX = "121";
        String MENU_BBKT_XXRZ = "122";
        String MENU_FLZX = "130";
        String MENU_BZFK = "140";
        String MENU_BZFK_CJWT = "141";
        String MENU_BZFK_YJFK = "142";

    }

    /**
     * 对话框类型
     */
    interface DialogType {
        /**
         * Two dialog kinds, "1" and "2"; "0" is not defined in this group.
         */
        String DL_ALARM_RES = "1";//下载提示框
        String LOGIN = "2";//登录提示框
    }

    /**
     * 提醒类型
     */
    interface TipType {
        /**
         * NONE "0" means no tip. The four tips "1" to "4" follow the same order as the Keychain
         * keys PC_BRUSHTIP, PC_EATTIP, PC_NOONTIP and PC_SITTINGTIP.
         */
        String NONE = "0";
        String BRUSH = "1";
        String EAT = "2";
        String NOON = "3";
        String SITTING = "4";
    }

    /**
     * 下载链接类型
     */
    interface OpenType {
        /**
         * "0" means no action. The five actions take "1" to "5" in declaration order.
         */
        String NOTHING = "0";
        /**
         * 下载
         */
        String DOWNLOAD = "1";
        /**
         * 打开链接
         */
        String URL = "2";
        /**
         * 打开视频
         */
        String VIDEO = "3";
        /**
         * 打开音频
         */
        String AUDIO = "4";
        /**
         * 打开源码
         */
        String SOURCECODE = "5";
    }

    /**
     * 媒体缩写
     */
    interface MediaType {
        /**
         * 独立App
         */
        String INDEPENDENT = "1";
        /**
         * 所有年龄段
         */
        String ALL_AGE = "2";
        /**
         * 分年龄段模式
         */
        String ONE_AGE = "3";

    }

    /**
     * Values are Chinese words, not codes, so a match needs identical characters.
     */
    interface ClickOperation {
        String LAUNCH = "打开";
        String INSTALL = "安装";
        String DOWNLOAD = "下载";
        String MARKET = "跳转渠道";
    }

    /**
     * Each suffix includes its leading dot, so it is appended directly: "icon" + END_PNG gives
     * "icon.png". String.endsWith is case-sensitive, so a name ending ".PNG" would not match
     * END_PNG.
     */
    interface EndName {
        String END_ZIP = ".zip";
        String END_GIF = ".gif";
        String END_JPG = ".jpg";
        String END_PNG = ".png";
        String END_JSON = ".json";
        String END_APK = ".apk";
        String END_TEMP = ".temp";
    }

    /**
     * 广告类型（配置中心）
     */
    interface AdFormat {
        /**
         * Only "1", "2", "4", "5" and "7" are used; "3" and "6" are not. The same digit means
         * something else in other groups, for example "2" is INTERSTITIAL here but SHUTDOWN in
         * BBAdType.
         */
        String SPLASH = "1";//开屏广告
        String INTERSTITIAL = "2";//插屏广告
        String REWARDED_VIDEO = "4";//激励视频
        String NATIVE = "5";//原生广告
        String BANNER = "7";//banner广告
    }

    /**
     * All keys start with "ad_". Every one except BANNER also ends with "_state", so a pattern
     * built on that suffix would miss BANNER.
     */
    interface AdSwitchStr {
        String STARTUP = "ad_startup_state";//总开关
        String BANNER = "ad_banner";//banner广告
        String INFIX = "ad_infix_state";//插频
        String CUSTOM = "ad_custom_state";//自制广告
        String UNLOCK = "ad_unlock_state";//解锁广告位
        String REST = "ad_rest_state";//休息广告位
        String PARENT_BANNER = "ad_parent_banner_state";//家长中心内部原生
        String PASTER = "ad_paster_state";//贴片广告
    }

    /**
     * All three keys start with "thirdad_" and end with "_state". That prefix equals
     * PluginAdType.THIRDPARTY_AD plus an underscore.
     */
    interface ThirdAdSwitchStr {
        String NETWORK_STATE = "thirdad_network_state";//第三方广告
        String BANNER = "thirdad_banner_state";//第三方广告
        String STARTUP = "thirdad_startup_state";//第三方广告
    }

    /**
     * PAY_STATE holds the same string as MediaSwitchStr.PAY4AD_STATE, so in any one store both
     * names read and write the same entry.
     */
    interface PaySwitchStr {
        String PAY_STATE = "pay4ad_state";//支付广告的功能开关
        String WEIXIN_PAY_STATE = "weixin_pay_state";//微信支付
        String ALI_PAY_STATE = "ali_pay_state";//支付宝支付
        String BAIDU_PAY_STATE = "baidu_pay_state";//百度话费支付
    }

    /**
     * 媒体控制开关的缩写
     */
    interface MediaSwitchStr {
        /**
         * 启动广告的开关缩写
         */
        String STARTUP = "startup_state";
        /**
         * 停止广告的开关缩写
         */
        String SHUTDOWN = "shutdown_state";
        /**
         * 插频广告的开关缩写
         */
        String INFIX = "infix_state";
        /**
         * 欢迎界面广告的开关缩写
         */
        String WELCOME_RE = "welcome_re_state";
        /**
         * 游戏界面广告的开关缩写
         */
        String GAME_RE = "game_re_state";
        /**
         * 推送广告的开关缩写
         */
        String PUSH = "push_state";
        /**
         * 盒子广告的开关缩写
         */
        String BOX = "box_state";
        /**
         * 博士广告的开关缩写
         */
        String INTRODUCTION = "introduction_state";
        /**
         * 原生BANNER广告的开关缩写
         */
        String BANNER = "banner";
        /**
         * 游戏下载开关的缩写
         */
        String DOWNLOAD_STATE = "download_state";
        /**
         * 广告墙的开关配置
         */
        String WALL_AD_STATE = "ad_wall_state";
        /**
         * 盒子UI样式
         */
        String BOX_STYLE = "box_style";
        /**
         * PC版本的自然流量开关
         */
        String NATURLA = "natural_state";
        /**
         * 在线视频休息（右上角）
         */
        String MV_RE = "mv_re_state";
        /**
         * 付费去广告的开关缩写
         */
        String PAY4AD_STATE = "pay4ad_state";
    }

    /**
     * 在线视频广告只有3个缩写，所以单独列。
     */
    interface MVAdFolderName {
        /**
         * MVAdFolderName and MVAdFFolderName hold identical values under identical names. Changing
         * one without the other makes them disagree.
         */
        String START = "pre_paster";
        String PAUSE = "pause_paster";
        String BG = "bg_paster";

    }

    /**
     * 在线视频贴片广告文件夹
     */
    interface MVAdFFolderName {
        String START = "pre_paster";
        String PAUSE = "pause_paster";
        String BG = "bg_paster";

    }

    /**
     * 在线视频贴片广告位置
     */
    interface MVAdPosition {
        /**
         * Positions "1" to "3" follow the same START, PAUSE, BG order as the folder-name groups,
         * so each position matches the folder field of the same name.
         */
        String START = "1";
        String PAUSE = "2";
        String BG = "3";

    }

    /**
     * 验证码的类型
     */
    interface VerifyKind {
        //默认的标题（休息功能）
        int TITLE_DEFAULT = 0;
        //标题为"家长主页"
        int TITLE_PARENT = 1;
        //标题为"视频中心"
        int TITLE_CENTER = 2;
        //标题为"网络下载"
        int TITLE_NETWORK = 3;
        //标题为"腾讯视频"
        int TITLE_NETWORK_MV = 4;
        //标题为"欢迎界面"
        int TITLE_NETWORK_WE_RE = 5;
        //APK下载（但是界面标题是默认的）
        int TITLE_NETWORK_DL_APK = 6;
        //游戏内的付费去广告（界面标题是默认的）
        int TITLE_PAY_BANNER = 7;
    }

    /**
     * 常用字符串
     */
    interface Str {
        /**
         * Same value as Normal.platform. The explicit public static final adds nothing inside an
         * interface.
         */
        public static final String platform = "2";

        /**
         * Only the array reference is final. Its two elements can still be overwritten, and any
         * write is seen by every reader across the app.
         */
        public static final String[] NO_COLLECT_CHANNELS = new String[]{"A005", "A030"};

        /**
         * These are Android application IDs, which match exactly and case-sensitively, so a lookup
         * by package needs the full string.
         */
        public static final String MARKET_QIHOO_PACKAGE_NAME = "com.qihoo.appstore";//奇虎360手机助手
        public static final String MARKET_WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phoenix2";//豌豆荚
        public static final String MARKET_HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";//华为市场
        public static final String MARKET_XIAOMI_PACKAGE_NAME = "com.xiaomi.market";//小米市场
        public static final String MARKET_SAMSUNG_PACKAGE_NAME = "com.sec.android.app.samsungapps";//三星商店
        public static final String MARKET_BAIDU_PACKAGE_NAME = "com.baidu.appsearch";//百度助手
        public static final String MARKET_TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";//应用宝
        public static final String MARKET_OPPO_PACKAGE_NAME = "com.oppo.market";//OPPO商店
        public static final String MARKET_VIVO_PACKAGE_NAME = "com.bbk.appstore";//VIVO商店
        public static final String MARKET_GOOGLE_PACKAGE_NAME = "com.android.vending"; // google电子商店( play store)
        //本地荐品包名
        public static final String WORLD_PACKAGE_NAME = "com.sinyee.jalnoren.recommendapp";
        //音乐世界包名
        public static final String WONDERLAND_PACKAGE_NAME = "com.sinyee.jalnoren.wonderland";
        //时间管理包名
        public static final String TIME_PACKAGE_NAME = "com.sinyee.jalnoren.bbtime.android";
        //儿歌包名
        public static final String CHANTS_PACKAGE_NAME = "com.sinyee.jalnoren.chants";
        /**
         * RECOMMENDAPP_PACKAGE_NAME, WORLD_PACKAGE_NAME and PackageName.RECOMMENDAPP all hold the
         * same package name.
         */
        public static final String RECOMMENDAPP_PACKAGE_NAME = "com.sinyee.jalnoren.recommendapp";//推荐应用的包名

        /**
         * PLAYSOUND, NOTIFICATION and KIND each equal their own field name, so a key and its
         * constant read the same.
         */
        public static final String PLAYSOUND = "PLAYSOUND";
        public static final String NOTIFICATION = "NOTIFICATION";
        public static final String KIND = "KIND";
        //服务器返回资源的URL
        public static final String URL = "URL";
        //视屏路径
        public static final String VIDEO_PATH = "VIDEO_PATH";
        //添加广告标签
        public static final String AD_TEXT = "广告";

        //--------------------------IQiYi--------------------------//
        //爱奇艺视频跳转页面
        public static final String IQIYI_VIDEO_ACT_NAME = "com.jalnoren.plugin.videool.activity.IqiyiVideoActivity";
        /**
         * A package name of the same "com.sinyee.jalnoren." form as the others in this group.
         */
        public static final String JALNOREN_3D_PACKAGE_NAME = "com.sinyee.jalnoren.talk2kiki";
        /**
         * A Chinese word, matched by exact characters.
         */
        public static final String Country = "中国";
        public static final String Ljava = "PKIknlUJFbfDl/x+9gLHYb/rL+xGeCZGmMXKn/44zeYYv0VxR/0vO89tXu0S/VCa";
        public static final String Ujava = "L9RQHuA/BMfAa3Emp3u5B6VqH1FioF8ql3bYCE+MHj8Yv0VxR/0vO89tXu0S/VCa";
    }

    /**
     * 本地存储的键
     */
    interface Keychain {
        /**
         * 是否点击我已购买
         */
        public static final String HAS_CLICK_PAY = "PAY1";
        /**
         * 上次的更新时间
         */
        public static final String REWARD_UPDATE_TIME = "REWARD_UPDATE_TIME";
        /**
         * 出错上线的时间
         */
        public static final String REQUEST_WELFARE_FAIL_TIME = "REQUEST_WELFARE_FAIL_TIME";
        /**
         * 福利大厅请求时间
         */
        public static final String REQUEST_WELFARE_UPDATE_TIME = "REQUEST_WELFARE_UPDATE_TIME";
        /**
         * Key equal to its own field name, as with most keys in this group; HAS_CLICK_PAY and the
         * PC_ keys are exceptions.
         */
        public static final String REQUEST_NOTIFICATION_TIME = "REQUEST_NOTIFICATION_TIME";
        /**
         * 请求推送内容
         */
        public static final String REQUEST_NOTIFICATION_SAVE_DATA = "REQUEST_NOTIFICATION_SAVE_DATA";
        /**
         * Another key whose value equals the field name.
         */
        public static final String FIRST_OPEN_UPDATE_BABY_INFO_DIALOG = "FIRST_OPEN_UPDATE_BABY_INFO_DIALOG";

        /**
         * 是否显示引导界面
         */
        public static final String GUIDE_SHOW = "guide_show";

        /**
         * WECHAT "WCPO" and WECHAT_TIME "WCPOT" equal SP.WECHAT and SP.WECHAT_TIME. Used in one
         * store, both groups address the same entries. "WCPO" is also a prefix of "WCPOT", so
         * match keys whole.
         */
        public static final String WECHAT = "WCPO";
        public static final String WECHAT_TIME = "WCPOT";

        /**
         * 是否向用户弹出过强制更新信息
         */
        public static final String PC_UPDATESHOW = "pc_updateshow";
        /**
         * PC_ keys mix case, as in "PC_Ucenter". Lookups are case-sensitive, so "PC_UCENTER" would
         * be a different key.
         */
        public static final String PC_UCENTER = "PC_Ucenter";
        public static final String PC_UPDATEINFO = "PC_Updateinfo";
        public static final String ENTOKEN = "enToken20169";//固定字符
        public static final String PUBKEY = "pubKey20169";

        /**
         * The three time-setting keys share the "PC_" prefix with their own mixed-case tails.
         */
        public static final String PC_SLEEPTIME = "PC_SleepTime";//用户哄睡时间段
        public static final String PC_TIMESETTING = "PC_TimeSetting";//时间设置
        public static final String PC_WAKETIME = "PC_WakeTime";//用户设置的起床时间

        /**
         * Key for user info, stored under "PC_User".
         */
        public static final String PC_USERINFO = "PC_User";//用户信息

        public static final String PC_BABYINFO = "PC_BabyInfo";//宝宝列表，这是字符串，需要转json

        /**
         * Key with no tail note, unlike the neighbouring tip keys.
         */
        public static final String PC_DEVICELIST = "PC_DeviceList";
        public static final String PC_NIGHTREST = "PC_NightRest";//哄睡时间 <implicit></implicit>
        public static final String PC_BRUSHTIP = "PC_BrushTip";//刷牙提醒 <brushTip></brushTip>
        public static final String PC_EATTIP = "PC_EatTip";//进餐提醒 <eatTip></eatTip>
        public static final String PC_NOONTIP = "PC_NoonTip";//午睡提醒 <noonTip></noonTip>
        public static final String PC_SITTINGTIP = "PC_SittingTip";//久坐提醒 <sittingTip></sittingTip>
        public static final String PC_BABYALARM = "PC_BabyAlarm";//宝宝闹钟 <babyAlarm></babyAlarm>

        public static final String PC_DAILY_REST_TIME = "PC_Daily_RestTime";//每日休息结束时间 <dayRestTime></dayRestTime>
        public static final String PC_DAILY_USETIME = "PC_Daily_UseTime";//每日可用时间 <dayUseTime></dayUseTime>

        /**
         * Two pairs of keys, one pair for weekdays and one for weekends, each pair holding a rest
         * value and a use value under a "PC_PR_" prefix.
         */
        public static final String PC_PR_WEEKDAY_RESTTIME = "PC_PR_Weekday_RestTime";//周一至周五家长规则休息时间
        public static final String PC_PR_WEEKDAY_USETIME = "PC_PR_Weekday_UseTime";//周一至周五家长规则可用时间
        public static final String PC_PR_WEEKEND_RESTTIME = "PC_PR_Weekend_RestTime";//周末家长规则休息时间
        public static final String PC_PR_WEEKEND_USETIME = "PC_PR_Weekend_UseTime";//周末家长规则可用时间
        //休息开关(不需要id，默认这个只有一个)
        public static final String REST_SETTING_STATE = "isOpen";
        // 休息开始时间,格式: 23:03(不需要id，默认这个只有一个)
        public static final String REST_SLEEPTIME = "sleepTime";
        // 休息结束时间 ,格式: 07:58(不需要id，默认这个只有一个)
        public static final String REST_WAKETIME = "wakeTime";
        /**
         * Unlike the three rest keys above, this one carries a "_new" suffix. It is a distinct key
         * from REST_SETTING_STATE, REST_SLEEPTIME and REST_WAKETIME.
         */
        public static final String REST_TIME_NEW = "restTime_new";
        //久坐使用时间
        public static final String SITTING_USETIME = "Sitting_UseTime";
        /**
         * Lowercase key, unlike the uppercase keys near it.
         */
        public static final String RESOURCE_URL = "resource_url";
        //休息音乐开始时间
        public static final String REST_START = "REST_START";
        //休息音乐广告开始位置
        public static final String REST_SOUND_POSITION = "REST_SOUND_POSITION";


        /**
         * 宝宝课堂的zip包地址
         */
        public static final String ZIP_ADDRESS = "zip_address";
        /**
         * 宝宝课堂更新时间
         */
        public static final String BABY_UPDATETIME = "baby_updatetime";
        /**
         * 宝宝课堂zip包的URL
         */
        public static final String ZIP_URL = "zip_url";
        /**
         * 课程表更新时间
         */
        public static final String TIMETABLE_UPDATETIME = "timetable_updatetime";

        /**
         * ALL_AGE here is "0", while MediaType.ALL_AGE is "2". The two are not interchangeable.
         */
        public static final String ALL_AGE = "0";
        /**
         * USE_TIME and USE_OUT_TIME are separate keys; neither is a prefix-safe match for the
         * other, since "USE_" starts both.
         */
        public static final String USE_TIME = "USE_TIME";

        public static final String USE_OUT_TIME = "USE_OUT_TIME";

        /**
         * The key string "ad_time_record" differs from the field name INFIX_LAST_TIME, so search
         * for the string when tracing stored data.
         */
        public static final String INFIX_LAST_TIME = "ad_time_record";//最后一次播放广告时间

        /**
         * Key equal to its field name.
         */
        public static final String CUSTOM_REST_DATA = "CUSTOM_REST_DATA";//可爱巴士数据内容


        /**
         * 生日 ,格式: 2013-01-01
         */
        public static final String USER_BIRTH = "PCData_Birthday";
        /**
         * 孩子年龄,格式: 2016
         */
        public static final String USER_BIRTH_YEAR = "PCData_Age";

        /**
         * 学习报告的缓存key
         */
        public static final String USER_SEX = "PCData_Sex";
        /**
         * USER_NICKNAME shares the "PCData_" prefix with USER_BIRTH, USER_BIRTH_YEAR and USER_SEX.
         */
        public static final String USER_NICKNAME = "PCData_Nickname";
        /**
         * 缓存首页数据
         */
        public static final String BOX_CHANNEL_APP_DATA = "BOX_CHANNEL_APP_DATA";

        /**
         * 缓存焦点图数据
         */
        public static final String BOX_CHANNEL_FOCUS_DATA = "BOX_CHANNEL_FOCUS_DATA";

        /**
         * 原生休息中上次弹出弱登录框的日期
         */
        public static final String SHOW_LOGIN_DIALOG_IN_REST = "SHOW_LOGIN_DIALOG_IN_REST";

        /**
         * 首次启动发送统计用户外部存储容量
         */
        public static final String SEND_UM_4_EXTERNAL_STORAGE_CAPACITY = "SEND_UM_4_EXTERNAL_STORAGE_CAPACITY";

        /**
         * 首次启动发送统计BabyBus APP在删除状态
         */
        public static final String SEND_UM_4_UNINSTALL_JALNOREN_APP = "SEND_UM_4_UNINSTALL_JALNOREN_APP";

        /**
         * 首次启动发送统计BabyBus APP在安装状态
         */
        public static final String SEND_UM_4_INSTALLED_JALNOREN_APP = "SEND_UM_4_INSTALLED_JALNOREN_APP";

    }

    /**
     * 通用常量
     */
    interface Normal {
        /**
         * Same value "2" as Str.platform. google_platform is "3".
         */
        public static final String platform = "2";
        /**
         * 谷歌平台
         */
        public static final String google_platform = "3";//谷歌平台

        public static final String hz = "87654321";

        /**
         * Banner宽高
         */
        public static final int BANNER_WIDTH = 320;
        /**
         * BANNER_HEIGHT 50 pairs with BANNER_WIDTH 320, a 6.4 to 1 ratio.
         */
        public static final int BANNER_HEIGHT = 50;

        /**
         * 是否可以使用流量（不包括wifi）
         */
        public static final String CAN_USE_TRAFFIC = "CAN_USE_TRAFFIC";

        /**
         * 本月使用的流量
         */
        public static final String THIS_MONTH_TRAFFIC = "THIS_MONTH_TRAFFIC";

        //单位毫秒
        public static final int TIME_TIMEOUT = 1000 * 60 * 5;

        /**
         * 遮罩层的背景透明度
         */
        public static final float MARK_LAYOUT_ALPHA = 0.6f;

        /**
         * Holds a host name with a trailing slash and no scheme, so a path is appended without
         * adding a separator.
         */
        public static final String net = "www.jalnoren.com/";

        /**
         * 插件前缀
         */
        public static final String PLUGIN_PREFIX = "plugin_";

        /**
         * 日志插件前缀
         */
        public static final String LOG_PLUGIN_PREFIX = "log_";


    }

    /**
     * DOWNLOAD "1" and APPSTORE "2" are the only download modes here.
     */
    interface DownloadState {
        String DOWNLOAD = "1";
        String APPSTORE = "2";//去AppStore
    }

    /**
     * 某些Apk应用的包名
     */
    interface PackageName {
        /**
         * Equals Str.RECOMMENDAPP_PACKAGE_NAME and Str.WORLD_PACKAGE_NAME.
         */
        String RECOMMENDAPP = "com.sinyee.jalnoren.recommendapp";
    }

    /**
     * RxBus的业务Key
     */
    interface RxBus {
        /**
         * Event keys are distinct strings. LOGIN is a prefix of LOGIN_CANCEL, so match them whole,
         * not by startsWith.
         */
        String WIFI = "WIFI";
        String CHECK_PAY_DEVICE = "CPD";
        String GET_PURCHASE = "GET_PURCHASE";
        String CLOSE_SHARE_BOARD = "CLOSE_SHARE_BOARD";
        String SHARE_ACTION = "SHARE_ACTION";
        String UPDATE_COURSE = "UPDATE_COURSE";
        String SHOWHIDEWRTIP = "SHOWHIDEWRTIP";
        String LOGIN = "LOGIN";
        String LOGIN_CANCEL = "LOGIN_CANCEL";
    }

    /**
     * 友盟的分享
     */
    interface UmengShareType {
        /**
         * The numbers differ from BBSharePlatform: SINA is 1 here but "5" there, and WEIXIN is 3
         * here but "1" there. Convert between the two by name, not by value.
         */
        int SINA = 1;
        int QQ = 2;
        int WEIXIN = 3;
    }

    /**
     * 友盟自制广告的统计
     */
    interface UMSelfadInfo {
        //巴士车
        String GAME_BUS = "33";
        //付费入口
        String PAY_UPDATE = "34";
        //付费猜题
        String PAY_GUESS = "35";
        //巴士车更新
        String JALNOREN_UPDATE = "36";
        //插频h5box
        String INFIX_H5_BOX = "37";
        //活动box
        String ACTIVITY_BOX = "38";
    }

    /**
     * 卸载和Enjoy的统计
     */
    interface Enjoy {
        //关机
        String SHUT_DOWN = "201";

    }

    /**
     * Uninstall codes run "101" to "103", while Enjoy uses "201". Both groups have a SHUT_DOWN
     * field, "103" here and "201" there, so the group decides the value.
     */
    interface Uninstall {
        //迎接贴片
        String WE_RE = "101";
        //本地BOX冒泡（插或开前的静默包）
        String LOCAL_BOX = "102";
        //巴士休息
        String SHUT_DOWN = "103";
    }

    /**
     * 缩写
     */
    interface PluginAdType {
        //第三方广告
        String THIRDPARTY_AD = "thirdad";
        //自制广告
        String SELFAD = "selfad";
        //扩展
        String ENJOY = "enjoy";
        //卸载
        String UNINSTALL = "uninstall";
        //缺省
        String DEFAULT_AD = "default";

        /**
         * AD is "ad", which the THIRDPARTY_AD value "thirdad" ends with, so an endsWith test would
         * match both.
         */
        String AD = "ad";
    }

    /**
     * 路径
     */
    interface Path {
        /**
         * Every field below except JALNOREN_PATH and DEFAULT_SELFAD_RESOURCES_PATH is computed when
         * this interface is first initialized. The first read of any such field triggers that, so
         * App.get() must already return the application by then. If it does not, initialization
         * throws, and every later read of this interface throws NoClassDefFoundError. The two
         * plain literals are compile-time constants, and reading them does not trigger
         * initialization. Values are fixed at that moment and do not follow later changes to the
         * storage root. SD_PATH and PUBLIC_PATH end in "/", but ICON_PATH, AD_PATH and the other
         * directory paths do not. A file name joined to those needs its own separator, e.g.
         * AD_PATH + "/a.png".
         */
        String JALNOREN_PATH = "com.sinyee.jalnoren/";
        //缺省自制广告图片
        String DEFAULT_SELFAD_RESOURCES_PATH = "res/img/xx/g/recommend/";
        // 外置SD卡根目录
        String SD_PATH = Environment.getExternalStorageDirectory() + "/";
        // 公共路径
        String PUBLIC_PATH = SD_PATH + "com.sinyee.jalnoren/";
        //巴士车图标文件缓存路径
        String ICON_PATH = SD_PATH + "com.sinyee.jalnoren/icons";
        //PC平台展示图标
        String PC_ICON_PATH = SD_PATH + "com.sinyee.jalnoren/pcicons";
        //BOX图标
        String BOX_ICON_PATH = SD_PATH + "com.sinyee.jalnoren/box_icons";
        // 录音文件存储路径，位于应用私有目录
        String RECORD_PATH = App.get().getFilesDir().getAbsolutePath() + "/record";
        // MP4文件保存路径，位于应用私有目录
        String MP4_PATH = App.get().getFilesDir().getAbsolutePath() + "/MP4";
        //广告资源缓存路径
        String AD_PATH = SD_PATH + "com.sinyee.jalnoren/ads";
        //子游戏路径
        String APK_PATH = SD_PATH + "com.sinyee.jalnoren/apks";
        //插件Jar存放路径
        String JAR_PATH = SD_PATH + "com.sinyee.jalnoren/plugin";
        //音乐世界安装包镜像路径
        String WONDERLAND_APK_PATH = SD_PATH + "com.sinyee.jalnoren/wonderland";
        //程序相关根路径
        String SELF_PATH = App.get().getFilesDir().getAbsolutePath();
        //获取可以缓存文件的地方
        String SDCARD_SELF_PATH = App.get().getExternalFilesDir(null) + "/";
        //休息音乐和壁纸缓存路径
        String REST_RESOURCES_PATH = SD_PATH + "com.sinyee.jalnoren/rest_resources";

    }

    /**
     * SharedPreferences中使用的键
     */
    interface SP {
        //开屏广告值--H5
        String SDK_STARTUP_STR = "SDK_STARTUP_STR";
        //插屏广告--开关和等级用的是META_DATA
        String INTERSTITIAL_SHOW_TIMES = "BIAP_ST";//插屏广告次数

        //开屏广告值--CMS基础值
        String STARTUP_APPID = "SU_AI";//开屏功能
        /**
         * STARTUP_ADFORMAT, STARTUP_UNITID and STARTUP_ADVERTISER_TYPE share the "SU_" prefix with
         * STARTUP_APPID.
         */
        String STARTUP_ADFORMAT = "SU_AF";//启动广告广告类型
        String STARTUP_UNITID = "SU_UI";//启动广告广告ID
        String STARTUP_ADVERTISER_TYPE = "SU_AT";//启动广告广告平台类型

        //SDK--开屏广告
        String STARTUP_SDK_TYPE = "STARTUP_SDK_TYPE";//开屏广告
        /**
         * Key equal to its field name.
         */
        String SDK_STARTUP_SHOW_TIME = "SDK_STARTUP_SHOW_TIME";//开屏广告展示时间

        /**
         * Banner广告参数关键字
         */
        //广告显示名称
        String SDK_BANNER_SHOW_NAME = "SDK_BANNER_SHOW_NAME";
        //广告显示时间
        String SDK_BANNER_SHOW_TIME = "SDK_BANNER_SHOW_TIME";
        //广告配置字符串
        String SDK_BANNER_STR = "SDK_BANNER_STR";
        /**
         * Key equal to its field name.
         */
        String INSTALL_APP_INFO = "INSTALL_APP_INFO";//存放安装的巴士车信息

        //SDK--Banner广告
        String BANNER_SDK_TYPE = "BANNER_SDK_TYPE";//banner广告
        /**
         * The three heads "LD_", "LDP_" and "LDE_" differ at their third character ('_', 'P',
         * 'E'). A key built by appending to one head never starts with another: "LD_" + "P_7"
         * gives "LD_P_7", not "LDP_7".
         */
        String LUA_DL_HEAD = "LD_";
        String LUA_DL_PROGRESS_HEAD = "LDP_";
        String LUA_DL_ERRORCODE_HEAD = "LDE_";
        /**
         * START_TIME, END_TIME and TIME_TIMEOUT are key strings. TIME_TIMEOUT shares its name with
         * the int Normal.TIME_TIMEOUT, which holds 1000*60*5 = 300000 ms.
         */
        String START_TIME = "START_TIME";//应用启动时间
        String END_TIME = "END_TIME";//最近一次使用应用结束的时间
        String TIME_TIMEOUT = "TIME_TIMEOUT";//应用一次使用时长

        //运营卸载的解压完毕---不可改变
        String SHUT_DOWN_LOAD = "SHUT_DOWN_LOAD";

        /**
         * Key equal to its field name.
         */
        String OPPO_NATIVE_SHOW_TIMES = "OPPO_NATIVE_SHOW_TIMES";//Oppo 原生广告 展示次数
        String UUID = "UUID";
        String GAME_TIME = "GAME_TIME";

        //=====================================流量管理==================================================
        String CAN_USE_TRAFFIC = "CAN_USE_TRAFFIC";//是否可以使用流量
        /**
         * THIS_MONTH_TRAFFIC and CAN_USE_TRAFFIC hold the same strings as the Normal fields of
         * those names. LAST_YM is the separate month key beside them.
         */
        String THIS_MONTH_TRAFFIC = "THIS_MONTH_TRAFFIC";//本月使用的流量
        String LAST_YM = "LAST_YM";//上次使用的月份
        /**
         * Keys equal to their field names.
         */
        String USER_TIMEOUT = "USER_TIMEOUT";
        String USER_AD_ID = "USER_AD_ID";//广告ID
        String WL_PUSH_RESULT = "WL_PUSH_RESULT";

        //webview打开网址
        String WEBVIEW_URL = "WEBVIEW_URL";
        /**
         * Same strings as Keychain.WECHAT and Keychain.WECHAT_TIME.
         */
        String WECHAT = "WCPO";//微信
        String WECHAT_TIME = "WCPOT";//微信时间

        //MV开关
        String MV_STATE = "mv_state";
        /**
         * OL_VIDEO_LIST_JSON ends with "-", so a suffix appended to it yields keys such as
         * "OL_VIDEO_LIST_JSON-1". The other JSON keys have no separator.
         */
        String IQIYI_JSON = "IQIYI_JSON";//爱奇艺json
        String OL_VIDEO_LIST_JSON = "OL_VIDEO_LIST_JSON-";//在线视频列表json
        String YOUTUBE_JSON = "YOUTUBE_JSON";//YOUTUBE_JSON
        String YOUTUBE_STATE = "youtube_state";

        /**
         * Key equal to its field name.
         */
        String CHEAT_DEBUG = "CHEAT_DEBUG";//CHEAT_DEBUG

    }

    /**
     * Most keys are short tags such as "A1". Several are prefixes of others ("A1" of "A11" to
     * "A18", "A3" of "A3_1" and "A3_2"), so every lookup must match the whole key.
     */
    interface MetaData {
        //====================日志===========================================================================
        String DEBUG = "DEBUG";//测试开关

        //=====================第三方广告=============================
        String GDT_APPID = "A1";//广点通APPID
        /**
         * A-codes are declared out of numeric order and skip some numbers; "A7" and "A10" are not
         * used.
         */
        String GDT_BANNERPOSID = "A2";//广点通BannerID
        String GDT_NATIVEAD = "A3";//广点通原生ID
        String GDT_NATIVEAD_BANNER = "A3_2";//广点通原生ID-微信版banner广告位
        String GDT_NATIVEAD_OPENSCREEN = "A3_1";//广点通原生ID-微信版开屏广告位
        String OPPO_APP_ID = "A4";//OPPO  应用ID
        String OPPO_BANNER_ID = "A5";//OPPO  Banner 广告位
        String OPPO_NATIVE_ID = "A6";//OPPO  原生广告ID
        /**
         * TRACKING_ID takes "A8", between OPPO_NATIVE_ID "A6" and APPODEAL "A9".
         */
        String TRACKING_ID = "A8";
        String APPODEAL = "A9";//Appodeal
        /**
         * NO_BANNER_STATE uses a plain name rather than an A-code.
         */
        String NO_BANNER_STATE = "NO_BANNER_STATE";//是否隐藏BANNER
        String VUNGLE_APPID = "A11";//魔法视频 VUNGLE_APPID
        String VUNGLE_PLACEMENT_ID = "A12";//魔法视频 VUNGLE_PLACEMENT_ID

        /**
         * "A14" and "A15" are declared before IRONSOURCE_KEY "A13".
         */
        String CHARTBOOST_APP_ID = "A14";
        String CHARTBOOST_SIGNATURE_ID = "A15";

        String IRONSOURCE_KEY = "A13";

        String DUAPPS_BANNER_ID = "A16";
        String DUAPPS_INTERSTITIAL_ID = "A17";

        /**
         * ADMOB keys take "A18" to "A20" in order.
         */
        String ADMOB_APP_ID = "A18";
        String ADMOB_BANNER_ID = "A19";
        String ADMOB_INTERTITIAL_ID = "A20";

        String TD_APP_ID = "A21";
        /**
         * TD_CHANNEL's key string is "TD_CHANNEL_ID", which differs from its field name.
         */
        String TD_CHANNEL = "TD_CHANNEL_ID";


        String MOBVISTA_APP_ID = "A22";
        String MOBVISTA_INTERSTITIAL_ID = "A23";


        String QH_360_ID = "A24";
        String SKYDEX_APP_ID = "A25";
        String SKYDEX_ADPLACE_ID = "A26";

        /**
         * BIAP_LEVEL shares the "BIAP_" start with SP.INTERSTITIAL_SHOW_TIMES "BIAP_ST".
         */
        String BIAP_LEVEL = "BIAP_LEVEL";//插屏广告等级

        //=====================友盟=============================
        String UM_WX_APPID = "A31";
        String UM_WX_APPSECRTE = "A32";
        String UM_SINA_ID = "A33";
        String UM_SINA_KEY = "A34";
        String TEMPLATE_ID = "A35";//微信模板ID
        String BAIDU_APP_SPACE_ID = "A36";//百度分享使用-百度联盟APP ID ：AdSpace
        String BAIDU_APP_ID = "A37";//百度联盟APP ID
        /**
         * UM_QQ_APPID "A29" and UM_QQ_APPKEY "A30" are declared after "A31" to "A37".
         */
        String UM_QQ_APPID = "A29";
        String UM_QQ_APPKEY = "A30";
        String UNITY_ADS_APP_ID = "A38";


        /**
         * "A52_1" and "A52_2" follow the same underscore pattern as "A3_1".
         */
        String VIVO_APP_ID = "A52_1";
        String VIVO_BANNER_ID = "A52_2";
        String VIVO_UNION = "A53";
        String OPPO_PAY_APP_KEY = "A49";


        /**
         * Two lowercase keys that start with "and_".
         */
        String AIOLOS_APPKEY = "and_aiolos_appkey";
        String APP_PRODUCT_ID = "and_app_product_id";

        String SCREEN_RESOLUTION = "SCREEN_RESOLUTION";//屏幕适配
        /**
         * "F1" is the only F-code here.
         */
        String HAS_ADAPTATED_LONG_SCREEN_PHONE = "F1";//长屏手机适配
        /**
         * The key string "SCREEN_PROTRAIT" differs from the field name IS_SCREEN_VERTICAL; the
         * string is what a lookup uses.
         */
        String IS_SCREEN_VERTICAL = "SCREEN_PROTRAIT";//屏幕是否竖屏
        String CHANNEL_PLATFORM = "CHANNEL_PLATFORM";//发包渠道
        String CLOSE_SCREEN_ROTATE = "CLOSE_SCREEN_ROTATE";//关闭屏幕旋转功能
        String UMENG_CHANNEL = "UMENG_CHANNEL";//友盟渠道
        String APP_AGE = "APP_AGE";//应用年龄
        /**
         * IS_LY, IS_HUAWEI_DRM, IS_UGAME and U3D are keys equal to their field names.
         */
        String IS_LY = "IS_LY";
        String IS_HUAWEI_DRM = "IS_HUAWEI_DRM";//华为DRM
        String IS_UGAME = "IS_UGAME";
        String U3D = "U3D";//U3D
    }

}
