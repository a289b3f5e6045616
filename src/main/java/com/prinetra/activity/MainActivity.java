/*
 * Hosts four fragments in a ViewPager driven by a bottom CommonTabLayout, where choosing the
 * fourth tab first passes a login check. On creation it builds the tabs, starts
 * ContacterSyncService, posts a network-status message to its handler and asks the server whether
 * a newer version exists. Each resume registers a receiver for "action_xiaoxi" and fetches the
 * user status, which is posted as a sticky EventBus event and can open a new-user screen and, on
 * the first reply only, restyle the third tab. Each pause unregisters that receiver. A static
 * reference to the latest created activity is shared through instance() and is used by the tab
 * listener and by flush().
 */
package com.prinetra.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.prinetra.AllFragment.SuperSearchFragment;
import com.prinetra.App;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.entity.TabEntity;
import com.prinetra.entity.UserConfig;
import com.prinetra.entity.UserStatusInfo;
import com.prinetra.fragment.FoundFragment;
import com.prinetra.fragment.UserFragment;
import com.prinetra.fragment.WeekEndCarzyGoFragment;
import com.prinetra.net.AppActionImpl;
import com.prinetra.service.ContacterSyncService;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.SkipUtils;
import com.prinetra.ui.UpdateManager;
import com.youth.banner.WeakHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    /**
     * Pages in tab order; the adapter reads size and items straight from this list, so it is
     * filled before setAdapter, and onDestroy nulls it.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mMyPagerAdapter;
    private ArrayList<CustomTabEntity> mTabEntitys;
    /**
     * Set in onCreate and not cleared in this class, so it holds the most recently created
     * activity, even after that one is destroyed.
     */
    private static MainActivity instance;
    private CommonTabLayout mTabLayout;
    //快速双击
    private boolean isExit = false;
    public static final int EXIT_INFO = 1010;
    private UserConfig config;
    private SharedPreferences sp;

    /**
     * Returns null until the first onCreate has run.
     */
    public static MainActivity instance() {
        return instance;
    }

    /**
     * Becomes true once any MainActivity has run onCreate and then stays true here.
     */
    public static final boolean isInstanciated() {
        return instance != null;
    }

    // EXIT_INFO, queued by the first back press, ends the two seconds in which a second press exits.
    public WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == EXIT_INFO) {
                isExit = false;
            }
            // Returning false lets the message continue to the handler's own handling after this
            // callback.
            return false;
        }
    });
    private Intent serviceIntent;
    /**
     * Index of the page now shown; the tab listener restores the strip to it when the login check
     * for tab 3 fails.
     */
    private int mCurretTabPos = 0;
    private AppActionImpl app;
    /**
     * Cleared on the first successful status reply so that the third tab is restyled only once per
     * activity.
     */
    private boolean isFirstJudge = true;

    /**
     * Kept so checkUserStatus can change the third tab's icons after setTabData has consumed the
     * list.
     */
    private TabEntity mTabEntity3;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //双击返回
            if (isExit == false) {
                isExit = true;
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                Message msg = new Message();
                msg.what = EXIT_INFO;
                mHandler.sendMessageDelayed(msg, 2000);
            } else {
                if (config != null) {
                    config.isloaded = false;
                }
                //关闭服务
                if (serviceIntent != null) {
                    try {
                        //停止Service
                        stopService(serviceIntent);
                    } catch (Exception e) {
                    }
                }
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (config != null) {
            config.isloaded = false;
        }
        try {
            if (mFragments != null) {
                mFragments.clear();
                mFragments = null;
            }
            setContentView(R.layout.empty_view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //关闭服务
        if (serviceIntent != null) {
            try {
                //停止Service
                stopService(serviceIntent);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
        // Only a request; the runtime may ignore it.
        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarCompat.setTranslucent(getWindow(), true);
        instance = this;
        config = UserConfig.instance();
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        initTab();

        // On a new activity this field is always null here, so the intent is built on every
        // creation; starting an already running service only delivers another start command.
        if (serviceIntent == null) {
            //开启服务
            serviceIntent = new Intent(this, ContacterSyncService.class);
        }
        //开启服务
        startService(serviceIntent);
        flush();
        app = new AppActionImpl(this);
        getUpdateInfo();
    }

    /**
     * Builds fragments and tab entities in matching order, so tab i drives page i; both lists are
     * cleared first so a repeat call cannot duplicate pages.
     */
    private void initTab() {
        mTabEntitys = new ArrayList<>();

        mViewPager = (ViewPager) findViewById(R.id.vp);
        // With four pages, a limit of 4 keeps every page alive when it is off screen.
        mViewPager.setOffscreenPageLimit(4);

        mTabLayout = (CommonTabLayout) findViewById(R.id.tablayout);
        //初始化Fragment
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mTabEntitys.clear();
        mFragments.clear();
        //初始化fragment
        Fragment home = new FoundFragment();
        Fragment confidant = new SuperSearchFragment();
        Fragment inquiry = new WeekEndCarzyGoFragment();

        // Only the third page gets "isHomeEnter" = 1, set before the adapter can attach the
        // fragment.
        Bundle args = new Bundle();
        args.putInt("isHomeEnter", 1);
        inquiry.setArguments(args);

        Fragment center = new UserFragment();
        mFragments.add(home);
        mFragments.add(confidant);
        mFragments.add(inquiry);
        mFragments.add(center);
        // The adapter is set after the list is filled, since getCount reads mFragments directly.
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mMyPagerAdapter);

        //初始化tablayout的数据
        mTabEntitys.add(new TabEntity("首页", R.drawable.goodshop_sel, R.drawable.goodshop));
        mTabEntitys.add(new TabEntity("搜搜", R.drawable.bottom_over_2, R.drawable.bottom_default_2));
        mTabEntity3 = new TabEntity("超级内购", R.drawable.market_sel, R.drawable.market_unsel);
        mTabEntitys.add(mTabEntity3);
        mTabEntitys.add(new TabEntity("我的", R.drawable.bottom_over_4, R.drawable.bottom_default_4));

        mTabLayout.setTabData(mTabEntitys);
        // Tab 3 opens only if SkipUtils.checkLogin(instance) returns true; otherwise the strip
        // snaps back to mCurretTabPos so tab and page stay in step. Pages switch without scroll
        // animation.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //跳转到我的页面时需要判断登录状态
                if (position == 3) {
                    if (!SkipUtils.checkLogin(instance)) {
                        mTabLayout.setCurrentTab(mCurretTabPos);
                    } else {
                        mCurretTabPos = position;
                        mViewPager.setCurrentItem(position, false);
                    }
                } else {
                    mCurretTabPos = position;
                    mViewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    /**
     * 更新检测
     */
    private void getUpdateInfo() {
        // Sends the installed versionName, or an empty string when the package lookup fails, to
        // updateApp. A reply with code 1 or 2 stores data.path in config and posts an
        // UpdateManager check with that code and msg; other codes do nothing. Missing keys throw
        // JSONException, which is only logged. Example: {"code":2,"msg":"m","data":{"path":"p"}}
        // leads to checkUpdate(2, "m").
        String vString = "";
        // 获取版本信息
        try {
            vString = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
        }
        HttpManager.getInstance().updateApp(this, vString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    int code = jsonObject.getInt("code");
                    final String msg = jsonObject.getString("msg");
                    if (code == 1 || code == 2) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        config.isupdate = true;
                        config.update_url = data.getString("path");
                        if (mHandler != null) {
                            final int finalCode = code;
                            // The posted check re-reads the version and skips UpdateManager when
                            // the stored path is empty.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (config.isupdate
                                            && config.update_url.length() > 0) {
                                        String vString = "";
                                        try {
                                            vString = MainActivity.this
                                                    .getPackageManager().getPackageInfo(
                                                            MainActivity.this
                                                                    .getPackageName(),
                                                            0).versionName;
                                        } catch (PackageManager.NameNotFoundException e) {
                                        }
                                        UpdateManager updateManager = new UpdateManager(
                                                MainActivity.this,
                                                config.update_url, vString);
                                        updateManager.checkUpdate(finalCode, msg);
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Serves pages directly from mFragments; FragmentPagerAdapter keeps created fragments in the
     * FragmentManager, so getItem runs only for a page without one.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerBoardCast();
        checkUserStatus();
    }

    /**
     * Parses the reply with Gson. With code 1 it posts a sticky event, so subscribers that
     * register later still get the latest status, and it saves isExchangeStatus. Any other code
     * shows a "网络异常" toast; onError does nothing.
     */
    private void checkUserStatus() {
        HttpManager.getInstance().getUserInfo(this, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                UserStatusInfo userStatusInfo = new Gson().fromJson(jsonObject.toString(), UserStatusInfo.class);
                if (userStatusInfo.getCode() == 1) {
                    EventBus.getDefault().postSticky(userStatusInfo);
                    SPUtils.put(MainActivity.this, "isExchangeStatus", userStatusInfo.getData().getIsExchangeStatus());
                    int is_overdue = userStatusInfo.getData().getIs_overdue();
                    Log.d("AAA", "is_overdue: " + is_overdue);
                    if (userStatusInfo.getData().getIs_overdue() == 0) {
                        // The flag defaults to false, so the new-user screen opens only when true
                        // was stored elsewhere, and clearing it first makes it open at most once
                        // until it is set again.
                        if ((boolean) SPUtils.get(App.context, "isAppFirstStart", false)) {
                            SPUtils.put(App.context, "isAppFirstStart", false);
                            Intent newUserIntent = new Intent(instance, NewUserDialogActivity.class);
                            newUserIntent.putExtra("bean", userStatusInfo.getData());
                            startActivity(newUserIntent);
                        }
                    }

                    // Status 1 picks the market icons and anything else picks the super_neigou
                    // icons; the title is the same in both branches, and notifyDataSetChanged
                    // redraws the strip with the changed entity.
                    if (isFirstJudge) {
                        isFirstJudge = false;
                        /*
                        1 表示超内购开启
                        其他表示未开启
                         */
                        if (userStatusInfo.getData().getWeekActivityStatus() == 1) {
                            mTabEntity3.title="超级内购";
                            mTabEntity3.selectedIcon =R.drawable.market_sel;
                            mTabEntity3.unSelectedIcon = R.drawable.market_unsel;
                        }else {
                            mTabEntity3.title="超级内购";
                            mTabEntity3.selectedIcon =R.drawable.super_neigou_sel;
                            mTabEntity3.unSelectedIcon = R.drawable.super_neigou_unsel;

                        }
                        mTabLayout.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show("网络异常");
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        onUnBindReceiver();
    }

    /**
     * Tracks registration so a second onResume does not register twice and onPause does not
     * unregister a receiver that is not registered.
     */
    private boolean mReceiverTag = false;
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "action_xiaoxi" action triggers the dialog.
            if (intent != null && intent.getAction().equals("action_xiaoxi")) {
                showXiaoXi();
            }
        }
    };

    private void registerBoardCast() {
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_xiaoxi");
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * The flag is cleared before unregisterReceiver, so even if that throws
     * IllegalArgumentException the state still reads as unregistered.
     */
    private void onUnBindReceiver() {
        if (mReceiverTag) {
            if (mReceiver != null) {
                try {
                    mReceiverTag = false;
                    unregisterReceiver(mReceiver);
                } catch (IllegalArgumentException e) {
                }
            }
        }
    }


    /**
     * Reads "title" and "msg" from default preferences and shows the dialog when either is
     * non-empty; with title "" and msg "a" it still shows, with an empty heading. The dialog is
     * shown before its window content is set so that the inflated layout replaces the default
     * AlertDialog content. "关闭" only dismisses; "查看" opens MyMessageActivity and then dismisses.
     */
    protected void showXiaoXi() {

        String title = sp.getString("title", "");
        String msg = sp.getString("msg", "");
        if (!title.equals("") || !msg.equals("")) {

            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.act_dialog, null);
            final Dialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();

            //设置 点击空白处 可关闭dialog
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setContentView(layout);

            Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
            Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
            dialog_cancel.setText("关闭");
            dialog_ok.setText("查看");
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent Intent1 = new Intent(MainActivity.this, MyMessageActivity.class);
                    startActivity(Intent1);
                    dialog.dismiss();
                }
            });

            TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
            TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);

            dialog_text.setText(title);
            dialog_text_about.setText(msg);
        }

    }

    /**
     * Sends message 901 to mHandler when NetWorkUtils reports no network and 902 otherwise; it
     * goes through instance(), which onCreate sets before calling this.
     */
    private void flush() {
        if (!NetWorkUtils.isNetWorkAvailable(instance)) {
            //无网络
            instance().mHandler.sendEmptyMessage(901);
        } else {
            instance().mHandler.sendEmptyMessage(902);
        }
    }
}
