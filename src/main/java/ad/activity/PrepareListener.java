/*
 * When the media player is prepared, logs the clip duration and starts the reward countdown for
 * the entity. It skips this if the activity already marks the countdown finished, so a repeated
 * prepare does not restart it.
 */
package ad.activity;

import android.media.MediaPlayer;

import sdk.ad.core.util.AdLogger;

import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.activity.view.ToRewardAdActivity;

public class PrepareListener implements MediaPlayer.OnPreparedListener {
    public final ToRewardAdActivity activity;
    public final StyleAdEntity entity;

    public PrepareListener(ToRewardAdActivity activity, StyleAdEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AdLogger.info("ToSdk", "onPrepared", mp.getDuration());
        if (!ToRewardAdActivity.isCountdownFinished(activity)) {
            ToRewardAdActivity.startCountdown(activity, entity);
        }
    }
}
