/*
 * List view that never fades its bottom edge, always fades its top edge at full strength, and
 * reports each vertical scroll change to an optional IndexListener. It reads a fade strength from
 * the CustomFadeListView styleable. When the class loads, it looks up the list's internal fling
 * runnable field and that type's endFling method by reflection.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.nd.tq.home.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomFadeListView extends ResetHeaderFooterListView {

	private float fadeStrength;

	private static Field flingRunnableField = null;

	private static Method endFlingMethod = null;

	static {
		// If any lookup throws, endFlingMethod ends up null, so a null value marks a failed
		// lookup; flingRunnableField may still be set in that case.
		try {
			flingRunnableField = AbsListView.class
					.getDeclaredField("mFlingRunnable");
			flingRunnableField.setAccessible(true);
			endFlingMethod = flingRunnableField.getType().getDeclaredMethod(
					"endFling");
			endFlingMethod.setAccessible(true);
		} catch (Exception e) {
			endFlingMethod = null;
		}
	}

	public CustomFadeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs, 0);
	}

	public CustomFadeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs, defStyle);
	}

	private void readAttributes(AttributeSet attrs, int defStyle) {
		TypedArray arr = getContext().obtainStyledAttributes(attrs,
				R.styleable.CustomFadeListView);
		// Index 0 is the first attribute of the CustomFadeListView styleable, with 0.8 used when
		// the layout leaves it out; the array must not be read after recycle returns it to the
		// pool.
		fadeStrength = arr.getFloat(0, 0.8f);
		arr.recycle();
	}

	@Override
	protected float getBottomFadingEdgeStrength() {
		return 0;
	}

	@Override
	protected float getTopFadingEdgeStrength() {
		return 1;
	}

	public IndexListener listener;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Passes the change in scroll offset, e.g. t=120 and oldt=100 gives 20; scrolling the
		// other way gives a negative value.
		if (listener != null)
			listener.onIndexChanged(t - oldt);
	}

	public void setListener(IndexListener listener) {
		this.listener = listener;
	}



}
