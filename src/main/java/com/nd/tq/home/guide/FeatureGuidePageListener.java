/*
 * Reacts to page changes in the feature guide pager. On each selection it moves the owner's
 * indicator, plays entrance animations on the arriving page and hides elements on the page being
 * left, then stores the new page in the owner's currentPage. It also treats a drag that starts on
 * page 1 as a request to finish: once such a drag is under way and the scroll offset is below 0.1,
 * finishGuide is called a single time. onPageSelected compares against currentPage while it still
 * holds the previous page, so the assignment at its end must stay last.
 */
package com.nd.tq.home.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nd.tq.home.R;

class FeatureGuidePageListener implements ViewPager.OnPageChangeListener {

    /**
     * True only while a drag that began on page 1 is in progress; any other scroll state resets
     * it.
     */
    private boolean atLastPage;
    /**
     * Latches on the first finish request, so later scroll callbacks cannot call finishGuide a
     * second time.
     */
    private boolean finishTriggered;

    final FeatureGuideView owner;

    FeatureGuidePageListener(FeatureGuideView owner) {
        this.owner = owner;
        atLastPage = false;
        finishTriggered = false;
    }

    /**
     * Page 1 is the last page because the adapter reports two pages; the settling and idle states
     * clear the flag.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // 在最后一页开始拖动
        if (state == ViewPager.SCROLL_STATE_DRAGGING && owner.currentPage == 1) {
            atLastPage = true;
        } else {
            atLastPage = false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // arg1 is the fraction of the page scrolled past position arg0. Any value under 0.1 during
        // a drag that began on page 1 finishes the guide, for example 0.0 when the user pushes
        // past the last page.
        if (atLastPage && !finishTriggered && arg1 < 0.1f) {
            finishTriggered = true;
            owner.finishGuide();
        }
    }

    @Override
    public void onPageSelected(int position) {
        owner.updateIndicator(position);
        // 向左(true)、右(false)滑动
        boolean isLeft = false;
        // currentPage still holds the page being left, so a smaller new position means a move back
        // toward page 0; going from 1 to 0 sets isLeft.
        if (position < owner.currentPage) {
            isLeft = true;
        }
        // view is the arriving page and currentView the page being left. Both come from the shared
        // pages list, so anything hidden on the old page stays hidden until its own case shows it
        // again.
        View view = owner.pages.get(position);
        View currentView = owner.pages.get(owner.currentPage);

        // Every selection loads fresh animations and gives them 200 ms and 500 ms durations, so a
        // run still in progress does not share an instance with this one.
        Animation animationLeftInSmallDuration = AnimationUtils.loadAnimation(owner.context,
                R.anim.guide_left_in_animation);
        animationLeftInSmallDuration.setDuration(200);
        Animation animationUpSmallDuration = AnimationUtils.loadAnimation(owner.context,
                R.anim.guide_up_slide_animation);
        animationUpSmallDuration.setDuration(200);

        Animation animationLeftInLargerDuration = AnimationUtils.loadAnimation(owner.context,
                R.anim.guide_left_in_animation);
        animationLeftInLargerDuration.setDuration(500);
        Animation animationUpLargerDuration = AnimationUtils.loadAnimation(owner.context,
                R.anim.guide_up_slide_animation);
        animationUpLargerDuration.setDuration(500);

        switch (position) {
            case 0:
                // 当前需要动画的View
                View headerTextView = view.findViewById(R.id.guide_container_header);
                // 为文字添加动画
                headerTextView.setAnimation(animationLeftInLargerDuration);
                // 开始动画
                animationLeftInLargerDuration.start();
                headerTextView.setVisibility(View.VISIBLE);
                // Hides the count image on the page being left; case 1 shows it again when that
                // page is reached.
                currentView.findViewById(R.id.guide_container_count_image).setVisibility(View.GONE);
                break;
            case 1:
                // 当前需要动画的View
                View countImageView = view.findViewById(R.id.guide_container_count_image);
                // Arriving from page 0 slides the count image up and hides page 0's header.
                // Arriving from a higher page slides it in from the left and hides that page's top
                // images.
                if (isLeft == false) {
                    countImageView.setAnimation(animationUpLargerDuration);
                    animationUpLargerDuration.start();
                    View headerView = currentView.findViewById(R.id.guide_container_header);
                    headerView.setVisibility(View.GONE);
                } else {
                    countImageView.setAnimation(animationLeftInLargerDuration);
                    animationLeftInLargerDuration.start();
                    View bushImage = currentView.findViewById(R.id.guide_container_top_image_second);
                    View waterImage = currentView.findViewById(R.id.guide_container_top_water_image);
                    bushImage.setVisibility(View.GONE);
                    waterImage.setVisibility(View.GONE);
                }
                countImageView.setVisibility(View.VISIBLE);
                break;
            // Shows the third layout's two top images with staggered durations and hides the count
            // image on the page being left.
            case 2:
                currentView.findViewById(R.id.guide_container_count_image).setVisibility(View.GONE);
                // 当前需要动画的View
                View secondImageView = view.findViewById(R.id.guide_container_top_image_second);
                View waterImageView = view.findViewById(R.id.guide_container_top_water_image);
                secondImageView.setAnimation(animationUpSmallDuration);
                waterImageView.setAnimation(animationUpLargerDuration);

                // 开始动画
                animationUpSmallDuration.start();
                animationUpLargerDuration.start();
                secondImageView.setVisibility(View.VISIBLE);
                waterImageView.setVisibility(View.VISIBLE);
                break;
        }

        // Must run last, because the comparisons above read the previous value.
        owner.currentPage = position;
    }
}
