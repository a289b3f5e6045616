/*
 * Shows a list of strings one at a time in two stacked text panels and flips between them every
 * four seconds. init inflates the panels and builds a Runnable on a Handler tied to the
 * constructing thread's looper. Each run writes the next string into one panel, flips that panel
 * into view and then schedules itself again. startScroll begins the loop, stopScroll ends it, and
 * setList swaps the list that the next tick reads.
 */
package com.prinetra.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.R;

import java.util.ArrayList;
import java.util.List;

public class LinearBanner extends LinearLayout {

    private TextView mBannerTV1;
    private TextView mBannerTV2;
    private List<String> list = new ArrayList<String>();
    private int position = 0; // 设置显示位置
    private boolean isShow;
    private Handler handler;
    private Runnable runnable;
    private RelativeLayout rel2;
    private RelativeLayout rel1;
    private int count = 0;

    public LinearBanner(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public LinearBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化方法
     *
     * @param con
     */
    private void init(Context con) {
        // Passing this as the root attaches the inflated layout directly inside the banner.
        View view = LayoutInflater.from(con).inflate(R.layout.view_linear_banner, this);

        rel1 = (RelativeLayout) view.findViewById(R.id.rel1);
        rel2 = (RelativeLayout) view.findViewById(R.id.rel2);
        mBannerTV1 = (TextView) view.findViewById(R.id.tv_banner1);
        mBannerTV2 = (TextView) view.findViewById(R.id.tv_banner2);

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // isShow starts false, so the first tick fills mBannerTV1 with list[0]. With three
                // items the texts go 0, 1, 2, 0 while the panels alternate.
                isShow = !isShow;
                if (list != null && list.size() > 0) {
                    // Wraps once position reaches the size, also after setList gave a shorter list.
                    if (list != null && position >= list.size()) {
                        position = 0;
                    }
                    if (isShow) {
                        mBannerTV1.setText(list.get(position++));
                    } else {
                        mBannerTV2.setText(list.get(position++));
                    }
                }
                // The panel just filled is always the second argument: rel1 after mBannerTV1, rel2
                // after mBannerTV2. A null or empty list still flips and shows the old text.
                if (!isShow) {
                    AnimUtil.FlipAnimatorXViewShow(rel1, rel2, 600);
                } else if (isShow) {
                    AnimUtil.FlipAnimatorXViewShow(rel2, rel1, 600);
                }
                count++;
                // Posting itself again keeps the loop alive until stopScroll removes it.
                handler.postDelayed(this, 4000);
            }
        };


    }

    /**
     * 获取显示数据集合
     */
    public List<String> getList() {
        return list;
    }

    /**
     * 设置显示数据集合
     *
     * @param list
     */
    public void setList(List<String> list) {
        // Stores the caller's list itself, so later changes to that list show on the following
        // ticks.
        this.list = list;
    }


    /**
     * 开始滚动
     */
    public void startScroll() {
        if (runnable != null)
            handler.post(runnable);
    }

    /**
     * 结束滚动
     */
    public void stopScroll() {
        // Removes every pending post of the runnable, which halts the loop.
        handler.removeCallbacks(runnable);
    }
}
