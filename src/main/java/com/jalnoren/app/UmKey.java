/*
 * Holds the string event keys that the app's statistics calls use, grouped into nested interfaces
 * by feature area such as startup, shutdown, banners, video, rest page, payment and parent center.
 * Every member is an implicitly public static final String, and every nested interface is
 * implicitly public and static, so callers reach a key as UmKey.Group.NAME without creating any
 * object. Each value is a compile-time constant, so the compiler copies it into every class that
 * reads it, and a changed value only takes effect in callers that are recompiled. There are no
 * methods, no shared state and no required call order; keys are plain strings compared exactly, so
 * case and punctuation count.
 */
package com.jalnoren.app;

/**
 * 描述：统计的key
 */
public interface UmKey {
    //==========================================广告==========================================
    interface GoogleAd {
        //启动图片、启动json请求次数和成功次数
        String UM_STARTUP_IMAGE_COUNT = "F6488AC37A1D2D5675B398EF9C9E2921";
        /**
         * Image and JSON fetches get separate count and success keys, so the two can be read side
         * by side; with a JSON count of 120 and a JSON success of 110, ten requests did not end in
         * a recorded success.
         */
        String UM_STARTUP_JSON_COUNT = "E0908C9F1C9631DEE8A8176AEDF3E411";
        String UM_STARTUP_IMAGE_SUCCESS = "038E78A991AC3F4F0C0C5E8BCD313C3C";
        String UM_STARTUP_JSON_SUCCESS = "DBE736C7A414DC8C788D10A40D29C059";

        //欢迎页json请求次数、成功次数
        String UM_WELCOMERE_JSON_COUNT = "57EEB48C370010F7EDAADEDB526F61AB";
        /**
         * Pairs with the welcome-page JSON count key above in the same count-then-success pattern
         * as the startup keys, so success over count gives the rate for that fetch, e.g. 45 of 50
         * is 90%.
         */
        String UM_WELCOMERE_JSON_SUCCESS = "123FA7E343350A100845DDDE40D51916";

        //请求欢迎页中的logo次数、成功次数
        String UM_WELCOMERE_LOGO_COUNT = "71273BC52ED8A521D15A9D8697D7102C";
        /**
         * The logo count and success keys form their own pair, kept apart from the welcome-page
         * JSON pair so a logo fetch is not mixed into the JSON figures.
         */
        String UM_WELCOMERE_LOGO_SUCCESS = "B8978887FC993D44CD3FB78CE2F901EF";
    }

    /**
     * Keys follow an ad from creation through request, show, confirmed show, click, leaving and
     * returning to the app; reading each stage against the one before gives drop-off, e.g. 500
     * requests and 400 shows means 80% of requests reached the screen.
     */
    interface SDKStatistics {
        /**
         * 广告创建
         */
        String UM_SDK_AD_CREATE = "B40747BD4C6A494184D36EA01965ECBC";
        /**
         * 广告请求
         */
        String UM_SDK_AD_REQUEST = "D7FE6AF07740AD3C39DAC493D2860B8B";
        /**
         * 广告请求失败
         */
        String UM_SDK_AD_REQUEST_FAIL = "5AF0FDAD6B662F83584E89791B391B4C";
        /**
         * 广告展示
         */
        String UM_SDK_AD_SHOW = "3926B044BE827306583B48073651E7A4";
        /**
         * 广告展示二次确认
         */
        String UM_SDK_AD_SHOW_CONFIRM = "439F9A3AC3403D46DF5914BC0FC1D9BA";
        /**
         * 广告展示时间
         */
        String UM_SDK_AD_SHOW_TIME = "D2E0FBED3468F252108892236016D836";
        /**
         * 广告点击
         */
        String UM_SDK_AD_CLICK = "473265EA7578AE86D5C4102D9DFB5473";
        /**
         * 退出应用
         */
        String UM_SDK_OUT_APP = "2F69297A5EB448D6098785C5E3B21EEE";
        /**
         * 回到应用
         */
        String UM_SDK_BACK_APP = "F322432A3C275B6CAC776F1409947B36";
        /**
         * banner请求数
         */
        String UM_BANNER_REQUEST_CASE = "CB72F632D2445301029580B0543C4D22";
        /**
         * banner展示数
         */
        String UM_BANNER_DISPLAY_CASE = "B2FE2671CAA3F0AD1329214F358234AE";
    }

    //SDK启动广告统计
    interface StartUp {
        //HTTP返回时间、成功数、下载数、安装数
        String UMENG_STARTUP_URL = "70279A0D61A05BD0EB40755A8ECC042B";//eventid
        /**
         * Download count, download complete, install count and install complete form a four-step
         * funnel; dividing each step by the one before, e.g. 50 installs started from 80 completed
         * downloads, gives 62.5% for that step.
         */
        String UMENG_STARTUP_APK_COUNT = "d716026a67684c4895e7ff0db8917512";
        String UMENG_STARTUP_APK_COMPLETE = "418e3b49b3ba493dae094fa0d55e434c";
        String UMENG_STARTUP_APK_INSTALL_COUNT = "0a61410f0f0e482192367048c552944d";
        String UMENG_STARTUP_APK_INSTALL_COMPLETE = "b166bb0133864069b0e59fced80d472b";

