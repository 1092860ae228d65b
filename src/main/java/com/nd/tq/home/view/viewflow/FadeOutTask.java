/*
 * Background timer that waits about fadeDelay milliseconds and then starts a fade-out animation on
 * the indicator from the main thread. It counts in one-millisecond sleeps, and reset() sets the
 * count back to zero, so repeated calls put off the fade.
 */
package com.nd.tq.home.view.viewflow;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

class FadeOutTask extends AsyncTask<Void, Void, Void> {
    final BitmapFlowIndicator indicator;

	private int elapsed = 0;

    boolean running = true;

	FadeOutTask(BitmapFlowIndicator bitmapFlowIndicator) {
        indicator = bitmapFlowIndicator;
    }

	@Override
	protected Void doInBackground(Void... arg0) {
		// 每毫秒计数一次，到达 fadeDelay 后结束
		while (running) {
			try {
				Thread.sleep(1);
				synchronized (this) {
					elapsed++;
					// The loop ends only when the count equals fadeDelay exactly, or when running
					// is cleared from outside.
					if (elapsed == indicator.fadeDelay) {
						running = false;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;

	}

	public synchronized void reset() {
		elapsed = 0;
	}

	@Override
	protected void onPostExecute(Void result) {
        indicator.fadeAnimation = AnimationUtils.loadAnimation(indicator.getContext(),
                android.R.anim.fade_out);
		indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.fadeAnimation);
	}

}
