/*
 * Connects an ad screen to the TMSDK ad manager, the V2 ad cache and the stat reporter. The
 * constructor copies the ad manager and style entity out of AdData. showAd records the display and
 * requests the ad in the cache. A click opens the jump URL, launches an installed app through the
 * view, or lets the adapter load the ad. A close reaches the CallbackV2 stored in the cache entry
 * for adData. A finished play also triggers a reward there.
 */
package ad.presenter;

import android.text.TextUtils;

import sdk.internal.core.net.AdStatReporter;
import sdk.ad.core.util.AdLogger;
import sdk.ad.core.util.AppInstallChecker;
import ad.view.AdPresenter;
import ad.view.AdView;

import app.ad.cache.CacheEntry;
import sdk.ad.core.data.v2.AdAdapterV2;
import sdk.ad.core.data.v2.AdCacheV2;
import sdk.ad.core.data.v2.AdData;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.activity.ToWebViewActivity;
import com.to.tosdk.ad.BaseAd;
import com.to.tosdk.ad.controller.AbsAdController;

public class AdPresenterV2Impl implements AdPresenter {

    public int adType;
    public AdData adData;
    public AdView view;
    public AdAdapterV2 adAdapter;
    public AdManager adManager;
    /**
     * When styleAd is null there is no ad: showAd then closes the view, and onAdClick does
     * nothing.
     */
    public StyleAdEntity styleAd;

    public AdPresenterV2Impl(int adType, AdView view, AdData adData) {
        // Without an application context, the view's showAd is called and construction stops.
        // Every field but view then stays null or 0.
        this.view = view;
        if (TMSDKContext.getApplicationContext() == null) {
            view.showAd();
            return;
        }
        try {
            // If getting the adapter throws, the view's showAd is called and adData and
            // styleAd stay unset.
            adAdapter = AdAdapterV2.Holder.INSTANCE;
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
        // onAdLoaded hands the controller to the adapter's launchApp, and onDownloadComplete below
        // hands it to loadAd; both casts need an AbsAdController.
        adAdapter.launchApp((AbsAdController) ad);
    }

    @Override
    public void onDownloadComplete(BaseAd ad) {
        adAdapter.loadAd((AbsAdController) ad);
    }

    @Override
    public void showAd() {
        // The view receives the data first. The manager then records the display, AD_DISPLAY is
        // reported and the V2 cache is asked for adData.
        if (styleAd != null) {
            view.onDownloadComplete(adData);
            adManager.onAdDisplay(styleAd);
            reportStat("AD_DISPLAY");
            AdCacheV2.Holder.INSTANCE.request(adData);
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
            AdCacheV2.Holder.INSTANCE.complete(adData);
            reportStat("AD_CLICK");
            if (!TextUtils.isEmpty(styleAd.mJumpUrl)) {
                ToWebViewActivity.start(TMSDKContext.getApplicationContext(), styleAd.mJumpUrl);
            } else if (AppInstallChecker.isAppInstalled(TMSDKContext.getApplicationContext(), styleAd.mPkgName)) {
                view.launchApp(adData);
            } else {
                adAdapter.loadAd(view.getActivity(), adData);
            }
        }
    }

    @Override
    public void onAdClose() {
        // Callbacks here must be AbsAdController.CallbackV2; when there is no entry, nothing is
        // notified.
        CacheEntry entry = AdCacheV2.Holder.INSTANCE.findEntry(adData);
        if (entry != null) {
            ((AbsAdController.CallbackV2) entry.callback).onPlayComplete(adData);
        }
        // The entry is looked up again before onReward, so the reward reaches only an entry still
        // found after onPlayComplete returns.
        entry = AdCacheV2.Holder.INSTANCE.findEntry(adData);
        if (entry != null) {
            ((AbsAdController.CallbackV2) entry.callback).onReward(adData);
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
        // 关闭广告时查找缓存
        CacheEntry entry = AdCacheV2.Holder.INSTANCE.findEntry(adData);
        // Only the callback is told; no stat is reported on this path.
        if (entry != null) {
            ((AbsAdController.CallbackV2) entry.callback).onAdClose(adData);
        }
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
