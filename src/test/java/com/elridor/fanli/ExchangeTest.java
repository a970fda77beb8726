/*
 * Tests the coin exchange screen opened from the account tab, where coins are withdrawn in whole
 * units of 10000. freshUser resets the coin SDK's login flag and its manager's coin, today-coin
 * and balance fields by reflection before each test. openWith then adds coins, taps the exchange
 * entry, builds the activity from the intent that was started and waits until the total shows. The
 * withdraw button's state is read from the resource its background was created from.
 */
package com.elridor.fanli;

import android.view.View;

import com.elridor.fanli.module.accountmine.MineExchangeCoinActivity;
import com.xmiles.sceneadsdk.coin.manager.CoinManager;
import com.xmiles.sceneadsdk.core.SdkLoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    private ActivityController<MineExchangeCoinActivity> controller;
    private View page;

    /** Opens the exchange dialog from the account tab once the user has earned the coins. */
    private void openWith(int coins) {
        View accountTab = AccountTabTest.accountTab();
        CoinManager.getInstance(null).addCoin(coins);
        accountTab.findViewById(R.id.rl_mine_exchange).performClick();
        // The tab's click only records the intent, so the test builds the activity from it.
        controller = Robolectric.buildActivity(MineExchangeCoinActivity.class, Host.nextStarted()).setup();
        page = controller.get().getWindow().getDecorView();
        Host.await(() -> total().equals(String.valueOf(coins)));
    }

    /** A coin SDK user with no coins, logged out. */
    @Before
    public void freshUser() throws Exception {
        // Resetting here keeps a login or coins from one test out of the next.
        Host.setStatic(SdkLoginHelper.class, "loggedIn", false);
        for (String field : new String[]{"coin", "todayCoin", "balance"}) {
            Host.setField(CoinManager.class, CoinManager.getInstance(null), field, 0);
        }
    }

    private String total() {
        return AccountTabTest.text(page, R.id.mine_withdraw_total_coin_tv);
    }

    private int button() {
        // Robolectric's shadow keeps the drawable's resource id, so the enabled and disabled looks
        // are told apart by id.
        return shadowOf(page.findViewById(R.id.mine_withdraw_dialog_withdraw_btn).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aWithdrawTakesTheCoinsForWholeYuan() {
        SdkLoginHelper.startLogin();
        // 25000 coins hold two whole units: the tap withdraws 2 × 10000 and leaves 5000, which is
        // below one unit, so the button then turns to its disabled look.
        openWith(25000);
        assertEquals("今日现金豆 25000", AccountTabTest.text(page, R.id.mine_withdraw_today_reward_tv));
        assertEquals("0元可提现", AccountTabTest.text(page, R.id.mine_withdraw_dialog_can_withdraw_tv));
        assertEquals("我的现金豆", AccountTabTest.text(page, R.id.withdraw_dialog_my_coin_title));
        assertEquals(R.drawable.bg_ffd319_to_ff7800_round_radius_shape, button());
        // Leaving and coming back without a tap withdraws nothing.
        controller.pause().stop().restart().resume();
        // Lets any work posted on resume run before the total is read.
        Host.await(() -> true);
        assertEquals("25000", total());

        page.findViewById(R.id.mine_withdraw_dialog_withdraw_btn).performClick();
        Host.await(() -> total().equals("5000"));
        assertEquals("2元可提现", AccountTabTest.text(page, R.id.mine_withdraw_dialog_can_withdraw_tv));
        assertEquals(R.drawable.sceneadsdk_withdraw_dialog_disable, button());

        page.findViewById(R.id.mine_withdraw_dialog_close_btn).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void belowTheThresholdATapOnlyTellsTheUnit() {
        SdkLoginHelper.startLogin();
        // 9999 is one short of a unit, so the button starts disabled and a tap only shows the
        // toast.
        openWith(9999);
        assertEquals(R.drawable.sceneadsdk_withdraw_dialog_disable, button());
        page.findViewById(R.id.mine_withdraw_dialog_withdraw_btn).performClick();
        assertEquals("现金豆只能兑换10000的倍数", ShadowToast.getTextOfLatestToast());
        Host.await(() -> true);
        assertEquals("9999", total());
    }

    @Test
    public void loggedOutATapLogsInAndTheWithdrawFollowsOnResume() {
        // Not logged in here: the tap only logs in, and the withdraw of 10000 (leaving 0, shown as
        // 1 yuan) waits for the next resume.
        openWith(10000);
        page.findViewById(R.id.mine_withdraw_dialog_withdraw_btn).performClick();
        assertTrue(SdkLoginHelper.isLoggedIn());
        Host.await(() -> true);
        assertEquals("10000", total());
        controller.pause().stop().restart().resume();
        Host.await(() -> total().equals("0"));
        assertEquals("1元可提现", AccountTabTest.text(page, R.id.mine_withdraw_dialog_can_withdraw_tv));
    }
}
