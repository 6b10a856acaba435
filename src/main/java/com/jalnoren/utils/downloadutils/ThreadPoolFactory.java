/*
 * Hands out four process-wide thread pools, one per kind of download. Each is created lazily on
 * first request and reused after that. Every pool gets the same arguments: 3 core threads, 3
 * maximum threads and a keep-alive of 3000.
 */
package com.jalnoren.utils.downloadutils;

public class ThreadPoolFactory {
    private static ThreadPoolProxy mDlApkPool;
    private static ThreadPoolProxy mLuaDlPool;
    private static ThreadPoolProxy mDlVideoPool;
    private static ThreadPoolProxy mDlJarPool;

    public static ThreadPoolProxy getDlApkPool() {
        if (mDlApkPool == null) {
            // Re-checking under the class lock stops two first callers from each building a pool.
            // All four getters share this one lock.
            synchronized (ThreadPoolFactory.class) {
                if (mDlApkPool == null) {
                    // 核心池中多少线程数，最大线程数，线程保持在线的时间
                    mDlApkPool = new ThreadPoolProxy(3, 3, 3000);
                }
            }
        }
        // Every later call returns the same instance, so tasks from all callers share these three
        // threads.
        return mDlApkPool;
    }

    public static ThreadPoolProxy getDlJarPool() {
        if (mDlJarPool == null) {
            synchronized (ThreadPoolFactory.class) {
                if (mDlJarPool == null) {
                    // 核心池中多少线程数，最大线程数，线程保持在线的时间
                    mDlJarPool = new ThreadPoolProxy(3, 3, 3000);
                }
            }
        }
        return mDlJarPool;
    }

    public static ThreadPoolProxy getDlVideoPool() {
        if (mDlVideoPool == null) {
            synchronized (ThreadPoolFactory.class) {
                if (mDlVideoPool == null) {
                    // 核心池中多少线程数，最大线程数，线程保持在线的时间
                    mDlVideoPool = new ThreadPoolProxy(3, 3, 3000);
                }
            }
        }
        return mDlVideoPool;
    }


    public static ThreadPoolProxy getLuaDlPool() {
        if (mLuaDlPool == null) {
            synchronized (ThreadPoolFactory.class) {
                if (mLuaDlPool == null) {
                    // 核心池中多少线程数，最大线程数，线程保持在线的时间
                    mLuaDlPool = new ThreadPoolProxy(3, 3, 3000);
                }
            }
        }
        return mLuaDlPool;
    }

}
