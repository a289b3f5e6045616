package com.prinetra.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.prinetra.R;
import com.prinetra.tools.SystemBarTintManager;

/**
 * Base of the classic screens. onCreate calls initVariables, initSystemBar, initViews (which sets the
 * content view), initListener and loadData, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Posts work to the main thread for the subclasses.
     */
    protected Handler mhandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initSystemBar();
        initViews(savedInstanceState);
        initListener();
        loadData();
    }

    /**
     * Sets fields that do not need the views.
     */
    public void initVariables() {
    }

    public abstract void initViews(Bundle savedInstanceState);

    /**
     * Attaches listeners to the views found in initViews.
     */
    public void initListener() {
    }

    public abstract void loadData();

    /**
     * On KitKat and later the status bar is made translucent and tinted with main_app_color.
     */
    protected void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.main_app_color);
        }
    }

    /**
     * Sets or clears only the translucent-status flag of the window.
     */
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public Context getContext() {
        return this;
    }

    /**
     * Hides the soft keyboard of view when hide is true, shows it otherwise.
     */
    public void hideSoftWorldInput(View view, boolean hide) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hide) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
