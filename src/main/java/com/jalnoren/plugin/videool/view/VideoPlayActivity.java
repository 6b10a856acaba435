/*
 * Plays the online video list the presenter loads, one item after another, with a numbered list
 * beside the player and a corner self-ad. VideoPresenter holds the list and decides what plays,
 * calling back through VideoPlayView. VideoAdController drives the ad through the anonymous
 * VideoAdView in adView. The index in current ties these together: selectVideo sets it, completion
 * asks playNext for what follows it, and the mobile-data dialog replays it. initData must run
 * before load, which asks the presenter for the list.
 */
package com.jalnoren.plugin.videool.view;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.player.VideoAdController;
import com.jalnoren.plugin.videool.player.VideoPresenter;

/**
 * 在线视频页: plays the online video list (or one group of it, GROUP_ID) item after item, with the
 * list beside the player and the self-ad in a corner.
 */
public class VideoPlayActivity extends BaseActivity implements VideoPlayView {

    private VideoPresenter presenter;
    private VideoAdController adController;
    private VideoView player;
    private ListView listView;
    private TextView statusView;
    private ImageView adImage;
    private ImageView adTag;
    private ArrayAdapter<String> adapter;
    /**
     * Index last picked through selectVideo, 0 until then.
     */
    private int current;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.videool_activity_video, null);
    }

    @Override
    protected void initData() {
        presenter = new VideoPresenter(this);
        // Both extras reach the presenter before load asks it for the list. GROUP_ID is null when
        // the whole list is wanted.
        presenter.setVideoUrl(getIntent().getStringExtra("VIDEO_URL"));
        presenter.setGroupId(getIntent().getStringExtra("GROUP_ID"));
        // adView is a field initializer, so it already exists when initData runs and the
        // controller receives it non-null.
        adController = new VideoAdController(adView);
    }

    @Override
    protected void initView() {
        player = findView(R.id.videool_player);
        listView = findView(R.id.videool_list);
        statusView = findView(R.id.videool_status);
        adImage = findView(R.id.videool_ad);
        adTag = findView(R.id.videool_ad_tag);
        // The activated row layout combined with single choice mode highlights the row that
        // setItemChecked marks.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectVideo(position);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The presenter is told which index just finished and picks what plays next.
                presenter.playNext(current);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showLoadError();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and move on to the next video.
                return true;
            }
        });
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adController.onAdClick(VideoPlayActivity.this);
            }
        });
    }

    @Override
    protected void load() {
        presenter.loadVideoList();
    }

    @Override
    protected void onPause() {
        // Playback only pauses here; the ad tag animation is stopped on both pause and destroy.
        player.pause();
        adController.stopAnimation();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback ends playback and releases the media player before the screen goes away.
        player.stopPlayback();
        adController.stopAnimation();
        super.onDestroy();
    }

    @Override
    public void showVideoList() {
        adapter.clear();
        // Each row shows only a number. With three videos, the rows show the videool_item text for
        // 1, 2 and 3, matching list positions 0, 1 and 2.
        for (int i = 0; i < presenter.getVideoList().size(); i++) {
            adapter.add(getString(R.string.videool_item, i + 1));
        }
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectVideo(int index) {
        // current is set before the presenter is asked to play, so a later completion or the
        // mobile-data dialog acts on this index.
        current = index;
        listView.setItemChecked(index, true);
        presenter.playIndex(index);
    }

    @Override
    public void showLoading() {
        showStatus(R.string.videool_loading);
    }

    @Override
    public void showNoVideo() {
        showStatus(R.string.videool_no_video);
    }

    @Override
    public void showLoadError() {
        showStatus(R.string.videool_load_error);
    }

    @Override
    public void showNoNetwork() {
        showStatus(R.string.no_wifi);
    }

    @Override
    public void showTrafficTip() {
        showStatus(R.string.videool_traffic_tip);
    }

    @Override
    public void playLocal(String path) {
        play(path);
    }

    @Override
    public void playOnline(String url) {
        play(url);
    }

    /**
     * 选集播放: the group starts again from its first video.
     */
    @Override
    public void onGroupEnd() {
        // Selecting index 0 checks the first row and asks the presenter to play it again.
        selectVideo(0);
    }

    @Override
    public void showTrafficDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.videool_traffic_tip)
                .setPositiveButton(R.string.videool_play, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Mobile data is allowed from now on, then the same index is asked for
                        // again so the presenter can play it this time.
                        presenter.setAllowMobileData(true);
                        selectVideo(current);
                    }
                })
                .setNegativeButton(R.string.videool_cancel, null)
                .show();
    }

    private void play(String path) {
        // The status text is hidden whenever playback starts. Local paths and online URLs both go
        // through setVideoPath.
        statusView.setVisibility(View.GONE);
        player.setVideoPath(path);
        player.start();
        // The self-ad is asked to show each time a video starts.
        adController.show();
    }

    private void showStatus(int resId) {
        statusView.setText(resId);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * Ad side of this screen: the controller was given this object in initData and calls back into
     * it.
     */
    private final VideoAdView adView = new VideoAdView() {
        @Override
        public void showTrafficDialog() {
            new AlertDialog.Builder(VideoPlayActivity.this)
                    .setMessage(R.string.videool_ad_traffic)
                    .setPositiveButton(R.string.videool_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button goes on to openAd; cancel just closes the
                            // dialog.
                            adController.openAd();
                        }
                    })
                    .setNegativeButton(R.string.videool_cancel, null)
                    .show();
        }

        @Override
        public void showNoNetworkDialog() {
            new AlertDialog.Builder(VideoPlayActivity.this)
                    .setMessage(R.string.no_wifi)
                    .setPositiveButton(R.string.videool_ok, null)
                    .show();
        }

        @Override
        public void playTagAnimation(ScaleAnimation animation) {
            adTag.startAnimation(animation);
        }

        @Override
        public void showAd(String localImagePath, String appKey) {
            adImage.setImageBitmap(BitmapFactory.decodeFile(localImagePath));
            adImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideAd() {
            // Hiding clears both the image and the tag, while showTag shows only the tag.
            adImage.setVisibility(View.GONE);
            adTag.setVisibility(View.GONE);
        }

        @Override
        public void showTag(int resId) {
            adTag.setImageResource(resId);
            adTag.setVisibility(View.VISIBLE);
        }
    };
}
