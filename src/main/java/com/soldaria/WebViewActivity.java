/*
 * Displays the page from the "link" extra in a WebView, with the "title" extra as its header; the
 * back key walks the page history before it closes the screen.
 */
package com.soldaria;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import unnamed.AppResources;

/**
 * Shows the web page of the extra "link" (gift, push and in-app pages) under the extra "title".
 */
public class WebViewActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        setContentView(AppResources.Layouts.web_view);
        TextView title = (TextView) findViewById(AppResources.Ids.lbl_page_name);
        title.setTypeface(MainActivity.getTitleTypeface(this));
        title.setText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(AppResources.Ids.webView1);
        // Without this, pages load but their scripts do not run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this view instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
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
