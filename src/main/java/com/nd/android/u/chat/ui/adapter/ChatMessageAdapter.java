/*
 * Feeds a chat conversation to a list, turning each MessageItem into a ChatItemView and, when
 * headerInfo is set, showing a header row at position 0 instead. The header is inflated with
 * hostActivity from setActivity, while item rows use the constructor's activity and handler, so
 * setActivity must come before the header is shown. In mode 0, getView decides per row whether to
 * show a timestamp and writes a carried date back into the message.
 */
package com.nd.android.u.chat.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.image.BitmapCallback;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.model.ResultPage;
import com.nd.android.chat.ui.widge.ChatItemView;
import com.nd.android.u.chat.util.TimeFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter implements ChatListAdapter
{
	private List messages;
	/**
	 * Written by each getView call in mode 0; in other modes the value left by the last call,
	 * false at first, is reused.
	 */
	private boolean showTimestamp;
	private boolean compact;
	private Activity hostActivity;
	private Handler handler;

	/**
	 * A non-null value turns position 0 into the header row; FirstItemClickListener reads its
	 * images from here.
	 */
	ResultPage headerInfo;

	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private int displayMode = 1;
	private BitmapCallback imageLoadListener = new ChatImageLoadListener(this);
	Activity activity;
	RelativeLayout pagerContainer;
	private int mode;

	public ChatMessageAdapter(Activity activity, int mode, int displayMode)
	{
		this.activity = activity;
		this.mode = mode;
		this.displayMode = displayMode;
	}

	public ChatMessageAdapter(Activity activity, int mode, Handler handler, int displayMode)
	{
		this.activity = activity;
		this.mode = mode;
		this.handler = handler;
		this.displayMode = displayMode;
	}

	public List getMessages()
	{
		if (messages == null)
		{
			messages = new ArrayList();
		}
		return messages;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void setActivity(Activity activity)
	{
		this.hostActivity = activity;
	}

	public void setPagerContainer(RelativeLayout layout)
	{
		this.pagerContainer = layout;
	}

	public void setHeaderInfo(ResultPage info)
	{
		this.headerInfo = info;
	}

	public void setMessages(List messages)
	{
		this.messages = messages;

	}

	public void setCompact(boolean compact)
	{
		this.compact = compact;
	}

	/**
	 * With no previous date this returns true, so row 0 always gets its timestamp; otherwise
	 * TimeFormatUtils.shouldShowTimeSeparator decides.
	 */
	public boolean isSameDay(Date lastDate, Date currDate)
	{
		if (lastDate == null)
		{
			return true;
		}
		else
		{
			return TimeFormatUtils.shouldShowTimeSeparator(lastDate, currDate);
		}
	}

	public void clearMessages()
	{
		if (this.messages != null)
		{
			this.messages.clear();
		}
	}

	public void refresh()
	{
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position)
	{
		if (messages != null && position < messages.size() && position >= 0)
		{
			return messages.get(position);

		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MessageItem info = (MessageItem) messages.get(position);
		View view;

		if (position == 0 && headerInfo != null)
		{
			//第一条图片信息
			view = (View) LayoutInflater.from(hostActivity).inflate(R.layout.chat_first_item, null);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			TextView tname = (TextView) view.findViewById(R.id.discribe);
			TextView price = (TextView) view.findViewById(R.id.referen_price);

			// Joins the page's start and end values after a yuan sign, e.g. 100 and 200 give
			// "¥100-200".
			price.setText("¥" + headerInfo.getStartTime() + "-" + headerInfo.getEndTime());
			tname.setText(headerInfo.getName());
			// Uses the first image url, or an empty url when there are none, with pic_loading as
			// the default drawable.
			ImageDisplay.displayImageWithDefault(img, headerInfo.getItems() == null || headerInfo.getItems().isEmpty() ? "" : (String) headerInfo.getItems().get(0), R.drawable.pic_loading);
			view.setOnClickListener(new FirstItemClickListener(this));
		}
		else
		{
			// The header row's view is not a ChatItemView, so it is never reused for a chat row.
			if (convertView == null || !(convertView instanceof ChatItemView))
			{
				view = new ChatItemView(this.activity, handler, displayMode);
			}
			else
			{
				view = convertView;
			}

			ChatItemView chatItemView = (ChatItemView) view;
			chatItemView.setActivity(this.hostActivity);

			if (this.compact)
			{
				chatItemView.useCompactLayout();
			}

			if (this.mode == 0)
			{
				Date lastDate = null;

				if (position != 0)
				{
					MessageItem lastMessage = (MessageItem) messages.get(position - 1);

					if (lastMessage != null)
					{
						lastDate = lastMessage.getDisplayDate();
					}
				}

				showTimestamp = isSameDay(lastDate, info.getCreatedDate());

				// A row without a timestamp takes over the previous row's display date, so a run
				// of such rows all carry the date from before the run and each new row is compared
				// with that date; the remove and re-add puts the same object back at the same
				// index.
				if (!showTimestamp)
				{
					info.setDisplayDate(lastDate);
					messages.remove(position);
					messages.add(position, info);
				}
			}

			try {
				chatItemView.setInfo(info, mode, showTimestamp, position);
			} catch (RuntimeException e) {
			}
		}

		return view;
	}

}
