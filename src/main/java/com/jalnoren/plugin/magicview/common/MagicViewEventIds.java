/*
 * Analytics event IDs kept as string constants. LogoEntryController passes the two business IDs to
 * UmPao.sendEventWithMap for logo clicks and welcome-page shows. EVENT_ID_GOTO holds the same
 * value as MagicViewIdConstants.ID_LONG, and EVENT_ID_ELSE holds the same value as
 * MagicViewIdConstants.ID_GOTO. Each copy is a separate literal, so changing one does not change
 * the other.
 */
package com.jalnoren.plugin.magicview.common;

/**
 * 事件ID管理类
 */
public class MagicViewEventIds {

    public static final String EVENT_ID_IF = "FC59E2F6B9E124734C06347ECA32F87E";

    public static final String EVENT_ID_FOR = "86CC48DC7E10C39C01A5630FD417A9D5";

    public static final String EVENT_ID_INT = "FE7F915E43C14DA25E7ACCE567BFAF71";

    public static final String EVENT_ID_BUS_SHOW = "e0abaadd964d439b92ddafe4c4094c66";

    public static final String EVENT_ID_BUS_OPEN = "4BD8C0FB192E15D0112CE43192E49B66";

    public static final String EVENT_ID_BUS_CLICK = "29dac04dc1d045e3b9ef0d138a315225";

    public static final String EVENT_ID_ELSE = "0E8F4731A91A94C9DE8590E18BCB30B3";

    public static final String EVENT_ID_GOTO = "DD92EF3D4422775377D3341F7D1593B3";

    public static final String EVENT_ID_DO = "17F77EC9B8EDFFAD3BE7D799720434F8";

    /**
     * 业务ID
     */
    // 点击欢迎页logo
    public static final String EVENT_ID_CLICK_LOGO = "22A85E02FCB8911F432EBF38FE4227C0";
    // 欢迎页logo显示
    public static final String EVENT_ID_SHOW_WELCOME = "723EAF9CB939EC29E99B02742C3FD6B5";

}
