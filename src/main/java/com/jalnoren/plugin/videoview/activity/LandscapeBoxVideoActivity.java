/*
 * Box video screen that runs the base setup, then inflates its own landscape layout as content.
 */
package com.jalnoren.plugin.videoview.activity;

import android.view.View;

import com.jalnoren.plugin.videoview.R;

public class LandscapeBoxVideoActivity extends BaseBoxVideoActivity {

	@Override
	protected View initContentView() {
		super.initContentView();
		return View.inflate(this, R.layout.videoview_activity_box_video, null);
	}
}
