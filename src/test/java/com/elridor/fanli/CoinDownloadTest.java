/*
 * Drives the coin download ad screen the way an embedding app would, then checks each page's step
 * counter, its labels, the screen's running total and the coins the test server records for one
 * user. start fills the static ad list and launches the activity with the three step rewards.
 * install takes a page through download and install to step 4, which every later step needs first.
 * Pausing, advancing the main looper's clock and resuming stands for the user leaving to try the
 * app and coming back. Host.await lets the background network results land before each check.
 */
package com.elridor.fanli;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tmsdk.TMSDKContext;
import com.to.tosdk.ToSdk;
import com.to.tosdk.activity.view.ToCoinDownloadAdActivity;
import com.to.tosdk.ad.info.ToAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import ad.activity.CoinDownloadFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoinDownloadTest {

    private ActivityController<ToCoinDownloadAdActivity> controller;
    /**
     * A random id per test instance keeps this user's coin count on the server apart from any
     * other user's.
     */
    private final String userId = UUID.randomUUID().toString();

    /** The embedding app's part, as in the README's example. */
    private void start(int install, int open, int tryPlay, String... apps) {
        // Runs before the activity is built at the end of this method, so the SDK context is ready
        // when the screen is created.
        TMSDKContext.init(RuntimeEnvironment.getApplication());
        ToSdk.userId = userId;
        // The list is static, so a fresh list drops ads left by an earlier test.
        ToCoinDownloadAdActivity.adList = new ArrayList<>();
        for (String app : apps) {
            // For app "xxl" this gives the title the first test reads back, the package
            // com.example.xxl and the download path sdk/apk/xxl.apk on the test server.
            ToCoinDownloadAdActivity.adList.add(new ToAdInfo("试玩" + app + "领现金豆", app, "com.example." + app,
                    Host.server.url("sdk/apk/" + app + ".apk"), null));
        }
        // The rewards go in step order: install, open, try-play. With start(100, 200, 300) the
        // first step shows +100 and the total reads 100, then 300, then 600.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToCoinDownloadAdActivity.class)
                .putIntegerArrayListExtra(ToCoinDownloadAdActivity.EXTRA_COINS, new ArrayList<>(Arrays.asList(install, open, tryPlay)))
                .putExtra(ToCoinDownloadAdActivity.EXTRA_NEED_COMMIT_COIN, true);
        // setup() runs create, start and resume, so the pages are attached before page() looks for
        // them.
        controller = Robolectric.buildActivity(ToCoinDownloadAdActivity.class, intent).setup();
    }

    private CoinDownloadFragment page(int index) {
        // Matches on the page's own index field, not on the fragment manager's order; get() throws
        // if no page has that index.
        return (CoinDownloadFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> ((CoinDownloadFragment) fragment).index == index).findFirst().get();
    }

    /** Download, then install, where the device adds the package after the install intent. */
    private void install(CoinDownloadFragment page) {
        // The first tap starts the download and changes the label at once, and step 3 marks the
        // finished download. The second tap starts the installer, which Robolectric only records
        // as the next started intent.
        page.tvStep1Action.performClick();
        assertEquals("下载中", page.tvStep1Action.getText().toString());
        Host.await(() -> page.step == 3);
        assertEquals("安装", page.tvStep1Action.getText().toString());
        // A condition that is always true drains the main looper once, so pending posts settle
        // before the second tap.
        Host.await(() -> true);
        page.tvStep1Action.performClick();
        Intent install = Host.nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The broadcast plays the device adding the package, and this is what moves the page to
        // step 4.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:" + page.adInfo.getPackageName())));
        Host.await(() -> page.step == 4);
    }

    private static int coinsOf(String userId) {
        // The first element of the server's record is the user's coin count.
        return Host.server.coins(userId)[0];
    }

    private String total() {
        return ((TextView) controller.get().findViewById(com.lib.tosdk.R.id.to_coin_total)).getText().toString();
    }

    @Test
    public void aTaskWalksItsAppFromDownloadToTryPlay() {
        start(100, 200, 300, "xxl", "pao");
        CoinDownloadFragment page = page(0);
        assertEquals("试玩xxl领现金豆", page.tvAdTitle.getText().toString());
        assertEquals("+100现金豆", page.tvCoinStep1.getText().toString());
        install(page);
        // The on-screen total changes at once, but the server receives the commit in the
        // background, so its count is awaited.
        assertEquals("已领取100现金豆", total());
        Host.await(() -> coinsOf(userId) == 100);

        page.tvStep2Action.performClick();
        // Opening the app skips to step 5 and adds the open reward: 100 + 200 = 300.
        assertEquals(5, page.step);
        assertEquals("已领取300现金豆", total());
        Host.await(() -> coinsOf(userId) == 300);
        // A second open tap is not rewarded again.
        page.tvStep2Action.performClick();
        Host.await(() -> true);
        assertEquals("已领取300现金豆", total());

        // Back from the app after 59 s is not enough; after 61 s the try-play is rewarded.
        controller.pause().stop();
        shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofSeconds(59));
        controller.restart().resume();
        assertEquals(5, page.step);
        controller.pause().stop();
        shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofSeconds(61));
        controller.restart().resume();
        // 61 s away completes the try-play and adds its reward: 300 + 300 = 600.
        assertEquals(6, page.step);
        assertEquals("奖励已经领取完了", page.tvTips.getText().toString());
        assertEquals("已领取600现金豆", total());
        Host.await(() -> coinsOf(userId) == 600);
        // After its last step the pager moves on to item 1, the second app's page.
        assertEquals(1, ((ViewPager) controller.get().findViewById(com.lib.tosdk.R.id.to_pager)).getCurrentItem());
    }

    @Test
    public void aFailedCommitIsRetriedOnce() {
        start(100, 200, 300, "ret");
        // One failure on the commit path: the install reward still reaches the server, so a single
        // retry goes through.
        Host.server.failNext("sdk/coin", 1);
        install(page(0));
        Host.await(() -> coinsOf(userId) == 100);

        // Two failures use up both the first attempt and the retry. The awaited failure count of
        // zero shows both were spent, the server stays at 100, and the screen still shows 300.
        Host.server.failNext("sdk/coin", 2);
        page(0).tvStep2Action.performClick();
        Host.await(() -> Host.server.failures("sdk/coin") == 0);
        Host.await(() -> true);
        assertEquals(100, coinsOf(userId));
        assertEquals("已领取300现金豆", total());
    }

    @Test
    public void tapsOutOfOrderAreRefusedAndTheDailyLimitIsTold() {
        // Each step is worth 600, so the install reward reaches the daily limit and the open
        // reward is refused.
        start(600, 600, 600, "lim");
        CoinDownloadFragment page = page(0);
        page.tvStep2Action.performClick();
        assertEquals("请先完成下载并安装应用", ShadowToast.getTextOfLatestToast());
        Host.await(() -> true);
        page.tvStep3Action.performClick();
        assertEquals("请先完成下载安装并试玩应用", ShadowToast.getTextOfLatestToast());

        install(page);
        Host.await(() -> coinsOf(userId) == 600);
        page.tvStep2Action.performClick();
        TextSwitcher notice = controller.get().findViewById(com.lib.tosdk.R.id.to_notice);
        // Robolectric's shadow of the switcher does not follow which child shows, so both are read.
        Host.await(() -> Arrays.asList(((TextView) notice.getChildAt(0)).getText().toString(),
                ((TextView) notice.getChildAt(1)).getText().toString()).contains("今天现金豆已领取完，请明天再来"));
        assertEquals(600, coinsOf(userId));
        controller.pause().stop();
        // Coming back after the try-play time at the limit closes the screen instead of rewarding;
        // destroy then releases the activity.
        shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofSeconds(61));
        controller.restart().resume();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aPageWhoseAdIsGoneClosesTheScreen() {
        start(100, 200, 300, "old");
        // The static list is emptied before recreating, so the recreated screen finds no ad for
        // its page.
        ToCoinDownloadAdActivity.adList = new ArrayList<>();
        controller.recreate();
        assertTrue(controller.get().isFinishing());
    }
}
