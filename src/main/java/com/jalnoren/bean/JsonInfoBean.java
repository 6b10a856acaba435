/*
 * Ad list entry for one slot's data package. adType and updatetime can only be read here, fileName
 * can only be written, and the file reference and both paths have getters and setters. The paths
 * describe where the package ends up once unpacked.
 */
package com.jalnoren.bean;

/**
 * One ad slot's data package in the ad list: the slot, the zip to fetch and its update time; the
 * loader adds where the zip is unpacked.
 */
public class JsonInfoBean {

    private String adType;
    private String file;
    private String updatetime;
    /**
     * Settable but has no getter in this class.
     */
    private String fileName;
    /**
     * Filled by the loader together with folderPath once the package is unpacked.
     */
    private String relativePath;
    private String folderPath;

    public String getAdType() {
        return adType;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
}
