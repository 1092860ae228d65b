/*
 * Click handler that reads the type field of the given JSON object and opens the matching screen
 * through the registered navigator, passing the object's guid or loadUrl.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;

import org.json.JSONObject;

import com.nd.android.u.chat.extension.callback.NavigatorRegistry;

class JsonMessageClickListener implements View.OnClickListener {
	final ChatItemView owner;
	private final JSONObject json;

	JsonMessageClickListener(ChatItemView owner, JSONObject json) {
		this.owner = owner;
		this.json = json;
	}

	public void onClick(View v) {

		if (json.has("type")) {
			try {
				String type = json.getString("type");
				// The empty fallback is used only by the goods branch; the other branches read
				// guid or loadUrl directly, so a missing key throws.
				String guid = "";
				if (json.has("guid"))
					guid = json.getString("guid");

				if (type.equals("goodsview") || type.equals("mview")) {
					NavigatorRegistry.getNavigator().openGoodsDetail(owner.context, guid);
				} else if (type.equalsIgnoreCase("inspirationWebInfo")) {
					if (json.has("guid")) {
						NavigatorRegistry.getNavigator().openInspirationDetail(owner.activity, json.getString("loadUrl"),
								json.getString("guid"));
					}
				}

				else if (type.equals("shareinfo"))
				{
					NavigatorRegistry.getNavigator().openSchemeDetail(owner.context, json.getString("guid"));
				}
				else if (type.equals("hxinfo")) {
					NavigatorRegistry.getNavigator().openHouseSearchResult(owner.context, json.getString("guid"));
				} else if (type.equals("roominfo")) {
					NavigatorRegistry.getNavigator().openRoomInfoWeb(owner.context, json.getString("loadUrl"));
				} else if (type.equals("shareMarker"))
				{

					NavigatorRegistry.getNavigator().openMarkerDetail(owner.context, json.getString("guid"));
				}

			} catch (Exception e1) {
				// Exceptions, such as a missing key, are printed and the click opens nothing.
				e1.printStackTrace();
			}

		}
	}
}
