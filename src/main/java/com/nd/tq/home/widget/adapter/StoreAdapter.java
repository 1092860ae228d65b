/*
 * Binds a list of Goods to store rows showing store name, hypermarket, address, the price prefixed
 * with ￥ and the distance, and lets the row's image and info area act on the item. Two flags set
 * from outside decide what the image does. In store mode it toggles Goods.isChoose, reports the
 * new state to the OnItemCheckedListener and redraws. Otherwise it shows an avatar, and a click
 * opens ChooseWaiterActivity with share info built from the goods and the URL given to
 * setImageURL. getChooseStore later gathers the toggled items.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.uap.yqcz.activity.friend.ChooseWaiterActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.im.StoreActivity;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter {

	private List<Goods> dataList;
	private boolean isStore = false;
	private Context ctx;
	private int checkIndex = -1;
	private OnItemCheckedListener mListener;
	private boolean isFrom3D = false;
	/**
	 * Shared by every row's share info; stays empty until setImageURL is called.
	 */
	private String imgUrl = "";

	public StoreAdapter(Context ctx) {
		this.ctx = ctx;
	}

	public void setDataList(List<Goods> dataList) {
		this.checkIndex = -1;
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public List<Goods> getDataList() {
		return dataList;
	}

	public void setImageURL(String url) {
		this.imgUrl = url;
	}

	/**
	 * 显示添加和选择框
	 */
	public void isStore(boolean isCheck) {
		// Only read while rows are drawn and clicked, and nothing is redrawn here, so call refresh
		// afterwards for visible rows to change.
		isStore = isCheck;
	}

	public void setIsFrom3D(boolean b) {
		isFrom3D = b;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Returns null when no list was set; otherwise a new list, possibly empty, holding the same
	 * Goods objects whose isChoose is true, in list order.
	 */
	public List<Goods> getChooseStore() {
		List<Goods> list = null;
		if (this.dataList != null) {
			list = new ArrayList<Goods>();
			for (Goods s : dataList) {
				if (s.isChoose) {
					list.add(s);
				}
			}
			return list;
		}
		return list;
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// A row is inflated once and its views are cached in a ViewHolder stored as the tag, so
		// recycled rows skip inflation and lookups; every field must therefore be rebound below
		// for each position.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.store_item,
					null);
			vh = new ViewHolder();
			vh.tvStoreName = (TextView) convertView
					.findViewById(R.id.tvStoreName);
			vh.tvStore = (TextView) convertView.findViewById(R.id.tvStore);
			vh.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
			vh.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			vh.tvDistance = (TextView) convertView
					.findViewById(R.id.tvDistance);
			vh.ivCheck = (ImageView) convertView.findViewById(R.id.check);
			vh.llInfo = (LinearLayout) convertView.findViewById(R.id.llInfo);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// getCount is 0 without a list, so this branch is normally not reached.
		if (dataList == null) {
			convertView = null;
			return convertView;
		}

		final Goods goods = dataList.get(position);
		vh.tvStoreName.setText(goods.store.name);
		vh.tvStore.setText(goods.store.hypermarket);
		vh.tvArea.setText(goods.store.address);
		vh.tvPrice.setText("￥" + goods.price);
		vh.tvDistance.setText(goods.store.distance);

		if (isStore) {
			if (dataList.get(position).isChoose) {
				vh.ivCheck.setImageResource(R.drawable.btn_checked);
			} else {
				vh.ivCheck.setImageResource(R.drawable.btn_uncheck);
			}
		} else {
			vh.ivCheck.setImageResource(R.drawable.avatar);
		}
		// New listeners are attached on every bind so they capture this position and goods,
		// replacing the ones left by the recycled row's previous item.
		vh.ivCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isStore) {
					// Flips the flag (true becomes false and the reverse); the listener receives
					// the new value and notifyDataSetChanged redraws the check image.
					dataList.get(position).isChoose = dataList.get(position).isChoose ? false
							: true;
					if (mListener != null) {
						mListener.itemChecked(dataList.get(position).isChoose);
					}
					notifyDataSetChanged();
				} else {

					if (goods != null) {

						Intent intent = new Intent(ctx,
								ChooseWaiterActivity.class);
						intent.putExtra("FROM", "商品详情");
						intent.putExtra("TITLE", goods.store.name);
						intent.putExtra("Bid", "1");
						intent.putExtra("GOODS_ID", goods.goodsGuid);
						String goodsInfo = HomeApplication.buildShareInfo(1,
								goods.goodsGuid, goods.name, "￥" + goods.price,
								imgUrl, "", "", "goods");
						intent.putExtra("GOODS_INFO", goodsInfo);
						ctx.startActivity(intent);
					}
				}

			}
		});

		vh.llInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens when isFrom3D is set, when the goods has no store, or when the
				// store id is empty.
				if (!isFrom3D) { // from3D不能点击跳转
					if (goods.store != null
							&& !TextUtils.isEmpty(goods.store.id)) {
						ctx.startActivity(new Intent(ctx, StoreActivity.class)
								.putExtra("storeid", goods.store.id));
					}

				}

			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tvStoreName;
		TextView tvStore;
		TextView tvArea;
		TextView tvPrice;
		TextView tvDistance;
		ImageView ivCheck;
		LinearLayout llInfo;
	}

	public void setOnItemCheckedListener(OnItemCheckedListener listener) {
		this.mListener = listener;
	}

	/**
	 * itemChecked receives the item's isChoose value right after each toggle in store mode.
	 */
	public interface OnItemCheckedListener {
		public void itemChecked(boolean checked);
	}

}
