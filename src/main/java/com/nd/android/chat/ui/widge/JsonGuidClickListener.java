/*
 * Click handler that opens the goods detail screen for the guid in the given JSON object, through
 * the registered navigator.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.nd.android.u.chat.extension.callback.NavigatorRegistry;

class JsonGuidClickListener implements View.OnClickListener {
	final ChatItemView owner;
	private final JSONObject json;

	JsonGuidClickListener(ChatItemView owner, JSONObject json) {
		this.owner = owner;
		this.json = json;
	}

	public void onClick(View v) {
		// Without a guid nothing happens; a JSONException from getString is printed and swallowed.
		if (this.json.has("guid")) {
			try {
				NavigatorRegistry.getNavigator().openGoodsDetail(owner.context, this.json.getString("guid"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
