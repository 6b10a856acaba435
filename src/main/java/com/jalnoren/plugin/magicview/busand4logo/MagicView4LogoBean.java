/*
 * Holds one ad record for the logo entry as twelve public String fields with no behaviour. Values
 * that read as counts or times, such as showNum and updateTime, are still stored as text, so any
 * numeric use has to parse them first.
 */
package com.jalnoren.plugin.magicview.busand4logo;

public class MagicView4LogoBean {

    /**
     * 广告ID
     */
    public String adId;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 图片本地保存路径
     */
    public String localImagePath;

    /**
     * 应用Key
     */
    public String appKey;

    /**
     * 标识
     */
    public String ident;

    /**
     * 类型
     */
    public String mediaType;

    /**
     * 年龄
     */
    public String mediaAge;

    /**
     * 广告类型
     */
    public String adType;

    /**
     * 跳转链接
     */
    public String openUrl;

    /**
     * 标签
     */
    public String tag;

    /**
     * 展示次数
     */
    public String showNum;

    /**
     * 更新时间
     */
    public String updateTime;

}
