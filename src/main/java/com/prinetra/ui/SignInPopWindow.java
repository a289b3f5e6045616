/*
 * Popup showing a money hint text and image, with a close button and a link that opens
 * WebActivity. initView looks up the views in contentView and routes both clicks to onClick.
 * setData fills the text, loads the image through GlideDoMain and stores the link, so initView
 * must have run before it.
 */
package com.prinetra.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.activity.WebActivity;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.glide.GlideDoMain;

public class SignInPopWindow extends CommonPopupWindow implements View.OnClickListener{

    private TextView mTvMonet;
    private ImageView mImgMoney;
    private String mUrl;

    public SignInPopWindow(Context context, int width, int height, Activity activity) {
        super(context, R.layout.signinpop_layout, width, height, activity);
    }

    @Override
    protected void initView() {
        mTvMonet = (TextView) contentView.findViewById(R.id.tv_money_hint);
        mImgMoney = (ImageView) contentView.findViewById(R.id.img_money_hint);
        contentView.findViewById(R.id.tv_see_detail).setOnClickListener(this);
        contentView.findViewById(R.id.img_close).setOnClickListener(this);

    }

    public void setData(String text, String imgUrl, String url) {
        mTvMonet.setText(text);
        GlideDoMain.getInstance().loadImage(mContext, imgUrl, mImgMoney);
        mUrl = url;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                // Only the close button dismisses the popup; opening the detail page leaves it
                // showing.
                getPopupWindow().dismiss();
                break;
            case R.id.tv_see_detail:
                // When StringUtils.isNotNull rejects mUrl the tap is ignored; otherwise the url is
                // passed to WebActivity under the "url" extra.
                if(StringUtils.isNotNull(mUrl)){
                    mActivity.startActivity(new Intent(mContext,WebActivity.class).putExtra("url", mUrl));
                }
                break;
            default:
                break;
    }
    }
}
