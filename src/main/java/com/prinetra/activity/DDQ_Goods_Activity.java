/*
 * Builds a two-column grid whose adapter shares ddqList with the activity, so loadData refreshes
 * the screen by replacing that list's contents and notifying the adapter. The click handler reads
 * the tapped entry from the same list and passes its id to CommodyDitalActivity as "goodIds". A
 * reply without code 1 or without a data array leaves the grid as it was.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.entity.DDQiangBean;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The flash sale: the goods of getDdqGoods ("data", a list of DDQiangBean when "code" is 1) in two
 * columns with their round; a tap opens the goods detail.
 */
public class DDQ_Goods_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned; a new
     * list would leave the adapter showing the old one.
     */
    private List<DDQiangBean> ddqList = new ArrayList<>();
    private DDQAdapter adapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ddq_goods);
        TextView tx_title = getView(R.id.tx_title);
        tx_title.setText(R.string.ddq_title);
        findViewById(R.id.img_back).setOnClickListener(this);
        RecyclerView recy_ddq = getView(R.id.recy_ddq);
        recy_ddq.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DDQAdapter(ddqList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes ddqList directly, which matches the adapter because both hold
                // the same list.
                startActivity(new Intent(DDQ_Goods_Activity.this, CommodyDitalActivity.class)
                        .putExtra("goodIds", ddqList.get(position).getId()));
            }
        });
        recy_ddq.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        HttpManager.getInstance().getDdqGoods(this, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == ConstantCode.SUCCESSCODE && jsonObject.optJSONArray("data") != null) {
                    // The TypeToken carries the List element type, which erasure would lose, so
                    // Gson builds DDQiangBean entries.
                    List<DDQiangBean> data = new Gson().fromJson(jsonObject.optJSONArray("data").toString(),
                            new TypeToken<List<DDQiangBean>>() {
                            }.getType());
                    // Clearing and refilling keeps the adapter's reference to this list valid.
                    ddqList.clear();
                    ddqList.addAll(data);
                    adapter.notifyDataSetChanged();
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

    /**
     * Static, so it holds no reference to the activity; it takes its context from
     * BaseQuickAdapter's mContext.
     */
    private static class DDQAdapter extends BaseQuickAdapter<DDQiangBean, BaseViewHolder> {

        DDQAdapter(List<DDQiangBean> data) {
            super(R.layout.commodylistitem, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DDQiangBean item) {
            // Hides the item layout's progress view; setGone with false makes it gone.
            helper.setGone(R.id.progress, false);
            String url = item.getPic();
            if (url != null) {
                // Addresses without a scheme get "https:" prefixed, as on the detail screen.
                if (!url.startsWith("http")) {
                    url = "https:" + url;
                }
                GlideDoMain.getInstance().loadImage(mContext, url, (ImageView) helper.getView(R.id.img));
            }
            // The round from getPaiqi fills the tx_money slot with a trailing space, and the price
            // goes in tx_money_num.
            helper.setText(R.id.tx_title, item.getD_title())
                    .setText(R.id.tx_money, item.getPaiqi() + " ")
                    .setText(R.id.tx_money_num, "¥" + item.getJiage())
                    .setText(R.id.quan, "可抵扣 ¥" + item.getQuan_jine())
                    .setText(R.id.tx_people_num, item.getXiaoliang() + " 人已买");
        }
    }
}
