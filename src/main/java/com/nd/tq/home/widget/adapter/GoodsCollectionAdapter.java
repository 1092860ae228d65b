/*
 * Lists favourite Goods with image, price, name and formatted time, and a tap on a row's cImg
 * deletes that item on the server. Deletion runs on a background thread and reports only the
 * HttpResult code, under the message id given to setHandler, to that handler. The adapter's own
 * list is left unchanged, so the handler's owner must reload it.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.com.GoodsCom;
import com.nd.tq.home.com.HttpResult;

import java.util.List;

public class GoodsCollectionAdapter extends BaseAdapter {

	private Context             mContext;
	private List<Goods>         datalist;
	private Handler mHandler;
	/**
	 * Message id used by delGoods; stays -1 until setHandler is called.
	 */
	private int MSG_FLAG = -1;
	
	public GoodsCollectionAdapter(Context ctx, List<Goods> datalist) {
		super();
		mContext = ctx;
		this.datalist = datalist;
	}

	public void setData(List<Goods> datalist) {
		this.datalist = datalist;
		notifyDataSetChanged();
	}
	
	public void setHandler(Handler h, int what){
		this.mHandler = h;
		MSG_FLAG = what;
	}

	@Override
	public int getCount() {
		return datalist != null ? datalist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers read items from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_collect_item, null);
			vh = new ViewHodler(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		SimpleImageLoader.display(vh.gImg, datalist.get(position).getImage());
		vh.tvPrice.setText("￥" + datalist.get(position).getPrice());
		vh.tvtitle.setText(datalist.get(position).getName());
		// getTime is taken as seconds and cast to long before multiplying by 1000, since an int
		// product overflows for any value above 2,147,483.
		vh.tvTime.setText(DateFormat.format("yyyy-MM-dd kk:mm",  ((long)datalist.get(position).getTime() * 1000)));
		vh.cImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh listener capturing this position is set on every bind, so a reused row
				// deletes the goods it currently shows.
				delGoods(datalist.get(position).getGuid());
			}
		});
		
		return convertView;
	}
	
	private void delGoods(final String guid) {

		Thread thread = new Thread() {

			@Override
			public void run() {
				super.run();
				// The network call stays off the UI thread; with no handler set, the result code
				// is dropped.
				HttpResult result = GoodsCom.getInstance().deleteFavourite(guid);
				int code = result.getCode();
				if(mHandler != null){
					HttpResult.SendMsg(MSG_FLAG, code, mHandler);
				}
			}

		};
		thread.start();
	}

	class ViewHodler {
		ImageView gImg;
		ImageView cImg;
		TextView  tvtitle;
		TextView tvTime;
		TextView  tvPrice;

		public ViewHodler(View v) {
			gImg = (ImageView) v.findViewById(R.id.gImg);
			cImg = (ImageView) v.findViewById(R.id.cImg);
			tvtitle = (TextView) v.findViewById(R.id.tvTitle);
			tvTime = (TextView) v.findViewById(R.id.tvtime);
			tvPrice = (TextView) v.findViewById(R.id.tvPrice);
		}

	}
}
