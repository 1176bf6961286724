/*
 * Shows the customer-service page full-screen in a WebView with JavaScript and DOM storage on, and
 * passes the caller's JSON to it as a query parameter. The back key steps back through the page
 * history before it leaves the activity.
 */
package com.lg.starboom.login.dialog;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

/** Customer-service page: the config's WorkOrderUrl with the `web_json` extra as its `json` query parameter. */
public class ConsultDialogActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String json = getIntent().getStringExtra("web_json");
        // appendQueryParameter URL-encodes the JSON, and a missing extra sends "{}"; the config
        // bean is read without a null check, so it must be loaded before this activity starts.
        String url = Uri.parse(GameConfig.getInstance().getConfigBean().getWorkOrderUrl()).buildUpon()
                .appendQueryParameter("json", json == null ? "{}" : json).build().toString();
        LogUtils.Log(url);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
