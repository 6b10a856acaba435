/*
 * Stand-in for the "AppUpdate" plugin, whose code is not part of this source. The update info comes
 * from the backend (UrlUtil.getAppUpdateUrl(), asked with this app's package and version code):
 * {"status":"1","data":{"versionCode":2,"versionName":"1.1","apk":"<path under res/>"}}. A newer
 * version is offered in a dialog and its apk downloaded and installed through DownloadManager. The
 * address is always the app's server setting: the game's serverUrl is not used.
 */
package com.jalnoren.plugin.appupdate;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.listeners.AppUpdateListener;
import com.jalnoren.plugins.interfaces.IAppUpdate;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.DownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class PluginAppUpdate extends BasePlugin implements IAppUpdate {

    interface UpdateApi {
        @GET
        Call<String> get(@Url String url);
    }

    /** The server's answer on the main thread, null when there is none. */
    public interface Answer {
        void onAnswer(String body);
    }

    @Override
    public void selfUpdate(final boolean manUpdate) {
        request("", body -> {
            JSONObject update = newer(body);
            if (update != null) {
                offer(update);
            } else if (manUpdate) {
                ToastUtil.toastShort(UIUtil.getString(R.string.remote_update_latest));
            }
        });
    }

    @Override
    public void getUpdateInfo(String serverUrl, int flag, final AppUpdateListener listener) {
        request("&flag=" + flag, body -> listener.onUpdateInfo(body == null ? "" : body));
    }

    private static void offer(final JSONObject update) {
        Activity activity = App.get().mainActivity;
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.remote_update_found, update.optString("versionName")))
                .setPositiveButton(R.string.remote_update_now, (dialog, which) -> download(update))
                .setNegativeButton(R.string.remote_update_later, null)
                .show();
    }

    public static void request(String query, final Answer answer) {
        String url = UrlUtil.getAppUpdateUrl() + "?package=" + App.get().packName + "&version=" + App.get().versionCode + query;
        ApiManager.getStringInstance().create(UpdateApi.class).get(url).enqueue(new BBCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) {
                final String body = response.body();
                UIUtil.postTaskSafely(() -> answer.onAnswer(body));
            }

            @Override
            protected void onFail(String msg) {
                UIUtil.postTaskSafely(() -> answer.onAnswer(null));
            }
        });
    }

    /** The data of the answer when it offers a newer version than this one, else null. */
    public static JSONObject newer(String body) {
        if (body == null) return null;
        try {
            JSONObject json = new JSONObject(body);
            JSONObject data = json.getJSONObject("data");
            return "1".equals(json.optString("status")) && data.optInt("versionCode") > App.get().versionCode ? data : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Downloads the apk of the update and installs it when it is there; an apk of that version already downloaded is installed at once. */
    public static void download(JSONObject update) {
        String pkg = App.get().packName;
        if (ApkUtil.getApkVersionCode(C.Path.APK_PATH + "/" + pkg + ".apk") >= update.optInt("versionCode")) {
            ApkUtil.installApk(pkg);
        } else {
            DownloadManager.get().dlApk(UrlUtil.getUrl4ResourceUrl() + update.optString("apk"), pkg, "", true);
        }
    }
}
