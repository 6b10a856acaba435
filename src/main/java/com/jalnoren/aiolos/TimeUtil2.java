/*
 * Supplies wall-clock time in whole seconds, truncating milliseconds.
 */
package com.jalnoren.aiolos;

class TimeUtil2 {
    public static long currentTimeSeconds(){
        return System.currentTimeMillis() / 1000;
    }
}
