package com.nd.android.u.chat.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

/**
 * Plays one voice message at a time. Starting another stops the one playing; when a file ends
 * or is stopped, the handler given with it gets an empty message (the voice view stops its
 * animation).
 */
public class AudioPlayer {
	private static AudioPlayer instance = null;
	private MediaPlayer player;
	private String currentPath;
	private Handler handler;

	public static synchronized AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

	public synchronized void playPath(String path, Handler handler, Context context)
			throws IOException, IllegalStateException {
		stop();
		this.handler = handler;
		currentPath = path;
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
			player.prepare();
			player.start();
		} catch (IOException e) {
			stop();
			throw e;
		} catch (RuntimeException e) {
			stop();
			throw e;
		}
	}

	public synchronized void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
		if (handler != null) {
			handler.sendEmptyMessage(0);
			handler = null;
		}
		currentPath = null;
	}

	public void stopPlay() {
		stop();
	}

	public String getCurrentPath() {
		return currentPath;
	}

	/** The name of the file playing, or null. */
	public String getFileName() {
		return currentPath == null ? null : new java.io.File(currentPath).getName();
	}
}