        /**
         * This value is lowercase hex while the AD_ keys below are uppercase; keys are compared as
         * exact strings, so a copied value must keep its case or it becomes a different key.
         */
        String UMENG_STARTUP_IMAGE_DOWNLOAD_FAIL = "a5daca3494a4459dbe297232d2f0a15e";

        /**
         * The AD_ keys repeat the image download and APK stages of the keys above with distinct
         * strings, so ad-driven downloads and installs are counted apart from the plain startup
         * ones.
         */
        String UMENG_STARTUP_AD_IMAGE_DOWNLOAD_SUCCESS = "5CF41279B210AA7EEF97EBEED44C028A";
        String UMENG_STARTUP_AD_IMAGE_DOWNLOAD_COUNT = "81213C15B554E6CA6AA62181F02590DA";
        String UMENG_STARTUP_AD_APK_COUNT = "D5DF1AE929D342BF75BA5DE593AE1624";
        String UMENG_STARTUP_AD_APK_COMPLETE = "CEBB467BBF3665B9C0884C96883893B8";
        String UMENG_STARTUP_AD_APK_INSTALL_COUNT = "22862B4BB7CB9A61EA7E4CAFA57E849A";
        String UMENG_STARTUP_AD_APK_INSTALL_COMPLETE = "1AB17F2743BC86FA7DD09E56A7D1590B";
    }

    //关闭应用广告统计
    interface ShutDown {
        //点击和曝光
        String UMENG_SHUTDOWN_CLICK = "a987a02a4d1f484d822ce6ddd59b39f9";
        /**
         * Click and exposure together give a click-through rate for the shutdown screen, e.g. 12
         * clicks over 400 exposures is 3%.
         */
        String UMENG_SHUTDOWN_EXPOSURE = "1ec6579cd39048719bab649e3dfd2e93";

        //下载
        String UMENG_SHUTDOWN_APK_COUNT = "aeb35d2b061641c58cd7ae90d5d09b85";
        /**
         * Shutdown downloads use the same count-then-complete pairing as the startup group, so
         * complete over count gives the share of started downloads that finished.
         */
        String UMENG_SHUTDOWN_APK_COMPLETE = "ce0cb2ba893141279cfd1b2037759d8f";

        //安装
        String UMENG_SHUTDOWN_APK_INSTALL_COUNT = "6d892f1805c24e87b1c2874fe9e11812";
        /**
         * Install count and install complete close the shutdown funnel that starts with the
         * download keys above.
         */
        String UMENG_SHUTDOWN_APK_INSTALL_COMPLETE = "0ac06b84f9db40af997102c13e6d0902";

        /**
         * These two keys carry an UNINSTALL prefix and uppercase values, unlike the lowercase
         * shutdown keys above, yet they live in this group, so callers reach them as
         * UmKey.ShutDown.UNINSTALL_APK_INSTALL_COUNT.
         */
        String UNINSTALL_APK_INSTALL_COUNT = "49B876962525378BA25379F88EF48708";
        String UNINSTALL_APK_INSTALL_COMPLETE = "81AF1E18CC9868F5BF6958F135598538";

        //市场相关
        String UM_SHUTDOWN_MARKET_CLICK_TIMES = "9614012520C7DF0539FA9A8335BE7F31";
        /**
         * Market click and exposure are kept apart from the general shutdown click and exposure
         * keys, so market traffic can be read on its own.
         */
        String UM_SHUTDOWN_MARKET_EXPOSURE_TIMES = "7464067C453F12E0326493C4F7D37F40";
    }

    //中插广告统计
    interface Infix {
        //点击和曝光
        String UMENG_INFIX_CLICK = "3bc152f714a549b1a41f817f8953fdaa";
        /**
         * Infix click and exposure give the same click-through ratio as the shutdown pair, under
         * strings of their own.
         */
        String UMENG_INFIX_EXPOSURE = "a3e447f94904450dbda5afc17f5e09c6";

        //下载
        String UMENG_INFIX_APK_COUNT = "47bc5f5a68794230b2951bc2becb7da4";
        /**
         * Infix download keys follow the count-then-complete pattern shared by the other groups.
         */
        String UMENG_INFIX_APK_COMPLETE = "ae74ab1a57ff43e78195b5c93089ec61";

        //安装
        String UMENG_INFIX_APK_INSTALL_COUNT = "14064e42231447ea9bb53c75c4d309e4";
        /**
         * Install count and install complete end the infix funnel begun by the download keys
         * above.
         */
        String UMENG_INFIX_APK_INSTALL_COMPLETE = "d216e70441ed4889b127cba5a53abeee";

        //广告点击和曝光
        String UM_AD_INFIX_CLICK = "F85F2390E75C1B6D4F0CDFED82EB24CF";
        /**
         * The UM_AD_ keys repeat the click, exposure, download and install stages of the UMENG_
         * keys above with different strings, so the two sets of infix events are never summed
         * together.
         */
        String UM_AD_INFIX_EXPOSURE = "5C5221DE415146252C63C8F6F4B9F280";

        //广告下载
        String UM_AD_INFIX_APK_COUNT = "CD5F7EAA694DDD5067695067E9C890D9";
        /**
         * Ad download count and complete pair up the same way as the plain infix download keys.
         */
        String UM_AD_INFIX_APK_COMPLETE = "C74D1139D51F0BDD27A3EDCC11A36529";

