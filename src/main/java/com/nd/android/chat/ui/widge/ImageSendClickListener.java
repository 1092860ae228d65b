/*
 * Click handler that starts sending a chat image. It sets the status text, marks the attachment
 * selected and not a placeholder, and shows the start bitmap. It then submits the item's message
 * to the contact cache and broadcasts a transfer change.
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

class ImageSendClickListener implements OnClickListener {

	final ChatItemView itemView;
	
	TextView statusText;
	ImageView imageView;
	MessageAttachment uploader;
	
	public ImageSendClickListener(ChatItemView itemView, TextView sText, ImageView iv, MessageAttachment u)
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
		
		// The message comes from the item view when the click happens, not when the listener was
		// built.
		ChatGlobals.getContactCache().submit(itemView.item.getMessage());
		BroadcastSender.getInstance().sendTransferChanged();
	}
}
