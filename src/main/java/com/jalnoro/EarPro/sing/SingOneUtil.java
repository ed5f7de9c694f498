/*
 * Draws and plays the target note for the sing exercises. The note is kept in the shared static
 * playNotes array, so play and getResultStr always use the note chosen by the most recent reset.
 */
package com.jalnoro.EarPro.sing;

import android.content.Context;

import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

public class SingOneUtil {
    public static int LOW_DEFAULT = 39;
    public static int HIGH_DEFAULT = 51;

    public static BasicNote[] playNotes = new BasicNote[1];

    public static void play(Context mContext) {
        PlayThreadController.play(new PlayThread(mContext, playNotes));
    }

    public static int reset(Context mContext) {
        int low = SettingUtil.getInt("sing_range_low", LOW_DEFAULT);
        // The stored highest note is inclusive, so one is added before it becomes the upper bound.
        // With the defaults, low is 39 and high is 52.
        int high = SettingUtil.getInt("sing_range_high", HIGH_DEFAULT) + 1;

        int index = RandomNumberUtil.getRandomNumberBetween(low, high);

        // Gamut 0 accepts only notes whose isBaseGamut is true, and gamut 2 only notes whose
        // isArtGamut is true. Any other value, including the default 1, keeps the first draw.
        int gamut = SettingUtil.getInt("random_melody_gamut", 1);

        // 按音阶设置重新抽取, 直到音符属于所选音阶
        if (gamut == 0) {
            while (!BasicNoteData.getAllNotes()[index].isBaseGamut()) {
                try {
                    // Each redraw waits 1 ms first. An interruption is only logged, and the loop
                    // goes on drawing.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                index = RandomNumberUtil.getRandomNumberBetween(low, high);
            }
        } else if (gamut == 2) {
            while (!BasicNoteData.getAllNotes()[index].isArtGamut()) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                index = RandomNumberUtil.getRandomNumberBetween(low, high);
            }
        }

        // The activities display this returned index and match detected pitches against it.
        playNotes[0] = BasicNoteData.getAllNotes()[index];
        return index;
    }

    public static void playStandard(Context mContext) {
        // Plays one fixed note from the table, whatever the current question is.
        PlayThreadController.play(new PlayThread(mContext, BasicNoteData.getAllNotes()[48]));
    }

    /**
     * The note name comes after two blank lines and a fixed label.
     */
    public static String getResultStr() {
        return "\n\n" + "当前音是：" + playNotes[0].getName();
    }

}
