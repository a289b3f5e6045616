// Small stand-in for AgentWeb (com.just.agentweb, library not served here): builds a WebView into
// a given parent, with a thin load-progress bar over it unless the indicator is closed, and opens
// a URL in it.
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebCreator mWebCreator;

    private AgentWeb(WebCreator webCreator) {
        mWebCreator = webCreator;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public static class WebCreator {
        private final WebView mWebView;

        WebCreator(WebView webView) {
            mWebView = webView;
        }

        public WebView getWebView() {
            return mWebView;
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator = true;
        private WebView mWebView;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder closeIndicator() {
            mIndicator = false;
            return this;
        }

        /**
         * Puts the WebView (and the progress bar, if the indicator is on) into the parent.
         */
        public Builder createAgentWeb() {
            mWebView = new WebView(mActivity);
            FrameLayout frame = new FrameLayout(mActivity);
            frame.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (mIndicator) {
                final ProgressBar bar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
                int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density);
                frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        bar.setProgress(newProgress);
                        bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    }
                });
            }
            mParent.addView(frame, mLayoutParams);
            return this;
        }

        /**
         * Turns on JavaScript and keeps the page's links inside this WebView.
         */
        public Builder ready() {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient());
            return this;
        }

        /**
         * An empty URL leaves the page blank, for content loaded later.
         */
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
            return new AgentWeb(new WebCreator(mWebView));
        }
    }
}
