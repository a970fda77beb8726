/*
 * Tests the main screen's start and its tab switching. The first two tests build the activity
 * themselves so they can watch the startup view and the error view. The others use Host.startMain,
 * which returns once the launch is over. The tab list comes from the test server's api/tabs. A
 * successful load is saved, so a later start shows it before its own load finishes.
 */
package com.elridor.fanli;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elridor.fanli.module.accountmine.AccountMineFragment;
import com.elridor.fanli.module.main.MainActivity;
import com.elridor.fanli.module.main.view.MainTabView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startShowsTheBackendsTabsOnceTheLaunchIsOver() {
        // Built directly, not through Host.startMain, so the startup view can be seen before it
        // hides.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View startup = activity.findViewById(R.id.activity_main_startupview);
        MainTabView tabBar = activity.findViewById(R.id.main_tablayout);
        ViewPager pager = activity.findViewById(R.id.main_fragment_container);
        Host.await(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());

        // The launch waits while the screen is paused.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.pause();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, startup.getVisibility());
        assertEquals(View.GONE, tabBar.getVisibility());
        controller.resume();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, startup.getVisibility());
        assertEquals(View.VISIBLE, tabBar.getVisibility());

        // The default list has one tab, titled as shown, with id 5 in the page's arguments.
        assertEquals("我的", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertTrue(tabBar.getChildAt(0).isSelected());
        AccountMineFragment page = (AccountMineFragment) activity.getCurrentFragment();
        assertEquals(5, page.getArguments().getInt("key_tab_id"));
        assertTrue(page.isAdded());
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryLoadsAgainWhileASavedListStaysShown() {
        // One failure on the tab request: the error view shows and the pager gets no adapter until
        // retry loads again.
        Host.server.failNext("api/tabs", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = activity.findViewById(R.id.layout_no_network);
        Host.await(() -> error.getVisibility() == View.VISIBLE);
        ViewPager pager = activity.findViewById(R.id.main_fragment_container);
        assertEquals(null, pager.getAdapter());

        activity.findViewById(R.id.no_network_retry_view).performClick();
        Host.await(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());

        // The next start shows the saved list at once, and a failed load leaves it shown.
        Host.server.failNext("api/tabs", 1);
        // This start reads the list saved by the earlier load, so its single page is there at
        // once.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager nextPager = next.findViewById(R.id.main_fragment_container);
        assertEquals(1, nextPager.getAdapter().getCount());
        // Waiting for the failure to be used up shows the load did fail, yet the error view stays
        // hidden over the saved list.
        Host.await(() -> Host.server.failures("api/tabs") == 0);
        Host.await(() -> true);
        assertEquals(View.GONE, next.findViewById(R.id.layout_no_network).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        ActivityController<MainActivity> controller = Host.startMain();
        MainActivity activity = controller.get();
        // No clock time passes between the two presses, so the second falls within the window.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出返利", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aRoutedOrNewIntentsTabIdSelectsItsTabAndAnUnknownIdChangesNothing() throws Exception {
        JSONArray tabs = Host.server.tabs;
        // Two tabs, so id 8 maps to position 1. The server's list is shared, hence the finally
        // block that restores it.
        Host.server.tabs = new JSONArray("[{\"id\":5,\"title\":\"我的\"},{\"id\":8,\"title\":\"账户\"}]");
        try {
            ActivityController<MainActivity> controller = Host.startMain(new Intent().putExtra(MainActivity.TAB_ID_KEY, 8));
            ViewPager pager = controller.get().findViewById(R.id.main_fragment_container);
            assertEquals(1, pager.getCurrentItem());
            MainTabView tabBar = controller.get().findViewById(R.id.main_tablayout);
            assertTrue(tabBar.getChildAt(1).isSelected());

            controller.newIntent(new Intent().putExtra(MainActivity.TAB_ID_KEY, 5));
            Host.await(() -> pager.getCurrentItem() == 0);
            assertTrue(tabBar.getChildAt(0).isSelected());

            // An id matching no tab leaves the current position as it was.
            controller.newIntent(new Intent().putExtra(MainActivity.TAB_ID_KEY, 99));
            Host.await(() -> true);
            assertEquals(0, pager.getCurrentItem());

            // A tap on the tab bar moves the pager too.
            tabBar.getChildAt(1).performClick();
            Host.await(() -> pager.getCurrentItem() == 1);
        } finally {
            Host.server.tabs = tabs;
        }
    }
}
