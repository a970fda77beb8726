/*
 * Plays a reward video ad on top of AdActivity. initViews binds the title, button, countdown and
 * close views and picks the presenter by ad type. onDownloadComplete fills the texts from the ad's
 * style entity and starts the video. The static methods expose the countdown flag, the views and
 * the reward reporting to code that holds an instance. The countdown runs 15 seconds in one-second
 * ticks.
 */
package com.to.tosdk.activity.view;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import ad.activity.AdActivity;
import ad.activity.ErrorListener;
import ad.activity.PrepareListener;
import ad.activity.RewardCountDown;
import ad.presenter.AdPresenterImpl;
import ad.presenter.AdPresenterV2Impl;
import sdk.ad.core.data.v2.AdCacheV2;

import com.lib.tosdk.R;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.BaseAd;
import com.to.tosdk.ad.controller.AbsAdController;

/**
 * The reward video ad screen: plays the ad's video, counts the reward time down once the video is
 * ready, then offers the close view. The ad type picks the presenter: the V2 cache's type gets
 * AdPresenterV2Impl, any other the TMSDK cache's AdPresenterImpl.
 */
public class ToRewardAdActivity extends AdActivity {

    private static final long REWARD_MILLIS = 15000;

    private VideoView videoView;
    private TextView titleView;
    private TextView buttonView;
    private TextView countdownView;
    private View closeView;
    private boolean countdownFinished;
    private RewardCountDown countDown;

    @Override
    public int getLayoutResId() {
        return R.layout.to_activity_reward_ad;
    }

    @Override
    public void initViews() {
        videoView = findViewById(R.id.to_video);
        titleView = findViewById(R.id.to_title);
        buttonView = findViewById(R.id.to_button);
        countdownView = findViewById(R.id.to_countdown);
        closeView = findViewById(R.id.to_close);
        // Title and button share one listener, so a tap on either counts as an ad click.
        View.OnClickListener adClick = v -> presenter.onAdClick();
        titleView.setOnClickListener(adClick);
        buttonView.setOnClickListener(adClick);
        // The presenter is told first, then the screen closes.
        closeView.setOnClickListener(v -> {
            presenter.closeAd();
            closeAd();
        });
        // The listeners are set before the presenter exists, but they read presenter only when
        // tapped, so they use the one assigned here.
        if (adType == AdCacheV2.Holder.INSTANCE.getAdType()) {
            presenter = new AdPresenterV2Impl(adType, this, adCache);
        } else {
            presenter = new AdPresenterImpl(adType, this, adCache);
        }
    }

    @Override
    public void onDownloadComplete(BaseAd ad) {
        // The ad must be an AbsAdController, since any other BaseAd makes the cast throw.
        StyleAdEntity entity = ((AbsAdController) ad).getStyleAdEntity();
        // View changes go through runOnUiThread because views may only be touched on the main
        // thread.
        runOnUiThread(() -> {
            titleView.setText(entity.mMainTitle);
            buttonView.setText(entity.mBtnText);
            videoView.setOnPreparedListener(new PrepareListener(this, entity));
            videoView.setOnErrorListener(new ErrorListener(this));
            videoView.setVideoURI(Uri.parse(entity.mVideoUrl));
            videoView.start();
        });
    }

    @Override
    public void onDestroy() {
        // The countdown exists only after startCountdown has run; it is cancelled before super
        // tears the screen down.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    public static boolean isCountdownFinished(ToRewardAdActivity activity) {
        return activity.countdownFinished;
    }

    public static void setCountdownFinished(ToRewardAdActivity activity, boolean finished) {
        activity.countdownFinished = finished;
    }

    public static void startCountdown(ToRewardAdActivity activity, StyleAdEntity entity) {
        // The text starts at 15, the whole seconds of REWARD_MILLIS, before the first tick.
        activity.countdownView.setText(String.valueOf(REWARD_MILLIS / 1000));
        activity.countDown = new RewardCountDown(activity, REWARD_MILLIS, 1000, entity);
        activity.countDown.start();
    }

    public static TextView getCountdownView(ToRewardAdActivity activity) {
        return activity.countdownView;
    }

    public static View getCloseView(ToRewardAdActivity activity) {
        return activity.closeView;
    }

    /**
     * The reward time is over: the ad's event is tracked for it.
     */
    public static void onCountdownFinished(ToRewardAdActivity activity, StyleAdEntity entity) {
        activity.presenter.reportAdEvent(entity.mUniqueKey);
    }
}
