/*
 * Singleton AdCache for reward ad controllers, kept in a string-keyed HashMap. Its callbacks are
 * CallbackV2, which adds onReward to the play events.
 */
package sdk.ad.core.data.v2;

import app.ad.cache.AdCache;
import app.ad.cache.CacheEntry;

import com.to.tosdk.ad.controller.AbsAdController;

import java.util.HashMap;

/**
 * The cache of reward ads whose callbacks hear the reward too.
 */
public class AdCacheV2 extends AdCache<AbsAdController, AbsAdController.CallbackV2> {

    private AdCacheV2() {
        super(new HashMap<String, CacheEntry<AbsAdController, AbsAdController.CallbackV2>>());
    }

    @Override
    public int getAdType() {
        // Ad type 5; AdAdapterV2 returns this same value.
        return 5;
    }

    public static final class Holder {
        public static final AdCacheV2 INSTANCE = new AdCacheV2();
    }
}
