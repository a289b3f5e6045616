/*
 * Shows one goods item's detail screen, lets the user bookmark it, and sends them to the store app
 * or a web page to redeem its coupon or view it. The ID from the launching intent drives
 * getDataFromService, whose callback parses the reply with Gson and hands it to setDatatoView.
 * setDatatoView fills the views, refreshes the bookmark state and appends the item to the browsing
 * history. Bookmarks and history are both kept through ListDataSaveUtil as lists of single-entry
 * maps, each keyed by item ID and holding the parsed detail object as its value. A two-column grid
 * of recommended items sits below, and tapping one reloads this same screen with that item instead
 * of starting a new one.
 */
package com.prinetra.AllActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.prinetra.Alladapter.RecyCommodyDitalAdapter;
import com.prinetra.Base.BaseActivity;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.Utils.DividerItemDecoration;
import com.prinetra.activity.QuanLinkActivity;
import com.prinetra.custom.TranslucentScrollView;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.entity.Commody_dital;
import com.prinetra.tools.ListDataSaveUtil;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.SkipUtils;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NewCommodyDitalActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_big_icon)
    ImageView imgBigIcon;
    @BindView(R.id.img_collect)
    RelativeLayout imgCollect;
    @BindView(R.id.img_iscollect)
    ImageView imgIscollect;
    @BindView(R.id.tx_collect)
    TextView txCollect;
    @BindView(R.id.rel_tikey)
    RelativeLayout relTikey;
    @BindView(R.id.tx_title)
    TextView txTitle;
    @BindView(R.id.tx_pay_money)
    TextView txPayMoney;
    @BindView(R.id.tx_money)
    TextView txMoney;
    @BindView(R.id.flag)
    TextView flag;
    @BindView(R.id.quan_number)
    TextView quanNumber;
    @BindView(R.id.expiry_date)
    TextView expiryDate;
    @BindView(R.id.scrollview)
    TranslucentScrollView scrollview;
    @BindView(R.id.toolbar)
    TextView toolbar;
    @BindView(R.id.rel_rool)
    RelativeLayout relRool;
    @BindView(R.id.tx_quan_num)
    TextView txQuanNum;
    @BindView(R.id.tx_more_picture)
    TextView txMorePicture;
    @BindView(R.id.icon_host)
    ImageView iconHost;
    @BindView(R.id.tx_TB)
    TextView txTB;
    @BindView(R.id.rel_main)
    RelativeLayout relMain;
    @BindView(R.id.tx_pople_pay)
    TextView txPoplePay;
    @BindView(R.id.tx_time)
    TextView txTime;
    @BindView(R.id.img_small_icon)
    ImageView imgSmallIcon;
    @BindView(R.id.tx_go_TB)
    TextView txGoTB;
    @BindView(R.id.rel_go_TB)
    RelativeLayout relGoTB;
    @BindView(R.id.tx_about)
    TextView txAbout;
    @BindView(R.id.tx_after_quan)
    TextView txAfterQuan;
    @BindView(R.id.tx_ord_price)
    TextView txOrdPrice;
    @BindView(R.id.tx_quan_price)
    TextView txQuanPrice;
    @BindView(R.id.tx_tm)
    TextView txTm;
    @BindView(R.id.tx_msg_about)
    TextView txMsgAbout;
    @BindView(R.id.up_down)
    ImageView upDown;
    @BindView(R.id.lin_listview)
    LinearLayout linListview;
    @BindView(R.id.recyview_dital_show)
    RecyclerView recyviewDitalShow;
    /**
     * Shows the item's long description page in place; it is filled only the first time the
     * more-pictures panel opens after each item load.
     */
    @BindView(R.id.web)
    WebView web;


    /**
     * Whether the detail panel is expanded; flipped on each tap of the more-pictures text.
     */
    private boolean isShow = false;
    /**
     * True while the detail web view still needs loading; initListView clears it, and tapping a
     * recommended item sets it again.
     */
    private boolean isFrist = true;

    /**
     * ID of the item on screen. It starts as the intent extra and is overwritten with the server's
     * ID each time setDatatoView runs, so bookmark, history and link requests follow the last
     * loaded item.
     */
    private String goodIds;
    private Commody_dital commody_dital;
    private String price;
    private int order;
    private Gson gson;
    private ListDataSaveUtil dataSave;
    /**
     * In-memory copy of the stored bookmarks, where each element maps one item ID to its detail
     * object; changes persist only when written back with setDataList under the same key.
     */
    private List<Map<String, Object>> listBeanMap;
    private boolean isCollect = false;
    private CommodyListTj commodyListTj;
    /**
     * Redemption description and extra note from the detail reply, shown in the confirmation
     * dialog.
     */
    private String dg_sm, dh_ts;
    /**
     * Address of the item's long description page, loaded into the web view by initListView.
     */
    private String detailList;
    private Dialog dialog;

    /**
     * Created on the activity's thread, so its toasts run there; what 1 reports an empty link from
     * the server, and what 2 shows msg.obj, which must be a String.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.show("链接为空");
                    break;
                case 2:
                    ToastUtils.show((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_commody_dital;
    }

    @Override
    protected void initIntent() {
        // Either extra may be absent; initCircle checks each one for null before using it.
        goodIds = getIntent().getStringExtra("goodIds");
        commodyListTj = (CommodyListTj) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void initCircle() {
        // Gson must exist before any network callback parses a reply. The bookmark list must be
        // loaded before setDatatoView calls getStateFromSer, so both are set up first.
        gson = new Gson();
        dataSave = new ListDataSaveUtil(getContext(), "MySharedPre");
        if (dataSave != null) {
            listBeanMap = dataSave.getDataList("listMap");
        }

        if (goodIds != null) {
            getDataFromService(goodIds);
        }

        // Reuses the recommendation list passed in by the caller when it carries the success code;
        // otherwise fetches a fresh one from the server.
        if (commodyListTj != null && commodyListTj.getCode() == ConstantCode.SUCCESSCODE) {
            initRecycleVeiw(commodyListTj);
        } else {
            getTJDataFromSer();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.firstcolor));
    }

    @OnClick({R.id.img_back, R.id.img_collect, R.id.rel_tikey, R.id.tx_TB, R.id.rel_go_TB, R.id.tx_more_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_collect:
                collection();
                break;
            case R.id.rel_tikey:
            case R.id.tx_TB:
                // Coupon redemption needs a logged-in user; without one the login screen opens and
                // the switch ends here.
                if (!StringUtils.isLogin(this)) {
                    SkipUtils.goLogin(this);
                    Toast.makeText(this, "请先去登陆", Toast.LENGTH_SHORT).show();
                    break;
                }

                // A stored status of 0, which is also the default when nothing is saved, fetches
                // the link straight away. Any other value first asks for confirmation through
                // showMyDialog, whose OK button makes the same request.
                int isExchangeStatus = (int) SPUtils.get(this, "isExchangeStatus", 0);
                if (isExchangeStatus == 0) {
                    getLinkFromService(goodIds);
                } else {
                    showMyDialog();
                }
                break;
            case R.id.rel_go_TB:
                goTb();
                break;
            case R.id.tx_more_picture:
                // The web view is loaded only on the first opening after each item load; later
                // taps just show or hide the panel.
                isShow = !isShow;
                if (isShow) {
                    linListview.setVisibility(View.VISIBLE);
                    if (isFrist) {
                        initListView();
                    }
                } else {
                    linListview.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 获取推荐商品
     */
    private void getTJDataFromSer() {
        // A reply without the success code leaves the recommendation grid unfilled.
        HttpManager.getInstance().tuijGoods(this,0, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                commodyListTj = gson.fromJson(jsonObject.toString(), CommodyListTj.class);
                if (commodyListTj.getCode() == ConstantCode.SUCCESSCODE) {
                    initRecycleVeiw(commodyListTj);
                }
            }
        });
    }

    /**
     * 判断是否收藏
     */
    private void getStateFromSer() {

        // Flattens the keys of every stored single-entry map into one list, then marks the item as
        // bookmarked if its ID is among them. Nothing changes when there is no ID or no stored
        // list.
        if (!TextUtils.isEmpty(goodIds) && listBeanMap != null) {
            List<String> strList = new ArrayList<>();
            for (Map<String, Object> map : listBeanMap) {
                for (String key : map.keySet()) {
                    strList.add(key);
                }
            }

            if (strList.contains(goodIds)) {
                isCollect = true;
                imgIscollect.setImageResource(R.drawable.collexted);
                txCollect.setText("已收藏");
            } else {
                isCollect = false;
                imgIscollect.setImageResource(R.drawable.collext);
                txCollect.setText("收藏");
            }
        }
    }

    /**
     * 获取商品详情
     */
    private void getDataFromService(String goodIds) {
        // The goodIds parameter shadows the field and may hold either the intent ID or a tapped
        // recommendation's ID.
        HttpManager.getInstance().getGoodsDetail(this, goodIds, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // This parsed object is also the value later stored for bookmarks and history.
                commody_dital = gson.fromJson(jsonObject.toString(), Commody_dital.class);
                setDatatoView(commody_dital);
            }
        });
    }

    @SuppressLint("NewApi")
    protected void setDatatoView(Commody_dital commody_dital) {
        Commody_dital.Data data = commody_dital.getData();
        if (data != null) {
            String url = data.getPic();
            // Image addresses that lack a scheme, such as ones starting with //, get https:
            // prepended so the image loader can fetch them.
            if (!url.startsWith("http")) {
                url = "https:" + url;
            }
            GlideDoMain.getInstance().loadImage(getContext(), url, imgBigIcon);

            txTitle.setText(data.getTitle());
            txPayMoney.setText(data.getPrice() + " ");
            // The coupon amount texts change only when an amount exists; txQuanNum below is set
            // either way.
            if (!TextUtils.isEmpty(data.getQuan_price())) {
                txMoney.setText("可抵扣 ¥" + data.getQuan_price());
                quanNumber.setText(data.getQuan_price() + " 元抵扣券");
            }
            // From here on goodIds holds the server's ID, replacing the intent value or the ID of
            // a tapped recommendation.
            goodIds = data.getID();
            price = data.getYedh_price();
            dg_sm = data.getDh_sm();
            dh_ts = data.getDh_ts();
            txQuanNum.setText("¥" + data.getQuan_price() + "优惠券");

            order = data.getYedh();
            expiryDate.setText("有效期至:" + data.getQuan_time());
            txPoplePay.setText(data.getSales_num() + " 人已购买");

            // Runs after goodIds is updated, so the bookmark icon reflects the item just loaded.
            getStateFromSer();

            // Only an isTmall value of exactly "1" selects the go_Tm text and tm icon; anything
            // else, including null, uses go_Tb and tb.
            if ("1".equals(data.getIsTmall())) {
                txGoTB.setText(R.string.go_Tm);
                imgSmallIcon.setImageResource(R.drawable.tm);
                txAfterQuan.setText("天猫价: ¥ " + data.getOrg_Price());
            } else {
                txGoTB.setText(R.string.go_Tb);
                imgSmallIcon.setImageResource(R.drawable.tb);
                txAfterQuan.setText("淘宝价: ¥ " + data.getOrg_Price());
            }

            txOrdPrice.setText("¥ " + data.getOrg_Price());
            txQuanPrice.setText("¥ " + data.getPrice());
            txMsgAbout.setText(data.getIntroduce());
            detailList = data.getDetail();


            // Scrolls back to the top because this same activity is reused when a recommended item
            // is tapped.
            scrollview.scrollTo(0, 0);

            //保存浏览记录
            ListDataSaveUtil hisSave= new ListDataSaveUtil(getContext(), "MyHistorySharedPre");
            // History lives in its own preference file, separate from bookmarks. The item is
            // appended only when its ID is not yet among the stored keys, so revisiting neither
            // duplicates it nor moves it.
            List<Map<String, Object>> hisListBeanMap = hisSave.getDataList("listMapHistory");
            List<String> hisStrList = new ArrayList<>();
            for (Map<String, Object> map : hisListBeanMap) {
                for (String key : map.keySet()) {
                    hisStrList.add(key);
                }
            }

            if (!hisStrList.contains(goodIds)) {
                if (commody_dital != null) {
                    Map<String, Object> mapData = new HashMap();
                    mapData.put(goodIds, commody_dital);
                    hisListBeanMap.add(mapData);
                    hisSave.setDataList("listMapHistory", hisListBeanMap);
                }
            }
        }
    }

    /**
     * 收藏
     */
    private void collection() {
        // Toggles the bookmark for the current item. Removing strips the ID from every stored map,
        // which leaves any emptied maps in the list, and then writes the list back. Adding needs
        // the parsed detail object, because that object is the stored value.
        if (!TextUtils.isEmpty(goodIds)) {
            if (isCollect) {
                isCollect = false;
                imgIscollect.setImageResource(R.drawable.collext);
                txCollect.setText("收藏");
                for (Map<String, Object> map : listBeanMap) {
                    map.remove(goodIds);
                }
                dataSave.setDataList("listMap", listBeanMap);
                Toast.makeText(getContext(), "已取消收藏", Toast.LENGTH_SHORT).show();

            } else {
                if (commody_dital != null) {
                    Map<String, Object> map = new HashMap();
                    map.put(goodIds, commody_dital);

                    listBeanMap.add(map);
                    dataSave.setDataList("listMap", listBeanMap);
                    isCollect = true;
                    imgIscollect.setImageResource(R.drawable.collexted);
                    txCollect.setText("已收藏");
                    Toast.makeText(getContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "收藏出现异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 跳转到淘宝
     */
    private void goTb() {
        // Builds the store page address from the goods ID in the detail reply, not from goodIds.
        if (commody_dital != null && commody_dital.getData() != null && commody_dital.getData().getGoodsID() != null) {
            startToGoods(commody_dital.getData().getGoodsID());
        } else {
            ToastUtils.show("链接为空");
        }
    }

    /**
     * Returns without doing anything for a null or empty ID.
     */
    private void startToGoods(String goodsId) {
        if (goodsId == null || goodsId == "" || TextUtils.isEmpty(goodsId)) {
            return;
        }
        // With the store app installed, the page opens there through an explicit activity.
        // Otherwise a toast explains that it opens on the web, and QuanLinkActivity shows the same
        // address under a fixed title.
        boolean isHaveTB = checkPackage(getContext(), "com.taobao.taobao");
        String url = "https://item.taobao.com/item.htm?id=" + goodsId;
        if (isHaveTB) {
            goLink(url);
        } else {
            ToastUtils.show(R.string.open_link_onWeb);
            startActivity(new Intent(this, QuanLinkActivity.class).putExtra("goodsid", url).putExtra("title","商品详情"));
        }
    }

    private void goLink(String url) {
        // Targets a named activity inside the store app, so it is only called after checkPackage
        // has found that package.
        Intent taobao = new Intent();
        taobao.setAction("Android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        taobao.setData(uri);
        taobao.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
        startActivity(taobao);
    }

    private void showMyDialog() {
        // The custom layout is set on the dialog's window after show(), replacing the default
        // alert content.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.act_dialog, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(layout);
        Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = layout.findViewById(R.id.dialog_ok);
        TextView dialog_text_msg = layout.findViewById(R.id.dialog_text_msg);
        TextView dialog_text_about = layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = layout.findViewById(R.id.dialog_text);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming requests the redemption link, the same call made directly when no
        // confirmation is needed.
        dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getLinkFromService(goodIds);
                dialog.dismiss();
            }
        });

        dialog_text_msg.setVisibility(View.VISIBLE);
        dialog_text.setText("确认兑换");
        dialog_text_about.setText(dg_sm);
        // A missing note, or the literal text "null", leaves the message line blank.
        if (TextUtils.isEmpty(dh_ts) || dh_ts.equals("null")) {
            dialog_text_msg.setText("");
        } else {
            dialog_text_msg.setText(dh_ts);
        }
    }

    /**
     * 获取跳转链接
     */
    private void getLinkFromService(String goodIds) {
        HttpManager.getInstance().getTBQuanLink(this, goodIds, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Only a success code whose data field parses as a JSON object with a
                    // non-empty url opens anything. An empty url posts message 1 for a toast, a
                    // missing url key does nothing, and other codes show the server's message;
                    // JSON errors are only printed.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == ConstantCode.SUCCESSCODE) {
                        Object json = new JSONTokener(jsonObject.getString("data")).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("url")) {
                                String url = data.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    loadDataFromService(url);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }
                    } else {
                        ToastUtils.show(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断是否安装了淘宝
     */
    public static boolean checkPackage(Context context, String packagename) {
        // Null or empty names count as not installed; otherwise the package manager lookup
        // decides, and NameNotFoundException means the package is absent.
        if (packagename == null || "".equals(packagename)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    protected void loadDataFromService(String url) {
        // With the store app present, everything before the first colon is replaced by the app's
        // own scheme so the app handles the link; for example, https:rest becomes the app scheme
        // followed by :rest.
        boolean isHave = checkPackage(this, "com.taobao.taobao");
        if (isHave) {
            try {
                Intent taobao = new Intent();
                taobao.setAction("android.intent.action.VIEW");
                if (url.contains(":")) {
                    String[] parts = url.split(":", 2);
                    try {
                        String taobaoUrl = "taobao:" + parts[1];
                        Uri uri = Uri.parse(taobaoUrl);
                        taobao.setData(uri);
                        startActivity(taobao);
                    } catch (Exception e) {
                        ToastUtils.show("跳转异常");
                    }
                }
            } catch (Exception e) {
                ToastUtils.show("跳转异常");
                if (url.contains(":")) {
                    String[] parts = url.split(":", 2);
                    if (parts.length > 1) {
                        url = "https:" + parts[1];
                    }
                    startActivity(new Intent(this, QuanLinkActivity.class).putExtra("goodsid", url));
                }
            }

        } else {

            // Without the app, the link's scheme is swapped for https, so http:rest becomes
            // https:rest, and the page opens in QuanLinkActivity. A link with no colon opens
            // nothing.
            ToastUtils.show("未发现淘宝App,在网页中打开");
            if (url.contains(":")) {
                String[] parts = url.split(":", 2);
                if (parts.length > 1) {
                    url = "https:" + parts[1];
                }
                startActivity(new Intent(this, QuanLinkActivity.class).putExtra("goodsid", url));
            }
        }
    }

    private void initListView() {
        if (detailList != null) {
            // JavaScript is enabled for the page, and returning false from
            // shouldOverrideUrlLoading keeps followed links inside this web view.
            web.getSettings().setJavaScriptEnabled(true);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    return false;
                }
            });
            web.loadUrl(detailList);
        }
        // The flag is cleared even when there is no address, so the panel stays empty until a new
        // item load sets it again.
        isFrist = false;
    }


    private void initRecycleVeiw(final CommodyListTj commodyListTj) {
        // Uses two columns; the adapter gets the list from the reply, and item clicks index into
        // that same list.
        RecyCommodyDitalAdapter commodyDitalAdapter = new RecyCommodyDitalAdapter(R.layout.item_grid, commodyListTj.getList());
        recyviewDitalShow.setLayoutManager(new GridLayoutManager(this, 2));
        recyviewDitalShow.addItemDecoration(new DividerItemDecoration(this));
        recyviewDitalShow.setAdapter(commodyDitalAdapter);
        commodyDitalAdapter.notifyDataSetChanged();

        commodyDitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reloads this screen with the tapped item. The web view flag is reset and the
                // detail panel hidden, so the next opening loads the new item's page.
                String goodsId = commodyListTj.getList().get(position).getID();
                if (goodsId != null) {
                    isFrist = true;
                    linListview.setVisibility(View.GONE);
                    getDataFromService(goodsId);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears only the in-memory bookmark list; nothing is written back here, so stored
        // bookmarks stay as last saved.
        if (listBeanMap != null) {
            listBeanMap.clear();
        }
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        super.onDestroy();
    }
}
