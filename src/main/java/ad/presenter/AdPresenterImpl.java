/*
 * Connects an ad screen to the TMSDK ad manager, the ad cache and the stat reporter. The
 * constructor copies the ad manager and style entity out of AdData. showAd records the display and
 * requests the ad in the cache. A click opens the jump URL or lets the adapter load the ad. Close
 * events reach the callback stored in the cache entry for adData, and each event is also sent
 * through reportStat.
 */
package ad.presenter;

import android.text.TextUtils;

import sdk.internal.core.net.AdStatReporter;
import sdk.ad.core.util.AdLogger;
import ad.view.AdPresenter;
import ad.view.AdView;

import app.ad.cache.CacheEntry;
import app.ad.tmsdk.TmsdkAdAdapter;
import app.ad.tmsdk.TmsdkAdCache;
import sdk.ad.core.data.v2.AdData;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.activity.ToWebViewActivity;
import com.to.tosdk.ad.BaseAd;
import com.to.tosdk.ad.controller.AbsAdController;

public class AdPresenterImpl implements AdPresenter {

    public int adType;
    public AdData adData;
    public AdView view;
    public TmsdkAdAdapter adAdapter;
    public AdManager adManager;
    /**
     * When styleAd is null there is no ad: showAd then closes the view, and onAdClick does
     * nothing.
     */
    public StyleAdEntity styleAd;

    /**
     * Without an application context, the view's showAd is called and construction stops. Every
     * field but view then stays null or 0.
     */
    public AdPresenterImpl(int adType, AdView view, AdData adData) {
        this.view = view;
        if (TMSDKContext.getApplicationContext() == null) {
            view.showAd();
            return;
        }
        try {
            // If getting the adapter throws, the view's showAd is called and adData and
            // styleAd stay unset.
            adAdapter = TmsdkAdAdapter.InstanceHolder.instance;
        } catch (Exception e) {
            e.printStackTrace();
            view.showAd();
            return;
        }
        this.adData = adData;
        this.adType = adType;
        this.adManager = adData.adManager;
        this.styleAd = adData.styleAd;
    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        // The BaseAd must be an AbsAdController for the cast to succeed.
        adAdapter.loadAd((AbsAdController) ad);
    }

    @Override
    public void onDownloadComplete(BaseAd ad) {
        adAdapter.complete((AbsAdController) ad);
    }

    @Override
    public void showAd() {
        // The view receives the data first. The manager then records the display, AD_DISPLAY is
        // reported and the cache is asked for adData.
        if (styleAd != null) {
            view.onDownloadComplete(adData);
            adManager.onAdDisplay(styleAd);
            reportStat("AD_DISPLAY");
            TmsdkAdCache.InstanceHolder.instance.request(adData);
            AdLogger.info("ToSdk", "onAdDisplay", "展示成功");
        } else {
            AdLogger.error("ToSdk", "未请求到广告信息");
            view.closeAd();
        }
    }

    @Override
    public void onPrepare() {
        adAdapter.loadAd(adData.styleAd);
    }

    @Override
    public void onAdClick() {
        // Clicks made while no style ad is set are ignored. Otherwise the click is recorded, the
        // cache entry is completed and AD_CLICK is reported before navigating.
        if (styleAd != null) {
            adManager.onAdClick(styleAd);
            TmsdkAdCache.InstanceHolder.instance.complete(adData);
            reportStat("AD_CLICK");
            // A non-empty jump URL opens in the web view activity using the application context;
            // otherwise the adapter loads the ad with the view's activity.
            if (!TextUtils.isEmpty(styleAd.mJumpUrl)) {
                ToWebViewActivity.start(TMSDKContext.getApplicationContext(), styleAd.mJumpUrl);
            } else {
                adAdapter.loadAd(view.getActivity(), adData);
            }
        }
    }

    @Override
    public void onAdClose() {
        // The callback stored for adData must be an AbsAdController.Callback; when there is no
        // cache entry, nothing is notified.
        CacheEntry entry = TmsdkAdCache.InstanceHolder.instance.findEntry(adData);
        if (entry != null) {
            ((AbsAdController.Callback) entry.callback).onPlayComplete(adData);
        }
    }

    @Override
    public void onAppActive() {
        // Guarded on adManager, which is null only when the constructor stopped early.
        if (adManager != null) {
            adManager.onAdAppActive(styleAd);
            reportStat("AD_APP_ACTIVE");
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void closeAd() {
        CacheEntry entry = TmsdkAdCache.InstanceHolder.instance.findEntry(adData);
        if (entry != null) {
            ((AbsAdController.Callback) entry.callback).onAdClose(adData);
        }
        // AD_CLOSE is reported whether or not a cache entry was found.
        reportStat("AD_CLOSE");
    }

    @Override
    public void onPermissionGranted() {
        // Called by the activity once every permission in request 7527 is granted; it retries the
        // load with the view's activity.
        adAdapter.loadAd(view.getActivity(), adData);
    }

    @Override
    public void reportAdEvent(String event) {
        adAdapter.reportAdEvent(event);
    }

    public final void reportStat(String action) {
        // With no style ad, both package and subtitle become empty strings. For example, after
        // construction stops early, the report is ("", "0", action, "", null).
        String pkg = styleAd == null ? "" : styleAd.mPkgName;
        String title = styleAd == null ? "" : styleAd.mSubTitle;
        AdStatReporter.report(pkg, String.valueOf(adType), action, title, null);
    }

}
