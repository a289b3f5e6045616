/*
 * Lists the goods of one category group in a grid, page by page, with requests sent through
 * HttpManager.getJdOrPddCateGoods. The group id JDId comes from the arguments and serves both as a
 * request parameter and as the broadcast action that drives the fragment. While the fragment is
 * resumed, a LoadBrocast registered for that action either switches the category code and restarts
 * at page 1, or loads the next page. Each non-empty response is appended to both AllJdBean and the
 * adapter. The two must stay in step, because clicks look rows up in AllJdBean by position.
 */
package com.prinetra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.activity.CommodyJDDitalActivity;
import com.prinetra.adapter.JDGoodsAdapter;
import com.prinetra.custom.MyGridview;
import com.prinetra.entity.JinDMeuaGoodsBean;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JD_AllFragment extends BaseFragment {

    private ViewPager viewpage;
    private MyGridview gridview;
    private LinearLayout ll_tag;
    private JDGoodsAdapter jdAdapter;
    /**
     * page is the 1-based page sent with each request, and size is the number of rows per page.
     */
    private int page = 1, size = 14;
    private Gson gson;
    private AppActionImpl app;
    private UserConfig mUserConfig;
    /**
     * Category code sent with each request. It stays empty until a broadcast carries a "data"
     * extra other than "no".
     */
    private String JDCode = "";
    private String JDId;
    /**
     * Mirror of the adapter's rows, used only to find the clicked item.
     */
    private List<JinDMeuaGoodsBean.GoodsDataBean> AllJdBean = new ArrayList<>();
    private LoadBrocast loadBrocast;
    /**
     * Tracks whether loadBrocast is registered, so that repeated resumes don't register it twice
     * and repeated pauses don't unregister it twice.
     */
    private boolean mReceiverTag = false;

    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = new AppActionImpl(getActivity());
        gson = new Gson();
        mUserConfig = UserConfig.instance();
        Bundle bundle = getArguments();
        if (bundle != null) {
            JDId = bundle.getString("JDId");
        }
        return inflater.inflate(R.layout.jd_all_frag, null);
    }

    @Override
    public void loadData(View view) {
        viewpage = (ViewPager) view.findViewById(R.id.viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        gridview = (MyGridview) view.findViewById(R.id.gridview);
        gridview.setFocusable(false);
        jdAdapter = new JDGoodsAdapter(getActivity());
        gridview.setAdapter(jdAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Any exception from the lookup or the launch is caught and ignored, so such a
                // click does nothing.
                try {
                    JinDMeuaGoodsBean.GoodsDataBean goods = AllJdBean.get(position);
                    if (goods != null) {
                        String goodIds = goods.getSkuId();
                        if (!TextUtils.isEmpty(goodIds)) {
                            // Opens the detail screen with the sku id as the "goodIds" extra;
                            // items without a sku id are not opened.
                            startActivity(new Intent(getActivity(), CommodyJDDitalActivity.class).putExtra("goodIds", goodIds));
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // Without a JDId nothing is requested here. The first request uses page 1 and the empty
        // category code.
        if (!TextUtils.isEmpty(JDId)) {
            getJinDMeuaGoods(JDCode);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because registering happens in onResume and unregistering in onPause, broadcasts are
        // handled only while the fragment is resumed.
        regieBrocast();
    }

    private void regieBrocast() {
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter inten = new IntentFilter();
            // The filter's action is the group id, so each instance hears only broadcasts for its
            // own group.
            inten.addAction(JDId);
            loadBrocast = new LoadBrocast();
            getActivity().registerReceiver(loadBrocast, inten);
        }
    }

    public class LoadBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act)) {
                if (act.equals(JDId)) {
                    // a "data" extra switches the category ("no" clears it); without it the next page is loaded
                    if (!TextUtils.isEmpty(intent.getStringExtra("data"))) {
                        String category_code = intent.getStringExtra("data");
                        if (category_code.equals("no")) {
                            JDCode = "";
                        } else {
                            JDCode = category_code;
                        }
                        // The old category's rows are dropped from both lists and the page starts
                        // again at 1 before the new category's request.
                        page = 1;
                        AllJdBean.clear();
                        if (jdAdapter != null) {
                            jdAdapter.clear();
                        }
                        getJinDMeuaGoods(JDCode);
                    } else {
                        // For example, after pages 1 and 2, a broadcast without a "data" extra
                        // asks for page 3 in the current category.
                        page++;
                        getJinDMeuaGoods(JDCode);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onUnBindReceiver();
    }

    private void onUnBindReceiver() {
        if (mReceiverTag) {
            try {
                if (null != loadBrocast) {
                    // The flag is cleared before unregistering. unregisterReceiver throws
                    // IllegalArgumentException for a receiver that isn't registered, and the catch
                    // below swallows it.
                    mReceiverTag = false;
                    getActivity().unregisterReceiver(loadBrocast);
                }
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * The parameter shadows the JDCode field, and every caller passes the field. Only onSuccess is
     * overridden here.
     */
    private void getJinDMeuaGoods(String JDCode) {
        HttpManager.getInstance().getJdOrPddCateGoods(getContext(), page, size, JDCode, JDId, mUserConfig.isJD, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                JinDMeuaGoodsBean jinDMeuaGoodsBean = gson.fromJson(response.toString(), JinDMeuaGoodsBean.class);
                List<JinDMeuaGoodsBean.GoodsDataBean> jdBean = jinDMeuaGoodsBean.getData();
                // An empty or missing page leaves both lists unchanged, and page keeps its
                // advanced value.
                if (jdBean != null && jdBean.size() > 0) {
                    AllJdBean.addAll(jdBean);
                    jdAdapter.addList(jdBean);
                    jdAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so messages run there. what
     * 0 and 2 show the no-data and network-error toasts. what 1 moves viewpage to the page in
     * msg.obj, which must be an Integer for the cast.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.no_data, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    int curr = (int) msg.obj;
                    viewpage.setCurrentItem(curr);
                    break;
                case 2:
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
