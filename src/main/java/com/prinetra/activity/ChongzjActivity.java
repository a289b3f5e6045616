/*
 * Shows the user's recharge orders in a vertical RecyclerView. initViews sets the layout and
 * creates the helpers; loadData relies on that layout to find the back button and list, attach
 * RecycleAdapter and start the request. getData asks the server for one page; on the success code,
 * Gson parses the whole reply into CzjlBean and setViewData hands its inner list to the adapter.
 * Other codes show the server message as a toast. ListAdapter and Viewholder bind the same row
 * layout and fields in the older BaseAdapter style.
 */
package com.prinetra.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.entity.CzjlBean;
import com.prinetra.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongzjActivity extends BaseActivity implements View.OnClickListener {
    private TextView back_btn;
    private RecyclerView list_view;
    private AppActionImpl app;
    /**
     * Kept so the adapter and layout manager can use the activity as a Context.
     */
    private ChongzjActivity instance;
    /**
     * page 1 and size 15 are sent with every request; nothing here changes them.
     */
    private int page = 1, size = 15;
    private Gson gson;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        app = new AppActionImpl(this);
        gson = new Gson();
        setContentView(R.layout.chongzhimix);
    }

    @Override
    public void loadData() {
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        list_view = (RecyclerView) findViewById(R.id.list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        list_view.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleAdapter = new RecycleAdapter(instance);
        list_view.setAdapter(recycleAdapter);
//设置动画效果
        list_view.setItemAnimator(new DefaultItemAnimator());
        getData();
    }

    /**
     * 分页请求充值订单
     */
    private void getData() {
        // AppActionImpl.GetCZorder takes the page, the page size, a success listener and an error
        // listener.
        app.GetCZorder(page, size, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // A missing "code" or "msg" throws JSONException, which is caught and
                            // printed, leaving the list as it was.
                            int code = jsonObject.getInt("code");
                            String str = jsonObject.getString("msg");
                            if (code == ConstantCode.SUCCESSCODE) {
                                // Parses the full response text again with Gson; the rows are in
                                // the nested data.data list.
                                CzjlBean bean = gson.fromJson(jsonObject.toString(), CzjlBean.class);

                                setViewData(bean.getData().getData());
                            } else {
                                Toast.makeText(ChongzjActivity.this, str, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.back_btn:
                this.finish();
                break;

        }
    }

    /**
     * The adapter swaps in the new list, so the whole RecyclerView is refreshed rather than single
     * rows.
     */
    protected void setViewData(List<CzjlBean.Date> data) {
        recycleAdapter.addData(data);
        recycleAdapter.notifyDataSetChanged();
    }

    private RecycleAdapter recycleAdapter;

    public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.Recycle_ViewHolder> {

        private List<CzjlBean.Date> data = new ArrayList<>();
        private Context context;

        public RecycleAdapter(Context context) {

            this.context = context;
        }

        public void addData(List<CzjlBean.Date> data) {
            // Replaces the list reference instead of appending, e.g. a second call with 15 rows
            // shows only those 15; the argument must not be null, since getItemCount calls size()
            // on it.
            this.data = data;
        }

        @Override
        public Recycle_ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent with attach false, so row layout params come from the
            // RecyclerView, which attaches the view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_item, viewGroup, false);
            return new Recycle_ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Recycle_ViewHolder viewholder, int position) {
            CzjlBean.Date date = data.get(position);
            // Null entries are skipped, so that row binds no new text.
            if (date != null) {
                viewholder.num.setText(date.getPhone());
                viewholder.taoc.setText(date.getTime());
                viewholder.mony.setText(date.getTypename());
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class Recycle_ViewHolder extends RecyclerView.ViewHolder {
            private final TextView num;
            private final TextView taoc;
            private final TextView mony;
            private final LinearLayout view_item;

            public Recycle_ViewHolder(View itemView) {
                super(itemView);
                num = (TextView) itemView.findViewById(R.id.num);
                taoc = (TextView) itemView.findViewById(R.id.taoc);
                mony = (TextView) itemView.findViewById(R.id.mony);
                view_item = (LinearLayout) itemView.findViewById(R.id.view_item);

            }
        }
    }

    /**
     * Binds the same phone, time and type-name fields as RecycleAdapter, but as a BaseAdapter over
     * a list it is given.
     */
    public class ListAdapter extends BaseAdapter {
        private List<CzjlBean.Date> list;
        private Context context;

        public ListAdapter(Context con, List<CzjlBean.Date> list) {
            this.context = con;
            this.list = list;
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are stable only while the list order
            // stays the same.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Viewholder viewholder = null;
            // A new row is inflated only when there is no view to reuse; its three TextViews are
            // cached in the tag so reused rows skip findViewById.
            if (convertView == null) {
                viewholder = new Viewholder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, null);
                viewholder.num = (TextView) convertView.findViewById(R.id.num);
                viewholder.taoc = (TextView) convertView.findViewById(R.id.taoc);
                viewholder.mony = (TextView) convertView.findViewById(R.id.mony);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }
            CzjlBean.Date date = list.get(position);
            viewholder.num.setText(date.getPhone());
            viewholder.taoc.setText(date.getTime());
            viewholder.mony.setText(date.getTypename());
            return convertView;
        }

    }

    public class Viewholder {
        public TextView num;
        public TextView taoc;
        public TextView mony;

    }

}
