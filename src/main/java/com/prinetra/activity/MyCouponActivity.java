/*
 * Shows a paged coupon list in a RecyclerView inside a pull-to-refresh layout, and opens a tapped
 * coupon's link in an external app or an in-app page. initViews builds helpers and sets the
 * layout. loadData then wires the back button, refresh listeners and adapter before the first
 * fetch. getDataFromService requests one page using the shared page and page_size fields. Its
 * callback checks the refresh layout's current state to decide whether to replace or append
 * mDatas, the list the adapter was built on. startToGoods chooses a launch route by matching
 * substrings in the coupon URL.
 */
package com.prinetra.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.adapter.CouponAdapter;
import com.prinetra.adapter.MyCouponListAdapter;
import com.prinetra.custom.LoadingPopWindown;
import com.prinetra.entity.CouponsBean;
import com.prinetra.net.AppActionImpl;
import com.prinetra.ui.LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*我的优惠券*/
public class MyCouponActivity extends BaseActivity implements View.OnClickListener,
        LoadListView.ILoadListener {
    private AppActionImpl app;
    /**
     * Kept as the Context for toasts inside the launch helpers.
     */
    private MyCouponActivity instance;
    private TextView back_btn;
    private CouponAdapter adapter;
    private LoadingPopWindown mLoadingPopWindown;
    private SmartRefreshLayout mSmartRefreshLayout;

    private RecyclerView mRecyclerView;
    private MyCouponListAdapter mMyCouponListAdapter;
    /**
     * Backing list shared with mMyCouponListAdapter. It is cleared and refilled in place, so the
     * adapter keeps rendering the same list object.
     */
    private List<CouponsBean.CouponData> mDatas;

    /**
     * 1-based page number sent with each request. Refresh resets it to 1, load-more adds one, and
     * a failed load-more takes one back.
     */
    private int page = 1;
    private int page_size = 15;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        mLoadingPopWindown = new LoadingPopWindown(this);
        app = new AppActionImpl(this);
        setContentView(R.layout.mycoupons);
    }

    @Override
    public void loadData() {
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        // Listeners and the adapter must exist before the first fetch, because the success
        // callback reads the refresh state and writes into mDatas.
        initRefresh();

        initRv();

        getDataFromService();
    }

    private void initRefresh() {
        mSmartRefreshLayout = findViewById(R.id.smartrefresh);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that an earlier empty page may have set, so
                // load-more works again after a refresh.
                mSmartRefreshLayout.setNoMoreData(false);
                page = 1;
                getDataFromService();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 is shown, load-more asks for page 2; if that fails,
                // onError steps back to 1, so the next attempt asks for page 2 again.
                page++;
                getDataFromService();
            }
        });
    }

    private void initRv() {
        mDatas = new ArrayList<>();
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMyCouponListAdapter = new MyCouponListAdapter(mDatas);
        mMyCouponListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatas directly, since the adapter renders that same list.
                startToGoods(mDatas.get(position).getQuan_url());
            }
        });
        mRecyclerView.setAdapter(mMyCouponListAdapter);
    }

    private void getDataFromService() {
        HttpManager.getInstance().getCoupons(this, page, page_size, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                CouponsBean couponsBean = new Gson().fromJson(jsonObject.toString(), CouponsBean.class);
                // Three cases follow. A refresh gesture replaces the list, a load-more gesture
                // appends to it, and the first load from loadData (no gesture active) replaces it
                // without an animation to finish.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                    mDatas.clear();
                    if (couponsBean.getData() != null) {
                        mDatas.addAll(couponsBean.getData());
                    }
                    mMyCouponListAdapter.notifyDataSetChanged();
                } else if (mSmartRefreshLayout.isLoading()) {
                    if (couponsBean.getData() != null) {
                        mDatas.addAll(couponsBean.getData());
                        mMyCouponListAdapter.notifyDataSetChanged();
                        // A page with zero items switches the footer to no-more-data. A null data
                        // list appends nothing and leaves that state unchanged.
                        if (couponsBean.getData().size() == 0) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    mSmartRefreshLayout.finishLoadMore();
                } else {
                    mDatas.clear();
                    if (couponsBean.getData() != null) {
                        mDatas.addAll(couponsBean.getData());
                    }
                    mMyCouponListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                // Passing false shows the gesture as failed. A failed first load ends with no
                // visible change. A failed load-more steps the page back, so the next one asks it again.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else if (mSmartRefreshLayout.isLoading()) {
                    page--;
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    protected void startToGoods(String link) {
        // Null or empty links are ignored. A link that matches none of the three markers also does
        // nothing when tapped.
        if (link != null && link != "" && !TextUtils.isEmpty(link)) {
            if (link.contains("taobao")) {
                // If the app with this package is installed, goCouponLink opens the link there.
                // Otherwise a toast is shown and QuanLinkActivity gets an https form of the link.
                boolean taobao = checkPackage(this, "com.taobao.taobao");
                if (taobao == true) {
                    goCouponLink(link);
                } else {
                    Toast.makeText(this, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
                    String url = link;
                    if (url.contains(":")) {
                        String[] split = url.split(":", 2);
                        if (split.length > 1) {
                            url = "https:" + split[1];
                            startActivity(new Intent(MyCouponActivity.this, QuanLinkActivity.class).putExtra("goodsid", url));
                        } else {
                            startActivity(new Intent(MyCouponActivity.this, QuanLinkActivity.class).putExtra("goodsid", url));
                        }
                    }
                }
            } else if (link.contains("jd.com")) {
                goJDQuan(link);
            } else if (link.contains("toutiaonanren.com")) {
                goPDDQuan(link);
            }
        }
    }

    /**
     * Hands the link to whichever app handles ACTION_VIEW for it. If the launch fails, for example
     * because no handler exists, a retry toast is shown.
     */
    private void goPDDQuan(String pddUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(pddUrl);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void goJDQuan(String jdUrl) {
        // If this package is installed, the coupon URL is inserted into a fixed deep-link template
        // for that app. If not, the plain URL is opened with ACTION_VIEW.
        boolean isPK = checkPackage(instance, "com.jingdong.app.mall");
        if (isPK == true) {//安装了京东app
            try {
                String url = "openapp.jdmobile://virtual?params=%7B%22category%22:%22jump%22,%22des%22:%22m%22,%22sourceValue%22:%22babel-act%22,%22sourceType%22:%22babel%22,%22url%22:%22" + jdUrl + "%22,%22M_sourceFrom%22:%22H5_UL%22%7D";
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(jdUrl);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    private void goCouponLink(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            if (url.contains(":")) {
                String[] split = url.split(":", 2);
                try {
                    String taobaoUrl = "taobao:" + split[1];
                    Uri content_url = Uri.parse(taobaoUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(instance, R.string.open_link_erro, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(instance, R.string.open_link_erro, Toast.LENGTH_SHORT).show();
            if (url.contains(":")) {
                String[] split = url.split(":", 2);
                if (split.length > 1) {
                    url = "https:" + split[1];
                    startActivity(new Intent(instance, QuanLinkActivity.class).putExtra("goodsid", url));
                } else {
                    startActivity(new Intent(instance, QuanLinkActivity.class).putExtra("goodsid", url));
                }
            }
        }
    }

    /*
     * 检查手机上是否安装了指定的软件
     * @param packageName：应用包名
     */
    public static boolean checkPackage(Context context, String packageName) {
        // A null or empty name returns false without asking PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    protected void goLink(String url) {
        Intent intent = new Intent();
        intent.setAction("Android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Names one component by class, so the URL is delivered only to that activity rather than
        // to any matching app.
        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onLoad() {
        // Callback from LoadListView.ILoadListener. It advances the page and fetches, as load-more
        // does. The result is appended only if the refresh layout reports loading; otherwise it
        // replaces the list.
        page = page + 1;
        getDataFromService();
    }
}
