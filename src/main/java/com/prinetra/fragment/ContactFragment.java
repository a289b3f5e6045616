/*
 * Builds a search page with three parts: a keyword box that opens SuperSearch_Activity, a history
 * of past keywords kept in default SharedPreferences, and a grid of goods requested with the
 * "sales" code in pages of 14. loadData wires the views, reads the history, asks the server for
 * hot tags and requests the first goods page. Scrolling to the bottom of scroll_view loads the
 * next page, and a pull on swipeLayout reloads page 1. page, isLoading and isRefresh are shared by
 * these two paths and by the response callback. datalist is kept in step with the goods adapter so
 * that a tapped position maps to a goods ID.
 */
package com.prinetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.activity.CommodyDitalActivity;
import com.prinetra.activity.SuperSearch_Activity;
import com.prinetra.adapter.GridAppSearchAdapter;
import com.prinetra.adapter.SuperSearch_Adapter;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.hotTag_Bean;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.tools.Util;
import com.prinetra.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A history entry, a hot tag and a typed search all hand their keyword to SuperSearch_Activity
 * under the "code" extra.
 */
@Deprecated
public class ContactFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    private EditText edit_search;
    private TextView  tx_search_start;
    private GridAppSearchAdapter  hot_adapter,history_adapter;
    private MyGridView gridview_hot  ,gridview_history ;
    private ImageView deleter,img_clean;
    private SharedPreferences share;
    private SharedPreferences.Editor  editor;
    private List<String> list_hot,myList;
    private ScrollView  scroll_view;
    private SwipeRefreshLayout  swipeLayout;
    /**
     * isLoading stops the scroll handler from starting a second page while one is pending;
     * isRefresh marks a pending pull so that its reply replaces the list instead of appending to
     * it.
     */
    private boolean isRefresh = false,isLoading;
    private SuperSearch_Adapter   all_adapter;
    private MyGridView myGrid_view_all;
    private AppActionImpl  app ;
    /**
     * Mirrors the rows handed to all_adapter, in the same order, because the item click reads
     * goods IDs from here by position.
     */
    private List<CommodyList.Data> datalist = new ArrayList<>();
    private Handler  handler;
    /**
     * page is the next page to request and starts at 1; pagesize is sent with every goods request.
     */
    private int page= 1,pagesize = 14;

    public ContactFragment(){
        // Created here, before loadData, so the size checks in initData work when no history is
        // stored or the stored string fails to parse.
        myList = new ArrayList<>();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = new AppActionImpl(getActivity());
        handler = new Handler();
        return inflater.inflate(R.layout.fragment_contacts, null);
    }

    @Override
    public void loadData(View view) {
        gridview_history = (MyGridView) view.findViewById(R.id.gridview_history);
        gridview_hot = (MyGridView) view.findViewById(R.id.gridview_hot);

        img_clean = (ImageView) view .findViewById(R.id.img_clean);
        img_clean.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少才触发刷新

        myGrid_view_all = (MyGridView) view.findViewById(R.id.myGrid_view_all);
        myGrid_view_all.setFocusable(false);
        all_adapter = new SuperSearch_Adapter(getActivity());
        myGrid_view_all.setAdapter(all_adapter);
        myGrid_view_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position is looked up in datalist, not in the adapter; if the lookup
                    // throws, a toast is shown instead of opening CommodyDitalActivity.
                    startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds",datalist.get(position).getID()));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

        scroll_view = (ScrollView)view.findViewById(R.id.scroll_view);
        deleter = (ImageView)view.findViewById(R.id.deleter);
        deleter.setOnClickListener(this);
        tx_search_start = (TextView)view.findViewById(R.id.tx_search_start);
        tx_search_start.setOnClickListener(this);
        edit_search = (EditText)view.findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box has text; clearing the box through
                // deleter calls this again and hides the button.
                if(!TextUtils.isEmpty(s)){
                    deleter.setVisibility(View.VISIBLE);
                }else{
                    deleter.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Created empty here and filled later by the hot tag reply, so the click listener below
        // reads whatever tags have arrived by then.
        list_hot = new ArrayList<String>();
        gridview_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = list_hot.get(position);
                getActivity().startActivity(new Intent(getActivity(),SuperSearch_Activity.class).putExtra("code",code));
            }
        });

        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (scroll_view.getScrollY() <= 0) {
                            // 滚动到顶部时相关操作
                        }
                        // Bottom test: the content height is at most the scroll offset plus the
                        // visible height. For example, content of 2000 px with an offset of 1400
                        // px and a view height of 600 px gives 2000 <= 2000, so the next page is
                        // requested.
                        int sustainHeight = scroll_view.getChildAt(0).getMeasuredHeight();
                        int scrollHeight = scroll_view.getScrollY() +scroll_view.getHeight();
                        if (sustainHeight<=scrollHeight && !isLoading) {
                            // Pages are capped at 6, so scrolling brings at most 6 × 14 = 84 goods
                            // into the grid; past that only the toast is shown.
                            if (page<6){
                                page ++;
                                getAllData("sales");
                            }else {
                                Toast.makeText(getActivity(),"更多商品请进行超级搜获取",Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the ScrollView, so scrolling works as usual
                // while this handler only watches the moves.
                return false;
            }
        });
        // History is read at once; the hot tag and goods calls deliver their data later through
        // callbacks.
        initData();//初始化历史
        getDataFromService();//获取热标签
        getAllData("sales");// 销量数据进行加载
    }

    //销量进行加载
    private void getAllData(final String code) {
        // Set before the request so bottom-of-scroll moves during the call don't start another
        // page. Whether the reply replaces the list is fixed now, as the pull's 2000 ms may end
        // before it arrives.
        isLoading = true;
        final boolean refresh = isRefresh;
        // The outer code is passed to getGoods unchanged, and every caller in this class passes
        // "sales"; the request uses the current page and pagesize.
        HttpManager.getInstance().getGoods(getContext(),page,pagesize,"",code,0,  new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // This int code is the reply's status and hides the method's string parameter
                    // inside the callback.
                    int  code = jsonObject.getInt("code");
                    String  msg = jsonObject.getString("msg");
                    if (code == ConstantCode.SUCCESSCODE){
                        CommodyList commodyList = new Gson().fromJson(jsonObject.toString(), CommodyList.class);
                        List<CommodyList.Data> data = commodyList.getList();
                        // An empty page changes nothing, not even isRefresh, which the refresh
                        // timer clears instead.
                        if (data.size() > 0){
                            // A refresh reply replaces both datalist and the adapter's rows, so a
                            // pull shows only page 1; other replies are appended through setData.
                            if (refresh){
                                datalist = data;
                                all_adapter.setData(data);
                                all_adapter.notifyDataSetChanged();
                                isRefresh = false;
                            }else {
                                setData(data);
                            }
                        }
                    }else {
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // isLoading is cleared 1500 ms after every reply, whatever its status and even
                // after a JSON failure, so a scroll move just after new rows arrive does not fire
                // another page at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                    }
                }, 1500);
            }

            // The failed page is asked for again by the next load-more; the default handling
            // has shown the error.
            @Override
            public void onError() {
                // The check keeps page at 1 or above when the first page fails.
                if (page > 1) {
                    page--;
                }
                isLoading = false;
            }
        });
    }

    private void setData(List<CommodyList.Data> data) {
        // Appending to datalist and to the adapter together keeps each item click's position
        // valid.
        datalist.addAll(data);
        all_adapter.addData(data);
        all_adapter.notifyDataSetChanged();
    }

    private void initData(){
        // The history is one string under SUPER_SEARCH_CODE, converted by Util.String2SceneList;
        // if parsing throws, myList keeps the list made in the constructor.
        share = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = share.edit();
        String liststr = share.getString("SUPER_SEARCH_CODE", "");//超级搜获取历史
        if (!TextUtils.isEmpty(liststr)) {
            try {
                myList = Util.String2SceneList(liststr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the first ten keywords are shown; because new searches are inserted at index 0,
        // these are the most recent ones.
        if (myList.size() > 10){
            myList = myList.subList(0,10);
        }
        history_adapter = new GridAppSearchAdapter(getActivity(),myList);
        gridview_history.setAdapter(history_adapter);
        gridview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the field, so after a search replaces myList, the tapped position is taken
                // from the new list.
                String code = myList.get(position);
                getActivity().startActivity(new Intent(getActivity(),SuperSearch_Activity.class).putExtra("code",code));
            }
        });
    }

    private void  getDataFromService(){//热标签进行获取
        HttpManager.getInstance().hottagList(getContext(), new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                hotTag_Bean bean = new Gson().fromJson(jsonObject.toString(),hotTag_Bean.class);
                List<hotTag_Bean.DataBean> beanList = bean.getData();
                // Names are appended to list_hot without clearing it first, and an adapter is set
                // on the grid only when at least one tag has arrived.
                if (beanList.size() > 0){
                    for (hotTag_Bean.DataBean data : beanList) {
                        String name = data.getHottag_name();
                        list_hot.add(name);
                    }
                    if (list_hot.size() > 0){
                        hot_adapter = new GridAppSearchAdapter(getActivity(),list_hot);
                        gridview_hot.setAdapter(hot_adapter);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleter://清空
                // Emptying the box fires the text watcher, which hides this button.
                edit_search.setText("");
                break;
            case R.id.img_clean://删除搜索历史
                // The list is emptied in memory and the stored string is set to empty, which
                // initData treats as no history; the adapter is refreshed only if it exists.
                if (myList.size() > 0){
                    myList.clear();
                    editor.putString("SUPER_SEARCH_CODE","");//把含有，的字符串空
                    editor.commit();
                    if (history_adapter != null){
                        history_adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tx_search_start://点击搜索
                String  keyword = edit_search.getText().toString().trim();
                // A search needs both a network and a non-empty trimmed keyword, and each failure
                // shows its own toast.
                if (NetWorkUtils.isNetWorkAvailable(getActivity())){
                    if (!TextUtils.isEmpty(keyword)){
                        hideSoftWorldInput(edit_search, true);
                        getActivity().startActivity(new Intent(getActivity(),SuperSearch_Activity.class).putExtra("code",keyword));
                        // A keyword already in the list is neither added again nor moved to the
                        // front. A new one goes first, the whole list is saved, and then it is
                        // re-read and trimmed to ten for display. For example, with ten entries
                        // shown, searching "x" saves eleven with "x" first and shows "x" plus the
                        // nine newest older keywords.
                        if (!myList.contains(keyword)){
                            try{
                                myList.add(0,keyword);
                                List<String> allList = new ArrayList<>();
                                allList.addAll(myList);
                                String  strList = Util.SceneList2String(allList);
                                editor.putString("SUPER_SEARCH_CODE", strList);
                                editor.commit();
                                if (share != null) {
                                    String liststr = share.getString("SUPER_SEARCH_CODE", "");//超级搜获取历史
                                    if (!TextUtils.isEmpty(liststr)) {
                                        try {
                                            myList = Util.String2SceneList(liststr);
                                            if (myList.size() > 10 ){
                                                myList = myList.subList(0,10);
                                            }
                                            if (history_adapter != null){
                                                history_adapter.addList(myList);
                                                history_adapter.notifyDataSetChanged();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }catch(Exception e){

                            }
                        }
                    }else{
                        Toast.makeText(getActivity(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 显示或隐藏软键盘，hide 为 true 时隐藏
     */
    public void hideSoftWorldInput(EditText edit, boolean hide) {
        InputMethodManager  imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hide == false) {
            imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);//软键盘显示
        } else {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);//隐藏键盘
        }
    }

    /**
     * isRefresh blocks a second refresh while one is pending, and also makes the page requested
     * meanwhile replace the list.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh){
            isRefresh =true;
            // Without a network the spinner stops and isRefresh is cleared at once, so the next
            // pull can try again.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())){
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }else {
                // Resetting to page 1 means the next bottom-of-scroll load asks for page 2. For
                // example, after scrolling to page 4, a pull reloads 14 rows and scrolling resumes
                // from page 2.
                page = 1;
                getAllData("sales");
                // The spinner is stopped and isRefresh reset after 2000 ms whether or not the
                // response has arrived; the request already knows it is a refresh.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                }, 2000);
            }
        }
    }
}
