/*
 * Plays a list of notes on a background thread, one after another, timing each note from its
 * length times its speed. For each note, run() starts the sound through SoundUtil, posts a
 * TempoEvent with the note's position on the default EventBus, sleeps until the note's scheduled
 * end and then stops the sound. The builder methods change the list or the stop rules and return
 * the same thread for chaining. stopPlay() only sets a flag that run() reads before the next note.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;

import com.jalnoro.EarPro.tempo.TempoEvent;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

public class PlayThread extends Thread
{
    public static final int STOP_MODE_NO = 0;
    public static final int STOP_MODE_SHORT = 1;
    public static final int STOP_MODE_NORMAL = 2;
    public static final int STOP_MODE_LONG = 3;

    /**
     * Notes played in order, with null entries skipped; set by the constructors and replaced by
     * setAddStandard.
     */
    private BasicNote[] mPlayList;
    private boolean mIsStop = false;
    private boolean mIsEndless = false;//多个音符参数是否无限循环播放
    private boolean mIsStopByTime = true;//音符播放是否根据时间停止（默认根据时间停止）
    private boolean mIsOpenEnd = false;//最后一个音符是否不按时间停止，保持延音

    /**
     * Stream id of the last sounded note; a rest leaves it unchanged, so the stop after a rest
     * targets the previous note's stream again.
     */
    public int mCurPlayId = -1;
    private Context mContext;
    /**
     * 四舍五入算法会造成误差，因此所有音符时长累计，再去减算出间隔时间进行延迟，减少误差
     */
    private long mStartTime = 0;
    private long mAllTime = 0;

    /**
     * A negative note_id leaves the list null, so run() plays nothing and posts no END event.
     */
    public PlayThread(Context context, int note_id) {
        if (note_id >= 0) {
            BasicNote[] basic = {BasicNoteData.getAllNotes()[note_id]};
            mContext = context;
            mPlayList = basic;
            setPriority(Thread.MAX_PRIORITY);
        }
    }

    public PlayThread(Context context, BasicNote note) {
        BasicNote[] basic = {note};
        mContext = context;
        mPlayList = basic;
        setPriority(Thread.MAX_PRIORITY);
    }

    public PlayThread(Context context, ArrayList<BasicNote> list) {
        mContext = context;
        int length = list.size();
        BasicNote[] basic = new BasicNote[length];
        for (int i = 0; i < length; ++i) {
            basic[i] = list.get(i);
        }
        mPlayList = basic;
        setPriority(Thread.MAX_PRIORITY);
    }

    public PlayThread(Context context, BasicNote[] list) {
        mContext = context;
        mPlayList = list;
        setPriority(Thread.MAX_PRIORITY);
    }

    public PlayThread(Context context, BasicNote[] list, boolean isEndless) {
        this(context, list);
        mIsEndless = isEndless;
        setPriority(Thread.MAX_PRIORITY);
    }

    public PlayThread(Context context, BasicNote note, boolean isEndless,
                      boolean isStopByTime) {
        this(context, note);
        mIsEndless = isEndless;
        mIsStopByTime = isStopByTime;
        setPriority(Thread.MAX_PRIORITY);
    }

    @Override
    public void run() {
        mStartTime = System.currentTimeMillis();
        if (mPlayList != null) {
            do {
                int length = mPlayList.length;
                for ( int i = 0;i < length; ++i) {
                    BasicNote note = mPlayList[i];
                    if (note == null) {
                        continue;
                    }
                    // Checked after the null check and before sounding, so a stop takes effect at
                    // the next non-null note, after the current note's wait.
                    if (mIsStop) {
                        break;
                    }
                    if (!note.mIsRests) {
                        mCurPlayId = SoundUtil.playSound(mContext, note);
                    }

                    // Posted for rests too, so listeners see every position, including silent
                    // ones.
                    EventBus.getDefault().post(new TempoEvent(note.mPosition));
                    try {
                        // The end offset is accumulated, not each gap. Example: two notes with
                        // mTime 500 and mSpeed 1.0; if the second starts 7 ms late, at 507,
                        // mAllTime becomes 1000 and it sleeps 493, so the delay is not carried
                        // forward. The product is truncated to whole milliseconds.
                        mAllTime += (long)(note.mTime * note.mSpeed);
                        long sleepTime = mAllTime - (System.currentTimeMillis() - mStartTime);
                        if (sleepTime > 0) {
                            Thread.sleep(sleepTime);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Example: with three notes and open end on, notes 0 and 1 are stopped after
                    // their wait, and note 2 keeps sounding.
                    if (mIsStopByTime && (i != length - 1 || !mIsOpenEnd)) {
                        SoundUtil.stopPlay(mCurPlayId);
                    }
                }
            } while (mIsEndless && !mIsStop);
            // Position END tells listeners that playback has finished. It is posted whether the run
            // completed or was stopped.
            EventBus.getDefault().post(new TempoEvent(TempoEvent.END));
        }
    }

    public void stopPlay() {
        mIsStop = true;
    }

    /**
     * @param mode 0 立刻停止；1 快速淡出；2 普通淡出；3 慢速淡出
     * */
    public void stopPlayQuick(int mode) {
        // Mode 0 stops the stream at once; modes 1 to 3 fade it out on a separate thread, and the
        // flag then ends run() at its next check.
        if (mode == STOP_MODE_NO) {
            SoundUtil.stopPlay(mCurPlayId);
        } else {
            SoundUtil.stopPlayQuick(mCurPlayId, mode);
        }
        stopPlay();
    }

    /**
     * 是否加上标准音，作为播放的第一个音符
     */
    public PlayThread setAddStandard(boolean isAdd) {
        // Prepends the standard note to the current list, so calling it twice adds it twice.
        if (isAdd) {
            int length = mPlayList.length;
            int newLength = length + 1;
            BasicNote[] newList = new BasicNote[newLength];
            newList[0] = BasicNote.getStandard();
            for (int i = 0; i < length; ++i) {
                newList[i + 1] = mPlayList[i];
            }
            mPlayList = newList;
        }
        return this;
    }

    public PlayThread setStopByTime(boolean isStoptime) {
        mIsStopByTime = isStoptime;
        return this;
    }

    /**
     * 最后一个音符是否不按时间停止，保持延音
     */
    public PlayThread setIsOpenEnd(boolean isOpenEnd) {
        mIsOpenEnd = isOpenEnd;
        return this;
    }

    public PlayThread setIsEndless(boolean isEndless) {
        mIsEndless = isEndless;
        return this;
    }
}
