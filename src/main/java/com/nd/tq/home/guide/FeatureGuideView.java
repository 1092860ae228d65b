/*
 * Builds a two-page feature guide. The constructor inflates the root layout and the page views.
 * initViewPager must then be called to find the pager and indicator container, add the indicator
 * dots, and attach the adapter and page listener. The adapter, the page listener and the click
 * listeners all read and write this object's package-private fields pages, context, currentPage
 * and firstVisit. Subclasses decide what finishing means by implementing finishGuide, which is
 * reached from a tap on the second page, the tap image on the third, or a drag on the last page.
 */
package com.nd.tq.home.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用引导动画View
 */
public abstract class FeatureGuideView {
    /**
     * 根View
     */
    private View rootView;

    /**
     * Both stay null until initViewPager runs, so updateIndicator and initIndicators need it to
     * have been called first.
     */
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    /**
     * Holds the three inflated pages in order; the adapter and the page listener index it directly
     * by pager position.
     */
    List<View> pages;

    Context context;
    // 总页数
    private final int pageCount = 2;
    // 当前页数
    int currentPage = 0;
    // 是否第一次打开
    boolean firstVisit = true;

    public FeatureGuideView(Context context) {
        this.context = context;
        float density = DisplayUtils.getDisplayMetrics(this.context).density;
        rootView = View.inflate(this.context, R.layout.feature_guide, null);
        initPages();
    }

    /**
     * Java runs field initialisers before the constructor body, so this adapter and the listener
     * below already exist while the constructor runs.
     */
    private PagerAdapter pagerAdapter = new FeatureGuideAdapter(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new FeatureGuidePageListener(this);

    /**
     * 完成引导
     */
    public abstract void finishGuide();

    /**
     * Marks the dot at currentIndex as selected and every other dot as unselected; an index
     * outside the dot range leaves all dots unselected.
     */
    public void updateIndicator(int currentIndex) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            if (i == currentIndex) {
                ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.indicator_selceted);
            } else {
                ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.indicator_selceted_false);
            }
        }
    }

    /**
     * 初始化页
     */
    public void initPages() {
        // Each call creates a new list, so calling initPages again replaces the pages the adapter
        // and listener read.
        pages = new ArrayList<View>();
        View view = LayoutInflater.from(context).inflate(R.layout.guide_first_container, null);
        pages.add(view);

        view = LayoutInflater.from(context).inflate(R.layout.guide_second_container, null);
        view.setOnClickListener(new FeatureGuideTapListener(this));
        pages.add(view);

        view = LayoutInflater.from(context).inflate(R.layout.guide_third_container, null);
        // On the third page only the tap image finishes the guide, whereas on the second page the
        // whole view does.
        view.findViewById(R.id.guide_tap_image).setOnClickListener(new FeatureGuideButtonListener(this));
        pages.add(view);
    }

    /**
     * 初始化ViewPager
     */
    public void initViewPager() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        indicatorContainer = (LinearLayout) rootView.findViewById(R.id.viewpager_indicator_container);
        // Dots are added before the adapter is attached, so they already exist when page callbacks
        // start calling updateIndicator.
        initIndicators();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * 获取根View
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 初始化指示器
     */
    public void initIndicators() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicatorContainer.getLayoutParams();
        layoutParams.bottomMargin = DisplayUtils.percentOfLargerSide(3);
        indicatorContainer.setLayoutParams(layoutParams);

        // Each dot is one twenty-fifth of the screen on each axis, with right padding of one
        // eightieth of the width. On a 1080x1920 screen that gives 43x76 pixels and 13 pixels of
        // padding.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(context) / 25, DisplayUtils
                .getScreenHeight(context) / 25);
        int rightMargin = DisplayUtils.getScreenWidth(context) / 80;
        // Adds one dot per pageCount, with the first selected to match the pager's starting page.
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(context);
            if (i == 0) {
                imageView.setImageResource(R.drawable.indicator_selceted);
            } else {
                imageView.setImageResource(R.drawable.indicator_selceted_false);
            }
            // All dots share a single LayoutParams instance.
            imageView.setLayoutParams(params);
            imageView.setPadding(0, 0, rightMargin, 0);
            indicatorContainer.addView(imageView);
        }
    }
}