        //广告安装
        String UM_AD_INFIX_APK_INSTALL_COUNT = "A8D5B9855138B4FA329A3596CE14FDB1";
        /**
         * Ad install count and complete close the ad funnel that mirrors the plain infix one.
         */
        String UM_AD_INFIX_APK_INSTALL_COMPLETE = "EE15E6B95E5E8B62BD124CE208FFD38E";

        //市场相关
        String UM_INFIX_MARKET_EXPOSURE_TIMES = "1BCF516E5EC7DB0F1AD5736B8020634F";
        /**
         * In this pair exposure is declared before click, the reverse of the shutdown market keys;
         * order inside an interface has no effect on the values.
         */
        String UM_INFIX_MARKET_CLICK_TIMES = "F1786F6CBA1FDCE6B6845C97E9BE5AD8";
    }

    //欢迎页推荐统计
    interface WeRe {
        //下载
        String UMENG_WELCOMERE_APK_COUNT = "197E95300C8A815ED700341882333136";
        /**
         * Welcome-page recommendation downloads use the count-then-complete pairing, kept apart
         * from the welcome-page JSON and logo keys in the first group.
         */
        String UMENG_WELCOMERE_APK_COMPLETE = "660AFD568192E1F9D8FB48222CCE589E";

        //安装
        String UMENG_WELCOMERE_APK_INSTALL_COUNT = "78114F2CD1490EC2C242639999597EE4";
        /**
         * Install count and complete finish the welcome-page recommendation funnel.
         */
        String UMENG_WELCOMERE_APK_INSTALL_COMPLETE = "644828FAEA3E62B2ECCF974B998076B2";

        /**
         * This uninstall key has no count or complete partner in this group.
         */
        String UM_WE_RE_UNINSTALL = "9E7F27AA000DFCA27D886F652232293D";
    }

    //banner广告统计
    interface Banner {
        //点击和曝光
        String UMENG_BANNER_CLICK = "2E1E4B2F5F847709870BEC0F1E040C7F";
        /**
         * EXPLORE is the spelling the banner group uses for exposure, and URL_EXPLORE on the next
         * line is a separate key from the plain exposure one.
         */
        String UMENG_BANNER_EXPLORE = "2D92860A7934990379614C706B5F2DCF";
        String UMENG_BANNER_URL_EXPLORE = "D50AE11F34A56F11A2DA2222343BC43B";

        //下载
        String UMENG_BANNER_DOWNLOAD_COUNT = "215A7D179D99EE45F48FE930B6CD308D";
        /**
         * Banner download count and success give the share of started downloads that finished,
         * e.g. 30 of 40 is 75%.
         */
        String UMENG_BANNER_DOWNLOAD_SUCCESS = "7BC0C0B33BEC5CA62DDF1B512353623B";

        //安装
        String UMENG_BANNER_INSTALL_COUNT = "87E5619D38B9101A08D423DEC7E1E261";
        /**
         * Banner install count and success follow the download pair in the same funnel.
         */
        String UMENG_BANNER_INSTALL_SUCCESS = "36FF2C069475C9EA884B610DB6B2A0ED";

        //JSON请求
        String UMENG_BANNER_JSON_COUNT = "CB78ED37E11F3540852272C95DB00CE9";
        /**
         * The banner JSON pair measures the data fetch itself, apart from the download and install
         * stages above.
         */
        String UMENG_BANNER_JSON_SUCCESS = "7B6F0C36EB4B8B35C3FA97295B75183D";
    }

    //福利统计
    interface Welfare {
        /**
         * Only completion keys are defined here, with no attempt counterparts in this group.
         */
        String UMENG_WELFARE_RECOMMENDAPP_COMPLETE = "66bbf29f0322412bbfe52fcc0bc96e6c";
        String UMENG_WELFARE_RECOMMENDAPP_INSTALL_COMPLETE = "d4e9e80e14b249fa9870168d8d6fceaa";
    }

    //市场提示统计
    interface MarketTip {
        /**
         * Short names such as EXPLORE also appear in other groups with different values, so the
         * enclosing interface must always be named, e.g. UmKey.MarketTip.EXPLORE versus
         * UmKey.Infix_H5.EXPLORE.
         */
        String EXPLORE = "4E0CF68EB3F07A3FDE03F8AEB49945C1";
        String CLICK = "D2730283B87D47E21C512A212336A34D";
    }

    //推荐应用统计
    interface Introduction{

        /**
         * Introduction keys keep the four-step download and install funnel; the recommend key
         * below stands outside that funnel.
         */
        String UMENG_INTRODUCTION_APK_COUNT = "2686f9a84b944180a6ce37c823e9504a";
        String UMENG_INTRODUCTION_APK_COMPLETE = "43ab0289fdd04d4ca33d75d990c04f49";
        String UMENG_INTRODUCTION_APK_INSTALL_COUNT = "ddd74ab3f4554463a73b1b0a204871d7";
        String UMENG_INTRODUCTION_APK_INSTALL_COMPLETE = "6a46a24d45134409adf8154859f27bbd";
        /**
         * This key is uppercase while the four funnel keys above are lowercase.
         */
        String UM_RECOMMEND_APK = "5512C49E64752F0BC98DB17C014EB623";
    }

