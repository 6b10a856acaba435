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
        // Uses the first dot of the file name: "a.v2/b.tar.gz" gives ".tar.gz".
        val beginFileType: Int = filePath.indexOf(".", filePath.lastIndexOf("/") + 1)
        return (if (beginFileType >= 0) filePath.substring(beginFileType) else "")
    }

    /**
     * 根据完整路径获取文件所在文件夹的路径
     *
     * @param filePath 完整路径
     */
    fun getDirPathByFilePath(filePath: String): String? {
        // Cuts after the last slash and keeps it: "res/mov/a.mp4" gives "res/mov/". With no slash,
        // the result is "".
        return filePath.substring(0, filePath.lastIndexOf("/") + 1)
    }

    /**
     * 根据路径，截取文件名称，不要后缀名
     * @param filePath
     */
    fun getFileNameByFilePath(filePath: String): String {
        val beginFileName: Int = filePath.lastIndexOf("/") + 1
        val beginFileType: Int = filePath.indexOf(".", beginFileName)
        // From the last slash to the first dot after it: "res/mov/a.mp4" gives "a".
        return (if (beginFileName > 0 && beginFileType >= 0) filePath.substring(beginFileName, beginFileType) else if (beginFileName > 0 && beginFileType < 0) filePath.substring(beginFileName) else if (beginFileName <= 0 && beginFileType >= 0) filePath.substring(0, beginFileType) else "")
    }
}
