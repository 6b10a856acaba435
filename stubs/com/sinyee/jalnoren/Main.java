/*
 * Stand-in for the game's main activity. The game engine is a host program that is not part of
 * this source: this launcher activity only shows a plain view where the game would draw, and
 * hands its lifecycle to the plugins as the engine's activity does.
 */
package com.sinyee.jalnoren;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.managers.PluginManager;

public class Main extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.get().mainActivity = this;
        super.onCreate(savedInstanceState);
        PluginManager.get().onCreate();
        PluginManager.get().onWelcomeScene();
    }

    @Override
    protected View initContentView() {
        TextView game = new TextView(this);
        game.setText("game");
        game.setGravity(Gravity.CENTER);
        game.setBackgroundColor(Color.rgb(32, 96, 160));
        game.setTextColor(Color.WHITE);
        return game;
    }

    @Override
    protected void onStart() {
        super.onStart();
        PluginManager.get().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginManager.get().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.get().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginManager.get().onStop();
    }

    @Override
    protected void onDestroy() {
        PluginManager.get().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PluginManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
