/*
 * Background thread that, while the owning popup's recording flag stays true, reads the recorder's
 * peak amplitude and posts it to the popup's handler as a what-0 message.
 */
package com.nd.android.chat.ui.widge;

import android.os.Message;

class AmplitudeSampler extends Thread {
	final VoiceRecordPopup owner;

	AmplitudeSampler(VoiceRecordPopup owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		while (owner.recording)
		{
			if (owner.recorder != null)
			{
				int volume = owner.recorder.getMaxAmplitude();
				
				Message msg = owner.handler.obtainMessage();
				msg.what = 0;
				msg.arg1 = volume;
				owner.handler.sendMessage(msg);
				
				try {
					// Pauses 100 ms between samples, so about ten volume updates a second reach
					// the handler.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
