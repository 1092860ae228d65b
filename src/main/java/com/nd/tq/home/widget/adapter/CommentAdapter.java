/*
 * Binds a list of Comment objects to rows of a comment layout, one row per comment, filling
 * avatar, nickname, time and content. getCount and getItem treat a null list as empty. getView
 * inflates a new row on every call and uses a CommentViewHolder only to hold that row's views.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Comment;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List comments;
	
	public CommentAdapter(Context context, List comments) {
		inflater = LayoutInflater.from(context);
		this.comments = comments;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any position.
		return this.comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.comments != null ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The passed convertView is replaced, so each call builds a fresh row and the holder is
		// never stored as a tag.
		convertView = inflater.inflate(R.layout.goods_detail_comment_item, null);
		CommentViewHolder holder = new CommentViewHolder(this);
		holder.avatar = (ImageView) convertView.findViewById(R.id.fragment_comment_item_avatar);
		holder.nicknameText = (TextView) convertView.findViewById(R.id.goods_detail_comment_nick_name);
		holder.timeText = (TextView) convertView.findViewById(R.id.goods_detail_comment_time);
		holder.contentText = (TextView) convertView.findViewById(R.id.goods_detail_comment_content);
		
		// Assumes a non-null list, which holds whenever getCount returned more than zero.
		ImageDisplay.displayImage2(holder.avatar, ((Comment)this.comments.get(position)).getFace());
		holder.nicknameText.setText(((Comment)this.comments.get(position)).getNickname());
		holder.timeText.setText(((Comment)this.comments.get(position)).getTime());
		holder.contentText.setText(((Comment)this.comments.get(position)).getContent());
		return convertView;
	}

}
