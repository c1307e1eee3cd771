/*
 * Plays the device's default alarm sound in a loop through one shared MediaPlayer owned by a
 * lazily created singleton. start tears down any earlier player before building a new one, and
 * stop releases it, so at most one player exists at a time. Both methods lock the instance, so
 * calls from different threads do not interleave.
 */
package com.dorrevik.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 闹钟提示音：start 循环播放系统闹钟铃声，stop 停止
 */
public class AlarmController {

    private static AlarmController instance;
    private MediaPlayer player;

    private AlarmController() {
    }

    public static synchronized AlarmController getInstance() {
        if (instance == null) {
            instance = new AlarmController();
        }
        return instance;
    }

    public synchronized void start(Context context) {
        // Releases the previous player first, so repeated starts never stack two sounds.
        stop();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Falls back to the notification sound when no default alarm sound is set.
        if (uri == null)
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        try {
            player = new MediaPlayer();
            player.setDataSource(context.getApplicationContext(), uri);
            // The stream type only takes effect when set before prepare.
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Any setup failure releases the half-built player and leaves the controller silent
            // without throwing.
            stop();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
            }
            player.release();
            player = null;
        }
    }
}
