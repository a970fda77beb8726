package sdk.ad.core.data.v2;

import android.app.Activity;

import app.ad.AdHandler;
import sdk.ad.core.util.AppInstallChecker;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.tmsdk.ToTmsdkAd;

/**
 * Adapter of the reward ads of AdCacheV2.
 */
public class AdAdapterV2 extends AdHandler {

    private AdAdapterV2() {
    }

    public static final class Holder {
        public static final AdAdapterV2 INSTANCE = new AdAdapterV2();
    }

    @Override
    public int getAdType() {
        return AdCacheV2.Holder.INSTANCE.getAdType();
    }

    public void loadAd(ToTmsdkAd ad) {
        loadAd(ad.getStyleAdEntity());
    }

    public void loadAd(StyleAdEntity entity) {
        download(TMSDKContext.getApplicationContext(), null, entity, getAdType());
    }

    public void loadAd(Activity activity, ToTmsdkAd ad) {
        download(activity, ad.getAdManager(), ad.getStyleAdEntity(), getAdType());
    }

    public void launchApp(ToTmsdkAd ad) {
        launch(TMSDKContext.getApplicationContext(), ad.getStyleAdEntity());
    }

    public void reportAdEvent(String requestSn) {
        AppInstallChecker.track(TMSDKContext.getApplicationContext(), requestSn);
    }
}
