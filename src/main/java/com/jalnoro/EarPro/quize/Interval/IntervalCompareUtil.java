/*
 * Builds a two-interval comparison question and plays it. reset() picks a random root and two
 * offsets in the same direction, fills the shared static note arrays, and reports which interval
 * is wider. play, playA and playB then pass those arrays to PlayThreadController. All state is
 * static and shared, so reset() must run before any play call, and each reset overwrites the notes
 * that later plays use.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.content.Context;

import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

public class IntervalCompareUtil {
    public static int A = 1;
    public static int B = -1;
    public static int EQUAL = 0;

    /**
     * Slots 0 and 2 both hold the root; slot 1 ends the first interval and slot 3 ends the second,
     * so ANotes and BNotes are the two halves.
     */
    public static BasicNote[] fourNotes = new BasicNote[4];
    public static BasicNote[] ANotes = new BasicNote[2];
    public static BasicNote[] BNotes = new BasicNote[2];

    public static void play(Context context) {
        PlayThreadController.play(new PlayThread(context, fourNotes));
    }

    public static void playA(Context context) {
        PlayThreadController.play(new PlayThread(context, ANotes));
    }

    public static void playB(Context context) {
        PlayThreadController.play(new PlayThread(context, BNotes));
    }


    /**
     * @return 比较结果，大于 0 是第一组，小于 0 是第二组，等于 0 是相等
     */
    public static int reset() {
        int originalNoteInt = RandomNumberUtil.getRandomNumberBetween(24, 64);
        fourNotes[0] = BasicNoteData.getAllNotes()[originalNoteInt]; // 第一组
        fourNotes[2] = BasicNoteData.getAllNotes()[originalNoteInt];

        // Signed offset from the root; its sign sets the direction.
        int interval = RandomNumberUtil.getRandomNumberUpDowm(13);
        fourNotes[1] = BasicNoteData.getAllNotes()[originalNoteInt + interval]; // 第一个音程
        try {
            // Blocks the calling thread for a random pause; an interruption is only printed and
            // reset continues.
            Thread.sleep(RandomNumberUtil.getRandomNumber(300));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        int interval2 = RandomNumberUtil.getRandomNumberUpDowm(13);
        // Example: interval 5 and interval2 -3 give -15, so interval2 becomes 3; the final
        // comparison is then 5 against 3 and returns A.
        if (interval * interval2 <= 0) { // 方向不变
            interval2 = -interval2;
        }

        fourNotes[3] = BasicNoteData.getAllNotes()[originalNoteInt + interval2]; // 第二个音程

        ANotes[0] = fourNotes[0];
        ANotes[1] = fourNotes[1];
        BNotes[0] = fourNotes[2];
        BNotes[1] = fourNotes[3];

        if (Math.abs(interval) > Math.abs(interval2)) {
            return A;
        } else if (Math.abs(interval) < Math.abs(interval2)) {
            return B;
        } else {
            return EQUAL;
        }
    }
}
