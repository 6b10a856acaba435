/*
 * Reads one file's bytes from the expansion zip opened for the app's versionCode. On any exception
 * it returns an empty array.
 */
package com.jalnoren.utils

import com.jalnoren.android.vending.expansion.zipfile.APKExpansionSupport
import com.jalnoren.app.App
import java.io.InputStream

/**
 * Expansion APK文件操作类
 * GooglePlay APK扩展文件读取类
 */
object ApkExpansionFileUtil {
    /**
     * 获取扩展文件中资源
     *
     * @param pathToFileInsideZip 文件路径
     */
    fun read(pathToFileInsideZip: String): ByteArray {
        var data: ByteArray
        try {
            // The same versionCode is passed for both version arguments.
            val stream: InputStream =
                    APKExpansionSupport.getAPKExpansionZipFile(App.get(), App.get().versionCode, App.get().versionCode).getInputStream(pathToFileInsideZip)
            data = stream.readBytes()
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // Callers cannot tell a failed read from an empty file.
            data = ByteArray(0)
        }
        return data
    }
}
