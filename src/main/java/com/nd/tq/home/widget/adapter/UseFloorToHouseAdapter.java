/*
 * Shows SchemeBean items as cards with nickname, title, a formatted add time, the avatar and the
 * first picture stretched to screen width. Every getView call inflates a fresh row and builds its
 * ViewHolder, so convertView is never reused. Tapping a card's action text shows a loading
 * indicator and sends the tapped SchemeBean as msg.obj to the Handler given through setHandler;
 * without a handler the tap does nothing. setType picks the action text's label and setData
 * replaces the list.
 */
package com.nd.tq.home.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.util.other.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UseFloorToHouseAdapter extends BaseAdapter {

	private Context mContext;
	private List<SchemeBean> dataList;
	/**
	 * Display width in pixels taken once at construction; used as the target width of every scheme
	 * picture.
	 */
	private int w;
	/**
	 * 1 selects the join label; any other value, including the default 0, selects the
	 * use-to-my-house label.
	 */
	private int type;
	private DisplayImageOptions options;
	private Handler mHnalder;

	public UseFloorToHouseAdapter(Context context, WindowManager wm,
			List<SchemeBean> dataList) {
		this.mContext = context;
		this.dataList = dataList;
		Display d = wm.getDefaultDisplay();
		w = d.getWidth();
		options = Options.getListOptions();
	}

	public void setData(List<SchemeBean> data) {
		dataList = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public void setHandler(Handler mHandler) {
		mHnalder = mHandler;
	}

	/**
	 * Returns an empty string when there is no list or the position is not below its size.
	 */
	public String getGuid(int postion) {
		return dataList != null && dataList.size() > postion ? dataList.get(
				postion).getGuid() : "";
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View conterView, ViewGroup arg2) {

		Log.d("Web", " -- " + position);

		// The recycled view passed in is ignored, so each call pays for a full inflation and view
		// lookup.
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.use_floor_item, null);

		final ViewHolder viewHolder = new ViewHolder(v);
		v.setTag(viewHolder);

		final SchemeBean sb = dataList.get(position);

		viewHolder.tvName.setText(sb.getNickname());
		viewHolder.tvTitle.setText(sb.getTitle());
		if (type == 1) {
			viewHolder.tvGoodsList
					.setText(R.string.c3d_single_text_join);
		} else {
			viewHolder.tvGoodsList.setText(R.string.useToMyHouse);
		}

		try {
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// addtime is in seconds; multiplying by 1000L in long arithmetic gives milliseconds,
			// e.g. 90 becomes 90000 ms. Any exception is swallowed, leaving tvDate with its layout
			// text.
			Date date = new Date(sb.getAddtime() * 1000L);
			String time = sd.format(date);

			viewHolder.tvDate.setText(time);
		} catch (Exception e) {

		}

		SimpleImageLoader.display(viewHolder.imgHead, sb.getAvatar());

		// Only the first picture of the list is shown.
		if (sb.getPicList() != null && sb.getPicList().size() > 0) {
			String url =(String) sb.getPicList().get(0);

			ImageLoader.getInstance().displayImage(
					url,
					viewHolder.imgScheme,
					options, new ImageLoadingListener() {

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {

						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap bitmap) {
							if (viewHolder.imgScheme != null) {

								// Keeps the aspect ratio at width w. A 400×300 bitmap with w =
								// 1080 gives h = 300*1080/400 = 810; multiplying before dividing
								// avoids losing precision to integer division.
								int h = (bitmap.getHeight() * w)
										/ bitmap.getWidth();

								viewHolder.imgScheme.getLayoutParams().width = w;

								viewHolder.imgScheme.getLayoutParams().height = h;

								viewHolder.imgScheme
										.setImageBitmap(bitmap);
							}
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {

						}

						@Override
						public void onLoadingStarted(String arg0, View arg1) {

						}
					});

		}

		viewHolder.tvGoodsList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mHnalder != null) {
					HomeApplication.showLoading(mContext, mContext
							.getString(R.string.c3dLoadoingTip));
					// msg.what stays 0, so the receiving Handler can only tell this message apart
					// by its obj.
					Message msg = new Message();

					msg.obj = sb;
					mHnalder.sendMessage(msg);
				}
			}
		});

		return v;
	}

	class ViewHolder {
		RoundImageView imgHead;
		TextView tvName;
		TextView tvTitle;
		TextView tvDate;
		TextView tvGoodsList;
		ImageView imgScheme;

		public ViewHolder(View v) {
			this.tvName = (TextView) v.findViewById(R.id.tvName);
			this.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
			this.tvDate = (TextView) v.findViewById(R.id.tvTime);
			this.imgScheme = (ImageView) v.findViewById(R.id.llAdLayout);
			this.imgHead = (RoundImageView) v.findViewById(R.id.imgHead);
			this.tvGoodsList = (TextView) v.findViewById(R.id.tvList);
		}

	}
}
