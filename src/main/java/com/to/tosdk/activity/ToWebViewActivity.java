/*
 * Opens a page in a WebView with JavaScript on, with the "title" extra shown above it; the URL
 * comes from the "html" extra.
 */
package com.to.tosdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lib.tosdk.R;

/**
 * A web page: shows the extra "title" and loads the extra "html", a URL.
 */
@Route(path = "/web/CommonWebViewPage")
public class ToWebViewActivity extends AppCompatActivity {

    /**
     * Sets only the URL, so the title view shows no text; the new-task flag lets callers start it
     * from a context that is not an activity.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, ToWebViewActivity.class)
                .putExtra("html", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_web);
        TextView titleView = findViewById(R.id.to_web_title);
        titleView.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.to_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("html"));
    }
}
