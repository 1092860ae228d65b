/*
 * Pager adapter that creates a zoomable PhotoView for each page. Each view loads the album image
 * at its position and uses the pager view's shared tap listener, and it is removed again when the
 * pager discards it. The count is read from the activity's albums list on every call.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.tq.home.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

class RenderPagerAdapter extends PagerAdapter {
    final CloudAlbumPagerView pagerView;

    RenderPagerAdapter(CloudAlbumPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void destroyItem(View contain, int position, Object object) {
        ((ViewPager) contain).removeView((View) object);
    }

    @Override
    public int getCount() {
        return pagerView.activity.albums.size();
    }

    @Override
    public Object instantiateItem(View contain, int position) {
        PhotoView photoView = new PhotoView(pagerView.activity.context);
        photoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        photoView.setOnViewTapListener(pagerView.tapListener);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The position is taken modulo the count so it maps back into the list; for example,
        // position 5 with 4 albums loads album 1.
        ImageLoader.getInstance().displayImage(pagerView.activity.albums.get(position % getCount()).getAlbum(), photoView,
                pagerView.activity.displayOptions, new RenderImageListener(this));
        ((ViewPager) contain).addView(photoView, 0);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page's key object is the view itself, since instantiateItem returns the view.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all live
        // pages, so no page keeps showing a photo removed by the delete path.
        return POSITION_NONE;
    }

}
