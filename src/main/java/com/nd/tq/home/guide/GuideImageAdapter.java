/*
 * Pager adapter that shows each drawable id in the owner's datas array as a stretched background
 * image, creating a new ImageView whenever the pager asks for a page.
 */
package com.nd.tq.home.guide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

/**
 * 引导图片适配器
 */
class GuideImageAdapter extends PagerAdapter {

    final GuidePagerView owner;

    public GuideImageAdapter(GuidePagerView owner) {
        this.owner = owner;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public int getCount() {
        // Reports zero pages while datas is null, and PAGE_SIZE otherwise; the owner keeps
        // PAGE_SIZE equal to the array length.
        return owner.datas != null ? owner.PAGE_SIZE : 0;
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ImageView view = new ImageView(owner.mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // For positions below PAGE_SIZE the modulo leaves the index unchanged; position 2 of 4,
        // for example, reads datas[2].
        view.setBackgroundResource(owner.datas[arg1 % owner.PAGE_SIZE]);
        ((ViewPager) arg0).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
