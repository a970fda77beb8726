/*
 * Holds entries for ads of type 3 in a HashMap behind one shared instance, and adds showAd, which
 * forwards a position id to the cached callback.
 */
package app.ad.tmsdk;

import app.ad.cache.AdCache;
import app.ad.cache.CacheEntry;

import com.to.tosdk.ad.tmsdk.ToTmsdkAd;

import java.util.HashMap;

public class TmsdkAdCache extends AdCache<ToTmsdkAd, ToTmsdkAd.Callback> {

    private TmsdkAdCache() {
        super(new HashMap<String, CacheEntry<ToTmsdkAd, ToTmsdkAd.Callback>>());
    }

    @Override
    public int getAdType() {
        return 3;
    }

    public static final class InstanceHolder {
        public static final TmsdkAdCache instance = new TmsdkAdCache();
    }

    public void showAd(ToTmsdkAd ad, int positionId) {
        CacheEntry<ToTmsdkAd, ToTmsdkAd.Callback> entry = findEntry(ad);
        if (entry != null) {
            // Passes the argument ad rather than the cached one and records no statistics, unlike
            // the show method in AdCache.
            entry.callback.onShowAd(ad, positionId);
        }
    }
}
