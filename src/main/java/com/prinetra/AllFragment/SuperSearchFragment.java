/*
 * Drives a search landing screen made of a text field with a clear icon, a grid of past searches,
 * a grid of hot tags and a two-column list of recommended goods. Past searches are kept as one
 * serialized string in the default SharedPreferences under SUPER_SEARCH_CODE. They are read once
 * at start and rewritten whenever a new term is searched or the history is cleared. initCircle
 * sets things up in order: preferences first, because the history grid parses the string they
 * load, then the grids and the list, and only then the network requests whose callbacks notify
 * those adapters. The search button, a history entry and a hot tag each open SuperSearch_Activity
 * with the term in the "code" extra.
 */
package com.prinetra.AllFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.prinetra.Alladapter.RecySuperSearchAdapter;
import com.prinetra.Base.BaseFragment;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.activity.CommodyDitalActivity;
import com.prinetra.activity.SuperSearch_Activity;
import com.prinetra.adapter.GridAppSearchAdapter;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.hotTag_Bean;
import com.prinetra.tools.InputMethodManagerUtils;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.tools.Util;
import com.prinetra.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SuperSearchFragment extends BaseFragment {

    //搜索栏
    @BindView(R.id.img_clear_searchcontent) ImageView mImgClear;

    @BindView(R.id.et_search_content) EditText mEtSearchContent;

    //历史记录
    @BindView(R.id.gv_history) MyGridView mGvHistory;
    private GridAppSearchAdapter mHistroySearchAdapter;
    /**
     * Starts as an empty list, so the size checks below work when nothing is stored. It may later
     * be replaced by a parsed list or by a subList view of one.
     */
    private List<String> mHistroyData = new ArrayList<>();

    //热门搜索
    @BindView(R.id.gv_hot) MyGridView mGvHot;
    private GridAppSearchAdapter mHotSearchAdapter;
    /**
     * Created in initHotGridView; the hot-tag callback clears and refills this same instance.
     */
    private ArrayList<String> mHotData;

    //推荐商品
    @BindView(R.id.rv_recommend_goods) RecyclerView mRvRecommendGoods;
    private ArrayList<CommodyList.Data> mRecommendData;
    private RecySuperSearchAdapter mRecySuperSearchAdapter;

    //搜索历史存储
    private String mSpStr;
    private SharedPreferences mSharedPreferences;
    /**
     * Editor taken once and reused; each commit writes to disk at once.
     */
    private SharedPreferences.Editor mSpEditor;

    @Override protected void initArguments(Bundle arguments) {

    }

    @Override protected int getLayoutId() {
        return R.layout.fmt_supersearch;
    }

    /**
     * The order matters: initSp fills mSpStr before initHistoryGridView reads it, and the adapters
     * must exist before getDataFromNet's callbacks call notifyDataSetChanged on them.
     */
    @Override protected void initCircle() {
        initSp();
        initUI();
        initGridView();
        initRv();
        getDataFromNet();
    }

    private void initUI() {
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The clear icon shows only while the field has text, including after setText("") from
            // the clear button.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)){
                    mImgClear.setVisibility(View.VISIBLE);
                }else{
                    mImgClear.setVisibility(View.GONE);
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    //获取数据
    private void initSp() {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mSpEditor = mSharedPreferences.edit();
        // The default "" makes initHistoryGridView skip parsing on first use.
        mSpStr = mSharedPreferences.getString("SUPER_SEARCH_CODE", "");
    }

    private void getDataFromNet() {
        //热门搜索
        getHotTagFromNet();
        //推荐商品
        getListDateFromNet();
    }

    /**
     * Fetches goods for page mCurrentPager. The refresh layout's state at reply time decides
     * whether the result is appended or replaces the list.
     */
    @Override protected void getListDateFromNet() {
        HttpManager.getInstance().getGoods(getContext(),mCurrentPager,14,"","sales",0, new ResponseWithErrorCallBack<JSONObject>() {
            @Override public void onSuccess(JSONObject result) {
                CommodyList commodyList = new Gson().fromJson(result.toString(), CommodyList.class);
                //刷新为上拉加载更多
                if (mRefreshLayout.getState() == RefreshState.Loading) {
                    if(commodyList!=null && commodyList.getList()!=null){
                        mRecommendData.addAll(commodyList.getList());
                        mRecySuperSearchAdapter.notifyDataSetChanged();
                        //数据判空
                        if(commodyList.getList() != null && commodyList.getList().size() == 0){
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    mRefreshLayout.finishLoadMore(true);
                    //下拉刷新
                } else if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh(true);
                    mRecommendData.clear();
                    if(commodyList!=null && commodyList.getList()!=null) {
                        mRecommendData.addAll(commodyList.getList());
                    }
                    mRecySuperSearchAdapter.notifyDataSetChanged();
                    //默认加载
                } else {
                    mRecommendData.clear();
                    if(commodyList!=null && commodyList.getList()!=null) {
                        mRecommendData.addAll(commodyList.getList());
                    }
                    mRecySuperSearchAdapter.notifyDataSetChanged();
                }
            }

            // Only an active refresh or load-more is ended as failed; a failed first load leaves
            // the list as it was.
            @Override public void onError() {
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh(false);
                } else if (mRefreshLayout.getState() == RefreshState.Loading) {
                    mRefreshLayout.finishLoadMore(false);
                }

            }
        });
    }

    private void getHotTagFromNet() {
        HttpManager.getInstance().hottagList(getContext(), new ResponseCallback<JSONObject>() {
            @Override public void onSuccess(JSONObject result) {
                hotTag_Bean hottag = new Gson().fromJson(result.toString(), hotTag_Bean.class);
                // A null or empty data list still clears mHotData, so the grid ends up empty
                // rather than stale.
                List<hotTag_Bean.DataBean> data = hottag.getData();
                mHotData.clear();
                if(data != null && data.size()>0){
                    for (hotTag_Bean.DataBean bean:data){
                        mHotData.add(bean.getHottag_name());
                    }
                }
                mHotSearchAdapter.notifyDataSetChanged();
            }
        });

    }

    //初始化Gridview
    private void initGridView() {
        initHistoryGridView();
        initHotGridView();
    }

    //初始化热门搜索
    private void initHotGridView() {
        mHotData = new ArrayList<>();
        mHotSearchAdapter = new GridAppSearchAdapter(getActivity(), mHotData);
        mGvHot.setAdapter(mHotSearchAdapter);
        mGvHot.setOnItemClickListener(  new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mHotData, the same list the adapter was given, so it
                // matches the tapped cell.
                String code = mHotData.get(position);
                getActivity().startActivity(new Intent(getActivity(),SuperSearch_Activity.class).putExtra("code",code));
            }

        });

    }

    //初始化历史搜索
    private void initHistoryGridView() {
        // If parsing throws, the empty list from the field initializer is kept and the grid starts
        // empty.
        if (!TextUtils.isEmpty(mSpStr)) {
            try {
                mHistroyData = Util.String2SceneList(mSpStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shows at most the first ten entries. With 12 stored, entries 0 to 9 are shown.
        if (mHistroyData.size() > 10) {
            mHistroyData = mHistroyData.subList(0, 10);
        }
        mHistroySearchAdapter = new GridAppSearchAdapter(getActivity(),mHistroyData);//需要出入一个list数组
        mGvHistory.setAdapter(mHistroySearchAdapter);
        mGvHistory.setOnItemClickListener(  new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the field at click time, so it uses whichever list goSearch last assigned
                // to mHistroyData.
                String code = mHistroyData.get(position);
                getActivity().startActivity(new Intent(getActivity(),SuperSearch_Activity.class).putExtra("code",code));
            }

        });

    }

    private void initRv() {
        mRecommendData = new ArrayList<>();
        mRecySuperSearchAdapter = new RecySuperSearchAdapter(mRecommendData);
        // The position indexes mRecommendData, which the adapter shares, and its ID is sent as
        // "goodIds".
        mRecySuperSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), CommodyDitalActivity.class)
                        .putExtra("goodIds", mRecommendData.get(position).getID()));
            }
        });
        //解决ScrollView的滑动冲突
        mRvRecommendGoods.setNestedScrollingEnabled(false);
        //设置LayoutManager的Adapter
        mRvRecommendGoods.setLayoutManager(new GridLayoutManager(getContext(),2));
        mRvRecommendGoods.setAdapter(mRecySuperSearchAdapter);
    }

    @OnClick({R.id.img_clear_history, R.id.tv_search,R.id.img_clear_searchcontent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear_history: //清除历史
                //防空 数据集合
                if (mHistroyData.size() > 0) {
                    mHistroyData.clear();
                    mHistroySearchAdapter.notifyDataSetChanged();
                    //clear SharedPreferences 数据
                    mSpEditor.putString("SUPER_SEARCH_CODE","");
                    mSpEditor.commit();
                }
                break;
            case R.id.tv_search: //执行搜索
                goSearch();
                break;
            case R.id.img_clear_searchcontent: //清除搜索栏
                // Emptying the field also hides the clear icon through the TextWatcher.
                mEtSearchContent.setText("");
                break;
        }
    }

    /**
     * Checks the network first and then for an empty trimmed term; either failure only shows a
     * toast, and neither opens a page nor changes the history.
     */
    private void goSearch() {

        //条件判断 网络\内容
        String searchKey = mEtSearchContent.getText().toString().trim();
        //判断网络连接
        if (NetWorkUtils.isNetWorkAvailable(getActivity())){
            //搜索内容不能为空
            if (TextUtils.isEmpty(searchKey)) {
                ToastUtils.show("搜索内容不能为空");
            }else{

                //关闭虚拟键盘
                InputMethodManagerUtils.hideSoftInput(getContext(), mEtSearchContent);
                //跳转搜索页面
                getActivity().startActivity(new Intent(getActivity(),SuperSearch_Activity.class).putExtra("code",searchKey));
                //数据本地存储
                if (!mHistroyData.contains(searchKey)) {
                    try {
                        // The newest term goes first: with history [a, b], searching c gives [c,
                        // a, b].
                        mHistroyData.add(0, searchKey);
                        List<String> allList = new ArrayList<>();
                        allList.addAll(mHistroyData);
                        String strList = Util.SceneList2String(allList);
                        mSpEditor.putString("SUPER_SEARCH_CODE",strList);
                        mSpEditor.commit();
                        if (mSharedPreferences!= null){
                            // Reads back what was just stored, parses it again and trims it to ten
                            // for display. With ten shown, a new term makes eleven stored, and the
                            // oldest drops out of view.
                            String liststr = mSharedPreferences.getString("SUPER_SEARCH_CODE", "");
                            if (!TextUtils.isEmpty(liststr)) {
                                try {
                                    mHistroyData = Util.String2SceneList(liststr);
                                    if (mHistroyData.size() > 10) {
                                        mHistroyData = mHistroyData.subList(0, 10);
                                    }
                                    if (mHistroySearchAdapter!= null) {
                                        mHistroySearchAdapter.addList(mHistroyData);
                                        mHistroySearchAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

            }
        }else{
            ToastUtils.show("网络异常");
        }

    }


}
