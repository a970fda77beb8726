/*
 * Keeps a map from each ad's unique key to a CacheEntry holding the ad and its callback, and turns
 * lifecycle events into callback calls plus statistics updates. Every event method first looks the
 * entry up by unique key, so an ad must be added with addEntry before its events have any effect;
 * events for unknown or removed ads are silently ignored. Subclasses supply getAdType, which picks
 * the statistics record that request, complete, show, expose, click and dismiss update.
 */
package app.ad.cache;

import sdk.ad.core.util.AdLogger;
import sdk.internal.core.stat.record.AdStatItem;
import sdk.internal.core.stat.record.AdStatistics;

import com.to.tosdk.ad.ToAd;

import java.util.Map;

public abstract class AdCache<Ad extends ToAd, Callback extends ToAd.Callback> {

    /**
     * Keyed by getUniqueKey of the entry's ad; the map implementation is chosen by the subclass
     * constructor.
     */
    public Map<String, CacheEntry<Ad, Callback>> entries;

    public AdStatistics stats;

    public AdCache(Map<String, CacheEntry<Ad, Callback>> entries) {
        this.entries = entries;
        // Every cache shares this one statistics holder, and the value from getAdType keeps their
        // counts apart.
        this.stats = AdStatistics.Holder.INSTANCE;
    }

    public void addEntry(CacheEntry<Ad, Callback> entry) {
        AdLogger.log("ToSdk", "" + entry.ad.getUniqueKey());
        // A second entry with the same unique key replaces the first, so only the latest callback
        // receives events.
        entries.put(entry.ad.getUniqueKey(), entry);
    }

    public void removeEntry(Ad ad) {
        entries.remove(ad.getUniqueKey());
    }

    /**
     * Matches by unique key rather than object identity, so a different ad object reporting the
     * same key still finds the entry; returns null when nothing matches, including on an empty
     * map.
     */
    public CacheEntry<Ad, Callback> findEntry(Ad ad) {
        for (String key : entries.keySet()) {
            CacheEntry<Ad, Callback> entry = entries.get(key);
            if (entry.ad.getUniqueKey().equals(ad.getUniqueKey())) {
                return entry;
            }
        }
        return null;
    }

    public void request(Ad ad) {
        CacheEntry<Ad, Callback> entry = findEntry(ad);
        if (entry != null) {
            // The callback receives the cached ad, which may be a different object from the
            // argument with the same key.
            entry.callback.onRequest(entry.ad);
            AdLogger.log("ToSdk", "" + ad.getUniqueKey());
            stats.recordRequest(getAdType());
        }
    }

    public void complete(Ad ad) {
        CacheEntry<Ad, Callback> entry = findEntry(ad);
        if (entry != null) {
            entry.callback.onComplete(entry.ad);
            AdLogger.log("ToSdk", "" + ad.getUniqueKey());
            stats.recordComplete(getAdType());
        }
    }

    public void show(Ad ad, String adSn) {
        CacheEntry<Ad, Callback> entry = findEntry(ad);
        if (entry != null) {
            entry.callback.onShow(entry.ad, adSn);
            AdLogger.log("ToSdk", "" + ad.getUniqueKey());
            int adType = getAdType();
            // getStatItem may return null for a type without a record; the counter is then skipped
            // but commit still runs for that type.
            AdStatItem item = stats.getStatItem(adType);
            if (item != null) {
                item.showCount++;
            }
            stats.commit(adType);
        }
    }

    public void expose(Ad ad) {
        CacheEntry<Ad, Callback> entry = findEntry(ad);
        if (entry != null) {
            entry.callback.onExpose(entry.ad);
            AdLogger.log("ToSdk", "" + ad.getUniqueKey());
            int adType = getAdType();
            AdStatItem item = stats.getStatItem(adType);
            if (item != null) {
                item.exposeCount++;
            }
            stats.commit(adType);
        }
    }

    public void click(Ad ad) {
        CacheEntry<Ad, Callback> entry = findEntry(ad);
        if (entry != null) {
            entry.callback.onClick(entry.ad);
            AdLogger.log("ToSdk", "" + ad.getUniqueKey());
            int adType = getAdType();
            AdStatItem item = stats.getStatItem(adType);
            if (item != null) {
                item.clickCount++;
            }
            stats.commit(adType);
        }
    }

    public void dismiss(Ad ad) {
        CacheEntry<Ad, Callback> entry = findEntry(ad);
        if (entry != null) {
            entry.callback.onDismiss(entry.ad);
            AdLogger.log("ToSdk", "" + ad.getUniqueKey());
            int adType = getAdType();
            AdStatItem item = stats.getStatItem(adType);
            if (item != null) {
                item.dismissCount++;
            }
            stats.commit(adType);
        }
    }

    public abstract int getAdType();
}
