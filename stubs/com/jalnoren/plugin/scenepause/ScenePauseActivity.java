/*
 * Stand-in for the pause screen of the "ScenePause" plugin, whose code is not part of this source:
 * the game is paused while it shows; its button goes back to the game.
 */
package com.jalnoren.plugin.scenepause;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.base.BaseActivity;

public class ScenePauseActivity extends BaseActivity {

    @Override
    protected View initContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.rgb(24, 24, 48));
        TextView title = new TextView(this);
        title.setText(R.string.remote_paused);
        title.setTextSize(32);
        title.setTextColor(Color.WHITE);
        root.addView(title);
        Button resume = new Button(this);
        resume.setId(R.id.remote_resume);
        resume.setText(R.string.remote_resume);
        resume.setOnClickListener(v -> finish());
        root.addView(resume);
        return root;
    }
}
