/*
 * Merchant and agent hub. initViews reads the role flag, then loadData binds the views and shows
 * or hides the role-specific entries. loadData also puts the ad fragment in the content frame and
 * starts three requests. loadAccount refreshes the balances shared through UserConfig. getInterest
 * and getAllInterest fill liXiLog and all_interest, which are only read when the interest entry is
 * tapped. loadAccount is static and takes its own AppActionImpl, so Settle_Cash_activity can
 * refresh the balances and continue once the reply arrives.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.entity.AllLiXiLog;
import com.prinetra.entity.UserConfig;
import com.prinetra.entity.UserDepositBean;
import com.prinetra.fragment.Add_AD_Frag;
import com.prinetra.fragment.DL_UserList_Frag;
import com.prinetra.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家/代理中心, opened by Shangjia_LoginActivity. The "isDL" extra tells the roles apart: both get
 * the ad settings (Add_AD_Frag), an agent also gets its users (DL_UserList_Frag), a merchant the
 * coupon manager. The money entries open the settlement, interest, withdrawal and account screens.
 */
public class SjDl_Activity extends BaseActivity implements View.OnClickListener {

    private SjDl_Activity instance;
    /**
     * Set once from the intent; false when the extra is absent, so that case gets the merchant
     * layout.
     */
    private boolean isDL;
    private UserConfig userConfig;
    private AppActionImpl app;
    private Gson gson;
    private TextView back_btn, tx_title, tx_commission, tx_tab_ad, tx_tab_user, tx_coupon;
    private Add_AD_Frag adFrag;
    /**
     * Stays null for a merchant; showFragment compares against it.
     */
    private DL_UserList_Frag userFrag;
    /**
     * Filled by getLiXiLog and getUserDeposit; Today_Money_DetailActivity gets them in its bundle.
     */
    private AllLiXiLog liXiLog;
    /**
     * Null until getAllInterest succeeds, and passed on as it is.
     */
    private String all_interest;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        isDL = getIntent().getBooleanExtra("isDL", false);
        userConfig = UserConfig.instance();
        app = new AppActionImpl(instance);
        gson = new Gson();
        setContentView(R.layout.sjdl_activity);
    }

    @Override
    public void loadData() {
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_title.setText(userConfig.SJnick_name);
        tx_commission = (TextView) findViewById(R.id.tx_commission);
        // Taken from UserConfig at load; loadAccount sets total, effective, settlement and
        // auditing, not this commission.
        tx_commission.setText("佣金: " + userConfig.SJcommission);
        tx_tab_ad = (TextView) findViewById(R.id.tx_tab_ad);
        tx_tab_ad.setOnClickListener(this);
        tx_tab_user = (TextView) findViewById(R.id.tx_tab_user);
        tx_tab_user.setOnClickListener(this);
        tx_coupon = (TextView) findViewById(R.id.tx_coupon);
        tx_coupon.setOnClickListener(this);
        findViewById(R.id.tx_settle).setOnClickListener(this);
        findViewById(R.id.tx_interest).setOnClickListener(this);
        findViewById(R.id.tx_withdraw).setOnClickListener(this);
        findViewById(R.id.tx_account).setOnClickListener(this);
        // The users tab is the agent's, the coupon manager (Trader endpoints only) the merchant's.
        tx_tab_user.setVisibility(isDL ? View.VISIBLE : View.GONE);
        tx_coupon.setVisibility(isDL ? View.GONE : View.VISIBLE);
        adFrag = new Add_AD_Frag();
        if (isDL) {
            userFrag = new DL_UserList_Frag();
        }
        // The ad tab starts shown, so showFragment marks tx_tab_ad selected.
        showFragment(adFrag);
        // No follow-up Runnable here; the refreshed balances are read by other screens.
        loadAccount(app, null);
        getInterest();
        getAllInterest();
    }

    /**
     * getCommission (the merchant's account, or the agent's when UserConfig.IsDL) into the four
     * balances of UserConfig that Settle_money_activity shows; then runs after every reply.
     */
    static void loadAccount(AppActionImpl app, final Runnable then) {
        // Writes go into the process-wide UserConfig, so every screen that reads it afterwards
        // sees the new balances.
        final UserConfig config = UserConfig.instance();
        app.getCommission(config.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On a non-success code the old values stay. getString throws on a missing
                    // key, and fields assigned before the throw keep their new values: if
                    // "settlement" is missing, total and effective are updated while settlement
                    // and auditing keep the old ones.
                    if (response.getInt("code") == ConstantCode.SUCCESSCODE) {
                        JSONObject data = response.getJSONObject("data");
                        config.total = data.getString("total");
                        config.effective = data.getString("effective");
                        config.settlement = data.getString("settlement");
                        config.auditing = data.getString("auditing");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // then runs after success, a failing code and a JSON error alike, so the caller
                // always continues.
                if (then != null) {
                    then.run();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network-error path also runs then, so a caller waiting on the refresh still
                // proceeds.
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    private void getInterest() {
        // Asks for page 1 with 20 records; later pages are not fetched here.
        app.getLiXiLog(1, 20, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == ConstantCode.SUCCESSCODE) {
                        // The whole response is parsed into AllLiXiLog; a failing code or request
                        // leaves the earlier value, null at first.
                        liXiLog = gson.fromJson(response.toString(), AllLiXiLog.class);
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

    private void getAllInterest() {
        app.getUserDeposit(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == ConstantCode.SUCCESSCODE) {
                        UserDepositBean bean = gson.fromJson(response.toString(), UserDepositBean.class);
                        // all_interest stays null when the reply has no data object.
                        if (bean.getData() != null) {
                            all_interest = bean.getData().getAll_interest();
                        }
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

    private void showFragment(Fragment fragment) {
        // replace swaps out whatever occupies frame_content; the commit is carried out
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragment).commit();
        tx_tab_ad.setSelected(fragment == adFrag);
        // For a merchant userFrag is null while the shown fragment is not, so this sets false on a
        // tab that is hidden anyway.
        tx_tab_user.setSelected(fragment == userFrag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_tab_ad:
                showFragment(adFrag);
                break;
            case R.id.tx_tab_user:
                // The tab is visible only for an agent, and only then is userFrag created, so it
                // is non-null when tapped.
                showFragment(userFrag);
                break;
            case R.id.tx_coupon:
                startActivity(new Intent(instance, MyCoupon_ManagerActivity.class));
                break;
            case R.id.tx_settle:
                startActivity(new Intent(instance, Settle_money_activity.class));
                break;
            case R.id.tx_interest:
                Bundle bundle = new Bundle();
                // Sends whatever has arrived by the time of the tap; null if getInterest has not
                // yet succeeded.
                bundle.putSerializable("allBean", liXiLog);
                bundle.putString("all_interest", all_interest);
                startActivity(new Intent(instance, Today_Money_DetailActivity.class).putExtra("bundle", bundle));
                break;
            case R.id.tx_withdraw:
                startActivity(new Intent(instance, WithDrawMoneyActivity.class));
                break;
            case R.id.tx_account:
                startActivity(new Intent(instance, My_ZFB_Activity.class));
                break;
            default:
                break;
        }
    }
}
