package app.ad;

import android.app.Activity;
import android.content.Context;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.ToAd;
import com.to.tosdk.ad.info.ToAdInfo;
import com.to.tosdk.ad.style.ToStyleAd;
import com.to.tosdk.ad.tmsdk.ToTmsdkAd;

import sdk.ad.core.util.AppInstallChecker;
import sdk.internal.core.ad.action.AdActionHandler;
import sdk.internal.core.net.AdStatReporter;

/**
 * Base of the adapters of one ad type: what happens to their ads, and the reports to the stat
 * server.
 */
public abstract class AdHandler {

    public abstract int getAdType();

    /*
     * What happens to an ad of this type when its view is exposed, clicked, shown or dismissed; by
     * default, nothing.
     */
    public void handleExpose(ToAd adBase) {
    }

    public void handleClick(ToAd adBase) {
    }

    public void handleShow(ToAd adBase, String requestSn) {
    }

    public void handleDismiss(ToAd adBase) {
    }

    public void loadAd(StyleAdEntity entity) {
        download(TMSDKContext.getApplicationContext(), null, entity, getAdType());
    }

    public void loadAd(Activity activity, ToTmsdkAd ad) {
        download(activity, ad.getAdManager(), ad.getStyleAdEntity(), getAdType());
    }

    /**
     * Downloads the ad's app through the SDK's action handler.
     */
    public static void download(Context context, AdManager manager, StyleAdEntity entity, int adType) {
        AdActionHandler.Holder.INSTANCE.download(context,
                new ToAdInfo(entity.mMainTitle, entity.mSubTitle, entity.mPkgName, entity.mDownloadUrl, entity));
        reportEvent(entity, "AD_DOWNLOAD", adType);
    }

    public void reportAdEvent(String requestSn) {
        AppInstallChecker.track(TMSDKContext.getApplicationContext(), requestSn);
    }

    public static void reportEvent(StyleAdEntity entity, String event, int adType) {
        AdStatReporter.report(entity == null ? "" : entity.mPkgName, String.valueOf(adType), event,
                entity == null ? "" : entity.mSubTitle, null);
    }

    public void reportAd(ToStyleAd ad) {
        reportEvent(ad.getStyleAdEntity(), "AD_EXPOSE", getAdType());
    }

    public void reportEntity(StyleAdEntity entity) {
        reportEvent(entity, "AD_DISMISS", getAdType());
    }

    /**
     * Opens the ad's installed app.
     */
    public void openDetail(Activity activity, ToStyleAd ad) {
        launch(ad.getStyleAdEntity());
    }

    protected void launch(StyleAdEntity entity) {
        if (AdActionHandler.Holder.INSTANCE.open(entity.mPkgName)) {
            reportEvent(entity, "AD_APP_ACTIVE", getAdType());
        }
    }
}
