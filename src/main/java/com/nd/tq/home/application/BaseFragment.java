/*
 * Keeps the hosting BaseActivity for subclasses and gives them a refreshData hook that does
 * nothing by default.
 */
package com.nd.tq.home.application;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.tq.home.activity.search.BaseActivity;

public class BaseFragment extends Fragment {

	public BaseActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity stays null until onCreate runs.
		activity = (BaseActivity) getActivity();
	}

	public void refreshData() {

	}
}
