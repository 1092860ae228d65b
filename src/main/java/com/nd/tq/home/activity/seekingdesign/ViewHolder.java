/*
 * A reusable row holder for list adapters. It inflates a layout once, stores itself in the root
 * view's tag and caches child views by id. get either builds a new holder or takes back the one on
 * a recycled view. The chainable setters and loadImage fill the row through that cache.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

	private int position;
	private final SparseArray views;
	private View rootView;

	private ViewHolder(Context context, ViewGroup parent, int layoutid,
			int position) {
		this.position = position;
		this.views = new SparseArray();
		// Inflating with the parent but without attaching gives the root the parent's layout
		// params, while leaving attachment to the list.
		rootView = LayoutInflater.from(context).inflate(layoutid, parent, false);
		rootView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutid, int position) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutid, position);
		} else {
			// A recycled view must have been made by this class; only its position is updated.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * The first lookup of an id searches the tree, and later lookups hit the SparseArray. A
	 * missing id caches null and is searched again next time.
	 */
	public View findView(int id) {
		View childView = (View) views.get(id);
		if (childView == null) {
			childView = rootView.findViewById(id);
			views.put(id, childView);
		}
		return childView;
	}

	public ViewHolder setText(int id, String text) {
		TextView view = (TextView) findView(id);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = (ImageView) findView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = (ImageView) findView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Loads the image at the given path into the ImageView with the given id.
	 */
	public ViewHolder loadImage(int id, String path) {
		// Uses the shared loader; the 3 threads and LIFO order only take effect if this is the
		// first call that creates it.
		ImageLoader2.getInstance(3, LoadOrder.LIFO).displayImage(path,
				(ImageView) findView(id));
		return this;
	}

}
