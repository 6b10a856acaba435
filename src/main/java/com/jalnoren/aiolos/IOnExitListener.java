/*
 * A single-method callback; Aiolos.onExit() with no arguments passes null in place of a listener.
 */
package com.jalnoren.aiolos;

/**
 * 退出监听：日志上传结束（或无法上传）后回调
 */
public interface IOnExitListener {
    void onExit();
}
