/*
 * Loads the page named by the intent's "url" extra into the layout's WebView with JavaScript on;
 * setting a plain WebViewClient keeps links the user follows loading inside this WebView rather
 * than in another app.
 */
package com.drabevel.user.randomgongmuwon;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Web extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web);

        String url = getIntent().getStringExtra("url");

        WebView webView = findViewById(R.id.web);
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);

    }
}
