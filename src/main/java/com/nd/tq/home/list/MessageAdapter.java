/*
 * Binds MessageListFragment.messages to notification rows. getView reads the fragment's list
 * directly, and getItem and getItemId are not used for data. Each bound row has its title, icon,
 * summary, new badge, expired tag and time set on every call.
 */
package com.nd.tq.home.list;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.MessageBean;

class MessageAdapter extends BaseAdapter {
	
	MessageAdapter(MessageListFragment messageListFragment) {
		owner = messageListFragment;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list, not an error.
		return owner.messages == null ? 0 : owner.messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from owner.messages in getView, so this returns null and every id
		// is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when none is recycled. Every view below is set on each call, so a
		// recycled row keeps nothing from its previous message. Any field added to the layout must
		// also be set on both paths.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.activity)
					.inflate(R.layout.message_notification, null);
		}

		MessageBean message = (MessageBean) owner.messages.get(position);

		TextView titleView = (TextView) convertView
				.findViewById(R.id.nitification_title);
		titleView.setText(message.getTitle());

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.nitification_icon);
		ImageDisplay.displayImage2(imageView, message.getImg());

		// The description is rendered as HTML. A non-empty jumpId appends a colored "点击查看>"
		// suffix, so "Sale" becomes "Sale 点击查看>" with the suffix in color.
		if (TextUtils.isEmpty(message.getJumpId())) {
			TextView summaryView = (TextView) convertView
					.findViewById(R.id.notification_summary);
			summaryView.setText(Html.fromHtml(message.getDesc()));
		} else {
			TextView summaryView = (TextView) convertView
					.findViewById(R.id.notification_summary);
			summaryView.setText(Html.fromHtml(message.getDesc()
					+ " <font color='#0aa5c7'>点击查看></font>"));
		}

		// The new badge shows only for unread messages, and the expired tag only for expired ones.
		convertView.findViewById(R.id.notification_new).setVisibility(
				message.isRead() ? View.GONE : View.VISIBLE);

		convertView.findViewById(R.id.notification_outtime).setVisibility(
				message.isExpire() ? View.VISIBLE : View.GONE);

		TextView timeView = (TextView) convertView
				.findViewById(R.id.notification_time);
		timeView.setText(message.getTime());

		return convertView;
	}

	final MessageListFragment owner;

}
