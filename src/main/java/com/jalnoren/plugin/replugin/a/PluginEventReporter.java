/*
 * Extends j to record analytics events through Aiolos after the parent's own handling. do__7 reads
 * the package name and version code from the archive at the given path, and do__6 takes them from
 * a PluginInfo. Both send the version code as a decimal string under a fixed event id.
 */
package com.jalnoren.plugin.replugin.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.app.App;
import com.qihoo360.replugin.j;
import com.qihoo360.replugin.model.PluginInfo;

public class PluginEventReporter extends j {

    public PluginEventReporter(Context context) {
        super(context);
    }

    @Override
    public void do__7(String path, j.a_2 result) {
        super.do__7(path, result);

        PackageManager pm = App.get().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        // getPackageArchiveInfo returns null when the file is missing or can't be parsed, and then
        // nothing is recorded.
        if (packageInfo == null) return;
        String pkgName = packageInfo.packageName;
        int versionCode = packageInfo.versionCode;
        //汇报统计日志  
        String message = versionCode + "";
        Aiolos.getInstance().recordEvent("eb4f8040-5c7c-4147-851d-a4769370e3fa", pkgName, message);
    }

    @Override
    public void do__6(PluginInfo info) {
        super.do__6(info);
        //汇报统计日志  
        String pkgName = info.getPackageName();
        int versionCode = info.getVersion();
        String message = versionCode + "";
        Aiolos.getInstance().recordEvent("29e18fa7-51fa-4cf0-878b-99251f7095c1", pkgName, message);
    }
}
