/*
 * Turns menu XML raw resources into ordered MenuItem lists and caches one list per resource id.
 * getMenu returns the cached list when there is one and otherwise calls loadMenu. loadMenu parses
 * the resource through the shared application context, resolves icon names to drawable ids with
 * getDrawableId, and stores the result in the cache.
 */
package com.nd.android.u.chat.menu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Xml;

import com.nd.android.u.chat.ChatGlobals;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MenuItemLoader {
	private static MenuItemLoader instance = new MenuItemLoader();
	private Map menuCache = new HashMap();
	private MenuItemLoader() {
	}

	public static MenuItemLoader getInstance() {
		if (instance == null)
			instance = new MenuItemLoader();
		return instance;
	}

	/**
	 * Returns null and caches nothing when the application context is not yet set, so a later
	 * getMenu call tries the load again.
	 */
	private List loadMenu(int resid) {
		if (ChatGlobals.appContext == null)
			return null;
		InputStream inputStream = ChatGlobals.appContext.getResources()
				.openRawResource(resid);
		MenuItem item = null;
		XmlPullParser parser = Xml.newPullParser();
		List items = null;
		try {
			parser.setInput(inputStream, "UTF-8");
			int event = parser.getEventType();
			// Positions count from 1 in document order: the first menuitem element gets 1 and the
			// second gets 2.
			int order = 1;
			while (event != XmlPullParser.END_DOCUMENT) {

				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					items = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("menuitem")) {
						item = new MenuItem();
						item.setOrder(order++);
						item.setTitle(parser.getAttributeValue(null, "title"));
						item.setIconName(parser.getAttributeValue(null,
								"backgroup"));
						// A missing or empty backgroup attribute gives icon id 0 instead of a
						// resource lookup.
						if (item.getIconName() == null
								|| "".equals(item.getIconName())) {
							item.setIconId(0);
						} else {
							item.setIconId(getDrawableId(
									ChatGlobals.appContext, item.getIconName()));
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// An item is added only at its closing menuitem tag; the null check stops
					// closing tags that have no matching open item from adding anything.
					if (item != null && parser.getName().equalsIgnoreCase("menuitem")) {
						items.add(item);
						item = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// On a parse or read error, the items collected before the failure are still cached and
		// returned.
		menuCache.put(resid, items);
		return items;

	}

	/**
	 * Looks the name up among the app package's drawable resources; getIdentifier yields 0 when no
	 * such drawable exists.
	 */
	public int getDrawableId(Context context, String resName) {
		ApplicationInfo appInfo = context.getApplicationInfo();
		return context.getResources().getIdentifier(resName, "drawable",
				appInfo.packageName);
	}
	public List getMenu(int resid) {
		if (menuCache.containsKey(resid))
			return (List)menuCache.get(resid);
		else
			return loadMenu(resid);
	}
}
