/*
 * Gives feedback after a door opens, based on SPUtil switches. Bluetooth opening vibrates if
 * Switch_Vibrate is on (default on) and plays a voice if Switch_Sound is on (default off); remote
 * opening only vibrates.
 */
package com.mirotro.property.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 开门（震动、播放声音）
 */
public class OpenDoorUtils {

    /**
     * 蓝牙开门
     */
    public static void openByBluetoothSuccess(Context context) {
        //判断是否需要震动
        boolean canShake = (boolean) SPUtil.get(context, ConstantUtils.Switch_Vibrate, true);
        if (canShake) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The argument is the vibration length in milliseconds.
            vibrator.vibrate(500);
        }

        //判断是否需要发出声音
        boolean canSound = (boolean) SPUtil.get(context, ConstantUtils.Switch_Sound, false);
        if (canSound) {
            OpenVoicePlayer.get().playVoice();
        }
    }

    /**
     * 远程开门
     *
     * @param context
     */
    public static void openByRemoteSuccess(Context context) {
        //判断是否需要震动
        boolean canShake = (boolean) SPUtil.get(context, ConstantUtils.Switch_Vibrate, true);
        if (canShake) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
        }
    }
}
