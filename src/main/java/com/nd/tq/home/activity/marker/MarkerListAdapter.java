/*
 * Feeds MyMarkerActivity's list, drawing one row per entry of the activity's markers field. Each
 * getView call redraws the row's selection icon from the activity's selectedPosition and fills the
 * cover, avatar, author, title and time. It also attaches fresh select, 3D, share and goods
 * listeners bound to that row's position or bean. The adapter keeps no list of its own and reads
 * everything from the activity.
 */
package com.nd.tq.home.activity.marker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

class MarkerListAdapter extends BaseAdapter {
	final MyMarkerActivity activity;
	private int screenWidth;
	private DisplayImageOptions imageOptions = ImageDisplayOptions.defaultOptions();

	public MarkerListAdapter(MyMarkerActivity context) {
		super();
		activity = context;
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before the first load.
		return activity.markers == null ? 0 : activity.markers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View contextView, ViewGroup parent) {
		// Reuses a recycled row when one is given; the fields and listeners below are set again
		// for the new position.
		if (contextView == null) {
			contextView = LayoutInflater.from(activity.activity).inflate(R.layout.item_mymarker_list, null);
		}

		// The icon is set on every call because a recycled row can still show another position's
		// selection.
		if(position == activity.selectedPosition){
			((ImageView)contextView.findViewById(R.id.icon)).setBackgroundResource(R.drawable.selected_icon);
		}else{
			((ImageView)contextView.findViewById(R.id.icon)).setBackgroundResource(R.drawable.unselected_icon);
		}

		final ImageView checkIcon = (ImageView)contextView.findViewById(R.id.icon);
		// A new listener on each call binds the current position and icon view, so a recycled row
		// never acts for its old position.
		contextView.findViewById(R.id.icon).setOnClickListener(new MarkerSelectListener(this, position, checkIcon));
		MarkerBean info = activity.markers.get(position);
		String url = info.getCover();
		ImageView imageview = (ImageView) contextView.findViewById(R.id.cover);
		ImageLoader.getInstance().displayImage(url,imageview,imageOptions);
		ImageDisplay.displayImageWithDefault((RoundImageView)contextView.findViewById(R.id.avatar),info.getAvatar(), R.drawable.default_avatar);
		((TextView)contextView.findViewById(R.id.author)).setText(info.getNickname());
		((TextView)contextView.findViewById(R.id.marker_title)).setText(info.getTitle());

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// Same rule as the detail screen: the favourite time in seconds when positive, else
			// the add time. An exception leaves a recycled row showing its previous time text.
			Date date = info.getFavTime() > 0?new Date(info.getFavTime() * 1000):new Date(info.getAddtime() * 1000);
			((TextView)contextView.findViewById(R.id.addtime)).setText(sdf.format(date));
		} catch (Exception e) {
		}


		// Each button gets a listener bound to this row's bean.
		contextView.findViewById(R.id.visit3D).setOnClickListener(new Marker3DClickListener(this, info));
		contextView.findViewById(R.id.share).setOnClickListener(new MarkerShareListener(this, info));
		contextView.findViewById(R.id.info).setOnClickListener(new MarkerGoodsClickListener(this, info));
		return contextView;
	}

}
