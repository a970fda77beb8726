package com.to.tosdk.ad;

import com.to.tosdk.ad.info.ToAdInfo;

/**
 * An ad of the SDK, known by its unique key.
 */
public interface ToAd {

    String getUniqueKey();

    default String getId() {
        return getUniqueKey();
    }

    /**
     * What the embedding app hears of an ad that it put into an ad cache.
     */
    interface Callback {
        void onRequest(ToAd ad);

        void onComplete(ToAd ad);

        void onShow(ToAd ad, String adSn);

        void onExpose(ToAd ad);

        void onClick(ToAd ad);

        void onDismiss(ToAd ad);
    }

    /**
     * What the embedding app hears of the steps of a coin download task.
     */
    interface StepListener {
        void onDownloadClick(ToAdInfo ad);

        void onDownloadStart(ToAdInfo ad);

        void onDownloadFinish(ToAdInfo ad, String filePath);

        void onInstalled(ToAdInfo ad);

        void onOpened(ToAdInfo ad);

        void onTryPlayed(ToAdInfo ad);
    }
}
