/*
 * Shows a row of text tabs in a horizontal scroller, with dividers, a full-width underline and a
 * bar under the chosen tab. Callers set sizes, colors and the layout mode through the setters
 * first, then call setNotifyDataSetChanged, which builds one TextView per title and applies the
 * current selection. A tab click runs setCurrentItem, which recolors the tabs and redraws, and
 * then reports the position through ActionInterface. dispatchDraw paints the lines over the tabs
 * from the shared fields, so a later color or height change shows on the next redraw.
 */
package com.briterel.chaos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 横向滑动的标签条：选中的标签下画指示器，点击标签回调其位置
 */
public class HorizontalSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ActionInterface actionInterface;
    /**
     * Read only when param is true, as the total width split among the tabs, so it must be set
     * before setNotifyDataSetChanged.
     */
    private int phoneWidth;
    private int indicatorHeight;
    private int underlineHeight;
    /** true: the tabs share the width equally; false: each as wide as its text, scrolling. */
    private boolean param;
    private int dividerColor;
    private int textColor;
    private int indicatorColor;
    private int currentItem;

    public HorizontalSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // A single LinearLayout child, since HorizontalScrollView holds only one; all tabs go
        // inside it and scroll together.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public interface ActionInterface {
        void doChosePosition(int position);
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public void setPhoneWidth(int phoneWidth) {
        this.phoneWidth = phoneWidth;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
    }

    public void setParam(boolean param) {
        this.param = param;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    /**
     * Marks the tab at currentItem as selected, colors it indicatorColor and the rest textColor,
     * then invalidates so dispatchDraw moves the bar. An index past the last tab is still stored,
     * which leaves no tab highlighted and no bar drawn.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == currentItem);
            tab.setTextColor(i == currentItem ? indicatorColor : textColor);
        }
        invalidate();
    }

    /**
     * 用新的标签文字重建标签条
     */
    public void setNotifyDataSetChanged(List<String> titles) {
        // Clears the old tabs first so repeated calls replace them rather than append.
        tabsContainer.removeAllViews();
        // 15 dp of side padding in pixels, for example 45 px at density 3.0.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        // An empty list builds no tabs, so the division by titles.size() below never runs.
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the callback, so the listener already sees the
                    // new tab highlighted.
                    setCurrentItem(position);
                    if (actionInterface != null) {
                        actionInterface.doChosePosition(position);
                    }
                }
            });
            // In equal mode each tab gets phoneWidth / count, for example 1080 / 4 = 270 px, and
            // integer division drops any remainder. Otherwise each tab wraps its text.
            tabsContainer.addView(tab, param
                    ? new LinearLayout.LayoutParams(phoneWidth / titles.size(), LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the previous selection when it still fits the new list and otherwise falls back to
        // 0. For example, item 3 with only 2 titles becomes 0.
        setCurrentItem(currentItem < titles.size() ? currentItem : 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the lines below are painted over the tabs.
        super.dispatchDraw(canvas);
        int height = getHeight();
        paint.setColor(dividerColor);
        // Starts at 1, putting a divider at the left edge of every tab but the first. Each is 1 px
        // wide over the middle half of the height, for example y 30 to 90 at height 120.
        for (int i = 1; i < tabsContainer.getChildCount(); i++) {
            int x = tabsContainer.getChildAt(i).getLeft();
            canvas.drawRect(x, height / 4, x + 1, height * 3 / 4, paint);
        }
        // The underline reuses textColor, since there is no separate underline color.
        paint.setColor(textColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        // getChildAt returns null for an index with no tab, such as before any titles are set, and
        // then no bar is drawn.
        View tab = tabsContainer.getChildAt(currentItem);
        if (tab != null) {
            paint.setColor(indicatorColor);
            // Drawn after the underline, so the bar covers it under the chosen tab.
            canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
        }
    }
}
