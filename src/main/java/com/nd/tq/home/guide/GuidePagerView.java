/*
 * Hosts an image guide whose pages come from an array of drawable ids, with bottom buttons for
 * stepping, restarting and finishing. The constructor only inflates the layout and stores the
 * data. initViews must run before setCurrentPage, setGuideData or any page callback, because it
 * finds the pager and button containers and attaches the adapter, page listener and click
 * listeners. Finishing goes through dofinishGuide, which saves the guide key before calling the
 * subclass's finishGuide. updateIndiPosition uses the page number to choose between the step
 * buttons and the yes/no pair, and which side the step buttons sit on.
 */
package com.nd.tq.home.guide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.util.DisplayUtils;
import com.nd.tq.home.util.PreferenceUtils;

/**
 * 应用引导的View
 */
public abstract class GuidePagerView {
    /**
     * Drawable ids for the pages; GuideImageAdapter reads this array by position.
     */
    int[] datas;
    private GuideImageAdapter mAdapter;
    Context mContext;
    private View mContainer;
    private ViewPager mViewPager;
    /**
     * Kept equal to datas.length by the constructor and by setGuideData; the adapter, the page
     * listener and the bounds check all read it.
     */
    int PAGE_SIZE;
    /**
     * Starts at 0 and is written by GuidePageChangeListener on every selection, including the one
     * setGuideData triggers.
     */
    protected int currentPosition;

    /**
     * Page index on which the step buttons move to the left side with the left button shown; an
     * index that matches no page turns this off.
     */
    private int specialPosition;
    private String key;

    private LinearLayout mUDContainer;
    private LinearLayout mYNContainer;

    /**
     * ids must be non-null, because its length is read here.
     */
    public GuidePagerView(Context context, int[] ids, String guideKey, int specialIndex) {
        mContext = context;
        mContainer = View.inflate(mContext, R.layout.guide_pager_view, null);
        datas = ids;
        PAGE_SIZE = datas.length;
        key = guideKey;
        specialPosition = specialIndex;
    }

    private OnClickListener mOnClickListener = new GuideButtonClickListener(this);

    private void setIndicateView() {
        mYNContainer = (LinearLayout) mContainer.findViewById(R.id.guide_right_left_layout);

        mUDContainer = (LinearLayout) mContainer.findViewById(R.id.guide_down_up_layout);

        // All four buttons share one listener, which tells them apart by view id.
        mContainer.findViewById(R.id.guide_no_button).setOnClickListener(mOnClickListener);
        mContainer.findViewById(R.id.guide_yes_button).setOnClickListener(mOnClickListener);
        mContainer.findViewById(R.id.guide_left_button).setOnClickListener(mOnClickListener);
        mContainer.findViewById(R.id.guide_right_button).setOnClickListener(mOnClickListener);
    }

    private ViewPager.OnPageChangeListener mListener = new GuidePageChangeListener(this);

    protected void dofinishGuide() {
        // The yes button, the clear button and a drag on the last page all finish through here, so
        // each of them saves the key.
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
        mAdapter = new GuideImageAdapter(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(mListener);

        mContainer.findViewById(R.id.guide_clear_button).setOnClickListener(new GuideFinishClickListener(this));
    }

    /**
     * 设置当前的指导页
     */
    public void setCurrentPage(int page) {
        // Drops pages outside 0 to PAGE_SIZE - 1; with 4 pages, both -1 and 4 are ignored.
        if (page > -1 && page < PAGE_SIZE) {
            mViewPager.setCurrentItem(page);
        }
    }

    /**
     * 设置新的数据
     */
    public void setGuideData(int[] data, int specialIndex) {
        datas = data;
        specialPosition = specialIndex;
        // PAGE_SIZE must change before the adapter is replaced, because GuideImageAdapter.getCount
        // reads it.
        PAGE_SIZE = datas.length;
        mAdapter = new GuideImageAdapter(this);
        mViewPager.setAdapter(mAdapter);
        // setAdapter puts the pager back on the first page without a selection callback, so the
        // buttons are laid out for it here.
        mListener.onPageSelected(0);
    }

    /**
     * 重置左右移动层的位置
     */
    protected void updateIndiPosition(int position) {
        // The new params copy only the current width and height, so the branch below rebuilds the
        // alignment rules and margins from nothing.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mUDContainer.getLayoutParams();
        RelativeLayout.LayoutParams updateParams = new RelativeLayout.LayoutParams(layoutParams.width,
                layoutParams.height);
        // Page 0 puts the step buttons on the right and hides the left button, since there is no
        // earlier page.
        if (position == 0) {
            mYNContainer.setVisibility(View.GONE);
            mUDContainer.setVisibility(View.VISIBLE);

            mContainer.findViewById(R.id.guide_left_button).setVisibility(View.INVISIBLE);
            updateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            updateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            updateParams.setMargins(0, 0, DisplayUtils.dpToPx(16.0F), 0);
        } else if ((position == (PAGE_SIZE - 1)) || (position == specialPosition)) {
            // The special position is tested first, so it wins when it is also the last page.
            if (position == specialPosition) {
                mYNContainer.setVisibility(View.GONE);
                mUDContainer.setVisibility(View.VISIBLE);

                mContainer.findViewById(R.id.guide_left_button).setVisibility(View.VISIBLE);
                updateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                updateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                updateParams.setMargins(DisplayUtils.dpToPx(16.0F), 0, 0, 0);
            } else if (position == (PAGE_SIZE - 1)) {
                // On the last page the yes/no pair replaces the step buttons. updateParams gets no
                // rules here, and the next selection rebuilds them.
                mYNContainer.setVisibility(View.VISIBLE);
                mUDContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            mYNContainer.setVisibility(View.GONE);
            mUDContainer.setVisibility(View.VISIBLE);
            mContainer.findViewById(R.id.guide_left_button).setVisibility(View.VISIBLE);
            updateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            updateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            updateParams.setMargins(0, 0, DisplayUtils.dpToPx(16.0F), 0);
        }
        // Applied in every branch, including the last-page branch that added no rules.
        mUDContainer.setLayoutParams(updateParams);
    }
}
