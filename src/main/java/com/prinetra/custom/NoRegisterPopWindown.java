/*
 * Popup that asks an unregistered user to register, with an agreement checkbox, a link to the
 * agreement page, and register and cancel buttons. initView looks up the views in the base class's
 * contentView. initEvent sends the clicks of all four views to onClick. The checkbox state in
 * mCurrentSelAgreement decides whether the register button is enabled and what colour it has.
 */
package com.prinetra.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.activity.AgentWebActivity;
import com.prinetra.entity.Configure;
import com.prinetra.net.Api;
import com.prinetra.tools.SpannableStringUtils;
import com.prinetra.ui.CommonPopupWindow;

public class NoRegisterPopWindown extends CommonPopupWindow implements View.OnClickListener {

    private Button mBtnRegister;
    private Button mBtnCancel;
    private TextView mTvAreement;
    private ImageView mImgAgreementSel;

    private boolean mCurrentSelAgreement;

    public NoRegisterPopWindown(Context context, int width, int height, Activity activity) {
        super(context, R.layout.noregister_pop, width, height, activity);
    }

    @Override
    protected void initView() {
        // Starts checked, which matches the selected drawable set below.
        mCurrentSelAgreement = true;
        mTvAreement = (TextView) contentView.findViewById(R.id.tv_agreement);
        // The label reads 同意协议 followed by 《注册协议》. It is built with SpannableStringUtils, with a
        // #161616 foreground colour set in the builder chain.
        mTvAreement.setText(SpannableStringUtils.getBuilder("同意协议")
                .append("《注册协议》").setForegroundColor(Color.parseColor("#161616"))
                .create());
        mImgAgreementSel = (ImageView) contentView.findViewById(R.id.img_sel_agreement);
        mImgAgreementSel.setImageResource(R.drawable.register_agreement_sel);
        mBtnRegister = (Button) contentView.findViewById(R.id.btn_register);
        mBtnCancel = (Button) contentView.findViewById(R.id.btn_cancel);

    }

    @Override
    protected void initEvent() {
        mTvAreement.setOnClickListener(this);
        mImgAgreementSel.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.tv_agreement :{
                Intent intent = new Intent(mContext, AgentWebActivity.class);
                // The URL is Api.HEAD plus Public/admin/reg_protocol/<agent_id>.html. With
                // agent_id 7, the path ends in reg_protocol/7.html.
                intent.putExtra("url",Api.HEAD+"Public/admin/reg_protocol/"+Configure.agent_id+".html");
                intent.putExtra("title", "注册协议");
                mContext.startActivity(intent);
            }break;
            case R.id.img_sel_agreement:
                // Toggling keeps the image, the enabled state and the colour in step. Checked
                // gives red #F23030 and enabled, unchecked gives grey #D3D3D3 and disabled.
                mCurrentSelAgreement = !mCurrentSelAgreement;
                if (mCurrentSelAgreement) {
                    mImgAgreementSel.setImageResource(R.drawable.register_agreement_sel);
                    mBtnRegister.setEnabled(true);
                    mBtnRegister.setBackgroundColor(Color.parseColor("#F23030"));
                } else {
                    mBtnRegister.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    mBtnRegister.setEnabled(false);
                    mImgAgreementSel.setImageResource(R.drawable.register_agreement_unsel);
                }
                break;
            case R.id.btn_register:
                break;
            case R.id.btn_cancel:
                // Closes the popup held by the base class.
                getPopupWindow().dismiss();
                break;
        }
    }
}
