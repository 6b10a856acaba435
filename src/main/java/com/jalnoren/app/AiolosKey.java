/*
 * Holds event-tracking identifiers as compile-time constants, grouped into nested interfaces by
 * scene. A group may hold a short collection ID of the form ZMT plus three digits, longer
 * GUID-style keys for single actions, or both. Interface fields are implicitly public, static and
 * final, so callers write names such as AiolosKey.Box.DOWNLOAD_APK. Nothing here is computed at
 * run time.
 */
package com.jalnoren.app;

/**
 * 埋点的常量
 */

public interface AiolosKey {

    interface StartUp {
        String AIOLO_ID = "ZMT001";//启动轮播(合集名称)
    }

    interface ShutDown {
        String AIOLO_ID = "ZMT002";//关闭浮层(合集名称)
        String AIOLO_SHUTDOWN_CLICK = "AF4B3591-FEDA-6467-85DB-53DA7A0AC756";//区块点击
        String CLICK_WITH_ACTIVATION_MODE = "BC681938-802A-A877-4978-F95274ED829A";//点击唤醒模式
        String SELFAD_EXPOSURE = "A817D6AF-E01B-F37E-6CD5-462CC746AC2A";//自有广告曝光
    }

    interface WeRe {
        String AIOLO_ID = "ZMT003";//回流(合集名称)
    }


    interface Box {
        /**
         * The collection ID field here is named AIOLO_BOX_ID, and in MvRe AIOLO_MV_RE_ID, while
         * the other groups use AIOLO_ID.
         */
        String AIOLO_BOX_ID = "ZMT004";//游戏前（合集名称）
        String AIOLO_BOX_LOGO_CLICK = "3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B";//Logo点击,（功能名称）
        String INSTALL_APK = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";//安装apk(浮层和游戏内)
        String DOWNLOAD_APK = "1E7AC8DD-0062-7957-463B-E7EAC520977A";//下载apk
        String INSTALL_APK_COMPLETE = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";//安装apk完成(浮层和游戏内)
        String DOWNLOAD_APK_COMPLETE = "780082B0-5AE8-9B92-C19F-092AF0B508C2";//下载apk完成
        String SECTION_EXPOSURE = "98B3B996-7DA9-AA1B-D42C-FA2F65582021";//区块曝光
        /**
         * These two keys are lowercase while the other GUID keys are uppercase; as plain strings
         * they would not equal uppercase forms under equals.
         */
        String UNINSTALL_APP_INSTALL = "9491e8a9-7164-4612-9931-e59e1d052667";//自有SDK安装APP
        String UNINSTALL_APP_INSTALL_SUCCESS = "80378152-6948-495a-91e8-2f3ea757b6d6";//SDK静默安装APP成功
        String CLICK_WITH_ACTIVATION_MODE = "2415A004-712F-D8D5-3BB2-0C1F40F3F3E3";//点击唤醒模式
    }

    interface Introduction {
        String AIOLO_ID = "ZMT006";//锦囊(合集名称)
    }

    interface OverallSituation{
        /**
         * This group holds only an action key and no collection ID.
         */
        String INSTALL_APK_ACTION = "9be9e6d3-cd91-431e-8891-3554cd7d0d7a";//腾讯优量汇点击安装按钮
    }

    interface Infix {
        String AIOLO_ID = "ZMT005";//游戏中插屏（合集名称）
        String AIOLO_INFIX_CLICK = "67B93690-8309-0902-E8A7-450B7D5B8231";//插屏点击（功能名称）
        String SELFAD_EXPOSURE = "A61F8F1B-7EE7-AA6A-2A34-5F70B2FDF0F2";//自有广告曝光
        String CLICK_WITH_ACTIVATION_MODE = "AF278150-3410-C4DE-568C-BD1BB5C32412";//点击唤醒模式
    }

    interface Infix_H5 {
        /**
         * Holds the same value as Infix.AIOLO_ID, so the two groups cannot be told apart by
         * collection ID alone.
         */
        String AIOLO_ID = "ZMT005";//游戏中插屏H5（合集名称）
    }

    interface Notification {
        String AIOLO_ID = "ZMT010";//推送（合集名称）
    }

    interface MvRe {
        String AIOLO_MV_RE_ID = "ZMT007";//微视频回流（合集名称）
        String AIOLO_MV_RE_CLICK = "12559D1C-2BCB-2A6E-ADFA-62617AEFFCDD";//回流点击
        String SELFAD_EXPOSURE = "36CD6395-C926-1BC5-4B6F-29C70617AEFD";//自有广告曝光
        String CLICK_WITH_ACTIVATION_MODE = "591CCDEC-D57E-E2B7-6DF4-21D282C874B7";//点击唤醒模式
    }
}
