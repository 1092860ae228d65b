/*
 * Drives the scan loop from the capture screen's thread, using message codes it shares with
 * DecodeHandler. The constructor starts the decode thread and the preview, then moves state from
 * SUCCESS to PREVIEW and asks for one frame. Each MSG_DECODE_FAILED asks for another frame, and
 * MSG_DECODE_SUCCEEDED sets SUCCESS and stops asking, so the loop ends at the first frame that
 * decodes. Auto-focus repeats 1.5 s after each focus ends, but only while state is PREVIEW.
 * quitSynchronously sets DONE, which stops both.
 */
package com.nd.tq.home.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.nd.tq.home.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the scan on the capture screen's thread: starts the preview and the decode thread, asks
 * for a frame at a time until one decodes, keeps the camera focusing, and hands the result to
 * CaptureActivity.handleDecode.
 */
final class DecodeThread extends Handler {

	/**
	 * Codes for both handlers; they must stay distinct, since one switch or if-chain tells them
	 * apart.
	 */
	static final int MSG_DECODE = 1;
	static final int MSG_QUIT = 2;
	static final int MSG_DECODE_SUCCEEDED = 3;
	static final int MSG_DECODE_FAILED = 4;
	static final int MSG_AUTO_FOCUS = 5;

	private final CaptureActivity activity;
	private final DecodeThread2 decodeThread;
	private DecodeState state;

	DecodeThread(final CaptureActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread2(activity, decodeFormats, characterSet,
				new ResultPointCallback() {
					@Override
					public void foundPossibleResultPoint(ResultPoint point) {
						activity.getViewfinderView().addPossibleResultPoint(point);
					}
				});
		decodeThread.start();
		// SUCCESS is set so that the guard in restartPreviewAndDecode lets the first request
		// through.
		state = DecodeState.SUCCESS;
		// The preview must run before frames or focus are requested, because CameraManager ignores
		// those requests while not previewing.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case MSG_AUTO_FOCUS:
			// Focus again only while frames are still being decoded.
			if (state == DecodeState.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
			}
			break;
		case MSG_DECODE_SUCCEEDED:
			state = DecodeState.SUCCESS;
			// The bitmap travels in the message's Bundle under the key DecodeHandler uses; without
			// data it is passed on as null.
			Bitmap barcode = message.getData() == null ? null
					: (Bitmap) message.getData().getParcelable("barcode_bitmap");
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case MSG_DECODE_FAILED:
			state = DecodeState.PREVIEW;
			// The preview callback is one-shot, so every failed frame has to request the next one.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
			break;
		}
	}

	void quitSynchronously() {
		// DONE keeps any pending MSG_AUTO_FOCUS from focusing again.
		state = DecodeState.DONE;
		// Stopping the preview also clears a pending one-shot frame callback, so no frame reaches
		// the decode thread after it quits.
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), MSG_QUIT).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// leaving anyway
		}
		// Drops outcomes the decode thread posted before it stopped, so handleDecode or a new
		// frame request cannot run after quitting.
		removeMessages(MSG_DECODE_SUCCEEDED);
		removeMessages(MSG_DECODE_FAILED);
	}

	/**
	 * Acts only from SUCCESS; in PREVIEW or DONE it does nothing.
	 */
	private void restartPreviewAndDecode() {
		if (state == DecodeState.SUCCESS) {
			state = DecodeState.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
			CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}
}