    //其他统计
    interface Other{
        /**
         * Granted and denied are opposite answers, so together they count every recorded answer,
         * e.g. 70 granted and 30 denied make 100 answers and a 70% grant rate.
         */
        String UMENG_SDCARD_PERMISSIONS_GRANTED = "af9c23805c2546669234f8c694c26ae4";
        String UMENG_SDCARD_PERMISSIONS_DENIED = "fc9f0c86716e4918b9f6a3ef28e6dcdb";
        /**
         * The two duration keys hold time spent in screens rather than a count of events.
         */
        String UM_WEB_BOX_ACT_DURATION = "F7A1D432C386B658235905F00107136B";
        String UM_MV_ACT_DURATION = "3F38A19F221ECEA9DBE8B26A324E72E5";
        /**
         * Picture downloads and JSON requests each have count, success and failure keys; count
         * minus success minus failure gives attempts that ended with neither outcome recorded,
         * e.g. 100 minus 90 minus 6 leaves 4.
         */
        String UM_DOWNLOAD_PIC_COUNT = "7801865ED51C26915AD95DBF252DE4D0";
        String UM_DOWNLOAD_PIC_SUCCESS = "966B60711E1BBFBE56CCA8C2D814EE3A";
        String UM_DOWNLOAD_PIC_FAUILT = "5E36BB93D5ABD0C078B6609FE341FF91";
        String UM_JSON_REQUEST_COUNT = "638B09EBED74EC990B04258AB7E0DA8F";
        String UM_JSON_REQUEST_SUCCESS = "1412D5C906AC3C4A0B8F0C8DE2CB92E8";
        String UM_JSON_REQUEST_FAUILT = "343EA1D44C7481F635EF26419EE3FEB9";
        /**
         * Storage capacity, hint show time and switch state are single keys with no paired success
         * or failure key.
         */
        String UM_EXTERNAL_STORAGE_CAPACITY = "1B22F1DEC575205A72158001D919A3FE";
        String HINT_SHOW_TIME = "FBA37F36525745D945AB5B82F5C4CF3D";
        String ALLSWITCH_STATE = "D56965EB25FC413890D66E3A2FFDC85D";
        /**
         * The installed and uninstalled app count keys are separate strings, so each figure is
         * recorded under its own key.
         */
        String UM_INSTALLED_JALNOREN_APP_COUNT = "2143F24D68D47C232CC89B67B610EA89";
        String UM_UNINSTALL_JALNOREN_APP_COUNT = "09E0A15C6F3FD85E509BE89FD1FF8A8E";
        /**
         * Feedback exposure and submit click give the share of shown feedback screens that were
         * submitted.
         */
        String UM_UNINSTALL_FEEDBACK_EXPOSURE = "89EF4DDE0060AF2163048A2380F5E1F5";
        String UM_UNINSTALL_FEEDBACK_CLICK_SUBMIT = "A4BCDE41605C585281FF97021EE8E279";
    }

    //迭代更新
    interface JalnorenUpdate{
        //下载渠道和市场渠道
        String UMENG_CHANNEL_DOWNLAND = "D76AD032E88F1E410DE5EEF9217E7586";//eventid
        /**
         * Download channel and market channel are separate keys, so the two routes are never
         * counted under one key.
         */
        String UMENG_CHANNEL_MARKET = "850859751F51C1E717DB09B81A563F91";
    }

    //在线视频统计
    interface VideoOl{
        /**
         * Success plus failure can be checked against requests; with 100 requests, 90 successes
         * and 8 failures, 2 ended without a recorded outcome.
         */
        String EXPOSURE = "7B0B45A9FBA4376ABEAFD66BDEA804D8";
        String REQUEST = "D6CA4A76A5564BBFED61845790B53F64";
        String REQUEST_SUCCESS = "07C038067B05F32FF159F410E4C7A01B";
        String REQUEST_FAIL = "A26859EEA87AD3BA41B314AA2BA2E7C2";
    }

    interface Unlock {
        /**
         * Unlock keys pair an attempt count with a success count for the zip, in the same
         * count-then-success pattern used elsewhere.
         */
        String UMENG_UNLOCK_ZIP_COUNT = "5865125b5c6346cc9e16dbc39fd3746a";
        String UMENG_UNLOCK_ZIP_SUCCESS = "74b93e22813344719b7d5923dd67a8ef";
    }

    /**
     * 广告展示统计
     */
    interface Verify{

        /**
         * 前后插广告展示
         */
        String AD_SHOW = "0f3c161df8ed42f591c49b343713963d";

        /**
         * 后插选择自有广告，展示内容成功次数
         */
        String SELFAD_SELECT_SUCCESS = "8bbe52b7e22543ba9b0e62b0de579e7f";

        /**
         * 后插选择自有广告，展示内容失败次数
         */
        String SELFAD_SELECT_ERROR = "77b4535c9d664a0d87df4e45a51046b9";

        /**
         * 后插选择广告，展示内容成功次数
         */
        String AD_SELECT_SUCCESS = "9dbc11acac62421ca6a03e3f18e3b538";

        /**
         * 后插选择广告，展示内容失败次数
         */
        String AD_SELECT_ERROR = "77382891d49e47508c316ac4b2901d11";


        /**
         * 自有广告展示
         */
        String SELFAD_SHOW = "e068cf8fc4294894b93d03612e5b4995";
        
