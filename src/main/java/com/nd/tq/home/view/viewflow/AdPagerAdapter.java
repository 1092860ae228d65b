package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.AdBean;
import com.nd.tq.home.view.cache.ImageViewLoader;

public class AdPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;

    final BannerView host;

	public AdPagerAdapter(BannerView bannerView, Context context) {
        host = bannerView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Create the page for the given position and add it to the container.
     * 
     * 此方法完成了如下功能：
     * 
     * 1.将广告View中的子View根据其ID进行绑定 
     * 2.设置广告项的加载图并加载广告图片 
     * 3.为广告项的ImageView设置点击监听
     * 
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position onto the ad list; e.g. with totalPages 3, position 3001
        // becomes index 1. Needs totalPages above 0 and host.ads holding at least totalPages
        // items.
        position = position % host.totalPages;
 
        RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.ads_viewpager_item, null);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.content);
        ImageView hintView = (ImageView) itemView.findViewById(R.id.hint_bar);

		// The hint bar shows only when host.startIndex is 1.
		if (host.startIndex == 1) {
			hintView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
		}
		// 为查看广告帮助按钮添加事件监听
		hintView.setOnClickListener(new HintClickListener(this));

        // 设置过渡页的加载图，顺便执行加载图标的暂停效果
        ImageViewLoader loader = new ImageViewLoader(imageView, R.drawable.ads_default_icon);
 
        ((ViewPager) container).addView(itemView);

        AdBean ad = (AdBean) host.ads.get(position);
        // The loader starts paused, then loads the cached view for the logo URL; a decoded image,
        // when present, also goes on as background.
        loader.setPaused(true);
        loader.load(host.getBitmapSource(ad.logoUrl));
        if (ad.image != null) {
        	imageView.setBackgroundDrawable(new BitmapDrawable(ad.image));
		} 
        imageView.setOnClickListener(new AdClickListener(host, ad.targetUrl));

        return itemView;
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
     * required for a PagerAdapter to function properly.
     * 
     * @param view
     *            Page View to check for association with <code>object</code>
     * @param object
     *            Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object
     *         <code>object</code>
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, since instantiateItem returns itemView.
        return view == object;
    }

    /**
     * Remove a page for the given position. <code>object</code> is the same
     * object returned by {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

	}

    @Override
    public int getCount() {
        // Integer.MAX_VALUE gives endless paging; exactly one page yields 1 and no ads yield 0.
        if (host.totalPages == 0 || host.ads.size() == 0) {
            return 0;
        }
        return (host.totalPages != 1) ? Integer.MAX_VALUE : 1;
    }

}
