/*
 * Base screen that fixes the orientation, sets the ScreenAdapter design size and turns on
 * immersive full screen before any content is set. It then runs the subclass hooks initData,
 * initView, initListener and load in that order, and finishes itself if any of them throws. It
 * keeps App's shared state current: curActivity is set on create and resume, the activity list
 * changes on create and destroy, and curShowActNum goes up in onStart and down in onStop. Activity
 * results, resumes and pauses go to PluginManager, and in the international build resume and pause
 * also swap the system screen-off timeout. The other helpers size views inside RelativeLayout
 * parents from App's scale values.
 */
package com.jalnoren.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LayoutUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.taldavex.magina.autolayout.ScreenAdapter;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run before init, so the orientation request and the adapter's design size are in
        // place before initContentView builds the layout.
        setScreenRotation(); // 设置是否横竖屏
        setAutoLayout();    // 设置init前，自适应的目标设计尺寸、方向
        init();
        // Registration with App comes after the content view is set but before the hooks, so hook
        // code already finds this activity in App.get().curActivity.
        App.get().curActivity = this;
        App.get().addActivity(this);

        // An exception from any hook is printed and ends the activity through finish(), which also
        // plays the fade transition. The activity stays in App's list until onDestroy removes it.
        try {
            initData();
            initView();
            initListener();
            load();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Plugins see every result, whatever its request code, before super and before the checks
        // below.
        PluginManager.get().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // An install result counts as a cancel whatever the resultCode is. The pay screen
            // opens only when the verify request comes back with SUCCESS. Exceptions from either
            // branch are swallowed, so a result never crashes the activity.
            if (requestCode == C.RequestCode.APK_INSTALL) {
                // 取消安装
                InstallUtil.get().analytics4InstallCancel();
            } else if (requestCode == C.RequestCode.SHOW_PAY_VERIFY && resultCode == C.ResultCode.Verify.SUCCESS) {
                PayPao.showPayActivity("Banner\u5bfc\u91cf");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setAutoLayout();     // 再条件允许的情况下来设置自适应的目标设计尺寸、方向，可以在不重启app的情况在修改目标参数
        // The decrement in onStop balances this, so the count tracks activities that are started
        // and not yet stopped.
        App.get().curShowActNum++;
    }

    @Override
    protected void onStop() {
        App.get().curShowActNum--;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("111 removeActivity" + this.toString());
        super.onDestroy();
        // Removal runs after super.onDestroy, so App's list still holds this activity while the
        // superclass tears down.
        App.get().removeActivity(this);
    }

    /**
     * 设置是否横竖屏
     */
    protected void setScreenRotation() {
        // Portrait wins over closeScreenRotate. Fixed landscape ignores the sensor, while sensor
        // landscape lets the device flip between the two landscape sides.
        if (App.get().isCurScreenVertical) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (App.get().closeScreenRotate) {
            //关闭横屏旋转
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * 设置屏幕自适应的目标宽高和横竖屏
     */
    protected void setAutoLayout() {
        // Landscape passes 1080, then 1920, with LANDSCAPE. Portrait swaps them to 1920, then
        // 1080, with PORTRAIT. The orientation is read from the current configuration on each
        // call.
        ScreenAdapter.setDesignSizeAndOrientation(isOrientationLandscape() ? 1080 : 1920, isOrientationLandscape() ? 1920 : 1080, isOrientationLandscape() ?
                ScreenAdapter.Orientation.LANDSCAPE : ScreenAdapter.Orientation.PORTRAIT);
    }

    /**
     * 判断是否是横屏
     */
    protected boolean isOrientationLandscape() {
        boolean isLandscape = false;
        // Only ORIENTATION_LANDSCAPE counts; portrait and undefined both give false.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
        return isLandscape;
    }

    protected void init() {
        hideNavigation();
        // initContentView must return the root view. It runs before initData, so it cannot rely on
        // state that the later hooks set.
        setContentView(initContentView());
    }

    protected abstract View initContentView();

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void load() {
    }

    /**
     * 隐藏底部栏节点
     */
    private void hideNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // The LAYOUT_* flags let content extend under the hidden bars, and IMMERSIVE_STICKY
            // lets a swipe show the bars briefly. Below KitKat nothing is changed.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View
                    .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The flags are applied again only when focus returns, because the system can show the
        // bars while the window is away, for example under a dialog.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, so that returning to an earlier activity points
        // App.get().curActivity back at it.
        App.get().curActivity = this;
        resumeTimeOut();
        PluginManager.get().onResume(this);
    }

    /**
     * 用户休眠时间,默认是5min
     */
    private static final int USER_TIMEOUT = 300000;

    /**
     * 当onResume的时候执行
     */
    private void resumeTimeOut() {
        //国际版生效
        if (ApkUtil.isInternationalApp()) {
            //保存用户原先的待机时间
            try {
                // On Android M and later, writing system settings needs the user-granted
                // permission that canWrite checks; without it nothing is saved or changed. Below M
                // the write is attempted directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        // The current value is saved on every resume and then replaced by
                        // USER_TIMEOUT, so pauseTimeOut can put it back.
                        int mUserTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                        SpUtil.putInt("USER_TIMEOUT", mUserTimeout);
                        //准备写入手机最新的待机时间
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, USER_TIMEOUT);
                    }
                } else {
                    int mUserTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                    SpUtil.putInt("USER_TIMEOUT", mUserTimeout);
                    //准备写入手机最新的待机时间
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, USER_TIMEOUT);
                }
            } catch (Settings.SettingNotFoundException e) {
                // If the setting is missing, the error is only printed, and nothing is saved or
                // written.
                e.printStackTrace();
            }
        }
    }

    /**
     * 当onPause的时候执行
     */
    private void pauseTimeOut() {
        //国际版生效
        if (ApkUtil.isInternationalApp()) {
            // Falls back to USER_TIMEOUT, 300000 ms, when no value was ever saved.
            int userTimeOut = SpUtil.getInt("USER_TIMEOUT", USER_TIMEOUT);
            //恢复用户原先的待机时间
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, userTimeOut);
                }
            } else {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, userTimeOut);
            }
        }
    }

    @Override
    protected void onPause() {
        // The timeout is restored and plugins are told before super.onPause, the reverse of
        // onResume, where super runs first.
        pauseTimeOut();
        PluginManager.get().onPause(this);
        super.onPause();
    }


    /**
     * The return type is inferred from the assignment, so callers need no cast; a wrong type fails
     * with ClassCastException there.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish(), so it applies to this exit. Every
        // finish uses it, including the one in onCreate's catch.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
    }

    /**
     * 设置rootView的宽高和左、右、上、下边距
     */
    protected void initRootView(View view) {
        // The parent must give the view RelativeLayout.LayoutParams or none, or this cast throws
        // ClassCastException. With none, a 0x0 params object is made and then fully overwritten.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        params.height = App.get().appHeight;
        params.width = App.get().appWidth;
        params.setMargins(App.get().appMLR, App.get().appMTB, App.get().appMLR, App.get().appMTB);
        view.setLayoutParams(params);
    }

    protected void initRootView4Horizon(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        int width = App.get().appWidth;
        int height = App.get().appHeight;

        // On a vertical screen, width and height swap, and the margins swap with them. For
        // example, appWidth 1080 and appHeight 1920 give a view 1920 wide and 1080 high.
        if (App.get().isScreenVertical) {
            params.height = width;
            params.width = height;

        } else {
            params.height = height;
            params.width = width;
        }
        int marginLR = App.get().appMLR;
        int marginTB = App.get().appMTB;
        if (App.get().isScreenVertical) {
            params.setMargins(marginTB, marginLR, marginTB, marginLR);
        } else {
            params.setMargins(marginLR, marginTB, marginLR, marginTB);
        }

        view.setLayoutParams(params);
    }

    protected void initBottomRootView(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        params.height = App.get().appHeight;
        params.width = App.get().appWidth;
        // The top margin is doubled and the bottom margin is 0. For example, appMTB 20 gives a 40
        // px top, so the view sits lower than one placed by initRootView.
        params.setMargins(App.get().appMLR, App.get().appMTB * 2, App.get().appMLR, 0);
        view.setLayoutParams(params);
    }

    @Deprecated
    public void initNormalView(View view, float width, float height) {
        // The shorter overloads fill the missing margin arguments with 0 and all end in
        // LayoutUtil.initNormalView.
        initNormalView(view, width, height, 0, 0, 0, 0);
    }

    @Deprecated
    protected void initNormalView(View view, float width, float height, float left) {
        initNormalView(view, width, height, left, 0, 0, 0);
    }

    @Deprecated
    public void initNormalView(View view, float width, float height, float left, float top) {
        initNormalView(view, width, height, left, top, 0, 0);
    }

    @Deprecated
    protected void initNormalView(View view, float width, float height, float left, float top, float right) {
        initNormalView(view, width, height, left, top, right, 0);
    }

    @Deprecated
    protected void initNormalView(View view, float width, float height, float left, float top, float right, float bottom) {
        LayoutUtil.initNormalView(view, width, height, left, top, right, bottom);
    }

    @Deprecated
    public void initNormalViewL(View v, float w, float h) {
        // Values pass through unchanged to LayoutUtil.initNormalViewL.
        initNormalViewL(v, w, h, 0, 0, 0, 0);
    }

    @Deprecated
    protected void initNormalViewL(View v, float w, float h, float l, float t, float r, float b) {
        LayoutUtil.initNormalViewL(v, w, h, l, t, r, b);
    }
