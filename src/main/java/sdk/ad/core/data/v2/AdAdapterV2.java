/*
 * Singleton AdHandler for reward ads. It reports AdCacheV2's ad type and passes a ToTmsdkAd's
 * style entity to the inherited load and launch methods.
 */
package sdk.ad.core.data.v2;

import app.ad.AdHandler;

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

    /**
     * Delegates to the cache so the adapter and the cache always agree on one type.
     */
    @Override
    public int getAdType() {
        return AdCacheV2.Holder.INSTANCE.getAdType();
    }

    public void loadAd(ToTmsdkAd ad) {
        loadAd(ad.getStyleAdEntity());
    }

    public void launchApp(ToTmsdkAd ad) {
        launch(ad.getStyleAdEntity());
    }
}
