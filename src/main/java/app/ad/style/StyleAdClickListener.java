/*
 * Handles a click on any view bound to a StyleAd: it reports the click to the AdManager and to
 * internal statistics, fires the cached callback's complete event, then opens the entity's jump
 * URL in a web view, starts a download when the install check asks for one, or calls openDetail.
 * The final Sensors tracking call runs on every click, even when the entity is null.
 */
package app.ad.style;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.ad.AdHandler;
import sdk.ad.core.util.AppInstallChecker;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tmsdk.TMSDKContext;
import com.to.tosdk.activity.ToWebViewActivity;

public class StyleAdClickListener implements View.OnClickListener {

    public final StyleAd ad;
    public final Activity activity;

    public StyleAdClickListener(StyleAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (ad.getStyleAdEntity() != null) {
            //AdManager上报点击
            ad.getAdManager().onAdClick(ad.getStyleAdEntity());
            //内部统计上报点击
            AdHandler.reportEvent(ad.getStyleAdEntity(), "AD_CLICK", 2);
            // Completion is signalled on every click that has an entity, before any navigation
            // branch is chosen.
            StyleAdCache.InstanceHolder.instance.complete(ad);
            // A non-empty jump URL takes priority over the package name; the install check is
            // consulted only when no URL is set.
            if (!TextUtils.isEmpty(ad.getStyleAdEntity().mJumpUrl)) {
                ToWebViewActivity.start(TMSDKContext.getApplicationContext(), ad.getStyleAdEntity().mJumpUrl);
            } else {
                if (AppInstallChecker.isDownloadNeeded(TMSDKContext.getApplicationContext(), ad.getStyleAdEntity().mPkgName)) {
                    AdHandler.download(activity, ad.getAdManager(), ad.getStyleAdEntity(), 2);
                } else {
                    StyleAdAdapter.InstanceHolder.instance.openDetail(activity, ad);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
