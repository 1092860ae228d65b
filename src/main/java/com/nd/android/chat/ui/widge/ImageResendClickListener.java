/*
 * Click handler that retries sending a chat image. It shows the sending status and the start
 * bitmap, and marks the attachment selected and no longer a placeholder. It then resubmits the
 * message with a copy of its image list and broadcasts a transfer change.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.image.DefaultBitmaps;
import com.nd.android.u.chat.message.MessageAttachment;

import java.util.ArrayList;

class ImageResendClickListener implements OnClickListener {

	/**
	 * The item view is fixed at construction, but its item is read only at click time to supply
	 * the message.
	 */
	final ChatItemView itemView;
	
	TextView statusText;
	ImageView imageView;
	MessageAttachment uploader;
	
	public ImageResendClickListener(ChatItemView itemView, TextView sText, ImageView iv, MessageAttachment u)
	{
		this.itemView = itemView;
		statusText = sText;
		imageView = iv;
		uploader = u;
	}

	@Override
	public void onClick(View v) {
		statusText.setText("图片发送中");
		
		uploader.setSelected(true);
		uploader.setPlaceholder(false);
		imageView.setImageBitmap(DefaultBitmaps.startBitmap);
		
		// Passes the message and its current image list together to submitWithList, instead of
		// calling submit.
		ChatGlobals.getContactCache().submitWithList(itemView.item.getMessage(), new ArrayList(itemView.item.getMessage().getImages()));
		
		BroadcastSender.getInstance().sendTransferChanged();
	}
}
