/*
 * Handles the button on the third-party sharing task screen. It goes back to the main menu with
 * the extra index1 set to 0, then finishes this screen.
 */
package com.nd.tq.home.activity.score;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.search.MainMenuActivity;

class Share1BackClickListener implements View.OnClickListener{
	
	final Toshare1Activity activity;
	
	Share1BackClickListener(Toshare1Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent it = new Intent(activity.activity, MainMenuActivity.class);
		it.putExtra("index1", 0);
		// CLEAR_TOP closes any screens stacked above an existing main-menu instance in the task,
		// instead of piling another copy on top.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		activity.startActivity(it);
		activity.finish();
	}

	

}
