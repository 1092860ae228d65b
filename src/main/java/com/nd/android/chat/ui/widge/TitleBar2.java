/*
 * Lays out a title between two buttons inflated from title_bar_2 and fills them in one call.
 * showTitle sets the title, always shows the left button and decides whether the right one
 * appears. showTitleButtons is the text-only form that passes no background images. A button
 * without a listener gets a default one built from this bar and the activity.
 */
package com.nd.android.chat.ui.widge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;

/**
 * Title bar with a left and a right button that each carry a text or a background image. A button
 * given no listener finishes the activity.
 */
public class TitleBar2 extends LinearLayout {

	private Button backButton;
	private TextView titleText;
	private Button goButton;

	public TitleBar2(Context context) {
		super(context);
		initViews(context);
	}

	public TitleBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Inflation must come first, because the three findViewById lookups only find the buttons and
	 * the title once title_bar_2 has been merged into this layout.
	 */
	private void initViews(Context context) {
		View.inflate(context, R.layout.title_bar_2, this);
		setOrientation(HORIZONTAL);
		backButton = (Button) findViewById(R.id.backBtn);
		goButton = (Button) findViewById(R.id.goToBtn);
		titleText = (TextView) findViewById(R.id.titleTxt);
	}

	/**
	 * A right button with neither text nor image is hidden.
	 */
	public void showTitle(Activity activity, String backText, String title, String goText,
			int backRes, int goRes, OnClickListener backListener, OnClickListener goListener) {
		titleText.setText(title);
		backButton.setText(backText);
		// A resource id of 0 leaves the button's current background in place rather than clearing
		// it.
		if (backRes != 0) {
			backButton.setBackgroundResource(backRes);
		}
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(backListener != null ? backListener
				: new TitleBar2BackListener(this, activity));
		if (TextUtils.isEmpty(goText) && goRes == 0) {
			goButton.setVisibility(View.GONE);
			// Returning here leaves the hidden right button's text, background and listener as an
			// earlier call set them, and goListener is ignored.
			return;
		}
		goButton.setText(goText);
		if (goRes != 0) {
			goButton.setBackgroundResource(goRes);
		}
		goButton.setVisibility(View.VISIBLE);
		goButton.setOnClickListener(goListener != null ? goListener
				: new TitleBar2CancelListener(this, activity));
	}

	public void showTitleButtons(Activity activity, String title, String leftText,
			String rightText, OnClickListener leftListener, OnClickListener rightListener) {
		showTitle(activity, leftText, title, rightText, 0, 0, leftListener, rightListener);
	}
}
