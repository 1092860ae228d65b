package com.nd.android.u.chat.audio;

/**
 * A voice message whose file is missing or can't be read.
 */
public class AudioException extends Exception {
	public AudioException() {
		super();
	}
}
