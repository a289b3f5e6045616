/*
 * Shows a time-limited new-user product list: a header video with slogans and a countdown, above a
 * list of goods. onCreate binds the views, listeners, the list adapter and two result popups, then
 * fetches one response whose fields fill all of them. The adapter's status (0 while the countdown
 * runs, 1 once it has ended) decides what a tap on an item does. During the countdown, an item
 * that can take a coupon but has none yet sends a coupon request. Every other tap opens the goods
 * detail screen. After a successful coupon request a popup is shown and the item is marked as
 * having its coupon.
 */
package com.prinetra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.prinetra.App;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.adapter.NewProductListAdapter;
import com.prinetra.entity.NewUserListBean;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.ui.GetBuyResultPop;
import com.prinetra.ui.GetJuanResultPop;
import com.prinetra.video.GoodsDetailVideoPlayer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewProductListActivity extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener {
    private Context mContext;
    private CountdownView mCountdownView;
    private NewUserListBean mNewUserListBean;
    private GoodsDetailVideoPlayer mGoodsDetailVideoPlayer;
    private AppBarLayout mAppBarLayout;
    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled in place so
     * the adapter sees new items after notifyDataSetChanged.
     */
    private ArrayList<NewUserListBean.DataBean.GoodsListBean> mDatas;
    private RecyclerView mRecyclerView;
    private NewProductListAdapter mNewProductListAdapter;
    private FrameLayout mFlTopContent;
    private CoordinatorLayout mCoordinatorLayout;
    private GetBuyResultPop mGetBuyResultPop;
    private GetJuanResultPop mGetJuanResultPop;
    /**
     * Index of the item whose coupon request is in flight; the response callback reads it to find
     * that item, so it must be set before the request is sent.
     */
    private int mCurrentPosition;
    /**
     * True while a coupon request is outstanding; further coupon taps are ignored until the
     * success or error callback clears it.
     */
    private boolean isDoing;
    private TextView mTvSlogan1;
    private TextView mTvSlogan2;
    private TextView mTvSlogan3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_list);
        mContext = this;
        StatusBarCompat.setTranslucent(getWindow(), true);
        // Order matters: initRv needs the RecyclerView found in initView, and getDataFromServer
        // writes into mDatas and the adapter created in initRv, so it must run last.
        initView();
        initListener();
        initRv();
        initPop();
        getDataFromServer();
    }

    private void initPop() {
        mGetBuyResultPop = new GetBuyResultPop(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this);
        mGetJuanResultPop = new GetJuanResultPop(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this);
    }

    private void initListener() {
        findViewById(R.id.fl_back_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getDataFromServer() {
        HttpManager.getInstance().getNewUserData(this, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                mNewUserListBean = new Gson().fromJson(response.toString(), NewUserListBean.class);
                if (mNewUserListBean.getCode() == ConstantCode.SUCCESSCODE) {
                    // The countdown length is taken from server timestamps, so the device clock
                    // plays no part; for example enddt 5000 and servicedt 2000 start a 3000 ms
                    // countdown.
                    mCountdownView.start(mNewUserListBean.getData().getEnddt() - mNewUserListBean.getData().getServicedt());
                    mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            // When the countdown reaches zero the adapter switches to status 1,
                            // after which every tap opens the detail page.
                            mNewProductListAdapter.setStatus(1);
                        }
                    });
                    mTvSlogan1.setText(mNewUserListBean.getData().getSlogan1());
                    mTvSlogan2.setText(mNewUserListBean.getData().getSlogan2());
                    mTvSlogan3.setText(mNewUserListBean.getData().getSlogan3());
                    // The player is set up with the URL returned by the app-wide proxy rather than
                    // the raw home video URL.
                    String proxyUrl = App.getProxy(NewProductListActivity.this).getProxyUrl(mNewUserListBean.getData().getHome_video());
                    mGoodsDetailVideoPlayer.setUp(proxyUrl, "", 0);
                    mGoodsDetailVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(NewProductListActivity.this).load(mNewUserListBean.getData().getHome_video_pic()).into(mGoodsDetailVideoPlayer.thumbImageView);
                    // Playback starts automatically only when a network is available and Wi-Fi is
                    // available; otherwise only the thumbnail shows.
                    if (NetWorkUtils.isNetWorkAvailable(mContext) && NetWorkUtils.isWifiAvailable(mContext)) {
                        mGoodsDetailVideoPlayer.startVideo();
                    }
                    // Status is also set straight from the timestamps, so a page opened after the
                    // end time shows the ended state; when servicedt equals enddt the status stays
                    // 0.
                    if (mNewUserListBean.getData().getServicedt() > mNewUserListBean.getData().getEnddt()) {
                        //倒计时结束了
                        mNewProductListAdapter.setStatus(1);
                    } else {
                        mNewProductListAdapter.setStatus(0);
                    }

                    // A null or empty goods list leaves the current items untouched.
                    if (mNewUserListBean.getData().getGoods_list() != null && mNewUserListBean.getData().getGoods_list().size() > 0) {
                        mDatas.clear();
                        mDatas.addAll(mNewUserListBean.getData().getGoods_list());
                        mNewProductListAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    private void initView() {
        mGoodsDetailVideoPlayer = findViewById(R.id.videoplayer);
        mCountdownView = findViewById(R.id.cv_countdown);
        mCountdownView.setMechanicalWatch();
        mRecyclerView = findViewById(R.id.recyclerview);
        mAppBarLayout = findViewById(R.id.appbarLayout);
        mFlTopContent = findViewById(R.id.fl_topbar_bg);
        mTvSlogan1 = findViewById(R.id.tv_slogan1);
        mTvSlogan2 = findViewById(R.id.tv_slogan2);
        mTvSlogan3 = findViewById(R.id.tv_slogan3);
        mCoordinatorLayout = findViewById(R.id.cd_content);
        // One typeface loaded from assets is applied only to the second and third slogans.
        Typeface shuyu = Typeface.createFromAsset(getAssets(), "fonts/FZYanSJW_Cu.ttf");
        mTvSlogan2.setTypeface(shuyu);
        mTvSlogan3.setTypeface(shuyu);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades the top bar in as the app bar collapses: opacity is the scrolled distance
                // over 800 px, so an offset of -400 gives 0.5. Beyond 800 px the bar is fully
                // opaque and the player's goOnPlayOnPause is called.
                float alpha = Math.abs(verticalOffset) / 800.0f;
                if (Math.abs(verticalOffset) > 800) {
                    GoodsDetailVideoPlayer.goOnPlayOnPause();
                    mFlTopContent.setAlpha(1);
                } else {
                    mFlTopContent.setAlpha(alpha);
                }
            }
        });

    }

    private void initRv() {
        mDatas = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNewProductListAdapter = new NewProductListAdapter(mDatas);
        mNewProductListAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mNewProductListAdapter);
    }


    @Override
    public void onBackPressed() {
        // A true result from Jzvd.backPress means the player consumed the back press, so the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releases all video players whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only status 0 with isGetCoupon not 1 and isCanCoupon 1 sends a coupon request; each
        // other combination goes to goGoodsDetail.
        if (mNewProductListAdapter.getStatus() == 0) {
            //倒计时没有结束 . 1.可以领取而且未领取 2.可以领取而且已经领取了 3.上面不是1会会2 跳转详情
            if (mDatas.get(position).getIsGetCoupon() == 1) {
                if (mDatas.get(position).getIsCouponTimeOut() == 1) {
                    if (mDatas.get(position).getSales_num() > 0) {
                        // 跳转详情
                        goGoodsDetail(position);
                    } else {
                        // 跳转详情
                        goGoodsDetail(position);
                    }
                } else {
                    //跳转详情
                    goGoodsDetail(position);
                }
            } else {
                //可以领取优惠券而且未领取
                if (mDatas.get(position).getIsCanCoupon() == 1) {
                    // 领取
                    if (!isDoing) {
                        // The flag is raised and the position saved before the request, so the
                        // callback applies its result to this item, and a second tap meanwhile
                        // does nothing.
                        isDoing = true;
                        mCurrentPosition = position;
                        getNcouponFromNet(mDatas.get(mCurrentPosition).getId());
                    }
                } else {
                    //不可以领取而且未领取优惠券---> 跳转详情
                    goGoodsDetail(position);
                }
            }
        } else {
            // 跳转详情
            goGoodsDetail(position);
        }
    }

    private void getNcouponFromNet(String goodsId) {
        HttpManager.getInstance().getNcoupon(this, goodsId, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    String msg = response.getString("msg");
                    if (code == ConstantCode.SUCCESSCODE) {
                        Log.d("DDD", "onResponse: " + mDatas.get(mCurrentPosition).getSales_num());
                        // A sales_num above 0 shows the buy popup, otherwise the coupon popup;
                        // both receive the item and the activity id.
                        if (mDatas.get(mCurrentPosition).getSales_num() > 0) {
                            // 即可购买
                            mGetBuyResultPop.setPosition(mDatas.get(mCurrentPosition), mNewUserListBean.getData().getActivity_id());
                            mGetBuyResultPop.showAtLocation(mCoordinatorLayout, Gravity.CENTER, 0, 0, 0.4f);
                        } else {
                            //不能购买
                            mGetJuanResultPop.setPosition(mDatas.get(mCurrentPosition), mNewUserListBean.getData().getActivity_id());
                            mGetJuanResultPop.showAtLocation(mCoordinatorLayout, Gravity.CENTER, 0, 0, 0.4f);
                        }
                        // Marks the item locally so a later tap takes the isGetCoupon branch and
                        // opens the detail page instead of requesting again.
                        mDatas.get(mCurrentPosition).setIsGetCoupon(1);
                        mDatas.get(mCurrentPosition).setIsCouponTimeOut(1);
                        mNewProductListAdapter.notifyDataSetChanged();
                    } else {
                        // A non-success code shows the server's msg as a toast.
                        ToastUtils.show(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cleared after both the success path and a JSON parse failure, and onError clears
                // it too, so a finished request never leaves taps blocked.
                isDoing = false;
            }

            @Override
            public void onError() {
                isDoing = false;
            }
        });
    }

    /**
     * Does nothing until the list response has been parsed, since the activity id comes from it;
     * the item id and activity id go as the extras "goodsId" and "activityId".
     */
    public void goGoodsDetail(int position) {
        //跳转到活动的商品，无论是已经领过的还是没领过的，都跳转到活动商品

        if (mNewUserListBean != null) {
            Intent intent = new Intent(this, NewUserGoodsDetailActivity.class);
            intent.putExtra("goodsId", mDatas.get(position).getId());
            intent.putExtra("activityId", mNewUserListBean.getData().getActivity_id());
            startActivity(intent);
        }
    }


}
