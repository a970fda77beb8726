package com.elridor.fanli;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.activity.ToWebViewActivity;
import com.to.tosdk.ad.style.ToStyleAd;
import com.to.tosdk.ad.tmsdk.ToTmsdkAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ad.cache.CacheEntry;
import app.ad.style.StyleAd;
import app.ad.style.StyleAdCache;
import app.ad.tmsdk.TmsdkAdAdapter;
import app.ad.tmsdk.TmsdkAdCache;
import sdk.ad.core.data.v2.AdData;
import sdk.internal.core.stat.record.AdStatItem;
import sdk.internal.core.stat.record.AdStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StyleAdTest {

    /**
     * Names of the callback methods in the order they are called. JUnit makes a new test instance
     * for each test, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();
    private final AdManager manager = new AdManager();
    private Activity activity;
    private FrameLayout container;
    private TextView title;

    @Before
    public void embeddingApp() {
        // The SDK context must hold the application before any ad is built or bound.
        TMSDKContext.init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so the views placed in it
        // below are attached and can take clicks.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        title = new TextView(activity);
        container.addView(title);
        activity.setContentView(container);
    }

    /**
     * Each value comes from the key. For "s2", the package is com.example.s2, and the APK is
     * served at sdk/apk/s2.apk and saved as downloads/com.example.s2.apk. A null jumpUrl makes a
     * click download or launch the app instead of opening a web page.
     */
    static StyleAdEntity entity(String key, String jumpUrl) {
        StyleAdEntity entity = new StyleAdEntity();
        entity.mUniqueKey = key;
        entity.mMainTitle = "头条极速版";
        entity.mSubTitle = "看新闻赚钱";
        entity.mPkgName = "com.example." + key;
        entity.mDownloadUrl = Host.server.url("sdk/apk/" + key + ".apk");
        entity.mJumpUrl = jumpUrl;
        return entity;
    }

    /**
     * The title is the only clickable view given to the ad. Callbacks go to the recorder, so they
     * show up in calls.
     */
    private StyleAd bind(StyleAdEntity entity) {
        StyleAd ad = new StyleAd(manager, entity);
        ad.bindViews(activity, container, Arrays.asList(title), Host.recorder(calls, ToStyleAd.Callback.class));
        return ad;
    }

    @Test
    public void aBoundAdReportsItsExposureAndItsClickToTheCallback() {
        // Stat item 2 is a shared singleton that earlier tests may already have counted, so only
        // the change in its counts is asserted.
        AdStatItem item = AdStatistics.Holder.INSTANCE.getStatItem(2);
        int exposes = item.exposeCount;
        long clicks = Host.stats("AD_CLICK");
        StyleAd ad = bind(entity("s1", "https://example.com/s1"));
        // Binding alone is enough to report the ad: the callback gets onShow and then onExpose,
        // and the manager records one display.
        assertEquals(Arrays.asList("onShow", "onExpose"), calls);
        assertEquals(Arrays.asList("display:s1"), manager.events);
        assertEquals(exposes + 1, item.exposeCount);

        // The click must reach the manager as its second event and end in onComplete, as the third
        // callback.
        title.performClick();
        assertEquals("click:s1", manager.events.get(1));
        assertEquals("onComplete", calls.get(2));
        // With a jump URL, the click opens ToWebViewActivity and passes the URL in the "html"
        // extra.
        Intent web = Host.nextStarted();
        assertEquals(ToWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/s1", web.getStringExtra("html"));
        // The click stat is expected to arrive later, so the test waits for the count to rise by
        // one instead of asserting at once.
        Host.await(() -> Host.stats("AD_CLICK") == clicks + 1);

        ad.destroy();
        // Destroying the ad must remove its entry from the style ad cache.
        assertNull(StyleAdCache.InstanceHolder.instance.findEntry(ad));
    }

    @Test
    public void withoutAJumpUrlAClickDownloadsAnAppThatIsNotInstalledAndOpensOneThatIs() {
        bind(entity("s2", null));
        title.performClick();
        Host.await(() -> new File(activity.getFilesDir(), "downloads/com.example.s2.apk").exists());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.s3";
        // The package alone is not enough to launch the app. It also needs an activity with a
        // MAIN/LAUNCHER filter, so that a launch intent for com.example.s3 resolves to Main.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        ComponentName main = new ComponentName("com.example.s3", "com.example.s3.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        bind(entity("s3", null));
        title.performClick();
        // Because s3 is installed, the click starts its launcher activity instead of downloading.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void theCacheHandsEventsOnlyForItsAdsAndCountsThemPerType() {
        AdData ad = new AdData(manager, entity("t1", null));
        // Only ads added as entries get events from the cache. Each entry pairs an ad with the
        // callback that gets them.
        TmsdkAdCache.InstanceHolder.instance.addEntry(new CacheEntry<>(ad, Host.recorder(calls, ToTmsdkAd.Callback.class)));
        AdStatItem tmsdk = AdStatistics.Holder.INSTANCE.getStatItem(3);
        AdStatItem style = AdStatistics.Holder.INSTANCE.getStatItem(2);
        int tmsdkClicks = tmsdk.clickCount;
        int styleClicks = style.clickCount;

        // t2 has no entry, so clicking it must neither call back nor count a click. Only t1's
        // click and show reach the recorder.
        TmsdkAdCache.InstanceHolder.instance.click(new AdData(manager, entity("t2", null)));
        TmsdkAdCache.InstanceHolder.instance.click(ad);
        TmsdkAdCache.InstanceHolder.instance.showAd(ad, 7);
        assertEquals(Arrays.asList("onClick", "onShowAd"), calls);
        // Two clicks were made, but only t1's is counted, and only on item 3. Item 2 must stay the
        // same.
        assertEquals(tmsdkClicks + 1, tmsdk.clickCount);
        assertEquals(styleClicks, style.clickCount);

        long tracks = Host.stats("AD_TRACK");
        // Together, the event report and the load must download t1's APK and add one AD_TRACK
        // stat. Both results are waited for.
        TmsdkAdAdapter.InstanceHolder.instance.reportAdEvent("sn-1");
        TmsdkAdAdapter.InstanceHolder.instance.loadAd(ad);
        Host.await(() -> new File(activity.getFilesDir(), "downloads/com.example.t1.apk").exists());
        Host.await(() -> Host.stats("AD_TRACK") == tracks + 1);
    }
}
