/*
 * Connects a fragment's views to its fields once its layout is inflated, and detaches them again.
 * The constructor looks up each view by id inside the given root, casts it to the field's type and
 * stores it on the target. Five of these views also get a debounced click listener that passes the
 * clicked view to target.onViewClicked. unbind must run once after the constructor: it nulls every
 * bound field and removes the five listeners, and a second call throws.
 */
package com.prinetra.AllFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinetra.R;

public class NewSearch_appFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets it to null, and that null is how a repeated
   * unbind is caught.
   */
  private NewSearch_appFragment target;

  /**
   * Raw views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View imgCleanView;
  private View txPopleView;
  private View txTopView;
  private View relPriceView;
  private View relOfferView;

  /**
   * Runs on the main thread. source is the inflated root that holds every id looked up below. Each
   * lookup throws if its id is missing or has the wrong type, so a layout without one of these
   * views fails here and not at first use.
   */
  @UiThread
  public NewSearch_appFragment_ViewBinding(final NewSearch_appFragment target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first, so the same instance is cast into the field and also kept for
    // its listener.
    view = Utils.findRequiredView(source, R.id.img_clean, "field 'imgClean' and method 'onViewClicked'");
    target.imgClean = Utils.castView(view, R.id.img_clean, "field 'imgClean'", ImageView.class);
    imgCleanView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click's
    // re-enable has run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Find and cast in one call, used for views that need no listener.
    target.gridviewApp = Utils.findRequiredViewAsType(source, R.id.gridview_app, "field 'gridviewApp'", GridView.class);
    target.gridviewAll = Utils.findRequiredViewAsType(source, R.id.gridview_all, "field 'gridviewAll'", GridView.class);
    target.linAllApp = Utils.findRequiredViewAsType(source, R.id.lin_all_app, "field 'linAllApp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_pople, "field 'txPople' and method 'onViewClicked'");
    target.txPople = Utils.castView(view, R.id.tx_pople, "field 'txPople'", TextView.class);
    txPopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View, so no cast is done.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.tx_top, "field 'txTop' and method 'onViewClicked'");
    target.txTop = Utils.castView(view, R.id.tx_top, "field 'txTop'", TextView.class);
    txTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.txPrice = Utils.findRequiredViewAsType(source, R.id.tx_price, "field 'txPrice'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_price, "field 'relPrice' and method 'onViewClicked'");
    target.relPrice = Utils.castView(view, R.id.rel_price, "field 'relPrice'", RelativeLayout.class);
    relPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.txNewest = Utils.findRequiredViewAsType(source, R.id.tx_newest, "field 'txNewest'", TextView.class);
    target.img1Offer = Utils.findRequiredViewAsType(source, R.id.img1_offer, "field 'img1Offer'", ImageView.class);
    target.img2Offer = Utils.findRequiredViewAsType(source, R.id.img2_offer, "field 'img2Offer'", ImageView.class);
    target.relGoodOffer = Utils.findRequiredViewAsType(source, R.id.rel_good_offer, "field 'relGoodOffer'", RelativeLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    view = Utils.findRequiredView(source, R.id.rel_offer, "field 'relOffer' and method 'onViewClicked'");
    target.relOffer = Utils.castView(view, R.id.rel_offer, "field 'relOffer'", RelativeLayout.class);
    relOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recySearchAppShow = Utils.findRequiredViewAsType(source, R.id.recy_search_app_show, "field 'recySearchAppShow'", RecyclerView.class);
    target.linAllData = Utils.findRequiredViewAsType(source, R.id.lin_all_data, "field 'linAllData'", LinearLayout.class);
    target.refreshSearchApp = Utils.findRequiredViewAsType(source, R.id.refresh_search_app, "field 'refreshSearchApp'", SmartRefreshLayout.class);
  }

  /**
   * Call when the fragment's view is torn down; afterwards every bound field on the fragment reads
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewSearch_appFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is nulled before the fields, so a second call hits the check above and throws
    // instead of running again.
    this.target = null;

    target.imgClean = null;
    target.gridviewApp = null;
    target.gridviewAll = null;
    target.linAllApp = null;
    target.txPople = null;
    target.view1 = null;
    target.txTop = null;
    target.view3 = null;
    target.txPrice = null;
    target.img1 = null;
    target.img2 = null;
    target.relPrice = null;
    target.view4 = null;
    target.txNewest = null;
    target.img1Offer = null;
    target.img2Offer = null;
    target.relGoodOffer = null;
    target.view2 = null;
    target.relOffer = null;
    target.recySearchAppShow = null;
    target.linAllData = null;
    target.refreshSearchApp = null;

    // The listeners are anonymous classes that hold target, so removing them stops these views
    // from keeping a reference to the fragment.
    imgCleanView.setOnClickListener(null);
    imgCleanView = null;
    txPopleView.setOnClickListener(null);
    txPopleView = null;
    txTopView.setOnClickListener(null);
    txTopView = null;
    relPriceView.setOnClickListener(null);
    relPriceView = null;
    relOfferView.setOnClickListener(null);
    relOfferView = null;
  }
}
