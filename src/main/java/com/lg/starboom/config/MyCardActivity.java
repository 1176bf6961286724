/*
 * Shows a full-screen WebView with JavaScript and DOM storage turned on, exposes a MyCardCall
 * bound to this activity to the page as window.android, and loads the url extra from the starting
 * intent.
 */
package com.lg.starboom.config;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lg.starboom.login.dialog.MyCardCall;

/** Web pay page (MyCard, payermax...): loads the `url` extra; the page answers through MyCardCall ("android"). */
public class MyCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new MyCardCall(this), "android");
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        LogUtils.Log("MyCard::" + url);
        // A missing extra loads an empty address instead of passing null.
        webView.loadUrl(url == null ? "" : url);
    }
}
