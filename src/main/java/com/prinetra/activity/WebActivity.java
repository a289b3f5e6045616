package com.prinetra.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinetra.R;

/**
 * Shows the "url" extra in a WebView under the "title" extra. Without a title the draw page
 * ("isCJ") gets its own title, any other page shows the title of the loaded page. Links of other
 * schemes than http and https are handed to the app that opens them.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private WebView web;
    private TextView tx_title;
    private ProgressBar progress;
    private boolean hasTitle;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        web = getView(R.id.web);
        tx_title = getView(R.id.tx_title);
        progress = getView(R.id.progress);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tx_title.setText(title);
            hasTitle = true;
        } else if (getIntent().getBooleanExtra("isCJ", false)) {
            tx_title.setText(R.string.web_cj_title);
            hasTitle = true;
        }
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // no app opens this scheme: the page stays
                }
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!hasTitle) {
                    tx_title.setText(title);
                }
            }
        });
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
        }
    }

    /**
     * The address to show; screens that pass it under another extra override this.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web.destroy();
        super.onDestroy();
    }
}
