/*
 * Shows one product's detail page and keeps local favourites and browsing history for it.
 * initViews binds the views, loads saved favourites, fetches the product named by the "goodIds"
 * extra through getDataFromService, and fills a recommendation grid. setDatatoView fills the page,
 * records the product in history and syncs the favourite button, using goodIds as the shared key.
 * Every outbound action, such as coupon links, store deep links, the confirm dialog and the
 * picture section, branches on userConfig.isJD. The picture section is loaded lazily, on the first
 * tap after each product load.
 */
package com.prinetra.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.squareup.picasso.Picasso;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.adapter.JDGridAdapterTj;
import com.prinetra.adapter.MyListImgAdapter;
import com.prinetra.custom.LoadingPopWindown;
import com.prinetra.custom.MyGridview;
import com.prinetra.custom.MyList;
import com.prinetra.custom.TranslucentScrollView;
import com.prinetra.entity.JDGoodsDital;
import com.prinetra.entity.JinDMeuaGoodsBean;
import com.prinetra.entity.PddPicListBean;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.DateUtil;
import com.prinetra.tools.JeterUnitUtils;
import com.prinetra.tools.ListDataSaveUtil;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.SkipUtils;
import com.prinetra.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommodyJDDitalActivity extends BaseActivity implements View.OnClickListener, TranslucentScrollView.OnScrollChangedListener {

    /**
     * Text for the exchange-confirmation dialog: dh_sm is the body and dh_ts the extra message;
     * both are refreshed on every product load.
     */
    private String dh_sm;
    private String dh_ts;
    /**
     * Id of the product now shown. It starts from the intent extra and is overwritten by each
     * detail response, so favourites, history and links follow the latest product.
     */
    private String goodIds;
    private Gson gson;
    private Dialog dialog;
    private String price;
    /**
     * Mirrors whether goodIds is among the favourite keys; set by getStateFromSer and flipped by
     * collection.
     */
    private boolean isCollect;
    private AppActionImpl app;
    private MyList listview;
    private UserConfig userConfig;
    private String zyGoodId;
    private String materUrl;
    /**
     * Toggles the picture section open or closed; flipped on each tap of tx_more_picture.
     */
    private boolean isShow = false;
    /**
     * True until initListView has run for the current product; reset to true when a grid item
     * loads a new product, so its detail is fetched again.
     */
    private boolean isFrist = true;
    private MyGridview myGridview;
    private MyListImgAdapter myImgadapter;
    /**
     * Detail source from the response. In JD mode it is loaded into the WebView as a URL;
     * otherwise it is passed to getImgData.
     */
    private String detailList;
    private int height;
    private int width;
    private JDGoodsDital commody_dital;
    private ListDataSaveUtil dataSave;
    private List<String> newList;
    /**
     * Favourites as a list of single-entry maps, each keyed by product id with the whole detail
     * response as value. It is read once in initViews and written back by collection.
     */
    private List<Map<String, Object>> listBeanMap;
    private CommodyJDDitalActivity instance;
    private LoadingPopWindown mLoadingPopWindown;
    private TranslucentScrollView scrollview;
    private RelativeLayout rel_rool;
    private ImageView img_back, img_small;
    private LinearLayout lin_listview;
    private WebView webView;
    private TextView tx_go_TB;
    private TextView tx_more_picture;
    private ImageView img_small_icon, img_big_icon;
    private TextView tx_title;
    private TextView tx_money;
    private TextView tx_pay_money;
    private TextView tx_quan_num;
    private TextView tx_pople_pay;
    private TextView tx_after_quan;
    private RelativeLayout rel_tikey, rel_collect, rel_go_tb;
    private ImageView img_zy_collect;
    private TextView tx_collect;
    private TextView tx_quan_price;
    private TextView tx_ord_price;
    private RelativeLayout rel_about;
    private TextView tx_tb;
    private TextView quan_number, expiry_date;
    private TextView tx_about;
    /**
     * Stops img_small's visibility being set again on every scroll event once the page is past the
     * threshold.
     */
    private boolean img_small_isShow = false;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keeps a reference to the activity for use as a Context inside anonymous callbacks.
        instance = this;
        userConfig = UserConfig.instance();
        setContentView(R.layout.jdcommodital);
        mLoadingPopWindown = new LoadingPopWindown(this);
        scrollview = (TranslucentScrollView) findViewById(R.id.scrollview);
        scrollview.setOnScrollChangedListener(this);
        rel_rool = (RelativeLayout) findViewById(R.id.rel_rool);
        tx_more_picture = (TextView) findViewById(R.id.tx_more_picture);
        tx_more_picture.setOnClickListener(this);
        lin_listview = (LinearLayout) findViewById(R.id.lin_listview);
        webView = (WebView) findViewById(R.id.web);
        listview = (MyList) findViewById(R.id.listview);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_small = (ImageView) findViewById(R.id.img_small);
        img_small.setOnClickListener(this);
        myGridview = (MyGridview) findViewById(R.id.myGridview);
        myGridview.setFocusable(false);
        tx_go_TB = (TextView) findViewById(R.id.tx_go_TB);
        img_big_icon = (ImageView) findViewById(R.id.img_big_icon);
        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_pay_money = (TextView) findViewById(R.id.tx_pay_money);
        rel_tikey = (RelativeLayout) findViewById(R.id.rel_tikey);
        rel_tikey.setOnClickListener(this);
        img_zy_collect = (ImageView) findViewById(R.id.img_zy_collect);
        tx_collect = (TextView) findViewById(R.id.tx_collect);
        rel_collect = (RelativeLayout) findViewById(R.id.rel_collect);
        rel_collect.setOnClickListener(this);
        tx_money = (TextView) findViewById(R.id.tx_money);
        tx_quan_num = (TextView) findViewById(R.id.tx_quan_num);
        tx_pople_pay = (TextView) findViewById(R.id.tx_pople_pay);
        img_small_icon = (ImageView) findViewById(R.id.img_small_icon);
        tx_after_quan = (TextView) findViewById(R.id.tx_after_quan);
        quan_number = (TextView) findViewById(R.id.quan_number);
        expiry_date = (TextView) findViewById(R.id.expiry_date);
        tx_tb = (TextView) findViewById(R.id.tx_TB);
        tx_tb.setOnClickListener(this);
        tx_about = (TextView) findViewById(R.id.tx_about);
        rel_go_tb = (RelativeLayout) findViewById(R.id.rel_go_TB);
        rel_go_tb.setOnClickListener(this);
        tx_ord_price = (TextView) findViewById(R.id.tx_ord_price);
        tx_quan_price = (TextView) findViewById(R.id.tx_quan_price);
        rel_about = (RelativeLayout) findViewById(R.id.rel_about);
        app = new AppActionImpl(this);
        gson = new Gson();
        dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        // listBeanMap must be loaded before any detail response arrives, because setDatatoView
        // calls getStateFromSer, which reads it.
        if (dataSave != null) {
            listBeanMap = dataSave.getDataList("listMap");
        }
        goodIds = getIntent().getStringExtra("goodIds");
        // With no id extra the page stays empty apart from the recommendation grid.
        if (goodIds != null) {
            getDataFromService(goodIds);
        }
        getJDTJList();
    }

    private void getJDTJList() {
        // Fetches recommended goods with the fixed arguments 1 and 14 for the current mode; the
        // grid is filled only when the list is non-empty.
        HttpManager.getInstance().getJdOrPddGoods(this, 1, 14, "", "", userConfig.isJD, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JinDMeuaGoodsBean bean = gson.fromJson(jsonObject.toString(), JinDMeuaGoodsBean.class);
                List<JinDMeuaGoodsBean.GoodsDataBean> beanList = bean.getData();
                if (beanList != null && beanList.size() > 0) {
                    initMyGridview(beanList);
                }
            }
        });
    }

    private void initMyGridview(final List<JinDMeuaGoodsBean.GoodsDataBean> jdGoodsList) {
        // jdGoodsList is final so the click listener indexes the same list the adapter displays.
        JDGridAdapterTj adapter = new JDGridAdapterTj(instance, jdGoodsList);
        myGridview.setAdapter(adapter);
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JinDMeuaGoodsBean.GoodsDataBean bean = jdGoodsList.get(position);
                if (bean != null) {
                    isFrist = true;//新商品需重新加载图文详情
                    // Collapses the picture section so the previous product's images are not shown
                    // under the new one.
                    lin_listview.setVisibility(View.GONE);
                    getDataFromService(bean.getSkuId());

                }
            }
        });
    }


    private void getStateFromSer() {
        //判断是否收藏，改变收藏状态按钮
        if (!TextUtils.isEmpty(goodIds)) {
            // If favourites never loaded, the button keeps whatever state it already had.
            if (listBeanMap != null) {
                // Flattens every key of every stored map; maps emptied by collection add no keys
                // and so no longer count as favourites.
                List<String> strList = new ArrayList<>();
                for (Map<String, Object> map : listBeanMap) {
                    Set<String> keySet = map.keySet();
                    for (String key : keySet) {
                        strList.add(key);
                    }
                }
                //判断是否包含
                boolean isContain = strList.contains(goodIds);
                if (isContain) {
                    isCollect = true;
                    img_zy_collect.setImageResource(R.drawable.collexted);
                    tx_collect.setText("已收藏");
                } else {
                    isCollect = false;
                    img_zy_collect.setImageResource(R.drawable.collext);
                    tx_collect.setText("收藏");
                }
            }
        }

    }

    private void getDataFromService(String goodIds) {
        HttpManager.getInstance().getJdOrPddGoodsDetail(this, goodIds, userConfig.isJD, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The raw response object is kept in commody_dital because favourites and history
                // store it whole, not just its data part.
                commody_dital = gson.fromJson(jsonObject.toString(), JDGoodsDital.class);
                setDatatoView(commody_dital.getData());
            }
        });
    }

    @SuppressLint("NewApi")
    protected void setDatatoView(JDGoodsDital.DataBean data) {
        if (data != null) {
            String url = data.getPicUrl();
            if (url != null) {
                if (!url.startsWith("http")) {
                    url = "https:" + url;
                }
            }
            // RGB_565 uses 2 bytes per pixel instead of 4. The same image also fills img_small as
            // a 150x150 centre-cropped thumbnail on the back-to-top button.
            Picasso.with(instance).load(url).fit().config(Bitmap.Config.RGB_565).into(img_big_icon);
            Picasso.with(instance).load(url).centerCrop().resize(150, 150).config(Bitmap.Config.RGB_565).into(img_small);
            tx_title.setText(data.getSkuName());
            tx_pay_money.setText(data.getWlPrice_after());
            materUrl = data.getMateriaUrl();
            // JD mode shows detail in the WebView; the other mode uses an image list with a new
            // adapter per product, which getImgData later fills.
            if (userConfig.isJD) {
                listview.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else {
                listview.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                myImgadapter = new MyListImgAdapter(instance);
                listview.setAdapter(myImgadapter);
            }
            if (!TextUtils.isEmpty(data.getSkuDesc())) {
                rel_about.setVisibility(View.VISIBLE);
                tx_about.setText(data.getSkuDesc());
            } else {
                rel_about.setVisibility(View.GONE);
            }
            tx_ord_price.setText("¥ " + data.getWlPrice());
            tx_quan_price.setText("¥ " + data.getWlPrice_after());
            if (userConfig.isJD) {
                tx_go_TB.setText(R.string.go_JD);
                img_small_icon.setImageResource(R.drawable.pptj_icon3);
                tx_after_quan.setText("京东价:" + data.getWlPrice());

            } else {
                tx_go_TB.setText(R.string.go_PDD);
                img_small_icon.setImageResource(R.drawable.pddlogo);
                tx_after_quan.setText("拼多多价:" + data.getWlPrice());

            }
            //兑换声明
            dh_sm = data.getDh_sm();
            dh_ts = data.getDh_ts();
            // goodIds must be replaced here, before the history check and getStateFromSer below,
            // because both compare against it.
            goodIds = data.getSkuId();
            tx_quan_num.setText("¥" + data.getDiscount() + "优惠券");
            price = data.getDiscount();
            // An empty discount leaves tx_money showing its previous text.
            if (!TextUtils.isEmpty(data.getDiscount())) {
                tx_money.setText("可抵扣 ¥" + data.getDiscount());
            }
            //销量
            if (StringUtils.isNull(data.getSales())) {
                // INVISIBLE rather than GONE keeps the space in the layout when sales are missing.
                tx_pople_pay.setVisibility(View.INVISIBLE);
            } else {
                tx_pople_pay.setVisibility(View.VISIBLE);
                tx_pople_pay.setText(data.getSales() + "人已购买");
            }
            quan_number.setText(data.getDiscount() + " 元抵扣券");
            String endTime = data.getEndTime();
            // A missing value (no coupon) clears the line. A value containing "-" is treated as an
            // already formatted date and shown as it is.
            if (endTime == null) {
                expiry_date.setText("");
            } else if (!endTime.contains("-")) {
                // Any value without "-" is treated as a timestamp. A 10-character value gets three
                // zeros, so "1234567890" becomes "1234567890000", scaling seconds to milliseconds
                // before DateUtil.times2Date formats it.
                if (endTime.length() == 10) {
                    endTime = endTime + "000";
                }
                expiry_date.setText("有效期至:" + DateUtil.times2Date(endTime));
            } else {
                expiry_date.setText("有效期至:" + endTime);
            }
            detailList = data.getDetail();
            zyGoodId = data.getSkuId();
            //滚动到顶部
            scrollview.scrollTo(0, 0);
            //本地存储
            ListDataSaveUtil historyDataSave = new ListDataSaveUtil(instance, "MyHistorySharedPre");
            // History uses its own preferences file and key, in the same one-entry map format as
            // favourites.
            List<Map<String, Object>> historyBeanMap = historyDataSave.getDataList("listMapHistory");
            List<String> strList = new ArrayList<>();
            for (Map<String, Object> map : historyBeanMap) {
                Set<String> keySet = map.keySet();
                for (String key : keySet) {
                    strList.add(key);
                }
            }
            //判断历史记录中时候包含
            boolean isContain = strList.contains(goodIds);
            // Appends only ids not yet recorded, so reopening a product does not duplicate its
            // history entry.
            if (!isContain) {
                if (commody_dital != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(goodIds, commody_dital);
                    historyBeanMap.add(map);
                    historyDataSave.setDataList("listMapHistory", historyBeanMap);
                }
            }
            //判断是否收藏，改变收藏状态按钮
            getStateFromSer();
        }
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        // The dialog_cancel and dialog_ok cases only arrive after showMyDialog has set this
        // activity as their listener, which is also when dialog is assigned.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dialog.dismiss();
                break;
            case R.id.dialog_ok:
                //确认兑换
                dialog.dismiss();
                // The dialog is closed before the network request so it does not stay open while
                // the link loads.
                getJDQuan();
                break;
            case R.id.img_back:
                this.finish();
                break;
            case R.id.img_small:
                //回到顶部
                if (scrollview != null) {
                    scrollview.scrollTo(0, 0);
                }
                break;
            case R.id.rel_collect:
                collection();
                break;
            case R.id.rel_go_TB:
                // JD mode opens the product through the store app; the other mode opens a web page
                // inside the app.
                if (userConfig.isJD) {
                    goJinD();
                } else {
                    getPinDD();
                }

                break;
            case R.id.rel_tikey:
            case R.id.tx_TB:
                //优惠卷
                //兑换状态为0时直接领券，否则先弹窗确认兑换
                if (!StringUtils.isLogin(this)) {
                    // Login is required before any coupon request; the toast appears after the
                    // login screen is launched.
                    SkipUtils.goLogin(this);
                    Toast.makeText(this, "请先去登陆", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads the exchange flag with a default of 0, so a missing value fetches the
                    // coupon without confirmation.
                    int isNeiOrWai = (Integer) SPUtils.get(this, "isExchangeStatus", 0);
                    if (isNeiOrWai == 0) {
                        getJDQuan();
                    } else {
                        showMyDialog();
                    }
                }
                break;
            case R.id.tx_more_picture:
                //图片展示
                isShow = !isShow;
                // The detail is loaded only on the first opening per product; later toggles just
                // show or hide the section already filled.
                if (isShow) {
                    lin_listview.setVisibility(View.VISIBLE);
                    if (isFrist) {
                        initListView();
                    }
                } else {
                    lin_listview.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    private void getPinDD() {
        try {
            // Builds the product page address by appending goodIds and opens it in WebActivity
            // through the "url" extra.
            String url = "http://mobile.yangkeduo.com/goods2.html?goods_id=" + goodIds;
            Intent mIntent = new Intent(instance, WebActivity.class).putExtra("url", url);
            startActivity(mIntent);
        } catch (Exception e) {
            Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void getJDQuan() {
        HttpManager.getInstance().getJdOrPddQuanLink(this, goodIds, userConfig.isJD, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // data is read as a string first so JSONTokener can tell an object from a
                    // plain value. Only an object is unpacked; a string, array or null shows the
                    // empty-link toast.
                    String data = jsonObject.getString("data");
                    Object obj = new JSONTokener(data).nextValue();
                    if (obj instanceof JSONObject) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // An object without a "url" key shows nothing at all; an empty url shows
                        // the toast.
                        if (object.has("url")) {
                            String JdUrl = object.getString("url");
                            if (!TextUtils.isEmpty(JdUrl)) {
                                if (userConfig.isJD) {
                                    goJDQuan(JdUrl);
                                } else {
                                    goPDDQuan(JdUrl);
                                }
                            } else {
                                ToastUtils.show("链接为空");
                            }
                        }
                    } else {
                        ToastUtils.show("链接为空");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Hands the link to whatever app handles ACTION_VIEW for it; the catch turns a missing handler
     * into a toast.
     */
    private void goPDDQuan(String jdUrl) {
        try {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(jdUrl);
            it.setData(content_url);
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void goJDQuan(String jdUrl) {
        // The deep link is used only when the store app's package is installed. Otherwise the raw
        // coupon link is opened as a plain VIEW intent.
        boolean isPK = checkPackage(instance, "com.jingdong.app.mall");
        if (isPK) {
            try {
                // jdUrl is inserted into a fixed, already-encoded deep-link template without
                // further encoding.
                String url = "openapp.jdmobile://virtual?params=%7B%22category%22:%22jump%22,%22des%22:%22m%22,%22sourceValue%22:%22babel-act%22,%22sourceType%22:%22babel%22,%22url%22:%22" + jdUrl + "%22,%22M_sourceFrom%22:%22H5_UL%22%7D";
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                it.setData(content_url);
                startActivity(it);
            } catch (Exception e) {
                Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(jdUrl);
            it.setData(content_url);
            startActivity(it);
        }
    }

    private void goJinD() {
        //跳转京东
        try {
            // goodIds is inserted into a fixed deep-link template. If starting it throws, for
            // example because no app handles the scheme, the catch opens the mobile product web
            // page in QuanLinkActivity.
            String url = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22" + goodIds + "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            it.setData(content_url);
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(instance, R.string.open_jdlink_onWeb, Toast.LENGTH_SHORT).show();
            String urlMsg = "https://item.m.jd.com/product/" + goodIds + ".html";
            Intent mIntent = new Intent(instance, QuanLinkActivity.class).putExtra("goodsid", urlMsg).putExtra("title", "商品详情");
            startActivity(mIntent);
        }
    }

    private void collection() {
        // Does nothing until a product id is known.
        if (!TextUtils.isEmpty(goodIds)) {
            if (isCollect) {
                isCollect = false;
                img_zy_collect.setImageResource(R.drawable.collext);
                tx_collect.setText("收藏");
                // Removing the key from each map leaves empty maps in the list; they no longer
                // match in getStateFromSer, and the whole list is then saved.
                for (Map<String, Object> map : listBeanMap) {
                    map.remove(goodIds);
                }
                dataSave.setDataList("listMap", listBeanMap);
                Toast.makeText(instance, "已取消收藏", Toast.LENGTH_SHORT).show();
            } else {
                //添加到收藏中
                if (commody_dital != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(goodIds, commody_dital);
                    listBeanMap.add(map);
                    dataSave.setDataList("listMap", listBeanMap);
                    isCollect = true;
                    img_zy_collect.setImageResource(R.drawable.collexted);
                    tx_collect.setText("已收藏");
                    Toast.makeText(instance, "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(instance, "收藏出现异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    private void goLink(String url) {
        // Targets a fixed activity class in another app's package with the given URL as data.
        Intent intent = new Intent();
        intent.setAction("Android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
        startActivity(intent);
    }

    private void showMyDialog() {
        // The layout is inflated with no parent because it becomes the dialog window's whole
        // content.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.act_dialog, null);
        dialog = new AlertDialog.Builder(instance).create();
        // The dialog is shown first and its window content then replaced by the inflated layout,
        // whose buttons route back to onClick.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(layout);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(this);
        TextView dialog_text_msg = (TextView) layout.findViewById(R.id.dialog_text_msg);
        dialog_text_msg.setVisibility(View.VISIBLE);
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText("确认兑换");
        dialog_text_about.setText(dh_sm);
        // The literal text "null" is treated the same as an empty value, so it is never shown.
        if (TextUtils.isEmpty(dh_ts) || dh_ts.equals("null")) {
            dialog_text_msg.setText("");
        } else {
            dialog_text_msg.setText(dh_ts);
        }
    }

    /**
     * 检查包存在
     */
    public static boolean checkPackage(Context context, String packageName) {
        // A null or empty name returns false without asking the PackageManager; otherwise,
        // getPackageInfo throwing NameNotFoundException means the package is absent.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initListView() {
        if (detailList != null) {
            if (userConfig.isJD) {
                // JavaScript plus overview mode and wide viewport let the detail page run its
                // scripts and scale to the screen width.
                WebSettings wSet = webView.getSettings();
                wSet.setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // 拦截详情页内的跳转
                        return true;
                    }
                });
                // Link taps inside the page return true from shouldOverrideUrlLoading, so they do
                // nothing and the detail page stays loaded.
                webView.loadUrl(detailList);
            } else {
                // Relies on myImgadapter, which setDatatoView creates in the non-JD branch.
                getImgData(detailList);
            }
        }
        // Set even when detailList is null, so a missing detail is not retried until another
        // product is loaded.
        isFrist = false;
    }

    private void getImgData(String detailList) {
        app.getPddImagList(detailList, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    // Other response codes and network errors, whose listener is empty, leave the
                    // image list empty.
                    if (code == ConstantCode.SUCCESSCODE) {
                        PddPicListBean bean = gson.fromJson(jsonObject.toString(), PddPicListBean.class);
                        PddPicListBean.DataBean data = bean.getData();
                        if (data != null) {
                            List<String> imgList = data.getPicUrls();
                            if (imgList.size() > 0) {
                                // At most five images are shown; a list of 8 is cut to its first 5
                                // through subList.
                                if (imgList.size() > 5) {
                                    imgList = imgList.subList(0, 5);
                                }
                                myImgadapter.addList(imgList);
                                myImgadapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * what 1 shows the no-link string and what 2 shows msg.obj as text; other codes are ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(instance, R.string.no_link, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(instance, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Only the in-memory favourites list is cleared; nothing is saved here.
        if (listBeanMap != null) {
            listBeanMap.clear();
        }
        // Swapping in an empty layout detaches the page's views before the activity is destroyed.
        this.setContentView(R.layout.empty_view);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // The scroll offset t is in pixels and is converted by JeterUnitUtils.px2dip, so the
        // threshold of 340 is in dp. At or beyond it the back-to-top thumbnail appears; above it,
        // the thumbnail is hidden again.
        if (JeterUnitUtils.px2dip(instance, t) >= 340) {
            if (!img_small_isShow) {
                img_small_isShow = true;
                img_small.setVisibility(View.VISIBLE);
            }
        } else {
            img_small_isShow = false;
            img_small.setVisibility(View.GONE);
        }
    }
}
