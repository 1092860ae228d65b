package com.nd.tq.home.view.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar that hands out its thumb drawable, so a label can follow the thumb's position.
 */
public class MySeekBar extends SeekBar {

	/**
	 * Set by setThumb while the SeekBar constructor runs, so it has no initializer.
	 */
	private Drawable seekBarThumb;

	public MySeekBar(Context context) {
		super(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		seekBarThumb = thumb;
	}

	public Drawable getSeekBarThumb() {
		return seekBarThumb;
	}
}
