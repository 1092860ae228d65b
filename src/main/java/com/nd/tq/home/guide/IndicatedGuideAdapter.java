/*
 * Serves the guide pager one ImageView per page, reading the picture resources, the page count and
 * the context from its owner view. The pager creates pages and removes them on demand.
 */
package com.nd.tq.home.guide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

/**
 * One full-size image page per guide picture.
 */
class IndicatedGuideAdapter extends PagerAdapter {

    final IndicatedGuideView owner;

    IndicatedGuideAdapter(IndicatedGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // There are no pages until the owner has picture data, and then there are exactly
        // PAGE_SIZE pages.
        return owner.datas != null ? owner.PAGE_SIZE : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView view = new ImageView(owner.mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Positions run below the count, so the modulo leaves them unchanged; each entry of datas
        // is used as a drawable resource id for the page background.
        view.setBackgroundResource(owner.datas[position % owner.PAGE_SIZE]);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is reported as changed, so setGuideData's notifyDataSetChanged rebuilds the pages
     * already shown with the new images.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
