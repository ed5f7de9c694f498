/*
 * Holds one static SoundPool and maps note indexes to the sample ids it loaded. init() loads every
 * note from BasicNoteData under its array index; playSound() looks a sample up by the note's
 * mIndex and remembers the stream id, so stopPlay() can stop the last stream. Key 90 is reloaded
 * from a file by loadSDWav, which can start playback once loading completes.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.util.SparseIntArray;

import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

public class SoundUtil {
    /**
     * Up to 12 streams play at once.
     */
    public static SoundPool soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);

    /**
     * Initial capacity 91 covers keys 0 to 90, with key 90 used for the file sample.
     */
    private static SparseIntArray soundPoolMap = new SparseIntArray(91);

    private static int mPrePlayId = -1;

    public static void init(Context context) {
        int length = BasicNoteData.getAllNotes().length;
        for (int i = 0; i < length; ++i) {
            BasicNote note = BasicNoteData.getAllNotes()[i];
            // load() is asynchronous and returns a sample id at once; playing that id before
            // loading finishes gives no sound.
            soundPoolMap.put(i, soundPool.load(context, note.mRawId, 1));
        }
    }

    public static int playSound(Context context, BasicNote note) {
        mPrePlayId = soundPool.play(
                soundPoolMap.get(note.mIndex), note.mVolume, note.mVolume, 0, 0, 1.0f);
        return mPrePlayId;
    }

    /**
     * 停止pool里面正在播放的音频。
     */
    public static void stopPlay(int stop_id) {
        if (stop_id != -1) {
            soundPool.stop(stop_id);
        }
    }

    /**
     * 停止pool里面正在播放的音频。
     *
     * @param mode 1 快速淡出；2 普通淡出；3 慢速淡出
     */
    public static void stopPlayQuick(final int stop_id, final int mode) {
        if (stop_id != -1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Unknown modes keep 50 ms per step; e.g. mode 3 waits 120 ms before each of
                    // about ten volume steps, roughly 1.2 s in total.
                    int stopTime = 50;
                    switch (mode) {
                        case PlayThread.STOP_MODE_SHORT:
                            stopTime = 20;
                            break;
                        case PlayThread.STOP_MODE_NORMAL:
                            stopTime = 50;
                            break;
                        case PlayThread.STOP_MODE_LONG:
                            stopTime = 120;
                            break;
                    }
                    // Volume falls from 1 by 0.1 per step before the stream is stopped; this runs
                    // on its own thread, so the caller is not blocked.
                    for (float x = 0; x <= 1f; x = (float) (x + 0.1)) {
                        SystemClock.sleep(stopTime);
                        soundPool.setVolume(stop_id, 1 - x, 1 - x);
                    }
                    soundPool.stop(stop_id);
                }
            }).start();
        }
    }

    /**
     * 停止最后一个播发的音频
     */
    public static void stopPlay() {
        stopPlay(mPrePlayId);
        // Resetting to -1 makes a second call do nothing.
        mPrePlayId = -1;
    }

    public static void loadSDWav(final Context context, boolean isPlay) {
        stopPlay();
        // Key 90 is the slot for the temporary recorded file. The old entry is unloaded, by its
        // sample id, before it is loaded again.
        soundPool.unload(soundPoolMap.get(90));
        soundPoolMap.put(90, soundPool.load(PathUtil.MY_ROOT_TEMP_MUSIC, 1));
        if (!isPlay) {
            // The listener belongs to the whole pool and fires for any load that completes, so it
            // is cleared when no playback is wanted.
            soundPool.setOnLoadCompleteListener(null);
        } else {
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    PlayThreadController.playRaw(context);
                }
            });
        }
    }

    public static void loadSDWav(final Context context, boolean isPlay,
                                 final BasicNote[] addNotes) {
        stopPlay();
        soundPool.unload(soundPoolMap.get(90));
        soundPoolMap.put(90, soundPool.load(PathUtil.MY_ROOT_TEMP_MUSIC, 1));
        if (!isPlay) {
            soundPool.setOnLoadCompleteListener(null);
        } else {
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Open end keeps the final note of the combined list sounding past its time.
                    PlayThreadController.play(new PlayThread(
                            context, BasicNote.getNoteAndRaw(addNotes)).setIsOpenEnd(true));
                }
            });
        }
    }
}
