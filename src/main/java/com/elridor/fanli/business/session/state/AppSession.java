package com.elridor.fanli.business.session.state;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept for as long as the main screen lives.
 */
public final class AppSession {

    private static final Map<String, Object> VALUES = new HashMap<>();

    private AppSession() {
    }

    public static void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static Object get(String key) {
        return VALUES.get(key);
    }

    public static void clear() {
        VALUES.clear();
    }
}
