/*
 * Spreads a list of items over a fixed number of vertical columns inside a ScrollRefreshableView,
 * one page at a time. The constructors store the inputs, reset the per-column state in initPara,
 * and then build the column layouts in initLayout. refresh clears those columns, resets the state
 * and loads the first page. AddItemToContainer feeds each item to the subclass's AddImage, which
 * does the actual placing. GetMinValue gives subclasses the index of the lowest value in an array
 * such as the column heights. The listener setters forward to rv, so they need the view passed in
 * at construction.
 */
package com.nd.tq.home.widget.pulltorefresh.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class RefreshWaterfallController implements View.OnClickListener{

    /**
     * Number of items taken per call of AddItemToContainer when refresh loads a page.
     */
    public int page_count = 30;
    public int current_page = 0;
    /**
     * Running count of items handed to AddImage; it also selects the next item to take from the
     * list.
     */
    public int loaded_count = 0;
    public int totalDataCount = 0;
    public int column_count;
    public ArrayList<LinearLayout> waterfall_items;
    /**
     * One map per column, recreated empty each time initPara runs.
     */
    public HashMap<Integer, Integer>[] pin_mark = null;
    /**
     * For each column, lineIndex and bottomIndex are reset to -1, and topIndex to 0, by initPara.
     */
    public int[] lineIndex;
    public int[] bottomIndex;
    public int[] topIndex;

    protected Activity activity;
    protected int item_width;
    protected List<?> items = null;
    protected View.OnLongClickListener longClick;
    /**
     * Per-column heights, reset to zero by initPara.
     */
    protected int[] column_height;
    public boolean isSalesOff = false;

    protected ScrollRefreshableView rv;

    public ScrollRefreshableView getRv() {
        return rv;
    }

    public void setRefreshListener(
            ScrollRefreshableView.RefreshListener refreshListener) {
        rv.setRefreshListener(refreshListener);
    }

    public void setScrollListener(PullToRefreshImagesScrollView.OnScrollListener ScrollListener) {
        rv.sv.setOnScrollListener(ScrollListener);
    }

    public void setBottomListener(ScrollRefreshableView.OnBottomListener bottomListener) {
        rv.setOnBottomListener(bottomListener);
    }

    public RefreshWaterfallController(Activity activity, int item_width,
                                      int column_count, ScrollRefreshableView vic, List<?> items,
                                      View.OnLongClickListener longClick) {
        this.activity = activity;
        this.items = items;
        this.item_width = item_width;
        this.column_count = column_count;
        // items.size() is read here, so items must not be null; refresh does not update this
        // count.
        this.totalDataCount = items.size();
        this.longClick = longClick;
        this.rv = vic;
        this.initPara();
        this.initLayout();
    }

    public RefreshWaterfallController(Activity activity, int item_width,
                                      int column_count,ScrollRefreshableView vic, List<?> items,
                                      View.OnLongClickListener longClick ,boolean isSalesOff) {
        this.activity = activity;
        this.items = items;
        this.item_width = item_width;
        this.column_count = column_count;
        this.totalDataCount = items.size();
        this.longClick = longClick;
        this.isSalesOff = isSalesOff;
        this.rv = vic;
        this.initPara();
        this.initLayout();
    }
    
    /**
     * Creates one vertical column per column_count, each item_width wide with wrap-content height,
     * and adds it to rv in order.
     */
    public void initLayout() {

        waterfall_items = new ArrayList<LinearLayout>();
        for (int i = 0; i < column_count; i++) {
            LinearLayout itemLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
                    item_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(itemParam);
            waterfall_items.add(itemLayout);
            rv.addWaterfallColumnLayout(itemLayout);
        }
    }

    /**
     * The arrays are sized by column_count, so a later change to column_count needs this to run
     * again.
     */
    private void initPara() {
        current_page = 0;
        loaded_count = 0;
        column_height = new int[column_count];
        pin_mark = new HashMap[column_count];
        lineIndex = new int [column_count];
        bottomIndex = new int [column_count];
        topIndex = new int [column_count];
        for (int j = 0; j < column_count; j++) {
            lineIndex[j] = -1;
            bottomIndex[j] = -1;
            pin_mark[j] = new HashMap<Integer, Integer>();
        } 
    }

    /**
     * Columns are emptied even when items is null, but a null list loads nothing afterwards.
     */
    public void refresh(List<?> items) {
        for (LinearLayout lay : waterfall_items) {
            lay.removeAllViews();
        }
        this.items = items;
        this.initPara();
        if (items != null)
            this.AddItemToContainer(current_page, page_count);
    }

    
    /**
     * Removes only the views; paging counters and per-column arrays keep their values.
     */
    public void cleanView() {
        if (waterfall_items != null) {
            for (LinearLayout lay : waterfall_items) {
                lay.removeAllViews();
            }
        }
    }

    /**
     * With pagecount 30 and pageindex 1, i runs from 30 to 59 and stops early once i reaches
     * items.size().
     */
    public void AddItemToContainer(int pageindex, int pagecount) {
        int start = pageindex * pagecount;
        for (int i = start; i < (pageindex + 1) * pagecount; i++) {
            if (items != null && i < items.size()) {
                // The item is picked by loaded_count rather than i; the two match after refresh,
                // which starts both at zero.
                Object item = items.get(loaded_count++);
                // Passes ceil(loaded_count / column_count): with 3 columns, items 1 to 3 pass 1
                // and items 4 to 6 pass 2.
                int colIndex = (int) Math.ceil(((double) loaded_count / (double) column_count));
                AddImage(colIndex, item);
            } else {
                break;
            }
        }
    }

    /**
     * Returns the index of the first smallest element, so ties go to the lower index; an empty
     * array returns 0.
     */
    protected int GetMinValue(int[] a) {
        int n = a.length;
        int m = 0;
        for (int i = 0; i < n; i++) {
            if (a[i] < a[m]) {
                m = i;
            }
        }
        return m;
    }

    protected abstract void AddImage(int column, Object item);
}
