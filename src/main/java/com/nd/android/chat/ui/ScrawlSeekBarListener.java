/*
 * Sets the scrawl brush size from sizeSeekBar only when the finger lifts, so dragging the bar has
 * no effect until release.
 */
package com.nd.android.chat.ui;

import android.widget.SeekBar;

class ScrawlSeekBarListener  implements SeekBar.OnSeekBarChangeListener {
		final ScrawlActivity activity;
		
		ScrawlSeekBarListener(ScrawlActivity activity){
			this.activity = activity;
		}
		
		public void onStopTrackingTouch(SeekBar seekBar) {
			activity.handWritingView.setCurrentSize(activity.sizeSeekBar.getProgress());
		}
		
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromTouch) {
			
		}
}
