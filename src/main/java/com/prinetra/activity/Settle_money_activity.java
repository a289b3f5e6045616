/*
 * Shows four money figures from the UserConfig singleton (total, effective, settlement, auditing),
 * each as the value followed by 元, and links to the withdrawal screen. The views are bound and
 * filled in loadData. onResume writes the same four labels again, so figures changed while another
 * screen was open appear on return.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.UserConfig;

public class Settle_money_activity extends BaseActivity implements
        View.OnClickListener {

    private UserConfig userConfig;
    private ImageView img_back;
    private TextView shangjia_tixian, all_cash, can_use_cash, had_to_cash,
            make_cash;
    /**
     * This activity itself, used as the Context when starting the withdrawal screen.
     */
    private Settle_money_activity instance;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = Settle_money_activity.this;
        userConfig = UserConfig.instance();
        setContentView(R.layout.lay_all_money);
    }

    @Override
    public void loadData() {

        // Views are bound here rather than in initViews, which only sets the layout and config.
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        shangjia_tixian = (TextView) findViewById(R.id.shangjia_tixian);
        shangjia_tixian.setOnClickListener(this);
        all_cash = (TextView) findViewById(R.id.all_cash);
        all_cash.setText(userConfig.total + "元");
        can_use_cash = (TextView) findViewById(R.id.can_use_cash);
        can_use_cash.setText(userConfig.effective + "元");
        had_to_cash = (TextView) findViewById(R.id.had_to_cash);
        had_to_cash.setText(userConfig.settlement + "元");
        make_cash = (TextView) findViewById(R.id.make_cash);
        make_cash.setText(userConfig.auditing + "元");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These writes need the labels already bound by loadData; before that the fields are null.
        all_cash.setText(userConfig.total + "元");
        can_use_cash.setText(userConfig.effective + "元");
        had_to_cash.setText(userConfig.settlement + "元");
        make_cash.setText(userConfig.auditing + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.shangjia_tixian:
                startActivity(new Intent(instance, Settle_Cash_activity.class));
                break;

            default:
                break;
        }

    }

}