//--------------  适配辅助方法开始


    /**
     * 设置字体大小
     *
     * @param textView 文本框
     * @param size     字体大小
     */
    public void initTextSize(TextView textView, int size) {
        // The size is scaled to pixels by App's textPxUnit, so a textPxUnit of 0.5 and a size of
        // 40 give 20 px. As a pixel unit it follows the adapted layout and not the user's font
        // scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.get().textPxUnit * size);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle extras) {
        Intent intent = new Intent(this, clz);
        // Null extras leave the Intent without extras; startActivityForResult below follows the
        // same rule.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(clz, null, requestCode);
    }

    public void startActivityForResult(Class<?> clz, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    public void initCenterView(View view, float width, float height, float left, float top) {
        initCenterView(view, width, height, left, top, 0);
    }

    /**
     * @param view
     * @param width  view 宽度
     * @param height view 高度
     * @param left   左边距，-1 为水平居中
     * @param top    上边距，-1 为垂直居中
     * @param right  右边距
     */
    public void initCenterView(View view, float width, float height, float left, float top, float right) {
        float bottom;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }

        // A left of -1 centres the view horizontally, moves the right argument into the bottom
        // margin and zeroes left. A top of -1 centres it vertically and zeroes top; any other top
        // drops right. For example, left -1, top 10 and right 5 give margins of 0, 10, 0 and 5
        // before scaling.
        if (left == -1) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            bottom = right;
            left = 0;
        } else {
            bottom = 0;
        }
        if (top == -1) {
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            top = 0;
        } else {
            right = 0;
        }
        // All sizes are design units multiplied by appUnit and truncated to int. A width of 0
        // keeps the existing width, which is 0 on fresh params, while height is always replaced.
        float unit = App.get().appUnit;
        params.height = (int) (unit * height);
        if (width != 0) {
            params.width = (int) (unit * width);
        }
        params.setMargins((int) (unit * left), (int) (unit * top), (int) (unit * right), (int) (unit * bottom));
        view.setLayoutParams(params);
    }

    public void addRule(View view, int verb, int anchor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }

        // The rule is added to the existing params, so rules set earlier stay. The anchor is a
        // view id or RelativeLayout.TRUE.
        params.addRule(verb, anchor);

        view.setLayoutParams(params);
    }

//------- 适配辅助方法结束

}
