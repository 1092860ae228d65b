/*
 * Binds the fragment's markers list to list rows. Each row shows the marker's cover image, avatar,
 * nickname, title and a formatted time, plus a button that opens the marker in 3D. Rows are
 * recycled through convertView, so each field is written again on every bind.
 */
package com.nd.tq.home.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

class MarkerAdapter extends BaseAdapter{
	private DisplayImageOptions displayOptions = ImageDisplayOptions.getDefaultOptions();
	private int screenWidth;
	final MarkerListFragment fragment;
	
    public MarkerAdapter(MarkerListFragment fragment) {
    	this.fragment = fragment;
		this.screenWidth = fragment.ownerActivity.getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be bound before the first load completes.
		return fragment.markers == null ? 0 : fragment.markers.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed; rows read the fragment's markers list directly by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when there is none to recycle.
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.list_marker_to_my_house2, null);
		}
		MarkerBean marker = (MarkerBean) fragment.markers.get(position);
		String imgUrl  = marker.getCover();
		ImageView imageView = (ImageView) convertView.findViewById(R.id.ivImg);
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				displayOptions);
		RoundImageView ivAvatar = (RoundImageView) convertView.findViewById(R.id.ivAvatar);
		ImageDisplay.displayImageWithDefault(ivAvatar ,marker.getAvatar(),
				R.drawable.default_image);
		TextView tvNickname = (TextView)convertView.findViewById(R.id.tvNickname);
		tvNickname.setText(marker.getNickname());
		TextView tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
		tvTitle.setText(marker.getTitle());
		try{
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
			Date curDate ;
			// A favourite time above zero takes priority over the add time. Both are in seconds
			// and are multiplied by 1000L into milliseconds as a long, so 60 becomes 60000.
			if(marker.getFavTime()>0){
				curDate =new Date(marker.getFavTime()*1000L);
			}else{
				curDate = new Date(marker.getAddtime()*1000L);
			}
			TextView tvTime = (TextView)convertView.findViewById(R.id.tvTime);
			tvTime.setText(formatter.format(curDate));
		}catch (Exception e) {
		}
		TextView tvTo3D = (TextView)convertView.findViewById(R.id.tvTo3D);
		tvTo3D.setText(R.string.text_go_to_show);
		// A new listener is made on each bind, so a recycled row's button always points at the
		// marker it now shows.
		convertView.findViewById(R.id.tvTo3D).setOnClickListener(new MarkerTo3DClickListener(this, marker));
		
		return convertView;
	}
}
