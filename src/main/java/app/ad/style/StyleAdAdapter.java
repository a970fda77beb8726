/*
 * Routes style-ad lifecycle events from the AdHandler base to the shared StyleAdCache, adding a
 * report on expose, install tracking on show, and cache cleanup on dismiss. The adapter and the
 * cache both use ad type 2.
 */
package app.ad.style;

import app.ad.AdHandler;
import sdk.ad.core.util.AppInstallChecker;

import com.tmsdk.TMSDKContext;
import com.to.tosdk.ad.ToAd;
import com.to.tosdk.ad.style.ToStyleAd;

public class StyleAdAdapter extends AdHandler {
    private StyleAdAdapter() {
    }

    @Override
    public int getAdType() {
        return 2;
    }

    public static final class InstanceHolder {
        public final static StyleAdAdapter instance = new StyleAdAdapter();
    }

    @Override
    public void handleExpose(ToAd adBase) {
        // The cast throws ClassCastException if an ad that is not a ToStyleAd arrives here.
        ToStyleAd ad = (ToStyleAd) adBase;
        StyleAdCache.InstanceHolder.instance.expose(ad);
        reportAd(ad);
    }

    @Override
    public void handleClick(ToAd adBase) {
        StyleAdCache.InstanceHolder.instance.click((ToStyleAd) adBase);
    }

    @Override
    public void handleShow(ToAd adBase, String requestSn) {
        StyleAdCache.InstanceHolder.instance.show((ToStyleAd) adBase, requestSn);
        AppInstallChecker.track(TMSDKContext.getApplicationContext(), requestSn);
    }

    @Override
    public void handleDismiss(ToAd adBase) {
        ToStyleAd ad = (ToStyleAd) adBase;
        StyleAdCache.InstanceHolder.instance.dismiss(ad);
        // The entry is removed only after the dismiss callback and report, because dismiss looks
        // the entry up and would find nothing once it was gone.
        reportEntity(ad.getStyleAdEntity());
        StyleAdCache.InstanceHolder.instance.removeEntry(ad);
    }


}
