/*
 * Logs media player errors with their what and extra codes. Returning false leaves the error
 * unhandled, so the player then calls its completion listener.
 */
package ad.activity;

import android.media.MediaPlayer;

import sdk.ad.core.util.AdLogger;

import com.to.tosdk.activity.view.ToRewardAdActivity;

public class ErrorListener implements MediaPlayer.OnErrorListener {

    public ErrorListener(ToRewardAdActivity activity) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AdLogger.info("ToSdk", "onError", "what:" + what + " extra:" + extra);
        return false;
    }

}
