/*
 * Lists SchemeBean rows in a list view: each row shows the scheme's title and cover image, and its
 * join button passes that scheme's guid and title to the listener set with setOnJoinHouseListener.
 * setData swaps in a new list and redraws the rows.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.SchemeBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * My schemes in the 3D preview panels; each row's join button puts the previewed goods or floor
 * into that scheme through OnJoinHouseListener.
 */
public class C3DHomeJoinHouseAdapter extends BaseAdapter {

	public interface OnJoinHouseListener {
		void onJoin(String guid, String title);
	}

	private final Context mContext;
	private List mSchemes;
	private OnJoinHouseListener mListener;

	public C3DHomeJoinHouseAdapter(Context context, List schemes) {
		mContext = context;
		mSchemes = schemes;
	}

	public void setOnJoinHouseListener(OnJoinHouseListener listener) {
		mListener = listener;
	}

	public void setData(List schemes) {
		mSchemes = schemes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return mSchemes != null ? mSchemes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mSchemes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.c3d_scheme_item, parent, false);
		}
		// Rows are recycled, so the title, cover and click listener are bound again on every call;
		// the click listener captures this position's scheme, not the one the recycled view showed
		// before.
		final SchemeBean scheme = (SchemeBean) mSchemes.get(position);
		((TextView) convertView.findViewById(R.id.c3d_scheme_item_title)).setText(scheme.getTitle());
		ImageLoader.getInstance().displayImage(scheme.getCover(),
				(ImageView) convertView.findViewById(R.id.c3d_scheme_item_cover));
		convertView.findViewById(R.id.c3d_scheme_item_join).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after the rows are drawn still
				// gets the clicks; with none set, a click does nothing.
				if (mListener != null) {
					mListener.onJoin(scheme.getGuid(), scheme.getTitle());
				}
			}
		});
		return convertView;
	}
}
