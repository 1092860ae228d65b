/*
 * Feeds the comment list of InspirationCommentActivity and reads host.comments directly, so the
 * activity can replace that list or append to it and then refresh. Each row shows the avatar with
 * a sex-based default, the nickname, the content and a relative time. Clicking the avatar opens
 * the commenter's profile through CommentUserClickListener.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Comment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class CommentAdapter extends BaseAdapter {

	CommentAdapter(InspirationCommentActivity host) {
		this.host = host;
	}

	final InspirationCommentActivity host;

	@Override
	public int getCount() {
		return host.comments == null ? 0 : host.comments.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// Rows are reused through convertView without a holder, so every child view is looked up
		// again on each bind.
		if (view == null) {
			view = LayoutInflater.from(host).inflate(R.layout.comment_item,
					null);
		}

		Comment comment = (Comment) host.comments.get(position);
		// The default avatar depends on the sex string: "男" picks a fixed resource id, "女" picks
		// default_female, and any other value, including null, picks default_male.
		int defaultIcon = "男".equals(comment.getSex()) ? 2130838417
				: ("女".equals(comment.getSex()) ? R.drawable.default_female
						: R.drawable.default_male);

		ImageView iconView = (ImageView) view
				.findViewById(R.id.inspiration_comment_avatar);
		String avatar = comment.getFace();

		ImageDisplay.displayImageWithDefault(iconView, avatar, defaultIcon);
		view.findViewById(R.id.inspiration_comment_avatar).setOnClickListener(new CommentUserClickListener(this, comment));

		((TextView) view.findViewById(R.id.inspiration_comment_user))
				.setText(comment.getNickname());

		((TextView) view.findViewById(R.id.inspiration_comment_content))
				.setText(comment.getContent());

		Calendar today = Calendar.getInstance();
		int y = today.get(Calendar.YEAR);
		int d = today.get(Calendar.DAY_OF_YEAR);
		int h = today.get(Calendar.HOUR_OF_DAY);
		int m = today.get(Calendar.MINUTE);

		Calendar cal = Calendar.getInstance();
		String time = "";

		try {
			String commentTime = comment.getTime();

			// Comment times must match yy-MM-dd HH:mm:ss; a parse failure or a null time is caught
			// below and leaves the time label empty.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yy-MM-dd HH:mm:ss");

			cal.setTime(formatter.parse(commentTime));

			// same day: show minutes or hours ago, otherwise the raw time
			if (y == cal.get(Calendar.YEAR) && d == cal.get(Calendar.DAY_OF_YEAR)) {
				if (h == cal.get(Calendar.HOUR_OF_DAY)) {
					int diff = m - cal.get(Calendar.MINUTE);
					// Same hour: the minute difference, clamped to 0 when the comment's time is
					// ahead of the device clock.
					time = (diff > 0 ? diff : 0) + "分钟前";
				} else if (h == cal.get(Calendar.HOUR_OF_DAY) + 1
						&& m < cal.get(Calendar.MINUTE)) {
					// In the previous hour but less than 60 minutes ago, the minutes wrap: a
					// comment at 10:50 seen at 11:20 gives 60 + 20 - 50 = 30.
					int diff = 60 + m - cal.get(Calendar.MINUTE);
					time = (diff > 0 ? diff : 0) + "分钟前";
				} else {

					// Otherwise the whole-hour difference: 09:10 seen at 11:20 gives 2, and a
					// negative value is clamped to 0.
					int diff = h - cal.get(Calendar.HOUR_OF_DAY);
					time = (diff > 0 ? diff : 0) + "小时前";
				}
			} else {
				time = comment.getTime();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TextView) view.findViewById(R.id.inspiration_comment_time))
				.setText(time);
		return view;

	}
}
