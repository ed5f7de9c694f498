/*
 * Builds and plays random scale questions. reset picks a random root and a random scale index,
 * then looks up the scale's notes in GamutData. getNotes filters those notes by the up/down
 * setting and re-times them to the speed setting. The result sits in the static playNotes, which
 * play and getResultStr both read, so reset must have run before either is called.
 */
package com.jalnoro.EarPro.quize.Gamut;

import android.content.Context;

import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.learn.GamutData;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.note.SpeedUtil;

import java.util.ArrayList;

/**
 * 音阶
 *
 * @ClassName: GamutUtil
 */
public class GamutUtil {

    /**
     * Notes of the current question, shared by play, reset and getResultStr; null until the first
     * reset.
     */
    public static ArrayList<BasicNote> playNotes;

    public static void play(Context context) {
        PlayThreadController.play(new PlayThread(context, playNotes));
    }

    public static int reset(Context context, int[] arrays, int gamutType) {
        // Random root note number for the scale.
        int originalNoteInt = RandomNumberUtil.getRandomNumberBetween(24, 64);
        // Random index into arrays; it is returned as the correct answer, so it must match the
        // caller's label order.
        int type = RandomNumberUtil.getRandomNumber(arrays.length);
        GamutData gamutData = GamutData.getNoteItemByID(context,
                arrays[type], originalNoteInt);
        playNotes = getNotes(gamutData, gamutType);

        return type;
    }

    public static String getResultStr() {
        // The first kept note is always the scale's first note, so it names the root.
        return EarProApplication.mApp.getString(R.string.root_note) + playNotes.get(0).getName();
    }

    private static ArrayList<BasicNote> getNotes(GamutData gamutData,
                                                 int gamutType) {
        // Replaces playNotes directly, in addition to returning the list.
        playNotes = new ArrayList<BasicNote>();
        int length = gamutData.notes.length;

        if (gamutType == GamutActivity.GAMUT_1) {
            for (int i = 0; i < length; i++) {
                playNotes.add(gamutData.notes[i]);
            }
        } else {
            // For 0, every note is kept. For 1, the first note is kept plus each note higher than
            // the one before it. For 2, the first note is kept plus each note lower than the one
            // before it, taken from the full table 12 places down. For example, indices
            // 40,42,44,42,40 give 40,42,44 for 1, and 40, then the notes at 30 and 28, for 2. Any
            // other value adds no notes.
            int updown = SettingUtil.getInt("gamut_updown");
            if (updown == 0) {
                for (int i = 0; i < length; i++) {
                    playNotes.add(gamutData.notes[i]);
                }
            } else if (updown == 1) {
                playNotes.add(gamutData.notes[0]);
                int preKey = gamutData.notes[0].mIndex;
                BasicNote tNote;
                for (int i = 1; i < length; i++) {
                    tNote = gamutData.notes[i];
                    if (tNote.mIndex > preKey) {
                        playNotes.add(tNote);
                    }
                    preKey = tNote.mIndex;
                }
            } else if (updown == 2) {
                playNotes.add(gamutData.notes[0]);
                int preKey = gamutData.notes[0].mIndex;
                BasicNote tNote;
                for (int i = 1; i < length; i++) {
                    tNote = gamutData.notes[i];
                    if (tNote.mIndex < preKey) {
                        playNotes.add(BasicNoteData.getAllNotes()[tNote.mIndex - 12]);
                    }
                    preKey = tNote.mIndex;
                }
            }
        }
        // 设置速度
        int speed = SpeedUtil.getRightSpeed("gamut_speed", 4);
        // Copies, so the shared note table keeps its own speed for the other screens.
        for (int i = 0; i < playNotes.size(); i++) {
            playNotes.set(i, new BasicNote(playNotes.get(i), 4, speed));
        }
        return playNotes;
    }
}
