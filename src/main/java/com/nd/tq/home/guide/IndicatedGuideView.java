/*
 * Hosts an image guide with a row of page dots, finishing through dofinishGuide, which saves the
 * guide key and then calls the subclass's finishGuide. initViews must run first: it finds the
 * pager, builds the dots, attaches the adapter and page listener, and wires up the clear button.
 * setGuideData swaps the id array, refreshes the adapter, rebuilds one dot per page, and marks the
 * pager's current page.
 */
package com.nd.tq.home.guide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.util.DisplayUtils;
import com.nd.tq.home.util.PreferenceUtils;

/**
 * 需要指示页码的Guide
 */
public abstract class IndicatedGuideView {
    int[] datas;
    private IndicatedGuideAdapter mAdapter;
    Context mContext;
    private View mContainer;
    private ViewPager mViewPager;
    int PAGE_SIZE;
    protected int currentPosition;
    private String key;
    private LinearLayout mIndiContainer;

    public IndicatedGuideView(Context context, int[] ids, String guideKey) {
        mContext = context;
        mContainer = View.inflate(mContext, R.layout.indicated_guide_pager_view, null);
        datas = ids;
        PAGE_SIZE = datas.length;
        key = guideKey;
    }

    private void setIndicateView() {
        // The container is looked up and given its bottom margin only on the first call; later
        // calls just clear the old dots, so setGuideData can rebuild them for a new page count.
        if (mIndiContainer == null) {
            mIndiContainer = (LinearLayout) mContainer.findViewById(R.id.guide_indicator_container);
            // bottom
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIndiContainer.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.percentOfLargerSide(3);
            mIndiContainer.setLayoutParams(layoutParams);
        } else {
            mIndiContainer.removeAllViews();
        }

        // Dot padding is one ninetieth of the screen width, for example 12 pixels on a screen 1080
        // pixels wide.
        int rightMargin = DisplayUtils.getScreenWidth(mContext) / 90;
        for (int i = 0; i < PAGE_SIZE; i++) {
            ImageView imageView = new ImageView(mContext);
            // The first dot starts selected, matching the pager's starting page; setGuideData
            // corrects this afterwards through updateIndiPosition.
            if (i == 0) {
                imageView.setImageResource(R.drawable.guide_dot_selected);
            } else {
                imageView.setImageResource(R.drawable.guide_dot_unselected);
            }
            imageView.setPadding(0, 0, rightMargin, 0);
            mIndiContainer.addView(imageView);
        }
    }

    private ViewPager.OnPageChangeListener mListener = new IndicatedGuidePageListener(this);

    protected void dofinishGuide() {
        PreferenceUtils.putBoolean(mContext, key, true);
        finishGuide();
    }

    public abstract void finishGuide();

    public View getView() {
        return mContainer;
    }

    /**
     * 初始化 viewPager
     */
    public void initViews() {
        mViewPager = (ViewPager) mContainer.findViewById(R.id.guide_pager);
        setIndicateView();
        mAdapter = new IndicatedGuideAdapter(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(mListener);
        mContainer.findViewById(R.id.guide_clear_button).setOnClickListener(new IndicatedGuideFinishListener(this));
    }

    /**
     * 设置当前的指导页
     */
    public void setCurrentPage(int page) {
        // Requests at or beyond PAGE_SIZE are ignored; with 3 pages, a request for page 3 does
        // nothing.
        if (page < PAGE_SIZE) {
            mViewPager.setCurrentItem(page);
        }
    }

    /**
     * 设置新的数据
     */
    public void setGuideData(int[] data) {
        // Needs initViews to have run, because it uses the adapter and pager created there.
        datas = data;
        PAGE_SIZE = datas.length;
        mAdapter.notifyDataSetChanged();
        setIndicateView();
        // If the current item is beyond the new page count, updateIndiPosition leaves every dot
        // unselected.
        updateIndiPosition(mViewPager.getCurrentItem());
    }

    /**
     * 刷新小圆点，指示页
     */
    protected void updateIndiPosition(int position) {
        // Walks the dots actually present rather than PAGE_SIZE, selecting the one at position and
        // unselecting the rest.
        for (int i = 0; i < mIndiContainer.getChildCount(); i++) {
            if (i == position) {
                ((ImageView) mIndiContainer.getChildAt(i)).setImageResource(R.drawable.guide_dot_selected);
            } else {
                ((ImageView) mIndiContainer.getChildAt(i)).setImageResource(R.drawable.guide_dot_unselected);
            }
        }
    }

}
