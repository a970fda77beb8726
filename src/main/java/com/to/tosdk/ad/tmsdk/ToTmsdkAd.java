/*
 * Gives a ToAd its TMSDK manager and entity, and gives its callback an extra show event that
 * carries a position id.
 */
package com.to.tosdk.ad.tmsdk;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.ToAd;

/**
 * An ad served by TMSDK.
 */
public interface ToTmsdkAd extends ToAd {

    AdManager getAdManager();

    StyleAdEntity getStyleAdEntity();

    interface Callback extends ToAd.Callback {
        void onShowAd(ToTmsdkAd ad, int positionId);
    }
}
