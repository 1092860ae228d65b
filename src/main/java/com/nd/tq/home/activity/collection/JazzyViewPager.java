package com.nd.tq.home.activity.collection;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that animates the two pages of a swipe with a TransitionEffect and, with fading on,
 * fades the page that leaves. The adapters register each page's object (a Fragment or a View)
 * under its position so the pager can find the page views while scrolling.
 */
public class JazzyViewPager extends ViewPager {

	private TransitionEffect effect = TransitionEffect.Standard;
	private boolean fadeEnabled;
	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setObjectForPosition(Object object, int position) {
		objects.put(Integer.valueOf(position), object);
	}

	private View findViewFromObject(int position) {
		Object o = objects.get(Integer.valueOf(position));
		if (o instanceof Fragment) {
			return ((Fragment) o).getView();
		}
		return o instanceof View ? (View) o : null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		View left = findViewFromObject(position);
		View right = findViewFromObject(position + 1);
		animate(left, offset, -1);
		animate(right, 1 - offset, 1);
		super.onPageScrolled(position, offset, offsetPixels);
	}

	/**
	 * away runs from 0 (page fully shown) to 1 (page gone); side is -1 for the page on the left.
	 */
	private void animate(View view, float away, int side) {
		if (view == null) {
			return;
		}
		boolean scrolling = away > 0 && away < 1;
		switch (effect) {
		case Tablet:
			view.setRotationY(scrolling ? side * 30.0f * away : 0);
			break;
		case ZoomIn:
		case ZoomOut:
			float scale = scrolling ? 1 - 0.3f * away : 1;
			view.setScaleX(scale);
			view.setScaleY(scale);
			break;
		default:
			break;
		}
		if (fadeEnabled) {
			view.setAlpha(scrolling ? 1 - away : 1);
		}
	}
}
