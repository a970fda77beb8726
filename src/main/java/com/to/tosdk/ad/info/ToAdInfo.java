/*
 * Holds an app ad's title, app name, package name, download URL and raw TMSDK entity, all fixed at
 * construction, plus one click listener that can be set later. Its unique key, and so its id
 * through ToAd's default, is the package name.
 */
package com.to.tosdk.ad.info;

import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.ToAd;

/**
 * An app to download, install and try, known by its package name.
 */
public class ToAdInfo implements ToAd {

    private final String title;
    private final String appName;
    private final String packageName;
    private final String downloadUrl;
    private final StyleAdEntity rawAd;
    /**
     * The only mutable field; it stays null until setInteractionListener is called.
     */
    private InteractionListener interactionListener;

    public interface InteractionListener {
        void onAdClick(StyleAdEntity rawAd);
    }

    public ToAdInfo(String title, String appName, String packageName, String downloadUrl, StyleAdEntity rawAd) {
        this.title = title;
        this.appName = appName;
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.rawAd = rawAd;
    }

    /**
     * Two infos for the same package share this key, whatever their other fields hold.
     */
    @Override
    public String getUniqueKey() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public StyleAdEntity getRawAd() {
        return rawAd;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
