/*
 * Connects NewActivation2Activity's fields and click handler to the views of its layout. The
 * constructor looks up each view in the source view, stores it in the activity's field and keeps
 * its own reference to each view it gives a listener. unbind later uses those references to detach
 * the listeners and clears the activity's fields, after which the binding can't be used again.
 */
package com.prinetra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetra.R;

/**
 * Binds NewActivation2Activity's view fields and routes clicks on btn_activation, fl_back_content
 * and img_back to onViewClicked. unbind() undoes all of it, once.
 */
public class NewActivation2Activity_ViewBinding implements Unbinder {
  private NewActivation2Activity target;

  private View viewBtnActivation;
  private View viewFlBackContent;
  private View viewImgBack;

  @UiThread
  public NewActivation2Activity_ViewBinding(NewActivation2Activity target) {
    // Without an explicit source, views are looked up in the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewActivation2Activity_ViewBinding(final NewActivation2Activity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing or of the wrong type; the quoted text
    // names the field in that error.
    target.mEtCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'mEtCardNumber'", EditText.class);
    target.mEtCardPassword = Utils.findRequiredViewAsType(source, R.id.et_card_password, "field 'mEtCardPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activation, "field 'mBtnActivation' and method 'onViewClicked'");
    target.mBtnActivation = Utils.castView(view, R.id.btn_activation, "field 'mBtnActivation'", Button.class);
    viewBtnActivation = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run the runnable it posts, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mTvLine1'", TextView.class);
    target.mTvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'mTvLine3'", TextView.class);
    // These two are bound for their clicks only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.fl_back_content, "method 'onViewClicked'");
    viewFlBackContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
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
    NewActivation2Activity target = this.target;
    // A second unbind throws instead of silently doing nothing; target is cleared first so that
    // this holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCardNumber = null;
    target.mEtCardPassword = null;
    target.mBtnActivation = null;
    target.mTvLine1 = null;
    target.mTvLine3 = null;

    // The stored view references exist so that the listeners can be removed here, leaving the
    // views holding nothing of the activity.
    viewBtnActivation.setOnClickListener(null);
    viewBtnActivation = null;
    viewFlBackContent.setOnClickListener(null);
    viewFlBackContent = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
