/*
 * Binds InspirationBean items into list rows built by ListAdapterBase, filling in title, designer
 * avatar and cover image. Covers load through Universal Image Loader with a CoverLoadingListener,
 * which reads the screen size recorded here to fit the image. A click on the avatar opens the
 * designer page through DesignerClickListener2.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.seekingdesign.ListAdapterBase;
import com.nd.tq.home.activity.seekingdesign.ViewHolder;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InspirationAdapter3 extends ListAdapterBase {

	public InspirationAdapter3(Context context, List list, int itemLayout) {
		super(context, list, itemLayout);

		// Measured once at construction and read later by CoverLoadingListener, so a later change
		// in display size is not picked up.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
	}

	public void bindItem(ViewHolder holder, final InspirationBean design) {
		if (design != null) {
			holder.setText(R.id.tv_title, design.getTitle());
			// Only the avatar URL is checked here; design.getDesigner() itself must be non-null.
			if (design.getDesigner().getAvater() != null) {
				RoundImageView roundImageView = (RoundImageView) holder.findView(R.id.iv_avater);
				roundImageView.setVisibility(View.VISIBLE);
				ImageDisplay.displayImageWithDefault(roundImageView, design.getDesigner().getAvater(),
						R.drawable.seeking_design_avatar);
			} else {
				holder.findView(R.id.iv_avater).setVisibility(View.GONE);
			}
			// A null cover shows the default drawable instead of starting a load.
			if (design.getCover() != null) {
				ImageLoader.getInstance().displayImage(design.getCover(), (ImageView) holder.findView(R.id.iv_cover),
						coverOptions, new CoverLoadingListener(this, holder));
			} else {
				holder.setImageResource(R.id.iv_cover, R.drawable.inspiration_default);
			}
			// The click listener is set even when the avatar view has been hidden.
			holder.findView(R.id.iv_avater).setOnClickListener(new DesignerClickListener2(this, design));

		}
	}

	@Override
	public void bindViewHolder(ViewHolder holder, Object obj) {
		// Items must be InspirationBean. A null item leaves the row's views as they were.
		final InspirationBean design = (InspirationBean) obj;
		bindItem(holder, design);
	}

	private DisplayImageOptions coverOptions = ImageDisplayOptions.getOptions(R.drawable.inspiration_default);
	int screenWidth;
	int screenHeight;

}
