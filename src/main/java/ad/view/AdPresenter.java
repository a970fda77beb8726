package ad.view;

import com.to.tosdk.ad.BaseAd;

/**
 * Presenter of an ad screen: what the ad screen's events do to the ad.
 */
public interface AdPresenter {

    void onAdLoaded(BaseAd ad);

    void onDownloadComplete(BaseAd ad);

    /** Shows the ad and reports its display. */
    void showAd();

    void onPrepare();

    void onAdClick();

    /** The reward time is over. */
    void onAdClose();

    void onAppActive();

    void onDestroy();

    /** The user closed the ad. */
    void closeAd();

    void onPermissionGranted();

    void reportAdEvent(String event);
}
