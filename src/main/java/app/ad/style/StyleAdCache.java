/*
 * Holds style-ad entries in a HashMap and tags their statistics with ad type 2; the InstanceHolder
 * class creates one shared instance on first access, used by StyleAd, its adapter and its click
 * listener.
 */
package app.ad.style;

import app.ad.cache.AdCache;
import app.ad.cache.CacheEntry;

import com.to.tosdk.ad.style.ToStyleAd;

import java.util.HashMap;

public class StyleAdCache extends AdCache<ToStyleAd, ToStyleAd.Callback> {

    private StyleAdCache() {
        super(new HashMap<String, CacheEntry<ToStyleAd, ToStyleAd.Callback>>());
    }

    @Override
    public int getAdType() {
        return 2;
    }

    public static final class InstanceHolder {
        public static final StyleAdCache instance = new StyleAdCache();
    }
}
