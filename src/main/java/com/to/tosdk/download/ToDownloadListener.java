package com.to.tosdk.download;

import com.to.tosdk.ad.ToAd;

/**
 * Hears the downloads and installs of ads' apps, on the main thread.
 */
public interface ToDownloadListener {
    void onProgress(long adActivityId, float progress, ToAd adInfo);

    void onDownloadStart(long adActivityId, ToAd adInfo);

    void onDownloadFinish(long adActivityId, ToAd adInfo, String filePath);

    void onInstalled(ToAd adInfo);

    void onDownloadFailed(long adActivityId, ToAd adInfo);
}
