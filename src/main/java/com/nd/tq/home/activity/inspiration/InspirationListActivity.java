/*
 * Hosts the full inspiration list in a single fragment and handles the back key. onCreate
 * initializes the FragmentHelper singleton for this activity before it adds the list fragment. On
 * back, a fragment is popped while the helper holds any, and otherwise listFragment.handleBack
 * decides the result.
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
public class InspirationListActivity extends BaseActivity {

	private FragmentHelper fragmentHelper;
	private InspirationListFragment listFragment;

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

		listFragment = new InspirationListFragment();
		// The fragment goes into planFragmentContainer under "TAG_MAIN_FRAG", the same tag
		// InspirationActivity gives its main fragment.
		transaction.add(R.id.planFragmentContainer, listFragment,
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
				result = listFragment.handleBack();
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
