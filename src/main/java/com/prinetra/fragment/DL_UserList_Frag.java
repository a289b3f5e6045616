/*
 * Shows, page by page, the user records that getDlUser returns for the account in
 * UserConfig.SJlogin_name. initViews creates the AppActionImpl and reads UserConfig, so it has to
 * run before loadData, which wires the list to MyAdapter and requests page 1. Each later onLoad
 * from LoadListView requests the next page. Every successful, non-empty response is appended to
 * MyAdapter's list, so the rows only ever grow.
 */
package com.prinetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.entity.UserConfig;
import com.prinetra.entity.User_List_Bean;
import com.prinetra.net.AppActionImpl;
import com.prinetra.ui.LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 代理模块->用户下面的所有用户信息
* */
public class DL_UserList_Frag extends BaseFragment implements LoadListView.ILoadListener, View.OnClickListener {

    /**
     * Pull-up list whose load listener is this fragment; it is told loadComplete after every
     * response or error, so it can trigger the next load.
     */
    private LoadListView load_list_view;
    /**
     * 1-based page number sent with each request; only onLoad changes it.
     */
    private int page = 1;
    private int page_size = 20;
    private MyAdapter adapter;
    private AppActionImpl app;
    private UserConfig userConfig;

    @Override
    public void initVariables() {
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dl_sj_userlist, null);
        app = new AppActionImpl(getActivity());
        userConfig = UserConfig.instance();
        return view;
    }

    @Override
    public void loadData(View view) {
        load_list_view = (LoadListView) view.findViewById(R.id.load_List_view);
        load_list_view.setInterface(this);
        adapter = new MyAdapter(getActivity());
        load_list_view.setAdapter(adapter);
        getData();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onLoad() {
        // Asks for the next page_size rows of the same account.
        page++;
        getData();
    }

    private void getData() {
        app.getDlUser(userConfig.SJlogin_name, page, page_size, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The loading state is ended before parsing, so a bad response or an error
                        // code still lets the next pull-up fire.
                        load_list_view.loadComplete();
                        try {
                            int code = jsonObject.getInt("code");
                            // "msg" is read with getString before the code is checked, so a
                            // response without "msg" throws JSONException into the catch below,
                            // and neither rows nor a toast appear.
                            String msg = jsonObject.getString("msg");
                            if (code == ConstantCode.SUCCESSCODE) {
                                // The whole response is parsed again with Gson into
                                // User_List_Bean, and only its data list is used.
                                User_List_Bean rebean = new Gson().fromJson(jsonObject.toString(), User_List_Bean.class);
                                List<User_List_Bean.DataBean> data = rebean.getData();
                                // An empty page adds nothing. For example, if page 3 returns no
                                // rows, the list keeps the 40 rows of pages 1 and 2, while page
                                // stays 3, so the next pull-up asks for page 4.
                                if (data.size() > 0) {
                                    adapter.addList(data);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Any code other than SUCCESSCODE shows the server's msg text.
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error only ends the loading state; the list and page are left
                        // as they are.
                        load_list_view.loadComplete();
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Holds every row loaded so far, in request order. addList is the only way rows are added, and
     * the caller must call notifyDataSetChanged afterwards.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        private List<User_List_Bean.DataBean> data;

        public MyAdapter(Context context) {
            data = new ArrayList<>();
            this.context = context;
        }

        public void addList(List<User_List_Bean.DataBean> add_data) {
            data.addAll(add_data);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles row views. A new row is inflated, and its five TextViews are stored in a
         * MyHolder tag, only when view is null; otherwise the tag is reused. The texts are then
         * set from the record at position.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            MyHolder holder = null;
            if (view == null) {
                holder = new MyHolder();
                view = LayoutInflater.from(context).inflate(R.layout.dl_userlist_item, null);
                holder.tx_account = (TextView) view.findViewById(R.id.tx_account);
                holder.tx_phone_fade = (TextView) view.findViewById(R.id.tx_phone_fade);
                holder.tx_end_time = (TextView) view.findViewById(R.id.tx_end_time);
                holder.tx_money = (TextView) view.findViewById(R.id.tx_money);
                holder.tx_belongto_sj = (TextView) view.findViewById(R.id.tx_belongto_sj);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }
            User_List_Bean.DataBean user = data.get(position);
            if (user != null) {
                // Each field follows a fixed label, and both balances get the 元 unit appended.
                holder.tx_account.setText("号码: " + user.getLong_name());
                holder.tx_phone_fade.setText("话费余额: " + user.getBalance() + "元");
                holder.tx_end_time.setText("有效期: " + user.getValid_date());
                holder.tx_money.setText("现金余额: " + user.getPrice() + "元");
                holder.tx_belongto_sj.setText("所属商家ID: " + user.getTrader_id());
            }
            return view;
        }
    }

    /**
     * Caches a row's TextViews so that findViewById runs once per inflated row, not on every bind.
     */
    public class MyHolder {
        public TextView tx_account;
        public TextView tx_phone_fade;
        public TextView tx_end_time;
        public TextView tx_money;
        public TextView tx_belongto_sj;
    }
}
