package com.nd.android.u.chat.message;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.nd.android.u.chat.ChatGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * The smileys a message can carry as "&<img>id<img>&" (MessageParser) and the smiley panel shows
 * (SmileyAdapter). Each is a MessageStatus whose status is the id and whose label is the name of
 * its drawable in the app package: the drawables smiley_0, smiley_1, ... up to the first missing
 * one. The tip typed as "[tip]" is the string resource of the same name, if the app has one.
 */
public class SmileyManager {
	private static SmileyManager instance = null;
	private List<MessageStatus> smileys = null;

	public static synchronized SmileyManager getInstance() {
		if (instance == null) {
			instance = new SmileyManager();
		}
		return instance;
	}

	public synchronized List getExistingSmileys() {
		if (smileys == null) {
			smileys = new ArrayList<MessageStatus>();
			Context context = ChatGlobals.appContext;
			if (context != null) {
				Resources res = context.getResources();
				for (int id = 0; res.getIdentifier("smiley_" + id, "drawable", context.getPackageName()) != 0; id++) {
					MessageStatus smiley = new MessageStatus();
					smiley.setStatus(id);
					smiley.setLabel("smiley_" + id);
					smileys.add(smiley);
				}
			}
		}
		return smileys;
	}

	public MessageStatus getSmiley(int id) {
		for (Object o : getExistingSmileys()) {
			MessageStatus smiley = (MessageStatus) o;
			if (smiley.getStatus() == id) {
				return smiley;
			}
		}
		return null;
	}

	public boolean containsSmiley(int id) {
		return getSmiley(id) != null;
	}

	/** The tip of the smiley whose drawable is label; null when the app names none. */
	public String getTip(String label) {
		Context context = ChatGlobals.appContext;
		if (context == null || label == null) {
			return null;
		}
		int id = context.getResources().getIdentifier(label, "string", context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}

	/** The id of the smiley with this tip; -1 when none has it. */
	public int getIdByTip(String tip) {
		for (Object o : getExistingSmileys()) {
			MessageStatus smiley = (MessageStatus) o;
			if (tip != null && tip.equals(getTip(smiley.getLabel()))) {
				return smiley.getStatus();
			}
		}
		return -1;
	}

	public void setSmileyImage(Context context, ImageView image, String label) {
		int id = context.getResources().getIdentifier(label, "drawable", context.getPackageName());
		if (id != 0) {
			image.setImageResource(id);
		}
	}

	/**
	 * The text with the smiley's markup "&<img>face<img>&" inserted at index, shown as the
	 * drawable.
	 */
	public SpannableString insertSmiley(int face, int drawableId, int index, Editable text) {
		String markup = "&<img>" + face + "<img>&";
		if (index < 0 || index > text.length()) {
			index = text.length();
		}
		// The builder keeps the spans of the smileys inserted before.
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		sb.insert(index, markup);
		Context context = ChatGlobals.appContext;
		if (context != null) {
			sb.setSpan(new ImageSpan(context, drawableId), index, index + markup.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		SpannableString cs = new SpannableString(sb);
		return cs;
	}
}
