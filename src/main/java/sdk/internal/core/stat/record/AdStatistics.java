/*
 * Keeps one AdStatItem per ad type in memory and loads it lazily from SharedPreferences the first
 * time that type is asked for. Each counting method increments one field and commits at once,
 * writing the whole item as a JSON string keyed by the type's number. The methods are synchronized
 * on the singleton. Reflection over AdStatItem's public fields maps JSON in both directions, so a
 * new int field persists with no change here.
 */
package sdk.internal.core.stat.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.tmsdk.TMSDKContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts the events of each ad type; commit keeps one type's counts in SharedPreferences, from where
 * they are read again after a restart.
 */
public class AdStatistics {

    private final Map<Integer, AdStatItem> items = new HashMap<>();

    public static final class Holder {
        public static final AdStatistics INSTANCE = new AdStatistics();
    }

    public synchronized AdStatItem getStatItem(int adType) {
        AdStatItem item = items.get(adType);
        if (item == null) {
            item = new AdStatItem();
            SharedPreferences prefs = prefs();
            try {
                // A missing context or a missing entry yields "{}", and optInt gives 0 for absent
                // names, so a new type starts at zero. For example, a saved {"requestCount":3}
                // restores only requestCount.
                JSONObject saved = new JSONObject(prefs == null ? "{}" : prefs.getString(String.valueOf(adType), "{}"));
                for (Field field : AdStatItem.class.getFields()) {
                    field.setInt(item, saved.optInt(field.getName()));
                }
            } catch (JSONException | IllegalAccessException e) {
                // Stored JSON that fails to parse raises IllegalStateException; it does not reset
                // the counts.
                throw new IllegalStateException(e);
            }
            items.put(adType, item);
        }
        return item;
    }

    public synchronized void commit(int adType) {
        SharedPreferences prefs = prefs();
        // Until TMSDK has a context nothing is written, although the counts still grow in memory.
        if (prefs == null) {
            return;
        }
        // Loads or creates the item, so committing an unseen type writes its restored or zero
        // values.
        AdStatItem item = getStatItem(adType);
        JSONObject json = new JSONObject();
        try {
            for (Field field : AdStatItem.class.getFields()) {
                json.put(field.getName(), field.getInt(item));
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // apply saves in the background, so the call returns before the disk write finishes.
        prefs.edit().putString(String.valueOf(adType), json.toString()).apply();
    }

    public synchronized void recordRequest(int adType) {
        getStatItem(adType).requestCount++;
        commit(adType);
    }

    public synchronized void recordComplete(int adType) {
        getStatItem(adType).completeCount++;
        commit(adType);
    }

    public synchronized void onDownloadClick(int adType) {
        getStatItem(adType).downloadClickCount++;
        commit(adType);
    }

    public synchronized void onDownloadStart(int adType) {
        getStatItem(adType).downloadStartCount++;
        commit(adType);
    }

    public synchronized void onDownloadFinish(int adType) {
        getStatItem(adType).downloadFinishCount++;
        commit(adType);
    }

    public synchronized void onInstallStart(int adType) {
        getStatItem(adType).installStartCount++;
        commit(adType);
    }

    public synchronized void onInstallFinish(int adType) {
        getStatItem(adType).installFinishCount++;
        commit(adType);
    }

    private static SharedPreferences prefs() {
        Context context = TMSDKContext.getApplicationContext();
        return context == null ? null : context.getSharedPreferences("to_ad_stat", Context.MODE_PRIVATE);
    }
}
