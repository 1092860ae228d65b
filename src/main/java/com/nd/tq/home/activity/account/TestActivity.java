/*
 * Shows a test screen with two buttons: one opens ToggleSwitchActivity and the other closes the
 * screen. Both buttons share one ClickHandler, which picks the action from the clicked view's id.
 */
package com.nd.tq.home.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class TestActivity extends Activity {

	/**
	 * A single listener instance is shared by both buttons and keeps a reference back to this
	 * activity.
	 */
	private View.OnClickListener clickListener = new TestActivity.ClickHandler(
			this);

	/**
	 * Starts the given activity class with an explicit Intent built from this context.
	 */
	final void launchActivity(Class activityClass) {
		startActivity(new Intent(this, activityClass));
	}

	@Override
	@SuppressWarnings({ "rawtypes" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		findViewById(R.id.toggleSwitch).setOnClickListener(this.clickListener);

		findViewById(R.id.common_opt_back).setOnClickListener(
				this.clickListener);
		
		
	}

	class ClickHandler implements View.OnClickListener {

		final TestActivity testActivity;
		
		ClickHandler(TestActivity testActivity) {
			this.testActivity = testActivity;
		}

		@SuppressWarnings({ "rawtypes" })
		public void onClick(View view) {
			// Any other view id falls to the default case and does nothing.
			switch (view.getId()) {
			
			default:
				return;
			case R.id.toggleSwitch:
				testActivity.launchActivity(ToggleSwitchActivity.class);
				return;
			case R.id.common_opt_back:
				// Closes this activity.
				testActivity.finish();
				return;
			}
		}
	}
}
