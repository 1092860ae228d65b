/*
 * Measures an audio file's length with one static MediaPlayer that every call reuses.
 */
package com.nd.android.u.chat.message;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioUtil {
    private static MediaPlayer player = new MediaPlayer();
    /**
     * Returns milliseconds, or 0 with no player; reset drops the last file before loading this
     * one, and IO or state errors reach the caller.
     */
    public static int getAudioDuration(String path) throws IOException, IllegalStateException {
        if (player != null) {
            int second = 0;
            try {
                player.reset();
                player.setDataSource(path);
                player.prepare();
                second = player.getDuration();
                player.stop();
            } catch (IOException e) {
                throw e;
            } catch (IllegalStateException e) {
                throw e;
            }
            return second;
        } else {
            return 0;
        }
    }
}
