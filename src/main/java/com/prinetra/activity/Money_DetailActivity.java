/*
 * Lists the interest entries that the previous screen passed in. initViews pulls the AllLiXiLog
 * out of the nested "bundle" extra, and loadData turns each DataBean into a text row showing its
 * interest in a plain ArrayAdapter. With no bundle, no bean or no data, the list is simply empty.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.AllLiXiLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole interest log behind Today_Money_DetailActivity: the AllLiXiLog "allBean" of the
 * forwarded "bundle", one row per entry; "type" 1 is the interest log.
 */
public class Money_DetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView back_btn, tx_title;
    private ListView money_list;
    private int type;
    private AllLiXiLog allBean;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing "type" counts as 1; any other value only changes the title, and the rows are
        // built the same way.
        type = getIntent().getIntExtra("type", 1);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            allBean = (AllLiXiLog) bundle.getSerializable("allBean");
        }
        setContentView(R.layout.money_detail_activity);
    }

    @Override
    public void loadData() {
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_title.setText(type == 1 ? "利息明细" : "资金明细");
        money_list = (ListView) findViewById(R.id.money_list);
        List<String> rows = new ArrayList<>();
        if (allBean != null && allBean.getData() != null) {
            for (AllLiXiLog.DataBean item : allBean.getData()) {
                rows.add("利息: " + item.getInterest() + "元");
            }
        }
        money_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }
}
