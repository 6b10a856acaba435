/*
 * Connects the box plugin's lifecycle to BoxManager and keeps the server's box channels in shared
 * preferences. When the application is created it asks the server for the channels. onCreate first
 * initialises BoxManager and then asks it for the icon library. The local box checks and the enjoy
 * list come straight from BoxManager. getBoxChannelData reads the stored JSON and starts a new
 * request when none is stored, so the first caller gets "" and later callers get the saved answer.
 */
package com.jalnoren.plugin.box;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.box.activity.LocalBoxActivity;
import com.jalnoren.plugin.box.api.BoxApiProvider;
import com.jalnoren.plugin.box.bean.BaseRespBean;
import com.jalnoren.plugin.box.bean.ChannelBean;
import com.jalnoren.plugin.box.manager.BoxManager;
import com.jalnoren.plugins.interfaces.IBox;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 百宝箱插件: the local box of our apps (BoxManager) and the box's channels from the server.
 */
public class PluginBox extends BasePlugin implements IBox {

    /** The last channel data the server gave, as JSON. */
    private static final String CHANNEL_DATA = "BOX_CHANNEL_DATA";

    @Override
    public void onApplicationCreate() {
        requestChannels();
    }

    @Override
    public void onCreate() {
        BoxManager.getInstance().init();
        BoxManager.getInstance().requestIconLib();
    }

    @Override
    public boolean isOpenLocalBox() {
        return BoxManager.getInstance().shouldShow();
    }

    @Override
    public void openLocalBox() {
        // The screen is started from the activity App holds as current, so the intent needs no
        // new-task flag.
        Activity activity = App.get().curActivity;
        activity.startActivity(new Intent(activity, LocalBoxActivity.class));
    }

    @Override
    public List<String> getEnjoyData() {
        return BoxManager.getInstance().getEnjoyPackages();
    }

    /**
     * The channel data of the last answer; "" before the first, which is then asked for again.
     */
    @Override
    public String getBoxChannelData() {
        String data = SpUtil.getString(CHANNEL_DATA, "");
        // The request runs asynchronously, so this call still returns "" and only a later call
        // sees the stored data.
        if (data.isEmpty()) requestChannels();
        return data;
    }

    private void requestChannels() {
        String url = UrlUtil.getURL4JalnorenManager() + "api.php/v4/get_box_channel";
        BoxApiProvider.getBoxApi().getChannels(url).enqueue(new BBCallback<BaseRespBean<ChannelBean>>() {
            @Override
            protected void onSuccess(Call<BaseRespBean<ChannelBean>> call, Response<BaseRespBean<ChannelBean>> response) {
                BaseRespBean<ChannelBean> body = response.body();
                // Only an answer with status "1" and non-null data replaces the stored JSON; any
                // other answer, or a failure, keeps the previous data.
                if ("1".equals(body.getStatus()) && body.getData() != null) {
                    SpUtil.putString(CHANNEL_DATA, new Gson().toJson(body.getData()));
                }
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e("box channels: " + msg);
            }
        });
    }
}
