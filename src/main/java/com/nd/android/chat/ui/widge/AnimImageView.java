/*
 * Shows a voice-message icon that plays or stops a clip through the shared AudioPlayer when
 * clicked, and animates while the clip plays. The constructor loads a received and a sent set of
 * four bitmaps, and myTalk picks which set draw uses. While playing, draw cycles frames 0 to 2
 * every 500 ms by scheduling its own next redraw. It shows frame 3 when idle. It stops itself once
 * the player reports a current path other than this view's fileName.
 */
package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.audio.AudioPlayer;

import java.io.IOException;
import java.util.ArrayList;

public class AnimImageView extends View implements View.OnClickListener {

	protected Context context;
	/**
	 * In both lists, indexes 0 to 2 are the animation frames and index 3 is the idle icon; the add
	 * order in initFrames sets this.
	 */
	protected ArrayList receivedFrames = new ArrayList(4);
	protected ArrayList sentFrames = new ArrayList(4);
	/**
	 * Reassigned from myTalk at the start of every draw, so changing myTalk takes effect on the
	 * next redraw.
	 */
	protected ArrayList currentFrames;
	protected int frameIndex = 0;
	protected boolean playing = false;
	protected boolean myTalk = false;
	/**
	 * Starts at 0, so the first playing draw sees at least 500 ms elapsed and advances the frame
	 * straight away.
	 */
	protected long lastFrameTime = 0;

	private String fileName;

	/**
	 * Passed to AudioPlayer.playPath in togglePlayback.
	 */
	Handler handler = new AnimImageHandler(this);

	public AnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFrames(context);
		setOnClickListener(this);
	}

	/**
	 * Returns null when decoding throws a RuntimeException, after asking for a garbage collection;
	 * reads this.context, so context must already be set.
	 */
	public Bitmap loadBitmap(int drawableId) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					drawableId);
		} catch (RuntimeException e) {
			System.gc();
		}
		return bitmap;
	}

	/**
	 * Only restarts the animation from frame 0; it does not start audio.
	 */
	public void startAnimation() {
		playing = true;
		frameIndex = 0;
		invalidate();
	}

	public void initFrames(Context context) {
		// Must come before the loadBitmap calls below, which read this.context.
		this.context = context;
		receivedFrames.add(loadBitmap(R.drawable.chatfrom_voice_playing_f1));
		receivedFrames.add(loadBitmap(R.drawable.chatfrom_voice_playing_f2));
		receivedFrames.add(loadBitmap(R.drawable.chatfrom_voice_playing_f3));
		receivedFrames.add(loadBitmap(R.drawable.chatfrom_voice_playing));
		sentFrames.add(loadBitmap(R.drawable.chatto_voice_playing_f1));
		sentFrames.add(loadBitmap(R.drawable.chatto_voice_playing_f2));
		sentFrames.add(loadBitmap(R.drawable.chatto_voice_playing_f3));
		sentFrames.add(loadBitmap(R.drawable.chatto_voice_playing));
	}

	public void showIdleFrame() {
		playing = false;
		invalidate();
		frameIndex = 3;
	}

	/**
	 * Does nothing without a file name. When not playing, playing and frameIndex are set before
	 * playPath so the closing invalidate draws the animation; on IllegalStateException or
	 * IOException the animation and player are stopped again.
	 */
	public void togglePlayback() {
		Log.i("AnimImageView", "fileName=" + fileName);
		if (fileName == null || "".equals(fileName)) {
			return;
		}
		if (playing) {
			stopAnimation();
			AudioPlayer.getInstance().stop();
		} else {
			playing = true;
			frameIndex = 0;
			try {
				if (fileName != null && !"".equals(fileName)) {
					AudioPlayer.getInstance().playPath(fileName, handler, context);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				stopAnimation();
				AudioPlayer.getInstance().stop();
			} catch (IOException e) {
				e.printStackTrace();
				stopAnimation();
				AudioPlayer.getInstance().stop();
			}
		}
		invalidate();
	}

	public void stopAnimation() {
		playing = false;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (myTalk) {
			currentFrames = sentFrames;
		} else {
			currentFrames = receivedFrames;
		}
		if (playing) {
			canvas.drawBitmap((Bitmap) currentFrames.get(frameIndex), 0, 0,
					null);
			// When the player holds another path, for example after another view started a clip,
			// this view drops back to idle; a null path keeps the animation going.
			if ((AudioPlayer.getInstance().getCurrentPath() != null && !AudioPlayer
					.getInstance().getCurrentPath().equals(fileName))) {
				stopAnimation();
			} else {
				long currentTime = System.currentTimeMillis();
				// Example: the last advance was at t=1000 and a redraw comes at t=1300, so the
				// frame holds; at t=1500 it moves on, 2 wraps to 0, and the next redraw is posted
				// 500 ms later.
				if ((currentTime - lastFrameTime) >= 500) {
					if (frameIndex == 2) {
						frameIndex = 0;
					} else {
						frameIndex += 1;
					}
					lastFrameTime = currentTime;
					this.postInvalidateDelayed(500);
				}
			}
		} else {
			canvas.drawBitmap((Bitmap) currentFrames.get(3), 0, 0, null);
		}
	}

	public String getFileName() {
		return fileName;
	}

	@Override
	public void onClick(View view) {
		togglePlayback();
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setMyTalk(boolean myTalk) {
		this.myTalk = myTalk;
	}
}
