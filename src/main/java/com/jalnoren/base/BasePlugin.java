/*
 * Base for plugins in which every hook is an empty method: application creation, key chain setup,
 * the activity lifecycle with and without the Activity, activity results, the welcome and gameplay
 * scenes, and permission results. A subclass overrides only the hooks it needs. check returns true
 * unless a subclass overrides it.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.Intent;

/**
 * 插件体系的基类
 */
public abstract class BasePlugin {

    //---------------------Application部分的生命周期 Start----------------------------------

    /**
     * Application创建时调用
     */
    public void onApplicationCreate() {
    }

    /**
     * 配置KeyChain
     */
    public void onKeyChainInit(){};

    //---------------------Application生命周期 End----------------------------------

    //---------------------Activity生命周期 Start----------------------------------

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onFinish() {
    }

    //---------------------Activity生命周期 End----------------------------------

    //---------------------Activty一些方法 Start----------------------------------

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    /**
     * Two onActivityResult forms exist; overriding one does not route calls that arrive through
     * the other.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    //---------------------Activty一些方法 End----------------------------------


    /**
     * 欢迎页调用
     */
    public void onWelcomeScene() {
    }

    /**
     * 游戏场景调用
     */
    public void onGameplayScene() {
    }

    //---------------------动态权限管理 Start----------------------------------

    /**
     * 权限授予回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 是否授予
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    //---------------------动态权限管理 End----------------------------------

    public boolean check() {
        // The default never rejects.
        return true;
    }
}
