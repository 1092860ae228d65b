package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.conversation.ItemCache;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.image.FaceDisplay;
import com.nd.android.u.chat.listener.FaceClickListener;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.model.LocationInfo;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.u.chat.util.TimeFormatUtils;

/**
 * One row of the recent-conversations list. bind() picks the layout by the item's type, and
 * getView() must run before bind() because it sets every view field.
 */
public class RecentItemView extends LinearLayout {
	private ImageView faceImage, failedImage;
	private TextView nameText, countText,msgText,timeText;
	private LinearLayout itemLayout,groupItemLayout;
	private RelativeLayout imgLayout;
	private FaceClickListener clickListener;
	private MessageInfo currentItem;
	private Context c;
	private Handler handler;
	
	public RecentItemView(Context context, Handler h) {
		super(context);
		c = context;
		handler = h;
		getView();
	}
	
	/**
	 * When the contact is not cached yet, this starts a load, sends message 0 to the handler if
	 * one was given, and leaves the row's texts unchanged.
	 */
	private void bindUser(long id)
	{
		itemLayout.setVisibility(View.VISIBLE);
		groupItemLayout.setVisibility(View.GONE);
		
		if(!ContactManager.getInstance().hasContact(currentItem))
		{
			// Asking the app for the name starts its user cache's fetch of a user it does not hold.
			ContactManager.getInstance().getUserName(id);
			
			if(handler != null)
				handler.sendEmptyMessage(0);
		}
		else
		{
			this.nameText.setText(FileSizeFormatter.format(ContactManager.getInstance().getUserName(id)));
			FaceDisplay.setFaceImage(faceImage,id);
			ImsMessage item = ItemCache.getInstance().getUserItem(id);
			if(item != null)
			{
				// Only an extra flag of exactly 32768 shows the failed icon; any other value hides
				// it.
				if(item.getExtraFlag() == 32768)
					failedImage.setVisibility(VISIBLE);
				else
					failedImage.setVisibility(GONE);
				// Location messages show "[位置]" instead of their raw summary. bindGroup does not
				// make this check.
				if(LocationInfo.isLocationMessage(item.getSummary()))
					this.msgText.setText("[位置]");
				else
					this.msgText.setText(item.getSummary());
				this.timeText.setText(TimeFormatUtils.formatRelativeTime(item.getDate()));
			}
			else
			{
				this.msgText.setText("");
				this.timeText.setText("");
			}
			
			// A count of 0 hides the badge, so a stale number from an earlier bind does not show.
			int count = MessageCache.getInstance().getUnreadCount(id, 0);
			if(count == 0)
			{
				this.countText.setVisibility(View.GONE);
			}
			else
			{
				this.countText.setText(count + "");
				this.countText.setVisibility(View.VISIBLE);
			}
		}	
	}
	
	private void bindGroup(MessageInfo mItem)
	{
		itemLayout.setVisibility(View.VISIBLE);
		groupItemLayout.setVisibility(View.GONE);
		
		this.nameText.setText(FileSizeFormatter.format(ContactManager.getInstance().getGroupName(mItem)));
		// The tag is cleared before a fixed drawable is set, because this view may have shown a
		// face through FaceDisplay in an earlier bind.
		faceImage.setTag(null);
		faceImage.setImageResource(R.drawable.group_face);
		
		ImsMessage item = ItemCache.getInstance().getItem(mItem);
		if(item!=null){
			if(item.getExtraFlag() == 32768)
				failedImage.setVisibility(VISIBLE);
			else
				failedImage.setVisibility(GONE);
			this.msgText.setText(item.getSummary());
			this.timeText.setText(TimeFormatUtils.formatRelativeTime(item.getDate()));
		}
		else
		{
			this.msgText.setText("");
			this.timeText.setText("");
		}	
		
		int count = MessageCache.getInstance().getEventCount(mItem);
		
		if(count == 0)
		{
			this.countText.setVisibility(View.GONE);
		}
		else
		{
			this.countText.setText(count + "");
			this.countText.setVisibility(View.VISIBLE);
		}	
	}
	
