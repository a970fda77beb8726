/*
 * Sends a page_show analytics event whose page_name is the given name; a JSON error is printed and
 * the event is dropped.
 */
package com.elridor.fanli.tracker;

import com.elridor.fanli.business.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageTracker {

    private PageTracker() {
    }

    public static void trackPageShow(String pageName) {
        try {
            Analytics.track("page_show", new JSONObject().put("page_name", pageName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
