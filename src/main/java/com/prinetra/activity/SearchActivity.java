/*
 * Hosts two search fragments behind tabs and feeds them keywords by broadcast. loadData adds both
 * fragments to one container and hides the second, so each keeps its state while tabs switch.
 * Index 0 and 1 line up across tabs, fragments, ACTIONS and searched, and current names the
 * visible one. search checks the keyword and the network, saves the keyword and sends it.
 * selectTab and the smart search's process callback also send through sendSearch, which records
 * what each tab last received.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetra.AllFragment.NewSearch_allFragment;
import com.prinetra.AllFragment.NewSearch_appFragment;
import com.prinetra.R;
import com.prinetra.fragment.Search_appFragment;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.tools.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Search with two tabs: the smart search (NewSearch_appFragment, which gets the "listTb" and
 * "commodyTj" extras) and the whole-web search (NewSearch_allFragment). A search sends the
 * keyword as "strCode" to the shown tab's broadcast, "search_zn" or "search_all"; typed keywords
 * go to the front of the history under SEARCH_CODE_LIST.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        Search_appFragment.FragmentInteraction {

    /**
     * Broadcast action for each tab, in tab order.
     */
    private static final String[] ACTIONS = {"search_zn", "search_all"};

    private EditText edit_search;
    private TextView[] tabs;
    private Fragment[] fragments;
    /**
     * The shown tab, and the keyword each tab last searched.
     */
    private int current;
    private String[] searched = new String[2];

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        edit_search = getView(R.id.edit_search);
        tabs = new TextView[]{getView(R.id.tx_search_zn), getView(R.id.tx_search_all)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tx_search).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        Bundle args = new Bundle();
        // The category list and the recommendation are passed through untouched, and only to the
        // smart search.
        args.putParcelableArrayList("listTb", getIntent().getParcelableArrayListExtra("listTb"));
        args.putSerializable("commodyTj", getIntent().getSerializableExtra("commodyTj"));
        NewSearch_appFragment appFragment = new NewSearch_appFragment();
        appFragment.setArguments(args);
        appFragment.setFragmentInteraction(this);
        NewSearch_allFragment allFragment = new NewSearch_allFragment();
        fragments = new Fragment[]{appFragment, allFragment};
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_search_content, appFragment)
                .add(R.id.fl_search_content, allFragment)
                .hide(allFragment)
                .commit();
        // current starts at 0, matching the shown first fragment and this selected first tab.
        tabs[0].setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                hideSoftWorldInput(edit_search, true);
                finish();
                break;
            case R.id.tx_search:
                search();
                break;
            case R.id.tx_search_zn:
                selectTab(0);
                break;
            case R.id.tx_search_all:
                selectTab(1);
                break;
        }
    }

    /**
     * Shows tab i; a keyword searched on the other tab is searched here too.
     */
    private void selectTab(int i) {
        // Tapping the tab already shown does nothing.
        if (i == current) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(fragments[current]).show(fragments[i]).commit();
        tabs[current].setSelected(false);
        tabs[i].setSelected(true);
        current = i;
        String code = edit_search.getText().toString().trim();
        // For example, after searching "shoes" on tab 0, opening tab 1 sends "shoes" to
        // "search_all" because searched[1] is still null; going back to tab 0 sends nothing, since
        // searched[0] is already "shoes". This path skips the network check and the history.
        if (!TextUtils.isEmpty(code) && !code.equals(searched[i])) {
            sendSearch(code);
        }
    }

    private void search() {
        String code = edit_search.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
        } else if (!NetWorkUtils.isNetWorkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        } else {
            hideSoftWorldInput(edit_search, true);
            saveCode(code);
            sendSearch(code);
        }
    }

    private void saveCode(String code) {
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(this);
        String strList = share.getString("SEARCH_CODE_LIST", "");
        List<String> codes = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(strList)) {
                codes = Util.String2SceneList(strList);
            }
            // A keyword already in the history keeps its place rather than moving to the front,
            // and nothing is written.
            if (!codes.contains(code)) {
                codes.add(0, code);
                // commit writes synchronously. Any failure reading or writing the list is only
                // logged, and the search still goes ahead.
                share.edit().putString("SEARCH_CODE_LIST", Util.SceneList2String(codes)).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendSearch(String code) {
        // Recorded before sending so that selectTab won't send the same keyword to this tab again.
        searched[current] = code;
        sendBroadcast(new Intent(ACTIONS[current]).putExtra("strCode", code));
    }

    /**
     * A keyword picked in the smart search's history or recommendations.
     */
    @Override
    public void process(String code) {
        // Putting the keyword in the box lets a later tab switch send it to the other tab too;
        // here it is sent to the shown tab without being saved to the history.
        edit_search.setText(code);
        edit_search.setSelection(code.length());
        sendSearch(code);
    }
}
