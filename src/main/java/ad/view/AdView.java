/*
 * Callbacks a presenter uses to drive an ad screen, typed by its ad; onDownloadComplete is marked
 * for worker-thread callers.
 */
package ad.view;

import android.app.Activity;

import androidx.annotation.WorkerThread;

import com.to.tosdk.ad.BaseAd;

public interface AdView<AD extends BaseAd> {

    Activity getActivity();

    @WorkerThread
    void onDownloadComplete(AD ad);

    void launchApp(AD ad);

    void showAd();

    void closeAd();

}
