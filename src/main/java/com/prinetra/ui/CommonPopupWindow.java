package com.prinetra.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. The constructor inflates the layout into contentView and then calls
 * initView and initEvent, so subclasses may look up and wire their views there. While the popup
 * shows, the activity's window is dimmed to the alpha given to showAtLocation.
 */
public abstract class CommonPopupWindow {
    protected Context mContext;
    protected Activity mActivity;
    protected View contentView;
    private PopupWindow mPopupWindow;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height, Activity activity) {
        mContext = context;
        mActivity = activity;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        initView();
        initEvent();
        mPopupWindow = new PopupWindow(contentView, width, height, true);
        // A background lets the focusable popup close on an outside touch or Back.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    protected abstract void initView();

    protected abstract void initEvent();

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Shows the popup over parent and dims the activity to bgAlpha (1 leaves it undimmed) until
     * the popup is dismissed.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, float bgAlpha) {
        setBackgroundAlpha(bgAlpha);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
