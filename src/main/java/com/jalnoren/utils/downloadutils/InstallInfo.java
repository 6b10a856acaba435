/*
 * Holds the package name, ad type, optional apk file path and completion listener for one install,
 * set through the constructors and plain getters and setters.
 */
package com.jalnoren.utils.downloadutils;

/**
 * 安装信息
 */
public class InstallInfo {

    private String packageName;//下载安装文件的pakagename

    private String adtype;//广告类型

    /**
     * Stays null until setInstallListener is called; neither constructor assigns it.
     */
    private InstallListener installListener;//安装完成监听


    private String filePath; //外部apk地址

    public InstallInfo(String packageName) {
        this.packageName = packageName;
    }

    public InstallInfo(String packageName, String adtype) {
        this.packageName = packageName;
        this.adtype = adtype;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public InstallListener getInstallListener() {
        return installListener;
    }

    public void setInstallListener(InstallListener installListener) {
        this.installListener = installListener;
    }


}
