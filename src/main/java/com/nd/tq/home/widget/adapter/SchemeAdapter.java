/*
 * List adapter for SchemeBean entries in which each row shows a nickname, title, formatted add
 * time, avatar, cover and an action label. getView inflates a fresh scheme_item every time, binds
 * it through a SchemeViewHolder, and gives the action label a SchemeClickListener. That listener
 * passes the row's bean to the handler set through setHandler. type chooses the action label's
 * text, and screenWidth is read from the default display once, in the constructor.
 */
package com.nd.tq.home.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SchemeAdapter extends BaseAdapter {

	Context context;

	private List items;

	private int screenWidth;

	Handler handler;

	private int type;

	private DisplayImageOptions displayOptions;

	public SchemeAdapter(Context context, WindowManager wm, List items) {
		this.context = context;
		this.items = items;
		screenWidth = wm.getDefaultDisplay().getWidth();
		displayOptions = ImageDisplayOptions.getDefaultOptions();
	}

	/**
	 * A value of 1 selects action_dianzan as the label; any other value, including the default 0,
	 * selects action_yuding. It takes effect on the next bind.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public String getSchemeGuid(int position) {
		// Returns an empty string when no list is set or the position is past its end.
		if (items != null && items.size() > position) {
			return ((SchemeBean) items.get(position)).getGuid();
		} else {
			return "";
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("Web", " -- " + position);
		View view = LayoutInflater.from(context).inflate(
				R.layout.scheme_item, null);
		SchemeViewHolder v = new SchemeViewHolder(this, view);
		view.setTag(v);

		SchemeBean sb = (SchemeBean) items.get(position);
		v.nicknameView.setText(sb.getNickname());
		v.titleView.setText(sb.getTitle());
		if(type==1){
			v.actionView.setText(R.string.action_dianzan);
		}else{
			v.actionView.setText(R.string.action_yuding);
		}
		// A failure while formatting the date is swallowed and leaves the date view as inflated,
		// so the rest of the row still binds.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The add time is treated as seconds; multiplying by 1000L in long arithmetic gives
			// the milliseconds Date expects, for example 90 becomes 90000.
			Date dt = new Date(sb.getAddtime() * 1000L);
			v.dateView.setText(sdf.format(dt));
		} catch (Exception e) {

		}
		ImageDisplay.displayImage2(v.avatarView, sb.getAvatar());
		// An empty cover path sets the no-picture drawable directly instead of asking the loader.
		if (!TextUtils.isEmpty(sb.getCover())) {
			String coverPath = sb.getCover();
			ImageLoader.getInstance().displayImage(coverPath, v.coverView, displayOptions);
		} else {
			v.coverView.setImageResource(R.drawable.scheme_pic_nopic);
		}
		// The listener captures this row's bean, so a click always reports the entry bound here.
		v.actionView.setOnClickListener(new SchemeClickListener(this, sb));
		return view;
	}
}
