/*
 * Connects a SuperSearchFragment to the views of its inflated layout. The constructor looks up
 * each view by id in source and stores five of them in the fragment's fields. It gives three of
 * them a click listener that forwards the tapped view to the fragment's onViewClicked, so the
 * fragment tells them apart by id. Those three views are also kept here so unbind can detach their
 * listeners. target doubles as the bound flag, so unbind must come after the constructor.
 */
package com.prinetra.AllFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetra.R;
import com.prinetra.ui.MyGridView;

/**
 * Binds SuperSearchFragment's view fields and routes clicks on img_clear_searchcontent,
 * img_clear_history and tv_search to onViewClicked. unbind() undoes all of it, once.
 */
public class SuperSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; null here means the bindings were
   * already released.
   */
  private SuperSearchFragment target;

  /**
   * Kept only so unbind can remove the click listener, since the fragment's mImgClear is nulled
   * before the listeners are detached.
   */
  private View imgClearSearchcontentView;
  private View imgClearHistoryView;
  private View tvSearchView;

  @UiThread
  public SuperSearchFragment_ViewBinding(final SuperSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.img_clear_searchcontent, "field 'mImgClear' and method 'onViewClicked'");
    target.mImgClear = Utils.castView(view, R.id.img_clear_searchcontent, "field 'mImgClear'", ImageView.class);
    imgClearSearchcontentView = view;
    // DebouncingOnClickListener ignores repeat clicks until its re-enable runs on the main thread,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one step, failing if the view is missing or of
    // another type.
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mGvHistory = Utils.findRequiredViewAsType(source, R.id.gv_history, "field 'mGvHistory'", MyGridView.class);
    target.mGvHot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'mGvHot'", MyGridView.class);
    target.mRvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'mRvRecommendGoods'", RecyclerView.class);
    // These two are bound for their clicks only; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.img_clear_history, "method 'onViewClicked'");
    imgClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and nulling target before anything else makes a second unbind throw instead of
    // touching views already released.
    SuperSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgClear = null;
    target.mEtSearchContent = null;
    target.mGvHistory = null;
    target.mGvHot = null;
    target.mRvRecommendGoods = null;

    // Removing the listeners keeps views that outlive the binding from calling into the fragment.
    imgClearSearchcontentView.setOnClickListener(null);
    imgClearSearchcontentView = null;
    imgClearHistoryView.setOnClickListener(null);
    imgClearHistoryView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