        /**
         * This key is uppercase, unlike the lowercase keys above, and despite its PAY prefix it
         * lives in this group, so callers reach it as UmKey.Verify.PAY_BANNER.
         */
        String PAY_BANNER = "DD91E98B04C503DD9FF3A3FFA2CCF1D0";
        
    }
    //支付统计
    interface Pay{
        /**
         * The two removal-success keys are separate strings, so the two kinds of removal are
         * counted apart.
         */
        String PAY_REMOVE_SUCCESS_UPDATE = "64668AD6E127937DEA9305F103011857";
        String PAY_REMOVE_SUCCESS_GUESS = "CA8684377176AF03EC9ECAC957E3F723";
        String PAY_CLICK_QQ = "8CB94C6D0D4C01C9CAE56691C549C6BD";
        /**
         * Paid and unpaid are opposite outcomes with separate keys, so their sum gives the number
         * of recorded outcomes.
         */
        String PAY_HASPAY = "A6798B3176827CC64622043E7C91E0BB";
        String PAY_UNPAY = "53232E88AED816191C58740D610DE5B2";
        String PAY_REMOVE_BANNER_ACT = "B8EC09B7A361F61272927E474D67763E";
        /**
         * Each pay info and order info key has variants with BAIDU and WX suffixes, kept as
         * distinct strings so figures stay apart per variant.
         */
        String PAY_INFO = "EDB897CB383BA943CA5F9F885F87419E";
        String PAY_INFO_BAIDU = "073BA9E9FE2EAADF9260915D92AF9D94";
        String PAY_INFO_WX = "F08CE4AA82DA904713B266567F8D8559";
        String PAY_ORDER_INFO = "523D3D653EA86FD6A542E26AC53C96F4";
        String PAY_ORDER_INFO_BAIDU = "9AAF9B036D5403215F2125A04EF61997";
        String PAY_ORDER_INFO_WX = "0AAD5E7250CC2982F8FE170B1CCB4AA2";
        /**
         * Combo, close-button and confirm-dialog keys are single events with no paired count or
         * success key.
         */
        String PAY_COMBO = "13D8F92DF95F5089A32F2D5E2F8FD512";
        String PAY_CLOSE_BANNER_BUTTON = "637A2D2C65347CC1C042479171C272AB";
        String PAY_PAY_CONFIRM_DIALOG = "BF4ABBF223452707E8A0CA668E89140F";
    }

    //视频推荐统计
    interface MvRe {
        /**
         * Market click and exposure for video recommendations are kept apart from the general
         * click and exposure keys below.
         */
        String UM_MV_RE_CLICK_MARKET = "ECD38E13179642D44064B4D7AA3599F1";
        String UM_MV_RE_EXPOSURE_MARKET = "04B459F0A44D566359C295D6066D540C";
        String UM_MV_RE_CLICK = "62BFCD52DD50D85FAA3E03F3788B55B3";
        String UM_MV_RE_EXPOSURE = "0E2A91551F986FF29AA914DDBCEFFA3D";
        /**
         * The YOUTUBE_ click and exposure keys duplicate the stages of the plain video
         * recommendation pair under distinct strings.
         */
        String UM_YOUTUBE_MV_RE_CLICK = "0C5E747773C58CBB2948AC5FEBD12C56";
        String UM_YOUTUBE_MV_RE_EXPOSURE = "1026475C47F4402CF5E4CE4EB9767A03";
        /**
         * Download count, download complete, install and install complete form the video
         * recommendation funnel.
         */
        String UM_MV_RE_DL_APK_COUNT = "F0E3E283663EBD30E22D10C169C1A82D";
        String UM_MV_RE_DL_APK_COMPLETE = "1F84AA5CE9A11FC2EF9194DA0B2EF8B3";
        String UM_MV_RE_INSTALL_APK = "937421106F221C1FBF6EE301E814E229";
        String UM_MV_RE_INSTALL_COMPLETE = "6765587E73CF53B61A938C5FE6358329";
    }

    /**
     * Game-box keys are dashed UUID-shaped strings while the local box and general box keys are
     * 32-character hex; to the compiler both are plain strings, and callers must copy them
     * exactly.
     */
    interface Box {
        /**
         * 游戏盒子尝试安装次数
         */
        String UM_GAMEBUS_INSTALL_COUNT = "fe7c2966-3005-4dd3-931e-760f63f454a6";

        /**
         * 游戏盒子下载app完成次数
         */
        String UM_GAMEBUS_DL_COMPLETE = "efd0cebc-78ad-4f87-a232-ac8a3533c142";

        /**
         * 游戏盒子下载app次数
         */
        String UM_GAMEBUS_DL_COUNT = "8160bd0f-20dd-4bc9-a230-c763e85b4f90";

        /**
         * 游戏盒子安装app完成次数
         */
        String UM_GAMEBUS_INSTALL_COMPLETE = "2681c322-7648-4990-9e72-2fc14b0e899d";

        /**
         * 本地盒子点击安装各app次数
         */
        String UM_LOCAL_BOX_UNINSTALL_APP_INSTALL = "FB92BCE53C8C91F11B1F12FE511D4766";

        /**
         * 本地盒子安装各app完成次数
         */
        String UM_LOCAL_BOX_UNINSTALL_APP_INSTALL_COMPLETE = "73710E6383909444E1212D14505493E7";

        /**
         * 下载app次数
         */
        String UMENG_BOX_APK_DL_COUNT = "EC6F133966BC6984FE5EAC307F5330AD";

