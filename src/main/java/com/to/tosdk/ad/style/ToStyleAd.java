package com.to.tosdk.ad.style;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.ToAd;

import java.util.List;

/**
 * A native ad that the embedding app lays out itself and binds with its views.
 */
public interface ToStyleAd extends ToAd {

    void bindViews(Activity activity, ViewGroup container, List<View> views, Callback adCallback);

    void destroy();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getPackageName();

    String getButtonText();

    AdManager getAdManager();

    StyleAdEntity getStyleAdEntity();

    interface Callback extends ToAd.Callback {
    }
}
