package com.nd.android.chat.ui.widge;

import android.view.View;

import org.json.JSONObject;

import com.nd.android.u.chat.conversation.ConversationHelper;

class JsonTypeClickListener implements View.OnClickListener {
	final ChatItemView owner;
	private final JSONObject json;

	JsonTypeClickListener(ChatItemView owner, JSONObject json) {
		this.owner = owner;
		this.json = json;
	}

	public void onClick(View paramView) {

		// Clicks are routed by "type", and unknown types do nothing. A field missing for the
		// matched type makes getString throw, which is caught and logged, so the click has no
		// effect.
		if (json.has("type")) {
			try {
				String type = json.getString("type");
				String guid = "";
				if (json.has("guid"))
					guid = json.getString("guid");

				if (type.equals("goodsview") || type.equals("mview")) {
					ConversationHelper.PageJumper.openGoodsDetail(owner.context, guid);
				} else if (type.equalsIgnoreCase("inspirationWebInfo")) {
					if (json.has("guid")) {
						ConversationHelper.PageJumper.openInspiration(owner.activity, json.getString("loadUrl"),
								json.getString("guid"));
					}
				}

				else if (type.equals("shareinfo"))
				{
					ConversationHelper.PageJumper.openShareInfo(owner.context, json.getString("guid"));
				}
				else if (type.equals("hxinfo")) {
					
					ConversationHelper.PageJumper.openHxInfo(owner.context, json.getString("guid"));
				} else if (type.equals("roominfo")) {
					ConversationHelper.PageJumper.openRoomInfo(owner.context, json.getString("loadUrl"));
				} else if (type.equals("shareMarker"))
				{

					ConversationHelper.PageJumper.openShareMarker(owner.context, json.getString("guid"));
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

	}
}
