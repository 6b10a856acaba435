/*
 * Starts downloads for relative file paths and tracks each one under a caller key. downloadFile
 * checks the path, remembers it in filePaths and turns every DownloadManager callback into a JSON
 * status. That status is saved to SpUtil and to the key chain file "p.b", under "LD_" plus the
 * key. getProgressKeyChain reads the key-chain copy back, pauseDownloadFile stops a task, and
 * cancelDownloadFile destroys it and clears everything stored for the key.
 */
package com.jalnoren.utils

import com.jalnoren.app.C
import com.jalnoren.utils.downloadutils.DownloadInfo
import com.jalnoren.utils.downloadutils.DownloadManager
import com.jalnoren.utils.downloadutils.InstallInfo
import com.jalnoren.utils.downloadutils.InstallUtil

/**
 * lua下载文件
 */
object LuaDlUtil {

    /** The file path of each key's download, for a pause by key. */
    private val filePaths = HashMap<String, String>()

    /**
     * 下载
     */
    fun downloadFile(url: String, filePath: String, spKey: String) {
        // Plain download: empty package name and no install when it finishes.
        downloadFile(url, filePath, spKey, "", false);
    }

    /**
     * 下载
     */
    fun downloadFile(url: String, filePath: String, spKey: String, packageName: String, isInstallation: Boolean) {
        // A path with no folder before its first dot is only logged, so no task starts and no
        // status is stored.
        if (!isFilePathCorrect(filePath)) {
            LogUtil.t("filePath error");
            return
        }
        // Recorded before the task starts, so a pause by key can find the path while the download
        // runs.
        filePaths[spKey] = filePath
        val fileName = DirUtil.getFileNameByFilePath(filePath)
        // the game's paths are relative to the app's cache folder
        val dirPath = C.Path.SDCARD_SELF_PATH + DirUtil.getDirPathByFilePath(filePath)
        val fileType = DirUtil.getFileTypeByFilePath(filePath)


        val info: DownloadInfo = DownloadManager.get().getDownloadInfo(url
                , fileType, fileName, packageName, dirPath)

        DownloadManager.get().dlLuaFile(info, object : DownloadManager.DownloadListener {
            override fun doDownload(info: DownloadInfo) {
                val progress: String
                when (info.state) {
                    // Integer percent, e.g. 250 of 1000 bytes gives 25; an unknown total of 0
                    // reports 0 instead of dividing by zero.
                    DownloadManager.STATE_DOWNLOADING, DownloadManager.STATE_PAUSEDOWNLOAD -> progress = (if (info.totalSize > 0) info.curSize * 100 / info.totalSize else 0).toString()
                    DownloadManager.STATE_DOWNLOADFAILED -> progress = "-1"
                    DownloadManager.STATE_DOWNLOADED -> {
                        progress = "100"
                        // Installs only when asked, from the stored path joined with the file
                        // type.
                        if (isInstallation) {
                            InstallUtil.get().installApkWithPath(info.path + info.fileType, InstallInfo(info.packageName))
                        }
                    }
                    // A cancelled task drops its SpUtil status and returns before the writes
                    // below, so no new status is stored.
                    DownloadManager.STATE_CANCEL -> {
                        SpUtil.remove("LD_$spKey")
                        return
                    }
                    else -> progress = "0"
                }
                // Both stores get the same JSON, but only the key-chain copy is read back by
                // getProgressKeyChain.
                SpUtil.putString("LD_$spKey", getJson(info.state.toString(), progress, info.errorCode.toString()))
                KeyChainUtil.get().setKeyChainWithFileName("p.b", "LD_$spKey", getJson(info.state.toString(), progress, info.errorCode.toString()))
                LogUtil.t("$progress====" + info.errorCode + info.state)

            }
        })
    }

    /**
     * 获取下载信息
     */
    fun getProgressKeyChain(spKey: String): String {
        return KeyChainUtil.get().getKeyChainWithFileName("p.b", "LD_$spKey")
    }

    /**
     * 暂停下载 (by the file path or by the key it was downloaded with)
     */
    fun pauseDownloadFile(filePath: String) {
        // A key recorded by downloadFile maps to its file path; any other argument is used as the
        // path itself.
        DownloadManager.get().cancel(removeFilePathSuffix(filePaths[filePath] ?: filePath))
    }

    /**
     * 取消下载
     */
    fun cancelDownloadFile(filePath: String, spKey: String) {
        // The task is found by the full path minus its suffix, together with the file type.
        DownloadManager.get().destroyDownloadTask(removeFilePathSuffix(filePath), DirUtil.getFileTypeByFilePath(filePath))
        SpUtil.remove("LD_$spKey")
        filePaths.remove(spKey)
        KeyChainUtil.get().removeKeyChainWithPathFileName("p.b", "LD_$spKey")
        LogUtil.t("remove key")
    }

    /**
     * 移除文件路径后缀名
     */
    private fun removeFilePathSuffix(filePath: String): String {
        // An invalid path yields an empty string, which is passed on to DownloadManager unchanged.
        if (!isFilePathCorrect(filePath)) {
            return ""
        }
        val suffixIndex = filePath.length - DirUtil.getFileTypeByFilePath(filePath).length

        return C.Path.SDCARD_SELF_PATH + filePath.substring(0, suffixIndex)
    }

    /**
     * 获取返回的json字符串
     */
    private fun getJson(state: String, progress: String, errorCode: String): String {
        // Builds e.g. {"state":"…","progress":"25","errorCode":"…"}, with every value as a JSON
        // string.
        return "{\"state\":\"" + state + "\",\"progress\":\"" +
                progress + "\",\"errorCode\":\"" + errorCode + "\"}"
    }

    /**
     * 文件路径是规范的
     */
    private fun isFilePathCorrect(filePath: String): Boolean {
        // Needs a slash after the first character and the first dot after that slash: "res/a.zip"
        // passes, while "/a.zip" and "v1.2/a" fail.
        val index = filePath.indexOf("/")
        val suffixIndex = filePath.indexOf(".")
        return index > 0 && (suffixIndex > index)
    }
}