	private void bindSystemMsg(MessageInfo mItem)
	{
		// System and app rows never show the failed icon, whatever their last message is.
		failedImage.setVisibility(View.GONE);
		itemLayout.setVisibility(View.VISIBLE);
		groupItemLayout.setVisibility(View.GONE);
		
		ImsMessage item = ItemCache.getInstance().getItem(mItem);
		if(item!=null){
			this.msgText.setText(item.getDisplayText());
			this.timeText.setText(TimeFormatUtils.formatRelativeTime(item.getDate()));
		}
		else
		{
			this.msgText.setText("");
			this.timeText.setText("");
		}	
		
		int badgeCount = MessageCache.getInstance().getBadgeCount();
		if(badgeCount == 0)
		{
			this.countText.setVisibility(View.GONE);
		}
		else
		{
			this.countText.setText(badgeCount + "");
			this.countText.setVisibility(View.VISIBLE);
		}
		
        nameText.setText("系统消息");
		faceImage.setTag(null);
		faceImage.setImageResource(R.drawable.system_msg);
	}
	
	
	private void bindSpecial(MessageInfo mItem)
	{
		failedImage.setVisibility(View.GONE);
		itemLayout.setVisibility(View.VISIBLE);
		groupItemLayout.setVisibility(View.GONE);
		
		ImsMessage item = ItemCache.getInstance().getItem(mItem);
		if(item!=null){
			this.msgText.setText(item.getBody());
			this.timeText.setText(TimeFormatUtils.formatRelativeTime(item.getDate()));
		}
		else
		{
			this.msgText.setText("");
			this.timeText.setText("");
		}	
		
		int appId = mItem.getAppId();
		String code = mItem.getCode();
		
		// For app rows the badge shows the progress value for this appId and code; 0 hides it.
		int progress = MessageCache.getInstance().getProgress(appId, code);
		if(progress == 0)
		{
			this.countText.setVisibility(View.GONE);
		}
		else
		{
			this.countText.setText(progress + "");
			this.countText.setVisibility(View.VISIBLE);
		}
		
        String name = ContactManager.getInstance().getAppName(appId,code);
        nameText.setText(name);
        
        faceImage.setBackgroundResource(R.drawable.faceback_app_item);
        FaceDisplay.setImage(faceImage,appId,code);
	}
	
	/**
	 * Item types not listed in the switch leave every view as it was, but the click listener still
	 * receives the new item.
	 */
	public void bind(MessageInfo item)
	{
		currentItem = item;
		clickListener.setItem(currentItem);
		
		// -1: system messages, 0: user chat, 1-4: group kinds, 100: app chat
		switch(item.getType())
		{
			case -1:
				bindSystemMsg(currentItem);
				break;
			case 0:
				bindUser(currentItem.getFid());
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				bindGroup(currentItem);
				break;
			case 100:
				bindSpecial(currentItem);
				break;
		}
		
	}
	
	/**
	 * Inflates with attachToRoot true, so the layout's views become children of this row. The face
	 * and the whole image area share one click listener.
	 */
	public void getView() {
		LayoutInflater layoutInflater = LayoutInflater.from(c);
		layoutInflater.inflate(R.layout.recent_item, this, true);
		itemLayout = (LinearLayout) findViewById(R.id.user_item_layout);
		nameText = (TextView) findViewById(R.id.user_item_tx_name);
		faceImage = (ImageView) findViewById(R.id.user_item_img_face);
		failedImage = (ImageView) findViewById(R.id.msg_send_failed_img);
		
		imgLayout = (RelativeLayout)findViewById(R.id.user_img_layout);
		groupItemLayout = (LinearLayout) findViewById(R.id.group_item_layout);
		countText = (TextView)findViewById(R.id.user_item_tx_msgcount);
		msgText = (TextView)findViewById(R.id.user_item_tx_msg);
		timeText = (TextView)findViewById(R.id.user_item_tx_time);
		
		clickListener = new FaceClickListener(c);
		faceImage.setOnClickListener(clickListener);
		imgLayout.setOnClickListener(clickListener);
	}
}
