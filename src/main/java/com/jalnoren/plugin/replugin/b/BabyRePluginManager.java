/*
 * Decides whether a RePlugin plugin may load, and fetches newer builds from a server.
 * requestPluginList posts the app package, version code and channel, then handlePluginList saves
 * each newer server version into PluginVersionStore and starts at most one download.
 * checkAndLoadPlugin later compares that stored version with the installed one and downloads when
 * the stored one is newer. downloadPlugin installs a matching jar already on disk, or requests a
 * download URL, downloads the jar, records events, and installs or updates and then preloads it on
 * a new thread.
 */
package com.jalnoren.plugin.replugin.b;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.app.App;
import com.jalnoren.plugin.replugin.PluginRePlugin;
import com.jalnoren.plugin.replugin.RePluginSettings;
import com.jalnoren.plugin.replugin.dl.BabyRePluginApi;
import com.jalnoren.plugin.replugin.dl.BabyRePluginApiHolder;
import com.jalnoren.plugin.replugin.dl.BabyRePluginBean;
import com.jalnoren.plugin.replugin.dl.BabyRePluginResponseBean;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.qihoo360.replugin.RePlugin;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Desc: 其实是一个请求插件下载链接的工具类
 */
public class BabyRePluginManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static BabyRePluginManager instance = new BabyRePluginManager();

    private BabyRePluginManager() {
    }

    public static BabyRePluginManager getInstance() {
        return instance;
    }

    /*-****************************逻辑处理区域****************************-*/

    /**
     * 检查插件是否可以加载，不作下载处理
     *
     * @param pluginName
     * @return
     */
    public boolean canLoadPlugin(final Context context, String pluginName) {
        //pluginName为空，默认可以
        if (TextUtils.isEmpty(pluginName)) return true;
        //预下载版本
        Integer preinstalledVersion = RePluginSettings.preinstalledVersions.get(pluginName);
        // A preinstalled version newer than the installed one blocks loading, e.g. preinstalled 5
        // with installed 3 returns false.
        if (preinstalledVersion != null && preinstalledVersion > RePlugin.getPluginVersion(pluginName)) {
            return false;
        }

        //比较两个版本
        int localVersion = PluginVersionStore.getInstance().getPluginVersion(pluginName);
        //没有获取本地版本，则默认可以
        if (localVersion == 0) {
            // 0 is PluginVersionStore's value for a version never saved, so a plugin the server
            // never reported is allowed.
            return true;
        }
        //获取的本地版本大于当前的版本，此处不下载，仍返回true
        if (localVersion > RePlugin.getPluginVersion(pluginName)) {
            return true;
        }

        return true;
    }

    /**
     * 判断插件是否存在或已经安装
     *
     * @param pluginName
     * @return
     */
    public boolean checkAndLoadPlugin(final Context context, String pluginName) {
        //pluginName为空，默认可以
        if (TextUtils.isEmpty(pluginName)) return true;
        //预下载版本
        Integer preinstalledVersion = RePluginSettings.preinstalledVersions.get(pluginName);
        if (preinstalledVersion != null && preinstalledVersion > RePlugin.getPluginVersion(pluginName)) {
            return false;
        }
        //比较两个版本
        int localVersion = PluginVersionStore.getInstance().getPluginVersion(pluginName);
        //没有获取本地版本，则默认可以
        if (localVersion == 0) {
            return true;
        }
        //获取的本地版本大于当前的版本，则默认返回为false，后台下载
        if (localVersion > RePlugin.getPluginVersion(pluginName)) {
            // A stored server version of 7 against an installed 6 starts a download of version 7
            // and refuses the load for now; the caller gets false while the download runs in the
            // background.
            downloadPlugin(context, pluginName, localVersion);
            //后台下载
            return false;
        }

        return true;
    }


    /**
     * 请求服务器插件包列表
     */
    public void requestPluginList(final Context context) {
        // 请求服务器，获取所有插件包列表
        BabyRePluginApi apiService = BabyRePluginApiHolder.getApiService();

        // The call is asynchronous; the app's package name goes in the app_key field, and the
        // version code is sent as a decimal string.
        Call<BabyRePluginResponseBean> call = apiService.fetchPluginList(RePluginSettings.getPluginListUrl(), context.getPackageName(), App.get().versionCode + "", App.get().channel);
        call.enqueue(new Callback<BabyRePluginResponseBean>() {
            @Override
            public void onResponse(Call<BabyRePluginResponseBean> call, Response<BabyRePluginResponseBean> response) {
                try {
                    // A null body makes getData throw a NullPointerException, which the catch
                    // below swallows along with any exception from handlePluginList.
                    List<BabyRePluginBean> data = response.body().getData();
                    handlePluginList(context, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BabyRePluginResponseBean> call, Throwable t) {
                LogUtil.e("BabyRePluginManager.get().postRePluginList onFailure");
            }
        });
    }


    /**
     * 处理数据
     *
     * @param context
     * @param data
     */
    private void handlePluginList(final Context context, List<BabyRePluginBean> data) {
        //如果数据为空，不做处理
        if (data == null || data.size() == 0) return;
        //如果本地版本大于服务器新版本，不做处理
        for (BabyRePluginBean bean : data) {
            // Plugins at or above the server version are skipped, e.g. installed 4 against server
            // 4. Every newer one has its version saved even when no download starts here, so a
            // later checkAndLoadPlugin call finds it and downloads then.
            boolean upToDate = new PluginRePlugin().getRePluginVersionCode(bean.getPackageName()) >= bean.getVersionCode();
            if (upToDate) continue;
            //保存插件包版本
            PluginVersionStore.getInstance().savePluginVersion(bean.getPackageName(), bean.getVersionCode());

             /*
            * 请求下载插件包  Wi-Fi下载 1
            * 请求下载插件包  非Wi-Fi下载（联网就下载）2
            * */
            //有一项符合下载条件，即可终止循环
            //Wi-Fi下载
            if (bean.getPluginState() == 1 && NetUtil.isWiFiActive()) {
                // State 1 downloads only on Wi-Fi and state 2 on any network. When neither is met
                // the loop moves on, e.g. state 1 on mobile data saves the version but doesn't
                // download.
                downloadPlugin(context, bean.getPackageName(), bean.getVersionCode());
                // The break limits each list to one download; later newer plugins only get their
                // version saved.
                break;
            } else if (bean.getPluginState() == 2 && NetUtil.isNetActive()) {
                //联网下载
                downloadPlugin(context, bean.getPackageName(), bean.getVersionCode());
                break;
            }
        }
    }


    /**
     * 下载插件并安装
     *
     * @param pluginName
     * @param versionCode
     */
    private void downloadPlugin(final Context context, final String pluginName, final int versionCode) {
        //校验数据是否空
        if (TextUtils.isEmpty(pluginName) || versionCode == 0) return;

        // The jar is looked for at the plugin directory plus the package name plus ".jar"; a call
        // with an empty name or version 0 has already returned.
        File file = new File(RePluginSettings.getPluginDir() + pluginName + ".jar");
        //如果已经下载，比较服务器传过来的版本与本地新下载的版本是否相同,直接安装
        if (file.exists() && PluginVersionStore.getApkVersionCode(file) == versionCode) {
            PluginRePlugin pluginRePlugin = new PluginRePlugin();
            if (pluginRePlugin.isInstallRePlugin(pluginName)) {
                pluginRePlugin.updateRePlugin(pluginName);
            } else {
                pluginRePlugin.installRePlugin(pluginName);
            }
            return;
        }

        //下载
        BabyRePluginApi apiService = BabyRePluginApiHolder.getStringApiService();
        // Uses the string-backed service because the reply is parsed by hand as JSON below.
        Call<String> call = apiService.fetchPluginDownloadUrl(RePluginSettings.getPluginDetailUrl(), context.getPackageName(), App.get().versionCode + "", App.get().channel, pluginName, versionCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String data = response.body();
                    // An empty or null body ends the callback quietly; a missing data object or
                    // url field throws a JSONException that the outer catch prints.
                    if (TextUtils.isEmpty(data)) return;
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.getJSONObject("data");
                    data = dataJson.getString("url");
                    // One leading slash is removed before joining with the resource base URL, e.g.
                    // "/p/a.jar" becomes "p/a.jar", which is then appended to the base.
                    if (data.startsWith("/")) data = data.replaceFirst("/", "");
                    data = UrlUtil.getUrl4ResourceUrl() + data;
                    // 创建一个下载目录
                    File dir = new File(RePluginSettings.getPluginDir());
                    // The plugin directory is created if absent so the download manager can write
                    // the jar there.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    //下载管理器
                    DownloadInfo downloadInfo = DownloadManager.get().getDownloadInfo(data, ".jar", pluginName, RePluginSettings.getPluginDir());
                    DownloadManager.get().dlJarWithPool(downloadInfo, new DownloadManager.DownloadListener() {
                        @Override
                        public void doDownload(DownloadInfo mDownloadInfo) {
                            switch (mDownloadInfo.state) {
                                case DownloadManager.STATE_DOWNLOADSTART:
                                    Aiolos.getInstance().recordEvent("6cead5d8-6623-436b-901b-8d34202cd3f8", pluginName, "" + versionCode);
                                    break;
                                case DownloadManager.STATE_DOWNLOADFAILED:
                                    // Failure events are keyed by the name and version joined
                                    // together, e.g. plugin "x" version 4 gives "x4". The message
                                    // is the error code, plus "@@" and the error text when there
                                    // is one.
                                    String message = mDownloadInfo.errorCode + "";
                                    if (!TextUtils.isEmpty(mDownloadInfo.errorInfo)) {
                                        message += "@@" + mDownloadInfo.errorInfo;
                                    }
                                    //汇报统计日志
                                    Aiolos.getInstance().recordEvent("cb958fd0-e470-48dd-a577-30bdbba03219", pluginName + versionCode, message);
                                    break;

                                case DownloadManager.STATE_DOWNLOADED:
                                    //汇报统计日志  下载成功
                                    Aiolos.getInstance().recordEvent("f86a2926-c759-4e85-8ac1-5d0d5fed9a36", pluginName, "" + versionCode);

                                    // Install or update and preload run on a new thread, away from
                                    // the thread that delivers download callbacks.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //安装或更新插件，然后预加载
                                            PluginRePlugin pluginRePlugin = new PluginRePlugin();
                                            if (pluginRePlugin.isInstallRePlugin(pluginName)) {
                                                pluginRePlugin.updateRePlugin(pluginName);
                                            } else {
                                                pluginRePlugin.installRePlugin(pluginName);
                                            }

                                            // Preload runs after the install or update in the same
                                            // thread, so it always follows them.
                                            pluginRePlugin.preloadRePlugin(pluginName);
                                        }
                                    }).start();

                                    break;
                                default:
                                    break;
                            }
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.e("BabyRePluginManager.get().getRePluginDownloadUrl onFailure");
            }
        });
    }
}
