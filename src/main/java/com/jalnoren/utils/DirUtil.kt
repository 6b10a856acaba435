package com.jalnoren.utils

/**
 * 文件路径类
 */
object DirUtil {
    /**
     * 根据完整路径获取文件的后缀名
     *
     * @param filePath 完整路径
     * @return 后缀名
     */
    fun getFileTypeByFilePath(filePath: String): String {
        // Uses the first dot anywhere in the path: "a/b.tar.gz" gives ".tar.gz".
        val beginFileType: Int = filePath.indexOf(".")
        return (if (beginFileType >= 0) filePath.substring(beginFileType) else "")
    }

    /**
     * 根据完整路径获取文件所在文件夹的路径
     *
     * @param filePath 完整路径
     */
    fun getDirPathByFilePath(filePath: String): String? {
        // Cuts after the first slash and keeps it: "res/mov/a.mp4" gives "res/". With no slash,
        // the result is "".
        return filePath.substring(0, filePath.indexOf("/") + 1)
    }

    /**
     * 根据路径，截取文件名称，不要后缀名
     * @param filePath
     */
    fun getFileNameByFilePath(filePath: String): String {
        val beginFileName: Int = filePath.indexOf("/") + 1
        val beginFileType: Int = filePath.indexOf(".")
        // Both cuts use first occurrences: "res/mov/a.mp4" gives "mov/a".
        return (if (beginFileName > 0 && beginFileType >= 0) filePath.substring(beginFileName, beginFileType) else if (beginFileName > 0 && beginFileType < 0) filePath.substring(beginFileName) else if (beginFileName <= 0 && beginFileType >= 0) filePath.substring(0, beginFileType) else "")
    }
}
