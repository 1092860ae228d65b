/*
 * Callback that receives a filter choice as a key and a sub-key.
 */
package com.nd.tq.home.widget.adapter;

public interface OnFilterSelectedListener2 {
	public void onFilterSelected(String key, String subKey);
}
