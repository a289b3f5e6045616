/*
 * Connects the fragment's four view fields to views in its layout and clears them again. The
 * constructor looks up each view by id and assigns it with its type checked; unbind nulls the same
 * fields.
 */
package com.prinetra.AllFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinetra.R;

public class NewSearch_allFragment_ViewBinding implements Unbinder {
  private NewSearch_allFragment target;

  @UiThread
  public NewSearch_allFragment_ViewBinding(NewSearch_allFragment target, View source) {
    // Held so unbind can clear the fields and tell whether it has already run.
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or of another type.
    target.linAllSear = Utils.findRequiredViewAsType(source, R.id.lin_all_sear, "field 'linAllSear'", LinearLayout.class);
    target.linAllData = Utils.findRequiredViewAsType(source, R.id.lin_all_data, "field 'linAllData'", LinearLayout.class);
    target.recySearchAllShow = Utils.findRequiredViewAsType(source, R.id.recy_search_all_show, "field 'recySearchAllShow'", RecyclerView.class);
    target.refreshSearchAll = Utils.findRequiredViewAsType(source, R.id.refresh_search_all, "field 'refreshSearchAll'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearch_allFragment target = this.target;
    // A second unbind throws, since the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linAllSear = null;
    target.linAllData = null;
    target.recySearchAllShow = null;
    target.refreshSearchAll = null;
  }
}