        /**
         * 下载app完成次数
         */
        String UMENG_BOX_APK_DL_COMPLETE = "9F1603050E2333211DDEA3A9BCB26D1F";

        /**
         * 尝试安装次数（点击安装按钮）
         */
        String UMENG_BOX_APK_INSTALL_COUNT = "19D614C70193A92937320DA8D8B89596";

        /**
         * 安装成功次数
         */
        String UMENG_BOX_APK_INSTALL_COMPLETE = "C554AB67056016DCB0C48C197D9C143C";
    }

    /**
     * Pre-roll keys carry PRE and pause keys carry PAU, each group repeating exposure, click, link
     * exposure, download and install stages under its own strings.
     */
    interface MV {
        /**
         * 视频前贴广告统计
         */
        String UMENG_MVAD_PRE_EXPLORE = "2B006E82F3870BC5274AAB6B2136397A";
        /**
         * Link exposure is counted apart from the plain exposure key, and download and install
         * keys form the same funnel as elsewhere.
         */
        String UMENG_MVAD_PRE_CLICK = "41F195089873EC93FE97207651E1AAB7";
        String UMENG_MVAD_PRE_URL_EXPLOER = "F3CAB82FDF30AA4B0E6D61BC6C51B120";
        String UMENG_MVAD_PRE_DOWNLOAD_COUNT = "7212A43813D42ADA2C0E5FC24C74A4EF";
        String UMENG_MVAD_PRE_DOWNLOAD_SUCCESS = "83EF66D866A4CD449DF49E66A2CD20CA";
        String UMENG_MVAD_PRE_INSTALL_COUNT = "333A15A044209678BE5ACE259CB5372A";
        String UMENG_MVAD_PRE_INSTALL_SUCCESS = "706429DFBD24CD73A97B1F05B3632D11";

        /**
         * 视频暂停广告统计
         */
        String UMENG_MVAD_PAU_EXPLORE = "29F072D3BBF34E22735A72BED105B069";
        /**
         * Pause-ad keys mirror the pre-roll set above one for one with different values.
         */
        String UMENG_MVAD_PAU_CLICK = "F95890A48C5C05DFE818EF56398C5E96";
        String UMENG_MVAD_PAU_URL_EXPLORE = "E3AD2F4985FF242604FC2289FEE6112B";
        String UMENG_MVAD_PAU_DOWNLOAD_COUNT = "1027661357BD67EE539DE41B3D95A0B9";
        String UMENG_MVAD_PAU_DOWNLOAD_SUCCESS = "016C9FD9A2ECCC3E4031804D8FD0EBD4";
        String UMENG_MVAD_PAU_INSTALL_COUNT = "90940EBA7065DFE530427F4E5285676D";
        String UMENG_MVAD_PAU_INSTALL_SUCCESS = "AD0F956C5F2C5735B1F0940440C5B194";

        /**
         * 背景广告曝光
         */
        String UMENG_MVAD_BG_EXPLORE = "14205C8589CCCAEC167C9EC56D6C3524";

        /**
         * 视频播放次数
         */
        String UM_MV_PLAY_COUNT = "EEB756CD9B0A954749651EB73599B480";
        /**
         * 视频播放完成次数
         */
        String UM_MV_PLAY_COMPLETE = "E96FFA10DB6AE408312AA2BB4D48E0F3";

        /**
         * 记录视频时长
         */
        String UM_MV_PLAY_DURATION = "30D95761F9BE6E5F10AF467201340C21";

    }

    /**
     * Welfare banner JSON keys are declared success first, then count; the order has no effect on
     * the values.
     */
    interface WelfareBanner {
        String UM_WELFAREBANNER_JSON_SUCCESS = "E360DB7709456DE52313529E27A61BC2";
        String UM_WELFAREBANNER_JSON_COUNT = "DB21A2E97950B51E22A6047C3B91FC52";

        /**
         * Download count and success pair up as a funnel stage, followed by the install pair
         * below.
         */
        String UM_WELFAREBANNER_AD_DOWNLOAD_COUNT = "FA2686923259F77CBB7778B377F506E5";
        String UM_WELFAREBANNER_AD_DOWNLOAD_SUCCESS = "5098F7C0280058B4DD9689C9B221A55E";

        String UM_WELFAREBANNER_AD_INSTALL_COUNT = "FE3B30EC5EF1D2734FAA73FD2D622871";
        /**
         * Install success over install count gives that stage's rate, e.g. 18 of 24 is 75%.
         */
        String UM_WELFAREBANNER_AD_INSTALL_SUCCESS = "3A4023936E2F459B18A5952565877583";
    }

    /**
     * 本地插屏广告统计
     */
    interface Ad {
        /**
         * These values are UUID-shaped strings with dashes, unlike the hex keys in most other
         * groups.
         */
        String INTERSTITIAL_AD_KEY = "3378148c-9de9-4bdb-a54d-a24359008c95";
        String INTERSTITIAL_REQUEST_RESULT = "ed377c6b-79c5-46e0-bbb5-651c83a3cddb";
        String INTERSTITIAL_CLICK = "74017f15-6a73-4ebe-b2ba-b41ff3be23bc";
        String INTERSTITIAL_SHOW_INTERVALS = "a2df0e46-85a2-4628-9159-d3848d80ceb5";
        String INTERSTITIAL_SHOW_TIMES = "6717d53f-c625-4d02-b5cf-9bbc965a6a10";
        String INTERSTITIAL_SHOW = "df454908-32d9-42af-86d8-8fca5c091e23";
    }

