/*
 * Supplies WheelView rows as TextViews built from the given array. getItemsCount bounds the
 * indexes, getItem fills a TextView with the item's text, and getEmptyItem returns a blank one for
 * the rows WheelView draws above the first and below the last item. Both pass through
 * configureTextView, so text rows and blank rows look alike. The colour and size setters are read
 * in configureTextView, so they affect only rows made after they are called.
 */
package com.nd.tq.home.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter over an array: each item shows as a centred TextView of its toString(). Subclasses
 * style the text in configureTextView.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected Context context;
	/**
	 * Must not be null, because getItemsCount and getItemText read its length. Elements reached
	 * through getItemText must also be non-null unless they are CharSequences, since toString is
	 * called on them.
	 */
	private T[] items;
	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;
	private List<DataSetObserver> datasetObservers;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Text colour, size in sp, bold and centred; subclasses add their own styling after this.
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	protected CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		// Out-of-range indexes give null; getItem checks bounds first and turns a null text into
		// an empty string.
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A TextView passed in is reused. Any other view, or the null that WheelView passes, gets
		// a new TextView, so every row is a fresh view.
		TextView textView = (convertView instanceof TextView) ? (TextView) convertView
				: new TextView(context);
		CharSequence text = getItemText(index);
		textView.setText(text == null ? "" : text);
		configureTextView(textView);
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = (convertView instanceof TextView) ? (TextView) convertView
				: new TextView(context);
		textView.setText("");
		configureTextView(textView);
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The observer list is created on the first registration; unregistering before then does
		// nothing.
		if (datasetObservers == null) {
			datasetObservers = new LinkedList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}
}
