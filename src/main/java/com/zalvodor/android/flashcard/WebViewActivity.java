/*
 * Shows the page named by the URL extra in a WebView that fills the screen, under the title extra,
 * with an action-bar up arrow that acts as Back.
 */
package com.zalvodor.android.flashcard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page, the extra "web-view-url", titled with the extra "web-view-title".
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String WEB_VIEW_TITLE = "web-view-title";
    public static final String WEB_VIEW_URL = "web-view-url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra(WEB_VIEW_TITLE));
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps links the user follows loading inside this WebView instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(WEB_VIEW_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen like Back rather than opening a
        // parent screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