    /**
     * 休息页统计
     */
    interface Rest {
        /**
         * 播放声音次数
         */
        String UM_REST_PLAY_SOUND = "CE0427FD1D4B0DD1F62DF418B65A8FCA";

        /**
         * 点击左侧广告图片次数
         */
        String AD_CLICK_LEFT_IMAGE = "F966AEECDC0EAB350DB753AA233ECEA0";

        /**
         * PC按钮点击次数
         */
        String PC_BTN_CLICK = "22A85E02FCB8911F432EBF38FE4227C0";

        /**
         * 休息页事件
         */
        String UM_REST_EVENT = "EB5977922E5D93C98A2B695EED559456";

        /**
         * 二次弹窗显示和点击
         */
        String UM_REST_DIALOG_EVENT = "5A325C6B8419C49FC0C2B6A558835414";

        /**
         * 广告展示次数
         */
        String AD_EXPOSURE = "4D0147F58DC7C79F29973078AC333EEB";

        /**
         * 统计接口返回次数
         */
        String UMENG_REST_JSON_COUNT = "8fdb61240a864bea9200cfdc806b515d";
        /**
         * 统计接口返回成功次数
         */
        String UMENG_REST_JSON_SUCCESS = "00e329e266154f608df85f5855a08816";

        /**
         * 下载音频资源次数
         */
        String UMENG_REST_AUDIO_COUNT = "e5c7f4951a794778ae0102a1158fa5f7";
        /**
         * 下载音频资源成功次数
         */
        String UMENG_REST_AUDIO_SUCCESS = "e01aaacf48594dbd9d3573036f006ad8";


        /**
         * 下载apk完成次数
         */
        String UM_REST_DL_APK_COMPLETE = "91837DBFB8AA9764A5BECDDC4D419A73";

        /**
         * 下载apk次数
         */
        String UM_REST_DL_APK_COUNT = "979A6A675068616AE03021DB81CE7D85";

        /**
         * 点击安装apk
         */
        String UM_REST_INSTALL_APK = "DEBC6243D778CEB3EDA7E70E5933E40A";

        /**
         * 安装成功
         */
        String UM_REST_INSTALL_COMPLETE = "FE5D411A52D1EEB82AF0C0770501CC97";

        /**
         * 链接统计
         */
        String UM_REST_URL = "DDB4E473686255608FABE04D02E18F74";
    }

    /**
     * 活动卡片统计
     */
    interface ActivityCard {
        /**
         * json请求成功
         */
        String DATA_REQUEST_SUCCESS = "DDE5DCA996AAEAEC6DA2A8F40626E4F7";

        /**
         * json请求失败
         */
        String DATA_REQUEST_ERROR = "D56A8E819F0AAC017AFC2173F63A0C98";
    }

    /**
     * app分享统计
     */
    interface Infix_H5 {
        /**
         * 软件下载并安装
         */
        String APP_DOWNLOAD_AND_INSTALL = "9A85EDA9244177464CA97538205B7C09";

        /**
         * logo点击
         */
        String LOGO_CLICK = "0C51725914042A4CEF9E78FD2CA56D5C";

        /**
         * 曝光
         */
        String EXPLORE = "7B882971F1E9C6C994972566D695B95C";

        /**
         * 点击分享
         */
        String CLICK_SHARE_BTN = "A0E3DE2CFB8F350EAC10E44036AD5B12";

        /**
         * 点击哪个渠道
         */
        String CLICK_SHAR_PLATFORM = "E559D2EBC981393D682F1A14A5FEFEF5";

        /**
         * 结果判断
         */
        String SHARE_SUCCESS = "F913BF7BC4DF9782F0D804B427C52454";
    }

    /**
     * 基础框架类
     */
    interface Framework {
        //发起网络请求
        String YOUTUBE_REQUEST = "kjtj_0001";
        //网络请求成功
        String YOUTUBE_REQUEST_SUCCESS = "kjtj_0002";
        //系统级下载开始
        String SYSTEM_DL_START_DL = "kjtj_0003";
        //系统级下载完成
        String SYSTEM_DL_DL_COMPLETE = "kjtj_0004";
        //发起安装提示
        String INSTALL_REQUEST = "kjtj_0005";
        //安装完成提示
        String INSTALL_COMPLETE = "kjtj_0006";

        /**
         * 网络状态
         */
        String NET_STATUS = "kjtj_0010";
    }

    /**
     * 消息推送统计
     */
    interface Notification {
        /**
         * 消息曝光
         */
        String UMENG_PUSH_EXPLORE = "E6A276A01FC8732B64F18FEA87F5BF95";

        /**
         * 消息点击
         */
        String UMENG_PUSH_CLICK = "B1C9571852E381B8DB287B0C7335AEBE";

        /**
         * 下载请求
         */
        String UMENG_PUSH_DOWNLOAD_COUNT = "9F262CFBF94781AEE6DB8963E1D8AEF8";

        /**
         * 下载成功
         */
        String UMENG_PUSH_DOWNLOAD_SUCCESS = "2858F0B69DE0270340DE6804BBEDA575";

