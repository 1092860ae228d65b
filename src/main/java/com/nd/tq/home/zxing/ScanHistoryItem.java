/*
 * Displays one scan-history row: after inflation it looks up its icon, time and text views, then
 * callers fill them through the setters. The time and content setters skip views missing from the
 * layout.
 */
package com.nd.tq.home.zxing;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;

public class ScanHistoryItem extends RelativeLayout {

	private Context context;
	private ImageView iconView;
	private TextView timeView;
	private TextView contentView;

	public ScanHistoryItem(Context context) {
		super(context);
		this.context = context;
	}

	public ScanHistoryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void loadIcon(String url) {
		ImageDisplay.displayImage2(iconView, url);
	}

	public void setTimestamp(String timestamp) {
		if (timeView != null) {
			// The timestamp string is milliseconds since the epoch; non-numeric text throws
			// NumberFormatException.
			String time = DateFormat.format("yyyy-MM-dd kk:mm:ss", Long.valueOf(timestamp))
					.toString();
			timeView.setText(time);
		}
	}

	public void setContent(String content) {
		if (contentView != null)
			contentView.setText(content);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The views can only be found after inflation, so the setters depend on this having run.
		iconView = (ImageView) findViewById(R.id.icon);
		timeView = (TextView) findViewById(R.id.time);
		contentView = (TextView) findViewById(R.id.content);
	}
}
