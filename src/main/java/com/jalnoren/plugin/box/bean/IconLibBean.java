/*
 * A read-only holder of the icon library answer: a status plus a list of DataBean entries. Each
 * entry holds its icon list in iconBeen and the zip of all logos in logozip, and all values come
 * from deserialised JSON.
 */
package com.jalnoren.plugin.box.bean;

import java.util.List;

/**
 * 图标库: the icons and the zip holding all of them (status "1" when found).
 */
public class IconLibBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<IconBean> iconBeen;
        private String logozip;

        public List<IconBean> getIconBeen() {
            return iconBeen;
        }

        public String getLogozip() {
            return logozip;
        }
    }
}
