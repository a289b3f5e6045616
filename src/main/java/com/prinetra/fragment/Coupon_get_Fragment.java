/*
 * Lists the user's coupons in a LoadListView, twenty per request, with pull-to-refresh. getData
 * sends couponList with the login name from UserConfig, consume, page and pageSize, and appends
 * any returned rows to the adapter. onLoad advances page before calling getData, and a pull clears
 * the adapter and restarts at page 1. A failed request with page above 1 moves page back by one.
 */
package com.prinetra.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.adapter.MyCouponAdapter;
import com.prinetra.entity.CouponListBean;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.ui.LoadListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon_get_Fragment extends BaseFragment implements LoadListView.ILoadListener,SwipeRefreshLayout.OnRefreshListener {
    private LoadListView my_listview;
    private UserConfig userConfig;
    private MyCouponAdapter adapter;
    private AppActionImpl app;
    private Handler handler;
    private SwipeRefreshLayout swipeLayout;
    private Gson gson;
    private Context instance;
    private int page= 1,pageSize = 20;
    /**
     * Sent unchanged as couponList's second argument; it is 0 in this class.
     */
    protected int consume = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that the toasts in the request callbacks have a context.
        instance = getActivity();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_has_get,null);
        // getData reads SJlogin_name from this object on every request.
        userConfig = UserConfig.instance();
        handler = new Handler();
        gson = new Gson();
        app = new AppActionImpl(getActivity());
        return view;
    }

    @Override
    public void loadData(View view) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);

        my_listview = (LoadListView) view.findViewById(R.id.my_Listview);
        // Registers this fragment as the list's ILoadListener, whose onLoad fetches the next page.
        my_listview.setInterface(this);
        adapter = new MyCouponAdapter(getActivity());
        my_listview.setAdapter(adapter);

        getData();
    }

    private void getData() {
        app.couponList(userConfig.SJlogin_name, consume, page, pageSize, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    String msg = response.getString("msg");
                    if (code == ConstantCode.SUCCESSCODE) {
                        try{
                            CouponListBean bean = gson.fromJson(response.toString(), CouponListBean.class);
                            List<CouponListBean.DataBean> data = bean.getData();
                            // An empty page adds nothing, and a Gson failure in the inner try also
                            // leaves the list as it was.
                            if (data.size() > 0){
                                adapter.addList(data);
                                adapter.notifyDataSetChanged();
                            }

                        }catch (Exception e){

                        }
                    } else {
                        Toast.makeText(instance,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load-more page is asked for again by the next one.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(instance, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        // loadComplete runs right after the request is sent, not when it answers, so the list's
        // loading state ends before the rows arrive.
        my_listview.loadComplete();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLoad() {
        // For example, page 2 goes to 3; if that request fails, the error listener puts page back
        // to 2, so the next load asks for 3 again.
        page ++ ;
        getData();
    }

    @Override
    public void onRefresh() {
        // Runs only while the layout shows its spinner; without a network the spinner is stopped
        // and nothing is cleared.
        if (swipeLayout.isRefreshing()){
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
            } else {
                if (adapter != null){
                    // Clearing first means the page 1 reply is the only content after a refresh.
                    adapter.clean();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getData();
                // The spinner is stopped 1500 ms later whether or not the reply has arrived.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        swipeLayout.setRefreshing(false);

                    }
                }, 1500);//毫秒
            }
        }
    }
}
