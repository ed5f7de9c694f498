/*
 * Keeps one static reference to the last started PlayThread, so a new playback can silence the
 * previous one first.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;

import com.jalnoro.EarPro.utils.note.BasicNote;

public class PlayThreadController
{
    private static PlayThread mPlayThread = null;

    /**
     * 停止之前的播放，并启动新的播放线程
     * */
    public static void play(PlayThread job) {
        play(job, true);
    }

    /**
     * With isStopPre false the old thread keeps playing, and only the new one stays reachable
     * through stopPlay().
     */
    public static void play(PlayThread job, boolean isStopPre) {
        if (isStopPre) {
            stopPlay();
        }
        mPlayThread = job;
        mPlayThread.start();
    }

    public static void stopPlay() {
        if (mPlayThread != null) {
            SoundUtil.stopPlay();
            mPlayThread.stopPlay();
        }
    }

    public static void playRaw(Context context) {
        // Stop-by-time is off, so the note is not cut at its length.
        PlayThreadController.play(new PlayThread(context, BasicNote.getRaw())
                .setStopByTime(false));
    }
}
