package com.tmsdk.module.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TMSDK's ad manager, an ad service that is not rebuilt here: it keeps, in order, the
 * events that the SDK reports to it, as "display:", "click:" or "active:" and the ad's key.
 */
public class AdManager {

    public final List<String> events = new ArrayList<>();

    public void onAdDisplay(StyleAdEntity ad) {
        events.add("display:" + ad.mUniqueKey);
    }

    public void onAdClick(StyleAdEntity ad) {
        events.add("click:" + ad.mUniqueKey);
    }

    public void onAdAppActive(StyleAdEntity ad) {
        events.add("active:" + (ad == null ? null : ad.mUniqueKey));
    }
}
