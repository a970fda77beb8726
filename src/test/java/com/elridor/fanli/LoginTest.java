/*
 * Tests WeChat login started from the account tab's avatar. logInWithWeChat taps the avatar,
 * builds the login activity from the intent that was started, taps the WeChat button and cycles
 * the page through pause and resume. The values passed to UMShareAPI.signIn decide how each login
 * ends. The outcome is read from the stored token, the first-login helper and the tab's user name.
 */
package com.elridor.fanli;

import android.view.View;
import android.widget.LinearLayout;

import com.elridor.fanli.business.net.NetRequestParams;
import com.elridor.fanli.module.login.FirstLoginHelper;
import com.elridor.fanli.module.login.LoginActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static ActivityController<LoginActivity> logInWithWeChat(View accountTab) {
        accountTab.findViewById(R.id.iv_mine_headimg).performClick();
        // The avatar tap only records the intent, so the login screen is built from it here.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, Host.nextStarted()).setup();
        controller.get().findViewById(R.id.btn_wechat_login).performClick();
        // WeChat's authorisation covers the page and hands back to it.
        return controller.pause().stop().restart().resume();
    }

    static String token() {
        // The token the app keeps for requests; it stays empty until a login succeeds.
        return NetRequestParams.getToken(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aFirstLoginFromTheAccountTabReloadsTheTab() {
        UMShareAPI.signIn(UUID.randomUUID().toString(), "union", "阿强", "");
        View page = AccountTabTest.accountTab();
        assertTrue(new FirstLoginHelper(RuntimeEnvironment.getApplication()).isFirstLogin());
        ActivityController<LoginActivity> controller = logInWithWeChat(page);
        // The login page closes itself on success; destroying it before reading the tab lets the
        // tab's reload show the new name.
        Host.await(controller.get()::isFinishing);
        controller.pause().stop().destroy();
        Host.await(() -> AccountTabTest.text(page, R.id.tv_mine_username).equals("阿强"));
        // Once logged in, the tip line shows the user id in place of the login prompt.
        assertTrue(AccountTabTest.text(page, R.id.iv_mine_login_please_tip).startsWith("用户ID："));
        assertFalse(token().isEmpty());
        assertFalse(new FirstLoginHelper(RuntimeEnvironment.getApplication()).isFirstLogin());
    }

    @Test
    public void aUserWithSeveralAccountsPicksOne() {
        String openid = UUID.randomUUID().toString();
        // Two accounts under one openid make the page list both, and the second row's tap must log
        // in with that account's token.
        Host.server.addAccount(openid, "甲", "");
        StubServer.Account second = Host.server.addAccount(openid, "乙", "");
        UMShareAPI.signIn(openid, "union", "甲", "");
        View page = AccountTabTest.accountTab();
        LoginActivity login = logInWithWeChat(page).get();
        LinearLayout accounts = login.findViewById(R.id.ll_login_accounts);
        Host.await(() -> accounts.getChildCount() == 2);
        accounts.getChildAt(1).performClick();
        Host.await(login::isFinishing);
        assertEquals(second.token, token());
        Host.await(() -> AccountTabTest.text(page, R.id.tv_mine_username).equals("乙"));
    }

    @Test
    public void aServerErrorIsShownOnThePage() {
        // Empty values make the login fail: the error shows on the page, the page stays open and
        // no token is stored.
        UMShareAPI.signIn("", "", "", "");
        LoginActivity login = logInWithWeChat(AccountTabTest.accountTab()).get();
        Host.await(() -> AccountTabTest.text(login.getWindow().getDecorView(), R.id.tv_login_error).equals("微信授权失败"));
        assertFalse(login.isFinishing());
        assertTrue(token().isEmpty());
    }
}
