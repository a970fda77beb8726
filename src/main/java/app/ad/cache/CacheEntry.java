package app.ad.cache;

/**
 * An ad that the embedding app put into an ad cache, with its callback.
 */
public class CacheEntry<Ad, Callback> {
    public final Ad ad;
    public final Callback callback;

    public CacheEntry(Ad ad, Callback callback) {
        this.ad = ad;
        this.callback = callback;
    }
}
