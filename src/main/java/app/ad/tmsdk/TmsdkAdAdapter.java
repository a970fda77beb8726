/*
 * Routes events for ads of type 3 to the shared TmsdkAdCache and adds two entry points: loadAd
 * starts a download of the ad's entity with the application context, and complete reports that the
 * download finished. Unlike the style adapter, its show, expose and dismiss add no extra
 * reporting, and dismiss leaves the cache entry in place.
 */
package app.ad.tmsdk;

import app.ad.AdHandler;

import com.tmsdk.TMSDKContext;
import com.to.tosdk.ad.ToAd;
import com.to.tosdk.ad.tmsdk.ToTmsdkAd;

public class TmsdkAdAdapter extends AdHandler {
    private TmsdkAdAdapter() {
    }

    @Override
    public int getAdType() {
        return 3;
    }

    public void loadAd(ToTmsdkAd ad) {
        download(TMSDKContext.getApplicationContext(), ad.getAdManager(),
                ad.getStyleAdEntity(), getAdType());
    }

    public void complete(ToTmsdkAd ad) {
        // Only sends the AD_DOWNLOAD_FINISH event; no cache callback or statistics counter is
        // touched.
        reportEvent(ad.getStyleAdEntity(), "AD_DOWNLOAD_FINISH", getAdType());
    }


    public static final class InstanceHolder {
        public static final TmsdkAdAdapter instance = new TmsdkAdAdapter();
    }

    @Override
    public void handleExpose(ToAd adBase) {
        TmsdkAdCache.InstanceHolder.instance.expose((ToTmsdkAd) adBase);
    }

    @Override
    public void handleClick(ToAd adBase) {
        TmsdkAdCache.InstanceHolder.instance.click((ToTmsdkAd) adBase);
    }

    @Override
    public void handleShow(ToAd adBase, String requestSn) {
        TmsdkAdCache.InstanceHolder.instance.show((ToTmsdkAd) adBase, requestSn);
    }

    @Override
    public void handleDismiss(ToAd adBase) {
        TmsdkAdCache.InstanceHolder.instance.dismiss((ToTmsdkAd) adBase);
    }
}
