/*
 * WebView client that returns an empty response for any request Ad_Url_Util flags as an ad, unless
 * its URL contains the home URL. It lets the WebView load every navigation itself, and after each
 * page finishes it loads the ad-clearing script from Ad_Url_Util.
 */
package com.prinetra.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinetra.tools.Ad_Url_Util;

public class NoAdWebViewClient extends WebViewClient {
	
	private Context context;
	private String homeurl;
	
	public NoAdWebViewClient(Context context,String homeurl){
		this.context=context;
		this.homeurl=homeurl;
	}
	
	@SuppressLint("NewApi") @Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Matching uses the lower-cased URL, so homeurl only matches if it is given in lower case.
		url=url.toLowerCase();
		if(!url.contains(homeurl)){
			if(Ad_Url_Util.hasAd(context, url)){
				// A response with no data lets the request complete empty instead of fetching it.
				return new WebResourceResponse(null,null,null);
			}else{
				return super.shouldInterceptRequest(view, url);
			}
		}else{
		   return super.shouldInterceptRequest(view, url);
		}		
	}
	
	@Override  
	public boolean shouldOverrideUrlLoading(WebView v, String url) {  
	    return false;  
	} 
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String js = Ad_Url_Util.getClearAdDivJs(context);  
        view.loadUrl(js);
	} 
}
