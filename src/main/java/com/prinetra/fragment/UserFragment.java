/*
 * Shows the user profile tab: header details, balance and a set of entries that open other screens
 * or shop web pages. onCreateView inflates the layout, binds views in initView and then
 * initListener, registers for EventBus events and starts the profile request. The balance is
 * fetched on every resume and whenever the tab becomes visible. isRequestRefresh is raised before
 * opening screens that can change the profile, so the next onResume reloads it. A sticky
 * UserStatusInfo event decides which sections and header items are visible.
 */
package com.prinetra.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.activity.AboutActivity;
import com.prinetra.activity.AppManager;
import com.prinetra.activity.HelpActivity;
import com.prinetra.activity.MyCollectedActivity;
import com.prinetra.activity.MyCouponActivity;
import com.prinetra.activity.MyMessageActivity;
import com.prinetra.activity.RechargeActivity;
import com.prinetra.activity.SelectIconActivity;
import com.prinetra.activity.SettingActivity;
import com.prinetra.activity.YiJianActivity;
import com.prinetra.activity.YouZanTestWebActivity;
import com.prinetra.entity.UserConfig;
import com.prinetra.entity.UserInfoBean;
import com.prinetra.entity.UserStatusInfo;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.DateUtil;
import com.prinetra.tools.SkipUtils;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.glide.GlideDoMain;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to true only in onCreateView; until then setUserVisibleHint skips the balance request,
     * whose callback writes to a label that would not yet be bound.
     */
    private boolean isPrepare;
    private AppActionImpl mAppAction;
    private View           mView;
    private ImageView mImgUserIcon;   //头像
    private TextView  mTvNickName;    //昵称
    private TextView  mTvPhone;       //电话号码
    private TextView  mTvEndTime;     //会员结束时间
    private ImageView mImgSuperVip;   //超级会员标志

    private UserConfig    mUserConfig;
    private TextView      mTvMyBlance; //我的余额
    private LinearLayout mLlShopingCar;
    private LinearLayout mLlMyCollection;
    private LinearLayout mLLBroseRecord;
    private LinearLayout mLLProblem;

    private LinearLayout mLlRecharge;

    /**
     * Set before opening settings, the icon picker or recharge; onResume clears it and reloads the
     * profile once.
     */
    private boolean isRequestRefresh;    //是否需要刷新
    /**
     * Two alternative top layouts; onUnReadMsgEcho always shows exactly one and hides the other.
     */
    private View mLLTopLayout1,mLLTopLayout2;

    /**
     * Coupon entry in the lower list, bound in initView; its visibility depends on both activity
     * flags and the balance flag of the status event.
     */
    private LinearLayout mLLMyYouhuijuan2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user, container, false);


        mAppAction = new AppActionImpl(getActivity());
        isPrepare = true;
        initView();
        initListener();
        // Paired with the unregister in onDestroyView so each view lifetime registers once;
        // EventBus throws if the same subscriber is registered twice. After initView, as a sticky
        // status is handed over at once.
        EventBus.getDefault().register(this);
        // Must be assigned before getUserInfoFromNet, whose callback writes the icon and nickname
        // into this config, and before any hotline tap reads it.
        mUserConfig = UserConfig.instance();
        getUserInfoFromNet();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so later resumes do not refetch unless another
        // tracked screen is opened.
        if (isRequestRefresh) {
            isRequestRefresh = false;
            getUserInfoFromNet();
        }
         // Runs on every resume regardless of the flag, so a balance changed on another screen
         // shows up on return.
         getMyBlanceFromNet();
    }

    /**
     * Reads data.gold from the response as a string and builds the label, e.g. gold "12.50" gives
     * "我的余额 : 12.50元". If data or gold is absent, JSONException is caught and the label keeps its
     * old text; no failure callback is supplied.
     */
    private void getMyBlanceFromNet() {
        HttpManager.getInstance().getUser(getContext(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String gold = data.getString("gold");
                    mTvMyBlance.setText("我的余额 : " + gold + "元");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Parses the whole response into UserInfoBean with Gson; when data is null nothing changes.
     * The icon and nickname are cached in UserConfig and saved before the views are updated. The
     * phone number comes from the cached config, not from this response, and request errors are
     * ignored.
     */
    private void getUserInfoFromNet() {
        mAppAction.getUserInfo(jsonObject -> {
            Gson gson = new Gson();
            UserInfoBean userInfoBean = gson.fromJson(jsonObject.toString(), UserInfoBean.class);
            if (userInfoBean.getData()!=null) {
                mUserConfig.user_icon_l = userInfoBean.getData().getIcon();
                mUserConfig.nickname_l = userInfoBean.getData().getNickname();
                mUserConfig.saveUserConfig(getActivity());
                // A nickname that StringUtils.isNull rejects is shown as "未设置".
                mTvNickName.setText(StringUtils.isNull(userInfoBean.getData().getNickname()) ? "未设置" : userInfoBean.getData().getNickname());
                mTvPhone.setText(mUserConfig.phone);
                GlideDoMain.getInstance().loadCircleImage(getContext(),userInfoBean.getData().getIcon(),mImgUserIcon);
                //判断是否为超级会员
                if (userInfoBean.getVipEnabled() == 1) {
                    // onUnReadMsgEcho also sets this badge and the end-time visibility from the
                    // balance flag, so whichever of the two runs last decides what is shown.
                    mImgSuperVip.setVisibility(View.VISIBLE);
                } else {
                    mImgSuperVip.setVisibility(View.GONE);
                }

                // The validity date is formatted by DateUtil.getFormatTime2 and prefixed with
                // "有效期至 ".
                mTvEndTime.setText("有效期至 " + DateUtil.getFormatTime2(userInfoBean.getValidityDate() ));
            }
        }, volleyError -> {});
    }


    /**
     * Binds the header views and the balance label. Only the lower coupon entry gets its listener
     * here; all other listeners are set in initListener.
     */
    private void initView() {
        mImgUserIcon = (ImageView) mView.findViewById(R.id.img_user_icon);
        mTvNickName = (TextView) mView.findViewById(R.id.tv_nickname);
        mTvPhone = (TextView) mView.findViewById(R.id.tv_phone);
        mImgSuperVip = (ImageView) mView.findViewById(R.id.img_supervip);
        mTvEndTime = (TextView) mView.findViewById(R.id.tv_end_time);

        mLLTopLayout1 = mView.findViewById(R.id.ll_top_layout1);
        mLLTopLayout2 = mView.findViewById(R.id.ll_top_layout2);
        mTvMyBlance =  (TextView)mView.findViewById(R.id.tv_my_balance);
        mLLMyYouhuijuan2 = (LinearLayout)mView.findViewById(R.id.ll_my_youhuijuan);
        mLLMyYouhuijuan2.setOnClickListener(this);
    }

    /**
     * Must run after initView because it uses mImgUserIcon. It also binds the list entries that
     * onUnReadMsgEcho shows and hides, which is why registration comes after this call. Every
     * listener set here is this fragment, so all taps go to onClick.
     */
    private void initListener() {
        mImgUserIcon.setOnClickListener(this);
        mView.findViewById(R.id.img_setting).setOnClickListener(this);
        mView.findViewById(R.id.img_chat).setOnClickListener(this);
        mLlShopingCar = (LinearLayout) mView.findViewById(R.id.ll_shopingcard);
        mLlShopingCar.setOnClickListener(this);
        mView.findViewById(R.id.ll_myaddress).setOnClickListener(this);
        mView.findViewById(R.id.ll_after_sale).setOnClickListener(this);
        mView.findViewById(R.id.ll_myorder).setOnClickListener(this);
        mLlMyCollection = (LinearLayout) mView.findViewById(R.id.ll_mycollection);
        mLlMyCollection.setOnClickListener(this);
        mLLBroseRecord = (LinearLayout) mView.findViewById(R.id.ll_browse_recard);
        mLLBroseRecord.setOnClickListener(this);
        mLLProblem = (LinearLayout) mView.findViewById(R.id.ll_problem);
        mLLProblem.setOnClickListener(this);
        mLlRecharge = (LinearLayout) mView.findViewById(R.id.ll_my_recharge);
        mLlRecharge.setOnClickListener(this);
        mView.findViewById(R.id.ll_feedback).setOnClickListener(this);
        mView.findViewById(R.id.ll_hotline).setOnClickListener(this);
        mView.findViewById(R.id.ll_about_us).setOnClickListener(this);



        mView.findViewById(R.id.ll_top_user_youhuijuan).setOnClickListener(this);
        mView.findViewById(R.id.ll_top_user_xinshou).setOnClickListener(this);
        mView.findViewById(R.id.ll_top_user_shoucang).setOnClickListener(this);
        mView.findViewById(R.id.ll_top_user_liulan).setOnClickListener(this);

    }

    /**
     * The pager can call this before onCreateView; the isPrepare check limits the lazy balance
     * request to when the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isPrepare) {
            //懒加载
            getMyBlanceFromNet();
        }
    }

    /**
     * Dispatches by view id. The lower list and the top layouts offer the same destinations, so
     * their ids share cases through fall-through.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_chat:                                     //消息
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            case R.id.img_setting:                                  //设置
                // Raises the refresh flag so that returning from settings reloads the profile in
                // onResume.
                isRequestRefresh = true;
                                startActivity(new Intent(getActivity(), SettingActivity.class));

                break;
            case R.id.img_user_icon:                               //用户头像
                isRequestRefresh = true;
                startActivity(new Intent(getActivity(), SelectIconActivity.class));
                break;
            case R.id.ll_about_us:                                //关于我们
                AppManager.getAppManager().startActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.ll_after_sale:                              //我的售后
                // Shop pages open in YouZanTestWebActivity, which gets the page address in the
                // "url" extra and the screen heading in "title".
                Intent  intent = new Intent(getContext() , YouZanTestWebActivity.class);
                intent.putExtra("url" , "https://h5.youzan.com/wsctrade/refund/index?kdt_id=YOUR_KDT_ID");
                intent.putExtra("title" , "我的售后");
                startActivity(intent);
                break;
              case R.id.ll_myaddress:                                //我的地址
                Intent  intent2 = new Intent(getContext() , YouZanTestWebActivity.class);
                intent2.putExtra("url" , "https://h5.youzan.com/wsctrade/order/address/list?switchable=false&kdt_id=YOUR_KDT_ID");
                intent2.putExtra("title" , "我的地址");
                startActivity(intent2);
                break;

            case R.id.ll_browse_recard: //我的浏览记录
            case R.id.ll_top_user_liulan: //我的浏览记录
                Bundle bund = new Bundle();
                // MyCollectedActivity opens in a mode chosen by CollectCode: 2 here for browsing
                // history, 1 in the collection case below.
                bund.putInt("CollectCode", 2);
                AppManager.getAppManager().startActivity(getActivity(), MyCollectedActivity.class, bund);
                break;
            case R.id.ll_feedback:                                   //意见反馈
                                startActivity(new Intent(getActivity(), YiJianActivity.class));

                break;
            case R.id.ll_hotline:                                   //客服热线
                String phone =  mUserConfig.hotline;
                // An empty hotline in UserConfig shows a toast instead of opening the dialer.
                if (!phone.equals("")){
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }else {
                    ToastUtils.show("暂无客服热线");
                }
                break;
            case R.id.ll_my_recharge: //我的充话
                // A user who is not logged in is sent to login and the method returns before the
                // refresh flag is set.
                if (!StringUtils.isLogin(getContext())) {
                    SkipUtils.goLogin(getContext());
                    Toast.makeText(getContext(), "请先去登陆", Toast.LENGTH_SHORT).show();
                    return;
                }
                isRequestRefresh = true;
                AppManager.getAppManager().startActivity(getActivity(), RechargeActivity.class);
                break;
            // Falls through so the lower coupon entry and the top coupon entry open the same
            // screen.
            case R.id.ll_my_youhuijuan: //我的优惠券

            case R.id.ll_top_user_youhuijuan: //我的优惠券
                startActivity(new Intent(getActivity(),MyCouponActivity.class));
                break;
            case R.id.ll_problem: //新手指南
            case R.id.ll_top_user_xinshou: //新手指南
                AppManager.getAppManager().startActivity(getActivity(), HelpActivity.class);
                break;
            case R.id.ll_shopingcard: //我的待发货
                Intent  intent3 = new Intent(getContext() , YouZanTestWebActivity.class);
                intent3.putExtra("url" , "https://h5.youzan.com/wsctrade/order/list?kdt_id=YOUR_KDT_ID&type=tosend");
                intent3.putExtra("title" , "待发货");
                startActivity(intent3);
                break;
            case R.id.ll_mycollection: //我的收藏

            case R.id.ll_top_user_shoucang: //我的收藏
                Bundle bundle = new Bundle();
                bundle.putInt("CollectCode", 1);
                AppManager.getAppManager().startActivity(getActivity(), MyCollectedActivity.class, bundle);
                break;
            case R.id.ll_myorder: //我的订单
                Intent  intent4 = new Intent(getContext() , YouZanTestWebActivity.class);
                intent4.putExtra("url" , "https://h5.youzan.com/wsctrade/order/list?kdt_id=YOUR_KDT_ID&type=all");
                intent4.putExtra("title" , "我的订单");
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    /**
     * Sticky, so a status posted before registration is delivered as soon as register runs; on the
     * main thread because it changes views. When both activity statuses are 0, layout2 replaces
     * layout1 and the collection, history, guide and lower coupon entries are hidden. Otherwise
     * those entries and layout1 show, and the lower coupon entry needs balance status 1. Example:
     * statuses 0, 1 and balance 1 give layout1, the coupon entry and the balance label, with the
     * badge and end time hidden.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUnReadMsgEcho(UserStatusInfo  userStatusInfo) {
        if (userStatusInfo.getData().getXinUserActivityStatus() == 0 &&
                userStatusInfo.getData().getWeekActivityStatus() == 0) {
                        mLlMyCollection.setVisibility(View.GONE);
            mLLBroseRecord.setVisibility(View.GONE);
            mLLProblem.setVisibility(View.GONE);
            mLLTopLayout1.setVisibility(View.GONE);
            mLLTopLayout2.setVisibility(View.VISIBLE);
            mLLMyYouhuijuan2.setVisibility(View.GONE);

        } else {
                        mLlMyCollection.setVisibility(View.VISIBLE);
            mLLBroseRecord.setVisibility(View.VISIBLE);
            mLLProblem.setVisibility(View.VISIBLE);

            mLLTopLayout1.setVisibility(View.VISIBLE);
            mLLTopLayout2.setVisibility(View.GONE);
            if (userStatusInfo.getData().getIsBalanceStatus() == 1) {
                mLLMyYouhuijuan2.setVisibility(View.VISIBLE);
            } else {
                mLLMyYouhuijuan2.setVisibility(View.GONE);
            }
        }

        // In balance mode the balance label replaces the member badge and the end-time line;
        // otherwise the reverse.
        if (userStatusInfo.getData().getIsBalanceStatus() == 1) {
            mImgSuperVip.setVisibility(View.GONE);
            mTvEndTime.setVisibility(View.GONE);
            mTvMyBlance.setVisibility(View.VISIBLE);

        } else {
            mImgSuperVip.setVisibility(View.VISIBLE);
            mTvEndTime.setVisibility(View.VISIBLE);
            mTvMyBlance.setVisibility(View.GONE);
        }

        // The recharge entry is shown only when the pay-agent status is 1.
        if (userStatusInfo.getData().getIsPayAgentStatus() == 1) {
            mLlRecharge.setVisibility(View.VISIBLE);
        } else {
            mLlRecharge.setVisibility(View.GONE);
        }


    }

    /**
     * Matches the register call in onCreateView, so a recreated view can register again without
     * the duplicate-registration error.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
