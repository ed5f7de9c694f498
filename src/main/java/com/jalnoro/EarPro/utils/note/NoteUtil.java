/*
 * Reverses a BasicNote array in place, and compares an answered note list with the expected one.
 * Before comparing, isTempoSame passes both lists through combineNotesEmpty. Runs of rests split
 * differently, such as 1 plus 1 against 2, then yield the same count and line up index by index.
 */
package com.jalnoro.EarPro.utils.note;

import java.util.ArrayList;

public class NoteUtil {
    /**
     * Swaps mirrored pairs up to the middle; with 5 notes it swaps 0 with 4 and 1 with 3 and
     * leaves 2 in place, while empty or one-element arrays are unchanged.
     */
    public static void reserveNotes(BasicNote[] notes) {
        for (int i = 0; i < notes.length / 2; i++) {
            BasicNote temp = notes[i];
            notes[i] = notes[notes.length - 1 - i];
            notes[notes.length - 1 - i] = temp;
        }
    }

    /**
     * 根据答案和正确答案,判断两组时空音列是否一致
     *
     * @param isPitchMode 音列模式 平直为false;起伏为true;
     */
    public static boolean isTempoSame(ArrayList<BasicNote> answerNotes, ArrayList<BasicNote> rightNotes, boolean isPitchMode) {
        boolean isSame;

        ArrayList<BasicNote> notesNew1 = combineNotesEmpty(answerNotes);
        ArrayList<BasicNote> notesNew2 = combineNotesEmpty(rightNotes);

        // Unequal counts after merging fail at once; otherwise the first pair that differs under
        // the chosen test ends the loop with false.
        if (notesNew1.size() == notesNew2.size()) {
            isSame = true;
            for (int i = 0; i < notesNew1.size(); i++) {
                BasicNote answerNote = notesNew1.get(i);
                BasicNote rightNote = notesNew2.get(i);

                if (isPitchMode) {
                    if (!answerNote.isMelodyEqule(rightNote)) {
                        isSame = false;
                        break;
                    }
                } else {
                    if (!answerNote.isTempoEqule(rightNote)) {
                        isSame = false;
                        break;
                    }
                }

            }
        } else {
            isSame = false;
        }

        return isSame;
    }

    /**
     * 合并连续的休止符，时值累加到第一个
     */
    public static ArrayList<BasicNote> combineNotesEmpty(ArrayList<BasicNote> notes) {
        // Rests of 1 and 2, a note, then a rest of 4 become a rest of 3, the note and the rest of
        // 4; an empty list gives an empty list.
        ArrayList<BasicNote> notesNew = new ArrayList<BasicNote>();
        boolean isPreRests = false;
        for (BasicNote mNote : notes) {
            if (isPreRests && mNote.mIsRests) {
                // A copy takes the sum, so the caller's notes keep their own durations.
                BasicNote preRests = notesNew.get(notesNew.size() - 1);
                notesNew.set(notesNew.size() - 1, new BasicNote(preRests, preRests.mTime + mNote.mTime));
            } else {
                notesNew.add(mNote);
            }

            // Set after every element so the next one knows whether it follows a rest, and any
            // non-rest breaks the run.
            if (mNote.mIsRests) {
                isPreRests = true;
            } else {
                isPreRests = false;
            }
        }

        return notesNew;
    }
}
