package com.nd.tq.home.zxing;

import android.media.MediaPlayer;

class PlaybackRestartListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity captureActivity;

	PlaybackRestartListener(CaptureActivity captureActivity) {
		this.captureActivity = captureActivity;
	}

	/**
	 * Rewinds instead of releasing, so the same player can be started again from the beginning.
	 */
	public void onCompletion(MediaPlayer mp) {
		// When playback has finished, rewind to queue up
		// another one.
		mp.seekTo(0);
	}
}
