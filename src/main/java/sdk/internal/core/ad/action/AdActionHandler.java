/*
 * Downloads an ad's APK on HttpUtil's executor, hands it to the system installer, and opens
 * installed apps through their launch intent. The downloads map links each finished file path to
 * its ad, so install can watch for the package only after download has completed for that path.
 * Finish, failure and install events reach ToSdk's listeners on the main thread, while the start
 * event is sent on the caller's thread.
 */
package sdk.internal.core.ad.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ToSdk;
import com.to.tosdk.ad.info.ToAdInfo;
import com.to.tosdk.download.ToDownloadListener;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.ad.AdHandler;
import common.HttpUtil;

/**
 * Downloads an ad's app into app storage, installs and opens it; ToSdk's download listeners hear
 * each step on the main thread.
 */
public class AdActionHandler {

    private final AtomicLong nextId = new AtomicLong();
    /**
     * Executor threads write this map and install reads it, hence the concurrent map.
     */
    private final Map<String, ToAdInfo> downloads = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final AdActionHandler INSTANCE = new AdActionHandler();
    }

    public void download(Context context, ToAdInfo ad) {
        long id = nextId.incrementAndGet();
        // The file is named after the package: com.example.app lands in
        // files/downloads/com.example.app.apk. A second download of the same package overwrites
        // the first.
        File file = new File(context.getApplicationContext().getFilesDir(), "downloads/" + ad.getPackageName() + ".apk");
        for (ToDownloadListener listener : ToSdk.getDownloadListeners()) {
            listener.onDownloadStart(id, ad);
        }
        HttpUtil.EXECUTOR.execute(() -> {
            boolean done;
            try {
                HttpUtil.download(ad.getDownloadUrl(), file);
                // The path is recorded only after the file is fully written, so a failed download
                // gets no install watcher.
                downloads.put(file.getPath(), ad);
                done = true;
            } catch (IOException e) {
                done = false;
            }
            boolean finished = done;
            // Posting to the main looper means listeners see finish or failure on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                for (ToDownloadListener listener : ToSdk.getDownloadListeners()) {
                    if (finished) {
                        listener.onDownloadFinish(id, ad, file.getPath());
                    } else {
                        listener.onDownloadFailed(id, ad);
                    }
                }
            });
        });
    }

    /**
     * Asks the system to install the file; when its package is added, the listeners hear onInstalled.
     */
    public void install(String apkPath) {
        Context context = TMSDKContext.getApplicationContext();
        ToAdInfo ad = downloads.get(apkPath);
        // If no download is recorded for this path, the installer still opens, but onInstalled is
        // never sent.
        if (ad != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The broadcast fires for every added package. Only the ad's own package
                    // unregisters the receiver and notifies the listeners, so another app
                    // installed in between is ignored.
                    if (ad.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
                        context.unregisterReceiver(this);
                        for (ToDownloadListener listener : ToSdk.getDownloadListeners()) {
                            listener.onInstalled(ad);
                        }
                    }
                }
            }, filter);
        }
        // The authority must match a FileProvider declared for this app, or getUriForFile throws.
        // The read grant lets the installer open the private file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".tosdk.fileprovider", new File(apkPath));
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /**
     * Opens the installed app of the ad.
     */
    public void show(ToAdInfo ad) {
        open(ad.getPackageName());
    }

    /**
     * Opens the installed app of the package; answers false when there is none to open.
     */
    public boolean open(String packageName) {
        Context context = TMSDKContext.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package is missing or has no launcher activity; in that
        // case nothing starts.
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return launch != null;
    }

    public void reportAppOpen(StyleAdEntity rawAd) {
        AdHandler.reportEvent(rawAd, "AD_APP_ACTIVE", 4);
    }
}
