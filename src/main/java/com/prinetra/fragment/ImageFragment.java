/*
 * One ad page. initVariables reads both addresses from the arguments, loadData loads the picture
 * through GlideDoMain, and initListener makes a tap open WebActivity with link_url as the extra
 * "url". Without arguments both addresses stay null, so the page shows no picture and taps do
 * nothing.
 */
package com.prinetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinetra.R;
import com.prinetra.activity.WebActivity;
import com.prinetra.tools.glide.GlideDoMain;

/**
 * One page of the ad pager: the picture "img_url", opening "link_url" in the web page when tapped.
 */
public class ImageFragment extends BaseFragment implements View.OnClickListener {

    private String img_url;
    private String link_url;
    private ImageView img_ad;

    @Override
    public void initVariables() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            img_url = bundle.getString("img_url");
            link_url = bundle.getString("link_url");
        }
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_fragment, container, false);
    }

    @Override
    public void loadData(View view) {
        img_ad = (ImageView) view.findViewById(R.id.img_ad);
        // A missing or empty address skips loading, so the ImageView keeps whatever the layout
        // gave it.
        if (!TextUtils.isEmpty(img_url)) {
            GlideDoMain.getInstance().loadImage(getActivity(), img_url, img_ad);
        }
    }

    @Override
    public void initListener() {
        // img_ad is assigned in loadData, which BaseFragment always runs before initListener.
        img_ad.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(link_url)) {
            startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", link_url));
        }
    }
}
