/*
 * Builds a high-importance notification channel and a repeating vibration waveform.
 */
package com.netease.nim.base.common.sound;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.VibrationEffect;

/**
 * 通知栏 工具类
 */
public final class SoundNotificationUtil {

    public static NotificationChannel createNotificationChannel(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static VibrationEffect createVibrationEffect(long[] timing) {
        // Repeat index 0 makes the waveform loop from its first timing until the vibration is
        // cancelled.
        return VibrationEffect.createWaveform(timing, 0);
    }
}
