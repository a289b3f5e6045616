/*
 * Shows goods categories as swipeable tabs and lets the user re-sort the shown one. initViews
 * reads the category list and recommendation from the intent and wires the four sort labels.
 * loadData then builds the pager over that list, so it must run after initViews. A page-change
 * listener set on the tab strip keeps currentPosition on the shown page. A sort tap highlights its
 * label and broadcasts the order to that page's category id.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.custom.PagerSlidingTabStrip;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.entity.TBbean;
import com.prinetra.fragment.TB_AllFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per category of the "listTb" extra, each a TB_AllFragment, opened at the tab "page". A
 * sort option is sent to the shown category by a broadcast whose action is its id, with the order
 * in "data". The search box opens SearchActivity with the categories and "commodyTj".
 */
public class MeuaGoods_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Never null after initViews: a missing extra becomes an empty list, which gives a pager with
     * no tabs.
     */
    private ArrayList<TBbean> listTb;
    private CommodyListTj commodyTj;
    private ViewPager viewPage;
    private PagerSlidingTabStrip get_record_tab;
    /**
     * The four sort labels, in the order of ids; after start exactly one of them is selected, the
     * first one.
     */
    private List<TextView> tx_list = new ArrayList<>();
    /**
     * Index of the shown category.
     */
    private int currentPosition;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meua_goods);
        listTb = getIntent().getParcelableArrayListExtra("listTb");
        if (listTb == null) {
            listTb = new ArrayList<>();
        }
        commodyTj = (CommodyListTj) getIntent().getSerializableExtra("commodyTj");
        viewPage = getView(R.id.viewPage);
        get_record_tab = getView(R.id.get_record_tab);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.text_search).setOnClickListener(this);
        int[] ids = {R.id.tx_pople, R.id.tx_newest, R.id.tx_top, R.id.tx_price};
        for (int id : ids) {
            TextView tx = getView(id);
            tx.setOnClickListener(this);
            tx_list.add(tx);
        }
        tx_list.get(0).setSelected(true);
    }

    @Override
    public void loadData() {
        viewPage.setAdapter(new MeuaPagerAdapter(getSupportFragmentManager()));
        // ViewPager clamps the requested item into 0..count-1, so currentPosition is read back
        // from the pager rather than taken from the extra; for example "page" 9 with three
        // categories shows and stores 2.
        viewPage.setCurrentItem(getIntent().getIntExtra("page", 0), false);
        currentPosition = viewPage.getCurrentItem();
        get_record_tab.setSelectedTextColor(getResources().getColor(R.color.main_app_color));
        get_record_tab.setIndicatorColor(getResources().getColor(R.color.main_app_color));
        get_record_tab.setViewPager(viewPage);
        get_record_tab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_search:
                startActivity(new Intent(this, SearchActivity.class).putParcelableArrayListExtra("listTb", listTb)
                        .putExtra("commodyTj", commodyTj));
                break;
            case R.id.tx_pople:
                sendCodeBrocast(v, "popular");
                break;
            case R.id.tx_newest:
                sendCodeBrocast(v, "offer");
                break;
            case R.id.tx_top:
                sendCodeBrocast(v, "sales");
                break;
            case R.id.tx_price:
                sendCodeBrocast(v, "price1");
                break;
        }
    }

    private void sendCodeBrocast(View selected, String order) {
        for (TextView tx : tx_list) {
            tx.setSelected(tx == selected);
        }
        // Guards the empty list, where index 0 has no category; the label is still highlighted.
        // With three categories and page 1 shown, a tap on price sends action listTb.get(1).id
        // with "data" "price1".
        if (currentPosition < listTb.size()) {
            sendBroadcast(new Intent(listTb.get(currentPosition).id).putExtra("data", order));
        }
    }

    private class MeuaPagerAdapter extends FragmentStatePagerAdapter {

        MeuaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fresh TB_AllFragment whose "TBId" is the category id, the same
            // string sendCodeBrocast uses as the broadcast action for that page.
            Fragment fragment = new TB_AllFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TBId", listTb.get(position).id);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return listTb.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab strip's labels are the category names, in list order.
            return listTb.get(position).getCate_name();
        }
    }
}
