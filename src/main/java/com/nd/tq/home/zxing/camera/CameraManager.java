package com.nd.tq.home.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The back camera of the scanner: opens it on the preview surface, hands single preview frames
 * and auto-focus results to a handler, and cuts the framing rectangle out of a frame for decoding.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Rect framingRect;
	private Point previewSize;
	private boolean previewing;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewSize = size != null ? new Point(size.width, size.height) : screenSize();
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			framingRect = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message what, with width and height as arg1 and
	 * arg2 and the YUV bytes as obj.
	 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
				}
			});
		}
	}

	/**
	 * Focuses once; message what reaches handler 1.5 s after the focus ends, to focus again.
	 */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					handler.sendEmptyMessageDelayed(what, 1500L);
				}
			});
		}
	}

	/**
	 * The square in the middle of the screen, five eighths of its shorter side, where the code
	 * must lie.
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			Point screen = screenSize();
			int side = Math.min(screen.x, screen.y) * 5 / 8;
			int left = (screen.x - side) / 2;
			int top = (screen.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRect();
		Point screen = screenSize();
		boolean rotated = (screen.x < screen.y) != (width < height);
		int screenWidth = rotated ? screen.y : screen.x;
		int screenHeight = rotated ? screen.x : screen.y;
		int left = Math.max(0, Math.min((rotated ? rect.top : rect.left) * width / screenWidth, width - 1));
		int top = Math.max(0, Math.min((rotated ? rect.left : rect.top) * height / screenHeight, height - 1));
		int cropWidth = Math.min((rotated ? rect.height() : rect.width()) * width / screenWidth, width - left);
		int cropHeight = Math.min((rotated ? rect.width() : rect.height()) * height / screenHeight, height - top);
		return new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
	}

	private Point screenSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}
}
