/*
 * Coupon management screen for the account in userConfig.SJlogin_name. onCreate tints the status
 * bar, sets the layout and calls initView. initView wires the views, builds a two-fragment
 * ViewPager and fires two requests that fill the header counters. Tab headers and pages stay in
 * sync in both directions: header taps set the page, and page swipes update the header indicator.
 * The bottom section uses two parallel lists and shows one entry of each at a time. A scan started
 * with request code 1 fills the code field, and tapping tx_hexiao sends that field to
 * couponCancel.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.entity.UserConfig;
import com.prinetra.fragment.Coupon_get_Fragment;
import com.prinetra.fragment.Coupon_heX_Fragment;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.SystemBarTintManager;
import com.prinetra.zxing_sm.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*优惠券管理*/
public class MyCoupon_ManagerActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Used as the Context for toasts, intents and AppActionImpl.
     */
    private MyCoupon_ManagerActivity instance;
    private AppActionImpl app;
    private ImageView tx_code;
    private ImageView img_back;
    private LinearLayout lin_sel_one, lin_sel_two;
    private View view_1, view_2;
    /**
     * Tab indicators in page order, so onPageSelected can index them by page position: 0 for the
     * first fragment, 1 for the second.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Bottom indicators. Index i here pairs with index i of bottomtViewList.
     */
    private List<View> btviewList = new ArrayList<>();
    /**
     * Bottom content panels, in the same order as btviewList.
     */
    private List<View> bottomtViewList = new ArrayList<>();
    private ViewPager view_pager;
    private List<Fragment> fragList = new ArrayList<>();
    private EditText edit_code;
    private TextView tx_hexiao, tx_all_cash, tx_has_get_num, tx_has_use_num, tx_coupon_setting;
    private UserConfig userConfig;
    /**
     * Result code checked together with request code 1 in onActivityResult before a scan result is
     * read.
     */
    public int RESULT_CODE_QR_SCAN = 161;
    private LinearLayout lin_bottom_one, lin_bottom_two, lin_bottom_three;
    private View view_bt1, view_bt2, view_bt3;
    private RelativeLayout rel_bottom_one, rel_bottom_two, rel_bottom_three;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the window flag and tint are in place when the layout is
        // first drawn.
        initSystemBar();
        setContentView(R.layout.act_coupon_mansger);
        instance = this;
        app = new AppActionImpl(instance);
        userConfig = UserConfig.instance();
        initView();
    }

    private void initSystemBar() {
        // On KitKat and later, the status bar becomes translucent with a tint view in
        // main_app_color. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.main_app_color);//通知栏所需颜色
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; other window flags are kept.
            // setAttributes then applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_code = findViewById(R.id.tx_code);
        tx_code.setOnClickListener(this);
        lin_sel_one = findViewById(R.id.lin_sel_one);
        lin_sel_two = findViewById(R.id.lin_sel_two);
        lin_sel_one.setOnClickListener(this);
        lin_sel_two.setOnClickListener(this);
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        viewList.add(view_1);
        viewList.add(view_2);
        view_pager = findViewById(R.id.view_pager);
        // Keeps the header indicator in step with swipes. Header taps in onClick do the reverse by
        // calling setCurrentItem.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateView(viewList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        lin_bottom_one = findViewById(R.id.lin_bottom_one);
        lin_bottom_two = findViewById(R.id.lin_bottom_two);
        lin_bottom_three = findViewById(R.id.lin_bottom_three);
        lin_bottom_one.setOnClickListener(this);
        lin_bottom_two.setOnClickListener(this);
        lin_bottom_three.setOnClickListener(this);

        view_bt1 = findViewById(R.id.view_bt1);
        view_bt2 = findViewById(R.id.view_bt2);
        view_bt3 = findViewById(R.id.view_bt3);
        btviewList.add(view_bt1);
        btviewList.add(view_bt2);
        btviewList.add(view_bt3);

        rel_bottom_one = findViewById(R.id.rel_bottom_one);
        rel_bottom_two = findViewById(R.id.rel_bottom_two);
        rel_bottom_three = findViewById(R.id.rel_bottom_three);
        bottomtViewList.add(rel_bottom_one);
        bottomtViewList.add(rel_bottom_two);
        bottomtViewList.add(rel_bottom_three);


        // Holds the coupon code, typed by hand or filled from a scan, that tx_hexiao submits.
        edit_code = findViewById(R.id.edit_code);
        tx_hexiao = findViewById(R.id.tx_hexiao);
        tx_hexiao.setOnClickListener(this);
        tx_all_cash = findViewById(R.id.tx_all_cash);
        tx_has_get_num = findViewById(R.id.tx_has_get_num);
        tx_has_use_num = findViewById(R.id.tx_has_use_num);
        tx_coupon_setting = findViewById(R.id.tx_coupon_setting);
        tx_coupon_setting.setOnClickListener(this);
        // Fragments are attached first. The two counter requests then run independently, and each
        // writes its own TextView when it returns.
        initFragment();
        getData_cash();
        getAllCoupon();
    }

    private void getAllCoupon() {
        // Fills the two counters from data.total0 and data.total1. Each key is optional, and a
        // missing key leaves its TextView unchanged. A non-success code shows the server's msg, a
        // malformed body is only logged, and network errors are ignored.
        app.couponStatus(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    String msg = response.getString("msg");
                    if (code == ConstantCode.SUCCESSCODE) {
                        JSONObject data = response.getJSONObject("data");
                        if (data.has("total0")) {
                            String total0 = data.getString("total0");
                            tx_has_get_num.setText(total0);
                        }
                        if (data.has("total1")) {
                            String total1 = data.getString("total1");
                            tx_has_use_num.setText(total1);
                        }
                    } else {
                        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void getData_cash() {
        // Shows data.total in tx_all_cash, using the same rules as getAllCoupon: an optional key,
        // msg shown on a non-success code, parse errors logged, network errors ignored.
        app.couponCancelPrice(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    String msg = response.getString("msg");
                    if (code == ConstantCode.SUCCESSCODE) {
                        JSONObject data = response.getJSONObject("data");
                        if (data.has("total")) {
                            String total = data.getString("total");
                            tx_all_cash.setText(total);
                        }
                    } else {
                        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void initFragment() {
        // Fragment order sets the page order, which must match viewList so indicators and pages
        // line up.
        Coupon_get_Fragment frag_get = new Coupon_get_Fragment();
        Coupon_heX_Fragment frag_heX = new Coupon_heX_Fragment();
        fragList.add(frag_get);
        fragList.add(frag_heX);
        if (fragList.size() > 0) {
            GetRecordsPagerAdapter adapter = new GetRecordsPagerAdapter(getSupportFragmentManager(), fragList);
            view_pager.setAdapter(adapter);
            view_pager.setOffscreenPageLimit(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_coupon_setting:
                startActivity(new Intent(instance, Coupon_Srtting_activity.class));
                break;
            case R.id.img_back:
                finish();
                break;

            case R.id.tx_code:
                Intent intent = new Intent(instance, CaptureActivity.class);
                // Request code 1 is the value onActivityResult checks to recognise this scan.
                startActivityForResult(intent, 1);
                break;
            case R.id.lin_sel_one:
                updateView(view_1);
                view_pager.setCurrentItem(0);
                break;
            case R.id.lin_sel_two:
                updateView(view_2);
                view_pager.setCurrentItem(1);
                break;
            case R.id.tx_hexiao:
                // Trimmed text is sent. An empty code shows a toast and returns before any request
                // is made.
                String code = edit_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(instance, "请输入优惠券码", Toast.LENGTH_SHORT).show();
                    return;
                }
                cancleCoupon(code);
                break;
            case R.id.lin_bottom_one:
                // Each bottom tab passes its indicator and panel together, for example tab one
                // with view_bt1 and rel_bottom_one, so both lists show the same slot.
                updatBbottomView(view_bt1, rel_bottom_one);
                break;
            case R.id.lin_bottom_three:
                updatBbottomView(view_bt3, rel_bottom_three);
                break;
            case R.id.lin_bottom_two:
                updatBbottomView(view_bt2, rel_bottom_two);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match; otherwise, including a cancelled scan, the field is left as it
        // was. The scanned text replaces whatever was typed and is not submitted until tx_hexiao
        // is tapped.
        if (requestCode == 1 && resultCode == RESULT_CODE_QR_SCAN) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            edit_code.setText(scanResult);
        }
    }

    private void cancleCoupon(String code) {
        // Shows the server's msg as a long toast for any reply, whether it succeeded or not. The
        // code field is not cleared and the counters are not reloaded afterwards.
        app.couponCancel(userConfig.SJlogin_name, code, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String msg = response.getString("msg");
                    Toast.makeText(instance, msg, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void updateView(View view) {
        // Shows only the given view from viewList and hides the rest. A view not in the list hides
        // every indicator.
        for (View v : viewList) {
            if (view == v) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    private void updatBbottomView(View view, RelativeLayout layView) {
        // Indicators and panels are switched in two separate passes, one over each list. A pair
        // that comes from different slots would show mismatched entries.
        for (View v : btviewList) {
            if (view == v) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
        for (View relView : bottomtViewList) {
            if (layView == relView) {
                relView.setVisibility(View.VISIBLE);
            } else {
                relView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves fragments from the caller's list by position and shows no page titles.
     */
    public class GetRecordsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentLists = new ArrayList<Fragment>();

        public GetRecordsPagerAdapter(FragmentManager fm, List<Fragment> fragmentLists) {
            super(fm);
            // Keeps the caller's list reference instead of the empty default, so getCount and
            // getItem read fragList itself.
            this.fragmentLists = fragmentLists;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentLists.get(position);
        }

        @Override
        public int getCount() {
            return fragmentLists.size();
        }
    }
}
