package com.prinetra.activity;

/**
 * The coupon or goods page: WebActivity with the address in the "goodsid" extra.
 */
public class QuanLinkActivity extends WebActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("goodsid");
    }
}