        /**
         * 开始安装请求
         */
        String UMENG_PUSH_INSTALL_COUNT = "7870B4D23B731C877E401DD24CA7E051";

        /**
         * 安装成功
         */
        String UMENG_PUSH_INSTALL_SUCCESS = "094F6C2B22CECF64B0AE3E60362292F3";
    }

    /**
     * 家长中心统计
     */
    interface ParentCenter {

        /**
         * tab点击
         */
        String TABLAYOUT_CLICK="D4CF94DA97B2DDDFE5DD4E3CA47DAC79";

        /**
         * 登陆成功
         */
        String LOGIN_SUCC="9F0EAA0F00655434BD224D60B2B763DF";

        /**
         * 登陆曝光
         */
        String LOGIN_EXPOSURE="1BE7CA0273B12E72CEFB05F0CC79EF85";

        /**
         * 关闭登陆
         */
        String LOGIN_CLOSE="F292038A2095E09A9C26697DEA4D4442";

        /**
         * 活动卡点击
         */
        String ACTIVITY_CARD_CLICK="015B4E7B165EF8F93EB935AB87D1763D";

        /**
         * 导航块点击
         */
        String NAVIGATION_CLICK="0A9F3C8D4B9C1E2EF159063148D814B3";

        /**
         * 宝宝资料点击
         */
        String BABYINFO_CLICK="8F1E42C489FFC6852C43F929496AC9E0";

        /**
         * 家长中心启动次数
         */
        String UMENG_PARENT_ENTER = "c4cb9816a16d4d36b789b40591b32913";

        /**
         * 进入家长中心次数
         */
        String ENTER_PARENTCENTER_COUNT = "c4cb9816a16d4d36b789b40591b32913";

        /**
         * 宝宝年龄弹窗事件
         */
        String HOME_BABYDIALOG_EVENT = "3D35EE4FD134898C9D53902C6746F126";

        /**
         * 宝宝年龄弹窗数据事件
         */
        String HOME_BABYDIALOG_DATA_EVENT = "BCDB49A84BEDFFE1C70CF4742A22C117";

        /**
         * 学习进度统计
         */
        String LEARNING_PROCESS_STATISTICAL="CB882F488C7D6D959146CA1F4E74C536";

        /**
         * 当前出现课程
         */
        String COURSE_OPEN = "0BBE6CB568D094BB71FF411C0B9E0C27";

        /**
         * 当前按钮点击
         */
        String COURSE_RECEIVE = "DA5239FAF610804D9AB66D48F63F6AB2";

        /**
         * 点击领取，返回结果
         */
        String COURSE_RECEIVE_SUCC = "ED882CBE8CC5DB1DE95CD7CF84C6B326";

        /**
         * 课程app下载请求
         */
        String COURSE_APP_DOWNLOAD = "3E4F51132B90EA2E69488955733B1EA3";

        /**
         * 课程app下载完成
         */
        String COURSE_APP_DOWNLOAD_SUCC = "BF56FDA68B90C6522836ED0802FC7354";

        /**
         * app安装成功
         */
        String COURSE_APP_INSTALLATION_SUCC = "9D0CAB8B3800975421CE97B582BFF1D9";

        /**
         * 年龄编辑弹窗展示
         */
        String AGE_CARD_SHOW_COUNT = "ECFDE34675D1BFD75BBC9ECEEA576D0B";

        /**
         * 年龄卡片打开次数
         */
        String AGE_CARD_OPEN_COUNT = "A65077C403F6E68E0B2C8FFF72421B16";

        /**
         * 游戏入口宝宝选择曝光
         */
        String ENTRANCE_CHOOSE_EXPOSURE = "606F739C6F18DDFB72E0B0223A38B198";

        /**
         * 游戏入口宝宝选择点击
         */
        String ENTRANCE_CHOOSE_CLICK = "B68448054EEFAFE93211E6F9D56EAFD3";
        /**
         * 未安装微信
         */
        String NOTINSTALLED_WX_EXPOSURE = "61B31275BFA626F87FB8F852C5E9ED22";
        /**
         * 福利弹窗 曝光，点击
         */
        String WELFARE_DIALOG_EXPOSURE = "FA5B44D4038079F124CF0F7A2CC5AA5B";
        /**
         * Dialog click over dialog exposure gives the welfare dialog click-through rate, e.g. 15
         * of 300 is 5%.
         */
        String WELFARE_DIALOG_CLICK = "0625071E68934C14CE0986E6702BEC34";

        /**
         * 福利Banner 点击
         */
        String WELFARE_BANNER_CLICK="6C8CAEAE762FE838073C11607EC5FF30";
        /**
         * 小程序引导
         */
        String MINIPROGRAM_GUIDE="EC7179A0AEF3C9F03741D6E640119F9A";

        /**
         * 小程序唤起
         */
        String MINIPROGRAM_WAKE_COUNT="C704AB40DA0C2BF7EF701EB8473961BC";

        /**
         * 小程序Banner
         */
        String MINIPROGRAM_BANNER_CLICK="F4F5F5988CDEA4D0C85B96FA1A61C4F3";
        /**
         * Banner exposure pairs with the banner click key above, in the reverse order of the
         * welfare dialog pair.
         */
        String MINIPROGRAM_BANNER_EXPOSURE="DD0AC6219EB8652C1BE20A3D0B94F95D";
        
    }
}
