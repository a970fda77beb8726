package app.widget;

import android.content.Context;
import android.view.View;

import app.ad.style.StyleAdAdapter;

import com.tmsdk.module.ad.AdManager;
import com.to.tosdk.ad.style.ToStyleAd;

/**
 * An empty view in a native ad's container that reports the ad: shown each time it joins the
 * window, exposed the first time, dismissed when it leaves.
 */
public class AdNativeView extends View {

    private final AdManager manager;
    private final ToStyleAd ad;
    private boolean exposed;

    public AdNativeView(Context context, AdManager manager, ToStyleAd ad) {
        super(context);
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StyleAdAdapter.InstanceHolder.instance.handleShow(ad, ad.getUniqueKey());
        if (!exposed) {
            exposed = true;
            manager.onAdDisplay(ad.getStyleAdEntity());
            StyleAdAdapter.InstanceHolder.instance.handleExpose(ad);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        StyleAdAdapter.InstanceHolder.instance.handleDismiss(ad);
    }
}
