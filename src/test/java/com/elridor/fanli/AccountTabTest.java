/*
 * Robolectric tests of the account tab on the main screen, run against the stub server reached
 * through Host.server. Helpers open the tab, read a TextView's text, and log in a fresh account by
 * saving its token. The tests cover the logged-in header and coin figures, a token the server does
 * not know, the exchange button's one-yuan flag across two sets of withdraw options, and the
 * feedback web entry.
 */
package com.elridor.fanli;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elridor.fanli.business.account.AccountHelper;
import com.elridor.fanli.business.net.NetRequestParams;
import com.elridor.fanli.module.login.LoginActivity;
import com.elridor.fanli.module.main.MainActivity;
import com.to.tosdk.activity.ToWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.UUID;

import sdk.internal.core.net.AdStatReporter;
import sdk.internal.core.type.AdActionType;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    static View accountTab() {
        // Starts MainActivity anew on each call and returns the view of its current fragment.
        return Host.startMain().get().getCurrentFragment().getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static StubServer.Account loggedIn(String nickName) {
        // A random UUID keeps each call's account distinct. Saving the token is what makes the app
        // treat this account as logged in.
        StubServer.Account account = Host.server.addAccount(UUID.randomUUID().toString(), nickName, "");
        AccountHelper.saveToken(RuntimeEnvironment.getApplication(), account.token);
        return account;
    }

    @Test
    public void theTabShowsTheLoggedInAccount() {
        StubServer.Account account = loggedIn("小明");
        // Commits 300 coins for APP_OPEN through the real reporter. The post runs on another
        // thread, so the test waits until the stub records 300 for the user before opening the
        // tab.
        AdStatReporter.report(4, AdActionType.APP_OPEN, 300, String.valueOf(account.userId), "u1", "", null);
        Host.await(() -> Host.server.coins(account.userId)[0] == 300);
        View page = accountTab();
        // The name loads asynchronously, so the test waits on it before checking the other views.
        Host.await(() -> text(page, R.id.tv_mine_username).equals("小明"));
        assertEquals("用户ID：" + account.userId, text(page, R.id.iv_mine_login_please_tip));
        assertEquals("300", text(page, R.id.tv_cash_beans));
        assertEquals("300", text(page, R.id.tv_today_cash_beans));
        // These figures all follow from the single 300-coin commit above.
        assertEquals("0.03", text(page, R.id.tv_cash_money));
        assertEquals("700", text(page, R.id.tv_cash_award));
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_mine_withdraw_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_ticket_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.activity_setting_test_info).getVisibility());

        // Tapping the ID row copies that same text to the clipboard and shows a confirmation
        // toast.
        page.findViewById(R.id.iv_mine_login_please_tip).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("用户ID：" + account.userId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTokenThatTheServerDoesNotKnowIsClearedAndTheGuestSeesNoWithdrawViews() {
        AccountHelper.saveToken(RuntimeEnvironment.getApplication(), "unknown");
        View page = accountTab();
        // Waiting for the guest prompt also gives the app time to reject the token and clear it to
        // an empty string.
        Host.await(() -> text(page, R.id.iv_mine_login_please_tip).equals("点击登录，领取现金豆"));
        assertEquals("返利", text(page, R.id.tv_mine_username));
        assertEquals("", NetRequestParams.getToken(RuntimeEnvironment.getApplication()));
        assertEquals(View.GONE, page.findViewById(R.id.view_mine_withdraw_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.user_ticket_view).getVisibility());

        // Logged out, the ID row and the wallet detail lead to login.
        page.findViewById(R.id.iv_mine_login_please_tip).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.await(() -> true);
        page.findViewById(R.id.tv_mine_wallet_detail).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theExchangeTapSaysWhetherTheLastWithdrawOptionsHeldOneYuan() {
        loggedIn("小红");
        ActivityController<MainActivity> controller = Host.startMain();
        View page = controller.get().getCurrentFragment().getView();
        ViewGroup tickets = page.findViewById(R.id.user_ticket_view);
        // Three ticket views match the stub's default withdraw options 1, 10 and 50, the same list
        // the finally block restores.
        Host.await(() -> tickets.getChildCount() == 3);
        page.findViewById(R.id.rl_mine_exchange).performClick();
        // The default false makes a missing extra fail, so only an explicit true passes.
        assertTrue(Host.nextStarted().getBooleanExtra("hasOneRmbExchange", false));

        Host.server.withdrawOptions = Arrays.asList(10, 50);
        try {
            // Cycling the activity makes the tab load the options again, this time as two views.
            controller.pause().stop().restart().resume();
            Host.await(() -> tickets.getChildCount() == 2);
            page.findViewById(R.id.rl_mine_exchange).performClick();
            // Here the default is true, so only an explicit false passes.
            assertFalse(Host.nextStarted().getBooleanExtra("hasOneRmbExchange", true));
        } finally {
            // Restores the stub's options so later tests see three again.
            Host.server.withdrawOptions = Arrays.asList(1, 10, 50);
        }
    }

    @Test
    public void webEntriesOpenTheirTitleAndBackendUrl() {
        View page = accountTab();
        page.findViewById(R.id.activity_setting_feedback).performClick();
        Intent intent = Host.nextStarted();
        assertEquals(ToWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("意见反馈", intent.getStringExtra("title"));
        // The expected address is the stub server's own URL for this path and query.
        String url = Host.server.url("scenead_frontend_service/common?funid=11&appid=1");
        assertEquals(url, intent.getStringExtra("html"));

        // Builds the web activity from the intent the tap started, then checks that it shows the
        // title, loads the URL and does not finish.
        ToWebViewActivity web = Robolectric.buildActivity(ToWebViewActivity.class, intent).setup().get();
        assertEquals("意见反馈", ((TextView) web.findViewById(com.lib.tosdk.R.id.to_web_title)).getText().toString());
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(com.lib.tosdk.R.id.to_web_view)).getLastLoadedUrl());
        assertFalse(web.isFinishing());
    }
}
