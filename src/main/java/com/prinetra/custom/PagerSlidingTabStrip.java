/*
 * The strip follows the pager through an internal PageListener, which setViewPager registers. Page
 * events update three shared fields: currentPosition and currentPositionOffset drive the indicator
 * and the scroll, and selectedPosition chooses the highlighted title. The listener then passes
 * each event on to an optional delegate. onDraw paints the underline, indicator and dividers from
 * these fields over the tabs. Style setters either restyle the tabs or only redraw.
 */
package com.prinetra.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager: one tab per page with the adapter's page title, a sliding
 * indicator under the current tab, an underline along the bottom and dividers between the tabs.
 * A tap on a tab shows its page. Set the pager's adapter before setViewPager.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * This is the scroll view's only child; child i is the tab of page i.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * This is the page a swipe starts from, with currentPositionOffset running from 0 towards 1 as
     * the next page comes in.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * This is used only to pick the highlighted text colour.
     */
    private int selectedPosition;

    private boolean shouldExpand;
    private int indicatorColor = Color.DKGRAY;
    private int underlineColor = Color.LTGRAY;
    private int dividerColor = Color.LTGRAY;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.BLACK;
    private int indicatorHeight;
    private int underlineHeight;
    private int textSize;
    private final int dividerWidth;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the visible width, which shouldExpand needs to
        // share that width among the tabs.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this, no underline, indicator or dividers
        // would be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        dividerWidth = dp(1);
        tabPadding = dp(12);
        // 14sp is converted to pixels here because updateTabStyles applies textSize in pixels.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
    }

    private int dp(int value) {
        // The cast truncates; at density 2.75, dp(1) gives 2 and dp(12) gives 33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // The pager must not be null; its adapter must already be set for notifyDataSetChanged to
        // build the tabs.
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * The strip listens to the pager itself; this listener hears the same page events after it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // All tabs are dropped and rebuilt, so the tab count always equals the adapter's count.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter the strip has no tabs, and onDraw then draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // This final copy is what each tab's click listener captures.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // The positions are reset to the pager's page with no swipe in progress.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Expanded tabs share the width equally; otherwise each tab is as wide as its title.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        // The indicator follows tab widths, so a restyle redraws it.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // With no tabs there is no current tab to read.
        if (count == 0) {
            return;
        }
        int height = getHeight();

        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // The indicator slides from the current tab towards the next one while a swipe goes on.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // The last tab has no next tab, so the indicator stays on it.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // With current tab [100, 200], next tab [200, 260] and offset 0.5, the indicator runs
            // from 150 to 230.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        paint.setColor(dividerColor);
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            // The dividers span the middle half of the height; a height of 48 gives 12 to 36.
            canvas.drawRect(tab.getRight(), height / 4, tab.getRight() + dividerWidth, height * 3 / 4, paint);
        }
    }

    /**
     * Nothing is scrolled for a position with no tab.
     */
    private void scrollToChild(int position, int offset) {
        if (position >= tabsContainer.getChildCount()) {
            return;
        }
        // Keeps the current tab about a third into the visible width.
        int scrollX = tabsContainer.getChildAt(position).getLeft() + offset - getWidth() / 3;
        // Tab left 300, offset 40 and width 600 give 300 + 40 − 200 = 140; near the first tabs the
        // result is clamped to 0.
        scrollTo(Math.max(0, scrollX), 0);
    }

    /**
     * Each setViewPager call registers a new instance with the pager.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The scroll moves by the swiped fraction of the current tab's width, so the strip
                // follows the finger.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the title colours change here; the indicator follows onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When a swipe ends, the indicator snaps to the pager's page and the strip scrolls to
            // it.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The change takes effect at once, because updateTabStyles sets new layout params on each tab.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * The height is in pixels, not dp.
     */
    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    /**
     * The size is in pixels.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }
}
