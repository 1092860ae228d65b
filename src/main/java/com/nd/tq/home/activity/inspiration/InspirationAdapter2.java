/*
 * Lists inspiration beans, optionally with a TopicBanner as row 0, which shifts every bean index
 * down by one. Bean rows come from inspiration_item2, with an AdapterViewHolder kept in the view
 * tag. Each bind attaches fresh click and image-loading listeners, which read context, screen size
 * and itemClickListener back from this adapter. Edit mode shows the action area, sends its clicks
 * to itemClickListener and hides the digg count of beans without diggs.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nd.tq.home.view.viewflow.TopicBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InspirationAdapter2 extends BaseAdapter {

	/**
	 * Used to inflate rows and load images, and by DesignerClickListener to start
	 * DesignerInfoActivity.
	 */
	Context context;

	private List beans;
	private DisplayImageOptions imageOptions;

	/**
	 * Screen size in pixels, read once in the constructor; AdapterImageLoadingListener uses it to
	 * size covers.
	 */
	int screenWidth;
	int screenHeight;
	private TopicBanner bannerAdapter;

	public InspirationAdapter2(Context context, List beans) {
		this.context = context;
		this.beans = beans;

		imageOptions = ImageDisplayOptions
				.getOptions(R.drawable.default_img_bg);
		screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
	}

	private View buildItemView(final int position, View convertView,
			ViewGroup parent) {

		View view = null;
		AdapterViewHolder holder;
		final InspirationBean bean = (InspirationBean) beans.get(position);
		// A convertView without a holder tag is inflated afresh rather than reused.
		if (convertView == null || convertView.getTag() == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.inspiration_item2, null);
			holder = new AdapterViewHolder(this, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AdapterViewHolder) view.getTag();
		}

		if (beans == null || beans.size() <= position || holder == null) {
			return null;
		}

		// Action layout visibility follows editMode on every bind.
		holder.actionLayout.setVisibility(editMode ? View.VISIBLE
				: View.INVISIBLE);

		holder.avatarView.setOnClickListener(new DesignerClickListener(this,
				bean));
		// The action layout is invisible outside edit mode, so its click listener is only attached
		// when the area can be seen.
		if (editMode) {
			holder.actionLayout.setOnClickListener(new AdapterItemClickListener(
					this, bean));
		}

		holder.titleView.setText(bean.getTitle());
		bean.getDesigner().getId();
		holder.goodsCountView.setText(bean.getGoodsNum() + "");
		// Example: zero diggs in edit mode hides the icon and count, while zero diggs outside edit
		// mode shows "0".
		if (editMode && bean.getDigg() <= 0) {
			holder.diggIconView.setVisibility(View.GONE);
			holder.diggCountView.setVisibility(View.GONE);
		} else {
			holder.diggIconView.setVisibility(View.VISIBLE);
			holder.diggCountView.setVisibility(View.VISIBLE);
			holder.diggCountView.setText(bean.getDigg() + "");
		}

		ImageDisplay.displayImageWithDefault(holder.avatarView, bean
				.getDesigner().getAvater(), R.drawable.default_male);

		if (holder.is3dView != null) {
			if (bean.isIs3d()) {
				holder.is3dView.setVisibility(View.VISIBLE);
			} else {
				holder.is3dView.setVisibility(View.GONE);
			}
		}

		// A null cover shows the default background at once; otherwise the loader shows the cover
		// and AdapterImageLoadingListener resizes the view when loading completes.
		if (bean.getCover() != null) {
			String cover = bean.getCover();
			ImageLoader.getInstance().displayImage(cover, holder.coverView,
					imageOptions, new AdapterImageLoadingListener(this, holder));

		} else {
			holder.coverView.setImageResource(R.drawable.default_img_bg);
		}

		return view;
	}

	private View getBannerView(View convertView) {
		return bannerAdapter.getView();
	}

	public InspirationBean getBeanAt(int position) {

		// Takes adapter positions of bean rows: with a banner, position 3 maps to beans index 2.
		int anchor = hasBanner() ? position - 1 : position;

		return beans != null ? (InspirationBean) beans.get(anchor) : null;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes by the caller appear
	 * after the next notifyDataSetChanged.
	 */
	public void setBeans(List beans) {
		this.beans = beans;
		notifyDataSetChanged();
	}

	private boolean editMode;

	OnInspirationItemListener itemClickListener;

	/**
	 * Takes effect on the next bind; this method does not call notifyDataSetChanged, so visible
	 * rows change only when they are redrawn.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean hasBanner() {
		return bannerAdapter != null;
	}

	/**
	 * The previous banner gets stopAutoScroll before it is replaced by a new banner, and then the
	 * list is redrawn.
	 */
	public void setBanner(List topics) {
		if (bannerAdapter != null) {
			bannerAdapter.stopAutoScroll();
		}
		bannerAdapter = new TopicBanner(context, topics);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Example: 10 beans with a banner give 11 rows; null beans with a banner give 1.
		int count = beans != null ? beans.size() : 0;
		int extra = hasBanner() ? 1 : 0;
		return count + extra;
	}

	@Override
	public Object getItem(int position) {
		return getBeanAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Row 0 is the banner; later rows are shifted down by one before building, as getBeanAt
		// does.
		if (hasBanner()) {

			if (position == 0) {
				return getBannerView(convertView);
			}
			position--;

		}
		return buildItemView(position, convertView, parent);
	}

}
