/*
 * Shows interest figures from a Bundle passed in the intent. Entry 0 of the AllLiXiLog data fills
 * today's value, entry 1 fills yesterday's, and a string gives the total. The same bundle is
 * forwarded, with type 1, to Money_DetailActivity. The tomorrow view is found but never given
 * text.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.AllLiXiLog;

public class Today_Money_DetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView back_btn, tx_interest_today, tx_more_detail, tx_interest_tomo, tx_interest_yestoday, tx_all_num;
    private Today_Money_DetailActivity instance;
    private Bundle bundle;
    private AllLiXiLog allBean;
    private String all_interest;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        // Without a bundle, allBean and all_interest stay null, so the figures keep their layout
        // defaults.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            allBean = (AllLiXiLog) bundle.getSerializable("allBean");
            all_interest = bundle.getString("all_interest");
        }
        setContentView(R.layout.today_lay);
    }

    @Override
    public void loadData() {
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_more_detail = findViewById(R.id.tx_more_detail);
        tx_more_detail.setOnClickListener(this);
        tx_interest_today = findViewById(R.id.tx_interest_today);
        tx_interest_tomo = findViewById(R.id.tx_interest_tomo);
        tx_interest_yestoday = findViewById(R.id.tx_interest_yestoday);
        tx_all_num = findViewById(R.id.tx_all_num);
        // Each figure is set only when its entry exists; one entry fills today and leaves
        // yesterday unchanged.
        if (allBean != null && allBean.getData().size() > 0) {
            tx_interest_today.setText(allBean.getData().get(0).getInterest());
        }
        if (allBean != null && allBean.getData().size() > 1) {
            tx_interest_yestoday.setText(allBean.getData().get(1).getInterest());
        }
        // A null total is passed to setText, which shows empty text.
        tx_all_num.setText(all_interest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_more_detail:
                // Forwards the same bundle, null when none was passed in, together with type 1.
                startActivity(new Intent(instance, Money_DetailActivity.class).putExtra("type", 1).putExtra("bundle", bundle));
                break;
            default:
                break;
        }
    }
}
