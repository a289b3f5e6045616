/*
 * Shows a two-column grid of goods saved earlier, either favourites or browsing history depending
 * on the intent. loadData reads the stored maps, turns each entry into an Item by re-parsing it as
 * a Commody_dital or else a JDGoodsDital, and refreshes the adapter, which shares the items list.
 * A tap reopens the item's detail screen by its goods id, first setting the platform flag for
 * JD/PDD items.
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
import com.google.gson.JsonElement;
import com.prinetra.R;
import com.prinetra.entity.Commody_dital;
import com.prinetra.entity.JDGoodsDital;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.ListDataSaveUtil;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The goods the detail screens stored: "CollectCode" 1 shows the favourites ("listMap" in
 * MySharedPre), 2 the browsing history ("listMapHistory" in MyHistorySharedPre). Each entry maps a
 * goods id to the detail it was shown with, a Commody_dital or, from the JD/PDD screen, a
 * JDGoodsDital; the newest comes first, and a tap opens the matching detail screen again.
 */
public class MyCollectedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared with CollectedAdapter, so loadData edits it in place and only has to notify the
     * adapter.
     */
    private List<Item> items = new ArrayList<>();
    private CollectedAdapter adapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collected);
        TextView tx_title = getView(R.id.tx_title);
        tx_title.setText(isHistory() ? R.string.collected_history : R.string.collected_title);
        findViewById(R.id.img_back).setOnClickListener(this);
        RecyclerView recy_collected = getView(R.id.recy_collected);
        recy_collected.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CollectedAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Item item = items.get(position);
                if (item.jd) {
                    // the JD/PDD detail reads the platform from UserConfig.isJD
                    UserConfig.instance().isJD = item.onJD;
                }
                Class<?> detail = item.jd ? CommodyJDDitalActivity.class : CommodyDitalActivity.class;
                startActivity(new Intent(MyCollectedActivity.this, detail).putExtra("goodIds", item.id));
            }
        });
        recy_collected.setAdapter(adapter);
    }

    private boolean isHistory() {
        // A missing "CollectCode" counts as 1, the favourites.
        return getIntent().getIntExtra("CollectCode", 1) == 2;
    }

    /**
     * Read again when the screen comes back, as a detail screen opened from here may change the
     * lists.
     */
    @Override
    public void loadData() {
        List<Map<String, Object>> stored = isHistory()
                ? new ListDataSaveUtil(this, "MyHistorySharedPre").getDataList("listMapHistory")
                : new ListDataSaveUtil(this, "MySharedPre").getDataList("listMap");
        // Reversed so that the last stored entry is shown first.
        Collections.reverse(stored);
        Gson gson = new Gson();
        // Cleared before refilling so that a reload from onRestart doesn't show entries twice.
        items.clear();
        for (Map<String, Object> map : stored) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // The value is only typed as Object, so it is turned into a JSON tree and parsed
                // again into the detail beans.
                JsonElement value = gson.toJsonTree(entry.getValue());
                Item item = new Item();
                item.id = entry.getKey();
                Commody_dital tb = gson.fromJson(value, Commody_dital.class);
                // A Commody_dital counts only if its data has a title. Otherwise the same tree is
                // tried as a JDGoodsDital, and an entry that fits neither is skipped by the
                // continue, which moves on to the next entry of the same map.
                if (tb != null && tb.getData() != null && tb.getData().getTitle() != null) {
                    item.title = tb.getData().getTitle();
                    item.pic = tb.getData().getPic();
                    item.price = tb.getData().getPrice();
                } else {
                    JDGoodsDital jd = gson.fromJson(value, JDGoodsDital.class);
                    if (jd == null || jd.getData() == null) {
                        continue;
                    }
                    item.jd = true;
                    // JD's own goods link to jd.com, as MyCouponActivity tells them apart
                    item.onJD = jd.getData().getMateriaUrl() != null && jd.getData().getMateriaUrl().contains("jd.com");
                    item.title = jd.getData().getSkuName();
                    item.pic = jd.getData().getPicUrl();
                    item.price = jd.getData().getWlPrice_after();
                }
                // One stored map may hold several entries; each becomes its own Item.
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the stopped screen is shown again, not on the first start.
        super.onRestart();
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * One grid cell. onJD matters only when jd is true, and then decides UserConfig.isJD before
     * the detail screen opens.
     */
    private static class Item {
        String id;
        boolean jd;
        boolean onJD;
        String title;
        String pic;
        String price;
    }

    private static class CollectedAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

        CollectedAdapter(List<Item> data) {
            super(R.layout.commodylistitem, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            // Hides the progress view of the shared item layout, which this grid doesn't use.
            helper.setGone(R.id.progress, false);
            if (item.pic != null) {
                String url = item.pic.startsWith("http") ? item.pic : "https:" + item.pic;
                GlideDoMain.getInstance().loadImage(mContext, url, (ImageView) helper.getView(R.id.img));
            }
            helper.setText(R.id.tx_title, item.title)
                    .setText(R.id.tx_money_num, "¥" + item.price);
        }
    }
}
