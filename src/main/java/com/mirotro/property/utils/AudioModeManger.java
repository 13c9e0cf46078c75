/*
 * Keeps two flags, the speaker state asked for and the headset state, and turns the speakerphone
 * on only when the first is true and the second false. register enters communication mode and
 * starts the headset receiver; unregister stops it and resets the audio.
 */
package com.mirotro.property.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.mirotro.property.base.BaseApplication;

/**
 * 通话音频：通话模式；插入耳机时走耳机，拔出后恢复 setSpeakerPhoneOn 要求的外放状态
 */
public class AudioModeManger {

    private AudioManager audioManager;
    private boolean speakerOn;
    private boolean headsetPlugged;
    /**
     * Guards against registering twice and against unregisterReceiver on a receiver that is not
     * registered, which throws.
     */
    private boolean registered;

    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The headset-plug broadcast is sticky, so registering delivers the current state at
            // once; state 1 means plugged.
            headsetPlugged = intent.getIntExtra("state", 0) == 1;
            audioManager.setSpeakerphoneOn(speakerOn && !headsetPlugged);
        }
    };

    public AudioModeManger() {
        audioManager = (AudioManager) BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Enters communication mode and starts following the headset plug.
     */
    public void register() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (!registered) {
            BaseApplication.getAppContext().registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            registered = true;
        }
    }

    /**
     * Stops following the headset and returns the audio to normal mode without speaker.
     */
    public void unregister() {
        if (registered) {
            BaseApplication.getAppContext().unregisterReceiver(headsetReceiver);
            registered = false;
        }
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void setSpeakerPhoneOn(boolean on) {
        speakerOn = on;
        // e.g. on with a headset plugged leaves the speaker off, and unplugging then turns it on
        // through the receiver.
        audioManager.setSpeakerphoneOn(on && !headsetPlugged);
    }
}
