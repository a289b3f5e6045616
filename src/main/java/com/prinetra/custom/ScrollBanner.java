/*
 * Rotating one-line text banner built from the view_scroll_banner layout: two RelativeLayout
 * panels, each with a TextView, take turns showing the entries of list. A Runnable created in init
 * runs on a Handler tied to the constructing thread. Each tick toggles isShow, fills the panel
 * chosen by it with list[position] and advances position. It then flips between the panels with
 * AnimUtil, passing 600, and schedules itself again 4000 ms later. startScroll and stopScroll post
 * and remove that Runnable, and setList replaces the list it reads.
 */
package com.prinetra.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollBanner extends LinearLayout {

    private RelativeLayout rel1;
    private RelativeLayout rel2;
    private TextView mBannerTV1;
    private TextView mBannerTV2;
    private List<String> list = new ArrayList<String>();
    private int position = 0; // 设置显示位置
    private boolean isShow;
    private Handler handler;
    private Runnable runnable;
    private int startY1;
    private int startY2;
    private int endY1;
    private int endY2;
    private int offsetY = 100;
    private int count = 0;
    private boolean isVisiber = false;

    public ScrollBanner(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化方法
     *
     * @param con
     */
    private void init(Context con) {
        // Inflating with this as the root adds the layout's views as children of the banner.
        View view = LayoutInflater.from(con).inflate(R.layout.view_scroll_banner, this);

        rel1 = (RelativeLayout) view.findViewById(R.id.rel1);
        rel2 = (RelativeLayout) view.findViewById(R.id.rel2);
        mBannerTV1 = (TextView) view.findViewById(R.id.tv_banner1);
        mBannerTV2 = (TextView) view.findViewById(R.id.tv_banner2);

        ImageView img1 = (ImageView) view.findViewById(R.id.img1);
        ImageView img2 = (ImageView) view.findViewById(R.id.img2);

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Odd ticks (isShow true) write mBannerTV1 and even ticks write mBannerTV2. A
                // two-item list shows item 0 in rel1, then item 1 in rel2, then item 0 in rel1
                // again.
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

                // The panel whose text was just set goes second in the call. A null or empty list
                // leaves the texts unchanged but still flips.
                if (!isShow) {
                    AnimUtil.FlipAnimatorXViewShow(rel1, rel2, 600);
                } else if (isShow) {
                    AnimUtil.FlipAnimatorXViewShow(rel2, rel1, 600);
                }

                count++;
                // Posting itself again is what keeps the banner cycling; without it only one flip
                // would happen.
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
        // Keeps a reference to the given list rather than a copy.
        this.list = list;
    }

    /**
     * 设置是否可见标记
     */
    public void setVisiber(boolean isVisiber) {
        this.isVisiber = isVisiber;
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
        handler.removeCallbacks(runnable);
    }
}
