/*
 * Shows the reward video ad screen the way the embedding app does, then checks three records. show
 * builds an ad entity, wraps it with a fresh ad manager, and files it with a recording callback in
 * the TMSDK cache or the V2 cache by ad type. It also sets AdActivity.adCache and launches the
 * screen. calls records callback names in order, manager.events records display and click events,
 * and Host.stats counts the reports the server has received. playToTheEnd prepares the video by
 * hand and advances the clock through the countdown.
 */
package com.elridor.fanli;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ToSdk;
import com.to.tosdk.activity.ToWebViewActivity;
import com.to.tosdk.activity.view.ToRewardAdActivity;
import com.to.tosdk.ad.controller.AbsAdController;
import com.to.tosdk.download.ToDownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.activity.AdActivity;
import app.ad.cache.CacheEntry;
import app.ad.tmsdk.TmsdkAdCache;
import sdk.ad.core.data.v2.AdCacheV2;
import sdk.ad.core.data.v2.AdData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();
    private final AdManager manager = new AdManager();
    private ActivityController<ToRewardAdActivity> controller;
    private ToRewardAdActivity activity;

    /** The embedding app's part, as in the README's example: ad type 3 is TMSDK's cache, 5 the V2 cache. */
    private void show(int adType, String key, String jumpUrl) {
        TMSDKContext.init(RuntimeEnvironment.getApplication());
        StyleAdEntity entity = new StyleAdEntity();
        entity.mUniqueKey = key;
        entity.mMainTitle = "欢乐消消乐";
        entity.mSubTitle = "消除小游戏";
        entity.mBtnText = "立即下载";
        entity.mPkgName = "com.example." + key;
        // The key names the files on the test server, as in video/v1.mp4 and sdk/apk/v1.apk.
        entity.mVideoUrl = Host.server.url("video/" + key + ".mp4");
        entity.mDownloadUrl = Host.server.url("sdk/apk/" + key + ".apk");
        entity.mJumpUrl = jumpUrl;
        AdData ad = new AdData(manager, entity);
        AbsAdController.CallbackV2 callback = Host.recorder(calls, AbsAdController.CallbackV2.class);
        // Type 3 goes to the TMSDK cache; every other type goes to the V2 cache.
        if (adType == 3) {
            TmsdkAdCache.InstanceHolder.instance.addEntry(new CacheEntry<>(ad, callback));
        } else {
            AdCacheV2.Holder.INSTANCE.addEntry(new CacheEntry<>(ad, callback));
        }
        AdActivity.adCache = ad;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToRewardAdActivity.class).putExtra("intent_key_ad_type", adType);
        controller = Robolectric.buildActivity(ToRewardAdActivity.class, intent).setup();
        activity = controller.get();
    }

    private void playToTheEnd() {
        VideoView video = activity.findViewById(com.lib.tosdk.R.id.to_video);
        // The media is 30 s long, yet the countdown starts at 15, so the reward time does not
        // follow the video's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource("video");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Robolectric's VideoView never prepares on its own, so the test calls its stored listener
        // with a player whose data source has registered media info.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals("15", ToRewardAdActivity.getCountdownView(activity).getText().toString());
        // 5.5 s later the countdown reads 10: 15 minus 5 whole seconds. 10 s more, 15.5 s in all,
        // ends it and shows the close button.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("10", ToRewardAdActivity.getCountdownView(activity).getText().toString());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, ToRewardAdActivity.getCloseView(activity).getVisibility());
        assertEquals(View.GONE, ToRewardAdActivity.getCountdownView(activity).getVisibility());
    }

    @Test
    public void theAdPlaysToItsRewardAndCloses() {
        // Reports add up on the server, so the close count is taken first and compared as an
        // increase of one.
        long closes = Host.stats("AD_CLOSE");
        show(3, "v1", null);
        assertEquals(Arrays.asList("display:v1"), manager.events);
        assertEquals(Arrays.asList("onRequest"), calls);
        Host.await(() -> Host.stats("AD_DISPLAY") > 0);
        // Back is consumed while the video plays, so the screen stays.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        playToTheEnd();
        assertEquals(Arrays.asList("onRequest", "onPlayComplete"), calls);
        ToRewardAdActivity.getCloseView(activity).performClick();
        assertEquals("onAdClose", calls.get(2));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        Host.await(() -> Host.stats("AD_CLOSE") == closes + 1);
    }

    @Test
    public void aTapOpensTheJumpUrlAndWithoutOneDownloadsTheApp() {
        show(3, "v2", "https://example.com/game");
        activity.findViewById(com.lib.tosdk.R.id.to_button).performClick();
        // Index 1 follows the display event at index 0.
        assertEquals("click:v2", manager.events.get(1));
        assertEquals("onComplete", calls.get(1));
        // With a jump URL, the tap opens the web screen with the URL in its "html" extra instead
        // of downloading.
        Intent web = Host.nextStarted();
        assertEquals(ToWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/game", web.getStringExtra("html"));
        controller.pause().stop().restart().resume();

        // No jump URL, so a tap on the title downloads the app to downloads/<package>.apk under
        // the files directory.
        show(5, "v3", null);
        activity.findViewById(com.lib.tosdk.R.id.to_title).performClick();
        File apk = new File(activity.getFilesDir(), "downloads/com.example.v3.apk");
        Host.await(apk::exists);

        // The storage permission's grant loads the ad too.
        assertTrue(apk.delete());
        activity.onRequestPermissionsResult(7527, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Host.await(apk::exists);
        // A cancelled request, with no results, loads nothing.
        List<String> downloads = new ArrayList<>();
        ToDownloadListener listener = Host.recorder(downloads, ToDownloadListener.class);
        ToSdk.addDownloadListener(listener);
        // Empty arrays model a cancelled request. The recording listener is attached only around
        // this call, so any download start it caused would appear in downloads.
        activity.onRequestPermissionsResult(7527, new String[0], new int[0]);
        ToSdk.removeDownloadListener(listener);
        assertFalse(downloads.contains("onDownloadStart"));
    }

    @Test
    public void theV2AdRewardsAndClosesWithoutTheCloseReport() {
        // The track count is taken after the ad shows, so only reports that follow the close raise
        // it.
        show(5, "v4", null);
        long tracks = Host.stats("AD_TRACK");
        playToTheEnd();
        // The V2 path adds onReward after the play completes.
        assertEquals(Arrays.asList("onRequest", "onPlayComplete", "onReward"), calls);
        long closes = Host.stats("AD_CLOSE");
        ToRewardAdActivity.getCloseView(activity).performClick();
        assertEquals("onAdClose", calls.get(3));
        Host.await(() -> Host.stats("AD_TRACK") > tracks);
        // Closing sends a track report but no close report.
        assertEquals(closes, Host.stats("AD_CLOSE"));
    }

    @Test
    public void withoutTheTmsdkContextTheScreenClosesAtOnce() {
        // A null context, with no intent extras, makes the screen finish during setup.
        TMSDKContext.init(null);
        AdActivity.adCache = new AdData(manager, new StyleAdEntity());
        activity = Robolectric.buildActivity(ToRewardAdActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
