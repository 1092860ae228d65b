/*
 * Runs on the looper it is built on and decodes one preview frame per MSG_DECODE message, whose
 * obj holds the bytes, arg1 the width and arg2 the height. The frame is cropped to the framing
 * rectangle, binarized and read by one MultiFormatReader. The outcome goes back to the capture
 * handler as MSG_DECODE_SUCCEEDED, with the Result and a bitmap of the frame, or as
 * MSG_DECODE_FAILED, to which DecodeThread answers by asking for the next frame. MSG_QUIT ends
 * this looper's loop.
 */
package com.nd.tq.home.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.nd.tq.home.zxing.camera.CameraManager;

import java.util.Hashtable;

/**
 * Decodes preview frames on DecodeThread2's looper and tells the capture handler whether a code
 * was found (with a bitmap of the frame) or not.
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	/**
	 * One reader is kept for every frame, so the hints are set once here rather than on each
	 * decode.
	 */
	private final MultiFormatReader reader;

	DecodeHandler(CaptureActivity activity, Hashtable hints) {
		this.activity = activity;
		reader = new MultiFormatReader();
		reader.setHints((Hashtable<DecodeHintType, Object>) hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DecodeThread.MSG_DECODE) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == DecodeThread.MSG_QUIT) {
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		try {
			// decodeWithState uses the hints already set on the reader instead of setting them
			// again per call.
			rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// nothing found in this frame
		} finally {
			// Clears the reader's state after every frame, whether it decoded or threw, so one
			// frame cannot affect the next.
			reader.reset();
		}
		Handler captureHandler = activity.getHandler();
		// With no capture handler the outcome is dropped, and because no reply is sent, no further
		// frame is requested and the loop stops.
		if (captureHandler == null) {
			return;
		}
		if (rawResult != null) {
			Message message = Message.obtain(captureHandler, DecodeThread.MSG_DECODE_SUCCEEDED, rawResult);
			Bundle bundle = new Bundle();
			// mutable: CaptureActivity draws the result points on it
			bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888)
					.copy(Bitmap.Config.ARGB_8888, true));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			// Sending this reply is what keeps scanning going, since each frame request is
			// one-shot.
			Message.obtain(captureHandler, DecodeThread.MSG_DECODE_FAILED).sendToTarget();
		}
	}
}
