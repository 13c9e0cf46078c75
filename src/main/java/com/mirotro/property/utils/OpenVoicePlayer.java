/*
 * Plays the bundled door-open sound through one shared object. Each playVoice call builds a new
 * MediaPlayer on the application context, starts it, and frees it once playback completes.
 */
package com.mirotro.property.utils;

import android.media.MediaPlayer;

import com.mirotro.property.R;
import com.mirotro.property.base.BaseApplication;

/**
 * 开门提示音
 */
public class OpenVoicePlayer {

    private static OpenVoicePlayer instance;

    /**
     * Synchronized so that two threads calling get at the same moment cannot each create an
     * instance.
     */
    public static synchronized OpenVoicePlayer get() {
        if (instance == null) {
            instance = new OpenVoicePlayer();
        }
        return instance;
    }

    /**
     * Plays the door-open sound once; the player is released when it finishes.
     */
    public void playVoice() {
        MediaPlayer mediaPlayer = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.open_door);
        // create returns null when the resource cannot be prepared, and then nothing plays.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }
}
