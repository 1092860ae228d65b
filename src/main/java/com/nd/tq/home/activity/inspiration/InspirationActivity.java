/*
 * Hosts the inspiration search screen in a single fragment and handles the back key. onCreate
 * initializes the FragmentHelper singleton before onCreate adds the fragment, and onKeyDown relies
 * on that helper: back pops a fragment while the helper holds any, and otherwise the search
 * fragment's showInspirationDialog supplies the return value.
 */
package com.nd.tq.home.activity.inspiration;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;

@SuppressLint("NewApi")
public class InspirationActivity extends BaseActivity {
	private FragmentHelper fragmentHelper;
	private InspirationSearchFragment searchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan);

		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		fragmentHelper = FragmentHelper.getInstance();
		fragmentHelper.init(this, getFragmentManager(),
				(FrameLayout) findViewById(R.id.simple_fragment_help),
				savedInstanceState);

		searchFragment = new InspirationSearchFragment();
		transaction.add(R.id.planFragmentContainer, searchFragment,
				"TAG_MAIN_FRAG");

		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!fragmentHelper.isEmpty()) {
				fragmentHelper.popFragment();
			} else {
				// The fragment's return value is what onKeyDown reports, so the fragment decides
				// whether the back press counts as handled.
				result = searchFragment.showInspirationDialog();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
