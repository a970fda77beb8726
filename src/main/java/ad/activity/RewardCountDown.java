/*
 * Drives the reward countdown of a reward ad activity. Each tick shows the whole seconds left. At
 * the end it marks the countdown finished, swaps the countdown for the close view, notifies the
 * activity and dismisses the ad.
 */
package ad.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.activity.view.ToRewardAdActivity;

public class RewardCountDown extends CountDownTimer {
    public final ToRewardAdActivity activity;
    public final StyleAdEntity entity;

    public RewardCountDown(ToRewardAdActivity activity, long millisInFuture, long countDownInterval, StyleAdEntity entity) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows 4.
        ToRewardAdActivity.getCountdownView(activity).setText("" + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        ToRewardAdActivity.setCountdownFinished(activity, true);
        ToRewardAdActivity.getCloseView(activity).setVisibility(View.VISIBLE);
        ToRewardAdActivity.getCountdownView(activity).setVisibility(View.GONE);
        ToRewardAdActivity.onCountdownFinished(activity, entity);
        // Runs last, after the close view is visible and the activity has handled the finished
        // countdown.
        activity.dismissAd();
    }

}
