/*
 * Response of the video list request, read by field name. Each item gives a platform address, a
 * direct file address and the group it belongs to.
 */
package com.jalnoren.plugin.videool.dl;

import java.util.List;

/**
 * Online video list: {"status":"1","data":[{"iqyUrl","olUrl","groupId"}]}.
 */
public class VideoListBean {
    private String status;
    private List<VideoItem> data;

    public String getStatus() {
        return status;
    }

    public List<VideoItem> getData() {
        return data;
    }

    public static class VideoItem {
        /** address on the video platform */
        private String iqyUrl;
        /** address of the file itself */
        private String olUrl;
        /**
         * Matched against the label given to playSpecifiedCategoryVideoList when only one group is
         * shown.
         */
        private String groupId;

        public String getIqyUrl() {
            return iqyUrl;
        }

        public String getOlUrl() {
            return olUrl;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
