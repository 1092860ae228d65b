/*
 * Supplies the feature guide's ViewPager with page views that FeatureGuideView already inflated,
 * taking each one from the owner's pages list by position instead of building new views. The count
 * is fixed at two, so the pager asks only for positions 0 and 1. On the first visit, building page
 * 0 also starts the header's slide-up animation and clears the owner's firstVisit flag, so later
 * rebuilds of page 0 show it without animating.
 */
package com.nd.tq.home.guide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nd.tq.home.R;

class FeatureGuideAdapter extends PagerAdapter {

    final FeatureGuideView owner;

    FeatureGuideAdapter(FeatureGuideView owner) {
        this.owner = owner;
    }

    /**
     * Removes the page view the pager is discarding. The instance stays in the owner's pages list,
     * so instantiateItem can add the same view back later.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        View target = null;
        target = owner.pages.get(position);
        switch (position) {
            case 0:
                // firstVisit is shared with FeatureGuideView and cleared below, so the entrance
                // animation runs once per guide instance, even when the pager rebuilds page 0
                // after a swipe away and back.
                if (owner.firstVisit) {
                    // 当前需要动画的View
                    View currentAnimView = owner.pages.get(position);
                    Animation animationUpSmallDuration = AnimationUtils.loadAnimation(owner.context,
                            R.anim.guide_up_slide_animation);
                    animationUpSmallDuration.setDuration(200);

                    Animation animationUpLargeDuration = AnimationUtils.loadAnimation(owner.context,
                            R.anim.guide_up_slide_animation);
                    animationUpLargeDuration.setDuration(500);

                    View textView = currentAnimView.findViewById(R.id.guide_container_header);
                    // The header gets the 500 ms copy of the slide-up animation.
                    textView.setAnimation(animationUpLargeDuration);

                    // 开始动画
                    animationUpSmallDuration.start();
                    animationUpLargeDuration.start();
                    // 动画执行后设为false
                    owner.firstVisit = false;
                    textView.setVisibility(View.VISIBLE);
                }
                break;
        }

        ((ViewPager) parent).addView(target);
        // The view itself serves as the key object, which matches the identity test in
        // isViewFromObject.
        return target;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
