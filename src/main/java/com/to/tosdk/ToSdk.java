package com.to.tosdk;

import com.to.tosdk.download.ToDownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry for the embedding app: the user whom coins go to, and the listeners of downloads.
 */
public class ToSdk {

    public static String userId;

    private static final List<ToDownloadListener> downloadListeners = new CopyOnWriteArrayList<>();

    public static void addDownloadListener(ToDownloadListener listener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public static void removeDownloadListener(ToDownloadListener listener) {
        downloadListeners.remove(listener);
    }

    public static List<ToDownloadListener> getDownloadListeners() {
        return downloadListeners;
    }

    /**
     * The SDK server's address is one setting, the system property tosdk.server.
     */
    public static String serverUrl(String path) {
        return System.getProperty("tosdk.server", "http://localhost:8080/") + path;
    }
}
