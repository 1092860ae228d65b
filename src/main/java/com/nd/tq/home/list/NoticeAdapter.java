/*
 * Adapter that renders the fragment's notice list, reading owner.notices on every call so replaced
 * or appended lists show after setAdapter or notifyDataSetChanged. Each row shows the title, a
 * fixed icon, the introduction parsed as HTML and the time. It also shows an unread dot and an
 * expired badge.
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

import com.nd.tq.home.R;
import com.nd.tq.home.bean.NoticeBean;

class NoticeAdapter extends BaseAdapter {
	
	final NoticeListFragment owner;
	
	NoticeAdapter(NoticeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any notices load.
		return owner.notices == null ? 0 : owner.notices.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items and ids are not exposed; getView reads rows straight from owner.notices by
		// position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then reused; every field is set below, so a recycled row
		// shows no stale data.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.activity).inflate(R.layout.notice_list_item,
					null);
		}
		NoticeBean notice = (NoticeBean) owner.notices.get(position);
		((TextView) convertView.findViewById(R.id.tvTitle)).setText(notice.getTitle());
		((ImageView) convertView.findViewById(R.id.ivIcon)).setImageResource(R.drawable.ic_news);
		// A notice with a URL gets a coloured link hint appended to its introduction before HTML
		// parsing; without a URL the introduction is shown alone.
		if(TextUtils.isEmpty(notice.getUrl())) {
			((TextView) convertView.findViewById(R.id.tvContent)).setText(Html.fromHtml(notice.getIntroduction()));
		} else {
			((TextView) convertView.findViewById(R.id.tvContent)).setText(Html.fromHtml(
					notice.getIntroduction() + " <font color='#0aa5c7'>点击查看></font>"));
		}
		// The red dot shows only for unread notices, and the expire badge only for expired ones.
		convertView.findViewById(R.id.ivRedDot).setVisibility(notice.isRead() ? View.GONE : View.VISIBLE);
		convertView.findViewById(R.id.ivExpire).setVisibility(notice.isExpire() ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.tvTime)).setText(notice.getTime());
		return convertView;
	}
}
