/*
 * Receives the chosen filter title, or null when the selection is cleared.
 */
package com.nd.tq.home.widget.adapter;

public interface OnFilterSelectedListener {
	public void onFilterSelected(String name);
}
