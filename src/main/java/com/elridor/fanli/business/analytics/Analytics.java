/*
 * Wraps SensorsDataAPI.sharedInstance, so the SDK must be started first, as
 * StepGiftApplication.onCreate does; trackClick packs a page and an element name into one
 * element_click event.
 */
package com.elridor.fanli.business.analytics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records events through the Sensors analytics SDK.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public static void trackClick(String pageName, String elementName) {
        try {
            track("element_click", new JSONObject().put("page_name", pageName).put("element_name", elementName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
