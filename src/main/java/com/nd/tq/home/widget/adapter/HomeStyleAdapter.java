/*
 * Renders a list of Comment objects as rows with the author's face image, nickname, time and
 * content.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Comment;

import java.util.List;

public class HomeStyleAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Held by reference with no setter, so changes to this list show after notifyDataSetChanged.
	 */
	private List<Comment> mList;
	public HomeStyleAdapter(Context context, List<Comment> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {

		// A null list counts as zero rows, which also keeps getView from being asked to index into
		// it.
		return mList!=null?mList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mList!=null?mList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views looked up on every call; convertView is ignored and
		// the holder is never stored, so nothing is recycled.
		View view = mInflater.inflate(R.layout.home_comment_list_item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.ivUserHead = (ImageView) view.findViewById(R.id.ivUserHead);//用户头像
		viewHolder.tvNickName=(TextView) view.findViewById(R.id.tvNickName);//用户昵称
		viewHolder.tvCommentTime=(TextView) view.findViewById(R.id.tvCommentTime);//评论时间
		viewHolder.tvComment = (TextView) view.findViewById(R.id.tvComment);//评论内容
		// 填数据
		SimpleImageLoader.display(viewHolder.ivUserHead, mList.get(position).getFace());
		viewHolder.tvNickName.setText(mList.get(position).getNickname());
		viewHolder.tvCommentTime.setText(mList.get(position).getTime());
		viewHolder.tvComment.setText(mList.get(position).getContent());
		return view;
	}

	private class ViewHolder {
		public ImageView ivUserHead;
		public TextView tvNickName;
		public TextView tvCommentTime;
		public TextView tvComment;
	}
}
