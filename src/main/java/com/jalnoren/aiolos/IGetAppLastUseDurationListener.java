/*
 * A single-method callback, so it can be given as a lambda; the duration arrives as a long.
 */
package com.jalnoren.aiolos;

/**
 * 上次使用时长监听，时长单位为秒
 */
interface IGetAppLastUseDurationListener {
    void receive(long durationSeconds);
}
