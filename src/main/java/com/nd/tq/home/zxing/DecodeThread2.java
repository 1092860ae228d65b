/*
 * Runs a looper thread that hosts a DecodeHandler built with ZXing decoding hints. The constructor
 * fills the hints with the barcode formats, an optional character set and the result-point
 * callback. run() then prepares the looper, creates the handler and releases a latch. getHandler()
 * blocks on that latch, so it returns only after start() has let run() create the handler.
 */
package com.nd.tq.home.zxing;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
final class DecodeThread2 extends Thread {

	private final CaptureActivity captureActivity;
	private final Hashtable hints;
	private Handler handler;
	private final CountDownLatch latch;

	DecodeThread2(CaptureActivity captureActivity, Vector decodeFormats,
			String characterSet, ResultPointCallback resultPointCallback) {
		this.captureActivity = captureActivity;
		latch = new CountDownLatch(1);
		hints = new Hashtable(3);

		// With null or empty formats, the one-D and QR format lists from IntentScanParser are used
		// instead.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			PreferenceManager.getDefaultSharedPreferences(captureActivity);
			Vector updatedVector = new Vector();
			updatedVector.addAll(IntentScanParser.oneDFormats);
			updatedVector.addAll(IntentScanParser.qrFormats);
			updatedVector.addAll(IntentScanParser.qrFormats);
			decodeFormats = updatedVector;
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);// 设置条形码类型
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);// 设置字符集
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);// 设置结果点回调
	}

	Handler getHandler() {
		try {
			// An interrupt is swallowed, so the method can return null if the handler has not been
			// created yet.
			latch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		// The handler is created after Looper.prepare() so it binds to this thread's looper, and
		// before the latch opens so a waiting getHandler() sees it set.
		handler = new DecodeHandler(captureActivity, hints);// 创建解码Handler
		latch.countDown();// 通知等待中的getHandler()
		Looper.loop();// 轮询器处理Message动作
	}
}
