/*
 * Looks up each view of a NewCommodyDitalActivity by id under a root view and stores it into the
 * activity's matching field. Six of those views also get a click listener that forwards to the
 * activity's single onViewClicked method. Those six views are also kept in this object's own
 * fields so that unbind can detach their listeners later. unbind clears every activity field and
 * every listener, and a second call throws, so the constructor must run once and unbind at most
 * once after it.
 */
package com.prinetra.AllActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetra.R;
import com.prinetra.custom.TranslucentScrollView;

public class NewCommodyDitalActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null here is how unbind detects that
   * bindings were already cleared.
   */
  private NewCommodyDitalActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the five fields below serve the
   * same purpose for their views.
   */
  private View viewTxTB;
  private View viewTxMorePicture;
  private View viewImgBack;
  private View viewImgCollect;
  private View viewRelGoTB;
  private View viewRelTikey;

  @UiThread
  public NewCommodyDitalActivity_ViewBinding(NewCommodyDitalActivity target) {
    // Using the window's decor view as the root means the ids are searched across the whole window
    // content, not just one sub-layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCommodyDitalActivity_ViewBinding(NewCommodyDitalActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception carrying the quoted description
    // if the id is absent or the view is not of the given class, so a layout missing any of these
    // ids cannot be bound.
    target.imgBigIcon = Utils.findRequiredViewAsType(source, R.id.img_big_icon, "field 'imgBigIcon'", ImageView.class);
    target.imgSmallIcon = Utils.findRequiredViewAsType(source, R.id.img_small_icon, "field 'imgSmallIcon'", ImageView.class);
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", TextView.class);
    target.txPayMoney = Utils.findRequiredViewAsType(source, R.id.tx_pay_money, "field 'txPayMoney'", TextView.class);
    target.txAfterQuan = Utils.findRequiredViewAsType(source, R.id.tx_after_quan, "field 'txAfterQuan'", TextView.class);
    target.txPoplePay = Utils.findRequiredViewAsType(source, R.id.tx_pople_pay, "field 'txPoplePay'", TextView.class);
    target.txMoney = Utils.findRequiredViewAsType(source, R.id.tx_money, "field 'txMoney'", TextView.class);
    target.txTm = Utils.findRequiredViewAsType(source, R.id.tx_tm, "field 'txTm'", TextView.class);
    target.iconHost = Utils.findRequiredViewAsType(source, R.id.icon_host, "field 'iconHost'", ImageView.class);
    target.txAbout = Utils.findRequiredViewAsType(source, R.id.tx_about, "field 'txAbout'", TextView.class);
    target.txTime = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'txTime'", TextView.class);
    target.txMsgAbout = Utils.findRequiredViewAsType(source, R.id.tx_msg_about, "field 'txMsgAbout'", TextView.class);
    target.quanNumber = Utils.findRequiredViewAsType(source, R.id.quan_number, "field 'quanNumber'", TextView.class);
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiry_date, "field 'expiryDate'", TextView.class);
    // Views that also take a click are looked up once as a plain View and then cast, so the same
    // instance gets both the field and the listener; the description names field and method so a
    // lookup failure reports both.
    View view = Utils.findRequiredView(source, R.id.tx_TB, "field 'txTB' and method 'onViewClicked'");
    target.txTB = Utils.castView(view, R.id.tx_TB, "field 'txTB'", TextView.class);
    viewTxTB = view;
    // A DebouncingOnClickListener ignores a repeat click that arrives before the first has been
    // handled. All six listeners call the same onViewClicked, so that method has to tell the views
    // apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_more_picture, "field 'txMorePicture' and method 'onViewClicked'");
    target.txMorePicture = Utils.castView(view, R.id.tx_more_picture, "field 'txMorePicture'", TextView.class);
    viewTxMorePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upDown = Utils.findRequiredViewAsType(source, R.id.up_down, "field 'upDown'", ImageView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.linListview = Utils.findRequiredViewAsType(source, R.id.lin_listview, "field 'linListview'", LinearLayout.class);
    target.recyviewDitalShow = Utils.findRequiredViewAsType(source, R.id.recyview_dital_show, "field 'recyviewDitalShow'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", TranslucentScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relMain = Utils.findRequiredViewAsType(source, R.id.rel_main, "field 'relMain'", RelativeLayout.class);
    target.txQuanNum = Utils.findRequiredViewAsType(source, R.id.tx_quan_num, "field 'txQuanNum'", TextView.class);
    target.imgIscollect = Utils.findRequiredViewAsType(source, R.id.img_iscollect, "field 'imgIscollect'", ImageView.class);
    target.txCollect = Utils.findRequiredViewAsType(source, R.id.tx_collect, "field 'txCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
    // This field is bound as a RelativeLayout, so the layout's view with this id must be a
    // RelativeLayout or the cast fails.
    target.imgCollect = Utils.castView(view, R.id.img_collect, "field 'imgCollect'", RelativeLayout.class);
    viewImgCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txOrdPrice = Utils.findRequiredViewAsType(source, R.id.tx_ord_price, "field 'txOrdPrice'", TextView.class);
    target.txGoTB = Utils.findRequiredViewAsType(source, R.id.tx_go_TB, "field 'txGoTB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_go_TB, "field 'relGoTB' and method 'onViewClicked'");
    target.relGoTB = Utils.castView(view, R.id.rel_go_TB, "field 'relGoTB'", RelativeLayout.class);
    viewRelGoTB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txQuanPrice = Utils.findRequiredViewAsType(source, R.id.tx_quan_price, "field 'txQuanPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_tikey, "field 'relTikey' and method 'onViewClicked'");
    target.relTikey = Utils.castView(view, R.id.rel_tikey, "field 'relTikey'", RelativeLayout.class);
    viewRelTikey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relRool = Utils.findRequiredViewAsType(source, R.id.rel_rool, "field 'relRool'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else, so a repeated
    // unbind hits the check below even if this call has not finished.
    NewCommodyDitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they cannot be used
    // after unbinding.
    target.imgBigIcon = null;
    target.imgSmallIcon = null;
    target.txTitle = null;
    target.flag = null;
    target.txPayMoney = null;
    target.txAfterQuan = null;
    target.txPoplePay = null;
    target.txMoney = null;
    target.txTm = null;
    target.iconHost = null;
    target.txAbout = null;
    target.txTime = null;
    target.txMsgAbout = null;
    target.quanNumber = null;
    target.expiryDate = null;
    target.txTB = null;
    target.txMorePicture = null;
    target.upDown = null;
    target.web = null;
    target.linListview = null;
    target.recyviewDitalShow = null;
    target.scrollview = null;
    target.toolbar = null;
    target.imgBack = null;
    target.relMain = null;
    target.txQuanNum = null;
    target.imgIscollect = null;
    target.txCollect = null;
    target.imgCollect = null;
    target.txOrdPrice = null;
    target.txGoTB = null;
    target.relGoTB = null;
    target.txQuanPrice = null;
    target.relTikey = null;
    target.relRool = null;

    // Removing each listener matters because the listener holds the activity; the view reference
    // is then dropped so this object keeps nothing alive.
    viewTxTB.setOnClickListener(null);
    viewTxTB = null;
    viewTxMorePicture.setOnClickListener(null);
    viewTxMorePicture = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgCollect.setOnClickListener(null);
    viewImgCollect = null;
    viewRelGoTB.setOnClickListener(null);
    viewRelGoTB = null;
    viewRelTikey.setOnClickListener(null);
    viewRelTikey = null;
  }
}
