/*
 * Wraps a StyleAdEntity and its AdManager as a ToStyleAd, exposing the entity's text fields and
 * tying the ad to the shared StyleAdCache. bindViews registers the ad and its callback in the
 * cache, adds a zero-size AdNativeView to the container and gives each passed view one shared
 * click listener; destroy removes the cache entry again. The cache key joins the entity's key with
 * the creation time, so each wrapper is tracked separately.
 */
package app.ad.style;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.cache.CacheEntry;

import app.widget.AdNativeView;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.style.ToStyleAd;

import java.util.List;

public class StyleAd implements ToStyleAd {

    public AdManager manager;
    public StyleAdEntity entity;
    /**
     * Creation time in milliseconds, appended to the entity key in getUniqueKey.
     */
    public long createdAt;


    public StyleAd(AdManager manager, StyleAdEntity entity) {
        this.manager = manager;
        this.entity = entity;
        createdAt = System.currentTimeMillis();
    }


    @Override
    public void bindViews(Activity activity, ViewGroup container,
                        List<View> views,
                        ToStyleAd.Callback adCallback) {
        // Without a container or at least one view nothing is bound and the callback is never
        // registered, so the cache ignores later events for this ad.
        if (container == null || views == null || views.size() < 1) {
            return;
        }
        StyleAdCache.InstanceHolder.instance.addEntry(new CacheEntry<ToStyleAd, ToStyleAd.Callback>(this,
                adCallback));
        //绑定上报view
        AdNativeView nativeView = new AdNativeView(container.getContext(),
                manager, this);
        // Zero width and height keep the reporting view attached to the container while taking up
        // no space.
        nativeView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        container.addView(nativeView);

        //绑定所有view的点击事件
        StyleAdClickListener listener = new StyleAdClickListener(this, activity);
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void destroy() {
        StyleAdCache.InstanceHolder.instance.removeEntry(this);
    }

    @Override
    public String getTitle() {
        return entity.mMainTitle;
    }

    @Override
    public String getDescription() {
        return entity.mSubTitle;
    }

    @Override
    public String getIconUrl() {
        return entity.mIconUrl;
    }

    @Override
    public String getPackageName() {
        return entity.mPkgName;
    }

    @Override
    public String getButtonText() {
        return entity.mBtnText;
    }

    @Override
    public String getUniqueKey() {
        // For example entity key "k" and createdAt 1000 give "k1000"; two wrappers of one entity
        // built in different milliseconds get different keys.
        return entity.mUniqueKey + createdAt;
    }

    @Override
    public AdManager getAdManager() {
        return manager;
    }

    @Override
    public StyleAdEntity getStyleAdEntity() {
        return entity;
    }
}
