/*
 * Click handler that starts receiving a file. It sets the status text to receiving and asks the
 * message center to fetch the file by its id. It then has ChatItemView show the receiving state on
 * the image and text.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.ChatGlobals;

class ReceiveClickListener implements OnClickListener {

	final ChatItemView adapter;
	
	ImageView imageView;
	String fileId;
	TextView statusText;
	
	public ReceiveClickListener(ChatItemView itemView, ImageView iv,TextView text, String fid)
	{
		adapter = itemView;
		imageView = iv;
		fileId = fid;
		statusText = text;
	}

	@Override
	public void onClick(View v) {
		statusText.setText("接收中");
		ChatGlobals.getMessageCenter().receiveFile(fileId);
		ChatItemView.showReceiving(imageView,statusText,fileId);
	}
}
