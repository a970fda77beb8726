/*
 * Wraps a TMSDK manager and style entity as a playable ad controller, exposing both as public
 * final fields and through the interface getters.
 */
package sdk.ad.core.data.v2;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.controller.AbsAdController;

/**
 * A TMSDK ad for the ad screen: its manager and entity.
 */
public class AdData extends AbsAdController {

    public final AdManager adManager;
    public final StyleAdEntity styleAd;
    /**
     * Stamped once, at construction.
     */
    private final long createdAt = System.currentTimeMillis();

    public AdData(AdManager adManager, StyleAdEntity styleAd) {
        this.adManager = adManager;
        this.styleAd = styleAd;
    }

    @Override
    public AdManager getAdManager() {
        return adManager;
    }

    @Override
    public StyleAdEntity getStyleAdEntity() {
        return styleAd;
    }

    @Override
    public String getUniqueKey() {
        // Joins the entity's key with the creation time in milliseconds: key "k" made at time 123
        // gives "k123". Two wrappers of one entity therefore get different keys, unless they are
        // made in the same millisecond.
        return styleAd.mUniqueKey + createdAt;
    }
}
