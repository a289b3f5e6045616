/*
 * Fills the detail screen in the classic BaseActivity order. initViews sets the layout, reads the
 * parcelable bean and wires the back and coupon buttons. loadData then fills the image, title,
 * prices, coupon value and sales from the bean. Without a bean the layout stays as inflated. The
 * coupon button then does nothing for a logged-in user. The chosen link goes to QuanLinkActivity
 * as its "goodsid" extra.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetra.R;
import com.prinetra.entity.AllGoodsBean;
import com.prinetra.tools.SkipUtils;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.Locale;

/**
 * Detail of a whole-web search result, the AllGoodsBean of the "bean" extra. Taking the coupon
 * needs a login and opens the coupon link, or the goods page when there is none.
 */
public class AllCommodyDitalActivity extends BaseActivity implements View.OnClickListener {

    private AllGoodsBean bean;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_commody_dital);
        bean = getIntent().getParcelableExtra("bean");
        TextView tx_title = getView(R.id.tx_title);
        tx_title.setText(R.string.goods_detail);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tx_get_quan).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // loadData runs right after initViews, so a missing "bean" extra is caught here before any
        // field is read.
        if (bean == null) {
            return;
        }
        String url = bean.getPic();
        if (url != null) {
            // Addresses without a scheme get "https:" prefixed; anything starting with "http",
            // including "https", is used unchanged.
            if (!url.startsWith("http")) {
                url = "https:" + url;
            }
            GlideDoMain.getInstance().loadImage(this, url, (ImageView) getView(R.id.img_big_icon));
        }
        ((TextView) getView(R.id.tx_goods_title)).setText(bean.getD_title());
        ((TextView) getView(R.id.tx_pay_money)).setText("¥" + String.format(Locale.ROOT, "%.2f", bean.getJiage()));
        ((TextView) getView(R.id.tx_ord_price)).setText(("1".equals(bean.getIstmall()) ? "天猫价: ¥" : "淘宝价: ¥") + bean.getYuanjia());
        ((TextView) getView(R.id.tx_money)).setText("可抵扣 ¥" + bean.getQuan_jine());
        ((TextView) getView(R.id.tx_pople_pay)).setText(bean.getXiaoliang() + " 人已购买");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_get_quan:
                // When not logged in, the login screen opens and a toast asks the user to log in,
                // while this screen stays open.
                if (!StringUtils.isLogin(this)) {
                    SkipUtils.goLogin(this);
                    Toast.makeText(this, "请先去登陆", Toast.LENGTH_SHORT).show();
                } else if (bean != null) {
                    String link = bean.getQuan_url();
                    // A null or empty coupon link falls back to the goods page built from the
                    // goods id.
                    if (TextUtils.isEmpty(link)) {
                        link = "https://item.taobao.com/item.htm?id=" + bean.getGoodsid();
                    }
                    startActivity(new Intent(this, QuanLinkActivity.class).putExtra("goodsid", link)
                            .putExtra("title", getString(R.string.goods_detail)));
                }
                break;
        }
    }
}
