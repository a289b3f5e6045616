/*
 * Shows the stored call mode as the checked radio button and writes each new choice back through
 * CallManager.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.tools.CallManager;

/**
 * Chooses how calls are placed: direct, call-back or network call, kept by CallManager.
 */
public class CallSetActivity extends BaseActivity implements View.OnClickListener {

    private CallManager callManager;
    private RadioGroup rg_callset;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_call_set);
        callManager = new CallManager(this);
        TextView tx_title = getView(R.id.tx_title);
        tx_title.setText(R.string.callset_title);
        findViewById(R.id.img_back).setOnClickListener(this);
        rg_callset = getView(R.id.rg_callset);
    }

    @Override
    public void loadData() {
        // Any stored value other than direct or network checks the call-back button, so call-back
        // is what an unset or unknown value shows.
        switch (callManager.getCallSet()) {
            case CallManager.DIAL_DIRE:
                rg_callset.check(R.id.rb_dial_dire);
                break;
            case CallManager.DIAL_NET:
                rg_callset.check(R.id.rb_dial_net);
                break;
            default:
                rg_callset.check(R.id.rb_dial_back);
                break;
        }
        // The listener is attached only after the initial check, so showing the saved mode does
        // not write it back.
        rg_callset.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_dial_dire) {
                    callManager.setCallSet(CallManager.DIAL_DIRE);
                } else if (checkedId == R.id.rb_dial_net) {
                    callManager.setCallSet(CallManager.DIAL_NET);
                } else {
                    callManager.setCallSet(CallManager.DIAL_BACK);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
