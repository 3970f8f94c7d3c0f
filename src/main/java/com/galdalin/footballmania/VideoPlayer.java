/*
 * Loads the intent's Embed string as HTML into the webview. JavaScript is turned on and a default
 * WebChromeClient is set before the load, so scripts in the snippet can run and the page can ask
 * the browser client for features the plain WebView lacks.
 */
package com.galdalin.footballmania;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays one match's highlights: shows the "Embed" extra, an HTML embed snippet, in a WebView.
 */
public class VideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadData(getIntent().getStringExtra("Embed"), "text/html", "utf-8");
    }
}
