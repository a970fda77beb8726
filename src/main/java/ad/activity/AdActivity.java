/*
 * Hosts an ad screen. A subclass supplies the layout and views and must set presenter in
 * initViews, and onCreate then asks that presenter to show the ad. The presenter calls back
 * through the AdView methods, and both showAd and closeAd end the activity. Back presses are
 * consumed, and receiver registration failures are silenced. The static adCache is cleared
 * whenever any instance is destroyed.
 */
package ad.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import sdk.ad.core.util.AdLogger;
import ad.view.AdPresenter;
import ad.view.AdView;

import sdk.ad.core.data.v2.AdData;

import androidx.appcompat.app.AppCompatActivity;

import com.to.tosdk.ad.BaseAd;
import com.to.tosdk.ad.controller.AbsAdController;

public abstract class AdActivity extends AppCompatActivity implements AdView {

    /**
     * Read from the "intent_key_ad_type" extra in onCreate; it is 0 when the extra is absent.
     */
    public int adType;
    public AdPresenter presenter;
    /**
     * Shared by all instances. onDestroy resets it to null, so a second live ad activity loses it
     * when the first one is destroyed.
     */
    public static AdData adCache;

    @Override
    public Activity getActivity() {
        return this;
    }

    public abstract int getLayoutResId();

    public abstract void initViews();

    /**
     * Forwards to the presenter's onAdClose; the activity itself is not finished here.
     */
    public void dismissAd() {
        presenter.onAdClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        adType = getIntent().getIntExtra("intent_key_ad_type", 0);
        // initViews must assign presenter, because showAd is called on it right after and a null
        // presenter fails at that call.
        initViews();
        presenter.showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        adCache = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so back cannot leave this screen; it ends only
            // through finish, via closeAd or showAd.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Any failure is swallowed and null is returned, the same value a caller gets when no
        // sticky broadcast matches.
        try {
            return super.registerReceiver(receiver, filter);
        } catch (Throwable ignored) {

        }
        return null;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that was never registered, for example after a swallowed
            // registration failure, throws; that is ignored here.
            super.unregisterReceiver(receiver);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void launchApp(BaseAd ad) {
        // The ad must be an AbsAdController; any other BaseAd fails the cast with a
        // ClassCastException.
        openApp((AbsAdController) ad);
    }

    @Override
    public void closeAd() {
        finish();
    }

    @Override
    public void showAd() {
        // The presenters call the view's showAd when they could not be built, so here it just
        // finishes the activity.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 7527 are handled. Empty grantResults means the request was
        // cancelled, which grants nothing.
        if (requestCode == 7527) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                presenter.onPermissionGranted();
            }
        }
    }

    public void openApp(AbsAdController ad) {
        try {
            // Looks up the launch intent for the ad's package name. onAppActive is reported only
            // if starting that intent does not throw; any throwable is logged instead.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(ad.getStyleAdEntity().mPkgName);
            startActivity(launchIntent);
            presenter.onAppActive();
            AdLogger.info("ToSdk", "应用广告打开成功上报");
        } catch (Throwable throwable) {
            AdLogger.error("ToSdk", "应用广告打开失败", throwable);

        }
    }

}
