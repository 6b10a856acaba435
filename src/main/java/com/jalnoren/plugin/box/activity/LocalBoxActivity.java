/*
 * Builds the local box screen as text rows added to the box_apps container. initView reads
 * BoxManager's appList and localApks, skipping either one when it is null, and adds one row per
 * entry through row. App rows take their label from the package manager and their icon from the
 * shared icon folder. Apk rows show the package name with the install text and use the apk's own
 * icon path.
 */
package com.jalnoren.plugin.box.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.C;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.plugin.box.bean.AppBean;
import com.jalnoren.plugin.box.manager.BoxManager;
import com.jalnoren.utils.ApkUtil;

/**
 * 本地百宝箱: the apps BoxManager lists, our installed apps (a tap starts one) and our downloaded
 * apks that are not installed (a tap installs one).
 */
public class LocalBoxActivity extends BaseActivity {

    @Override
    protected View initContentView() {
        return getLayoutInflater().inflate(R.layout.box_activity_local, null);
    }

    @Override
    protected void initView() {
        ViewGroup apps = findViewById(R.id.box_apps);
        BoxManager box = BoxManager.getInstance();
        if (box.appList != null) {
            for (AppBean app : box.appList) {
                final String pkg = app.getAppKey();
                apps.addView(row(label(pkg), iconPath(pkg), v -> ApkUtil.launchApp(pkg, true)));
            }
        }
        if (box.localApks != null) {
            for (LocalApkBean apk : box.localApks) {
                final String pkg = apk.getAppKey();
                apps.addView(row(pkg + " - " + getString(R.string.box_install), apk.getIconPath(), v -> ApkUtil.installApk(pkg)));
            }
        }
        findViewById(R.id.box_close).setOnClickListener(v -> finish());
    }

    private TextView row(String text, String iconPath, View.OnClickListener click) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(20);
        row.setPadding(16, 16, 16, 16);
        row.setCompoundDrawablePadding(16);
        // createFromPath gives null when the file is missing or cannot be decoded, and the row
        // then shows only its text.
        Drawable icon = Drawable.createFromPath(iconPath);
        if (icon != null) {
            icon.setBounds(0, 0, 96, 96);
            row.setCompoundDrawables(icon, null, null, null);
        }
        row.setOnClickListener(click);
        return row;
    }

    private String label(String pkg) {
        try {
            return getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(pkg, 0)).toString();
        } catch (Exception e) {
            return pkg;
        }
    }

    private static String iconPath(String pkg) {
        // For example, the package a.b maps to ICON_PATH + "/a.b.png".
        return C.Path.ICON_PATH + "/" + pkg + ".png";
    }
}
