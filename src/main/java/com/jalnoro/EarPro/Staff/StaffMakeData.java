/*
 * Keeps the list of entered notes and a running duration total, checking each insert against that
 * total before adding it and notifying the OnDataChange callback. A triplet adds to the total only
 * on its third note, in both the constructor and insert. Erase removes a triplet as a unit.
 */
package com.jalnoro.EarPro.Staff;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.note.BasicNote;

import java.util.ArrayList;

public class StaffMakeData {

    private ArrayList<BasicNote> mNoteList = new ArrayList<>();

    private OnDataChange mIOnDataChange;

    public int mTempoOne;
    public int mTempoTotal;

    public int mTotalTempo = 0;

    public StaffMakeData(int tempoTotal, int tempoOne, OnDataChange onRerfreshItems, ArrayList<BasicNote> baseNotes) {
        this.mTempoTotal = tempoTotal;
        this.mTempoOne = tempoOne;
        this.mIOnDataChange = onRerfreshItems;
        this.mNoteList = baseNotes;
        // Notes opened from a file count as inserted: a triplet once, on its third note.
        for (BasicNote note : baseNotes) {
            if (!note.mIsThriple || note.mThripleIndex == 3) {
                mTotalTempo += note.mTime;
            }
        }
    }

    public ArrayList<BasicNote> getNotes() {
        return mNoteList;
    }

    public void clearNotes() {
        mNoteList.clear();
    }

    public void setNotes(ArrayList<BasicNote> basicNotes) {
        mNoteList = basicNotes;
    }

    public void insert(BasicNote basicNote) {
        // tmpLeft is the room up to the next multiple of mTempoTotal, and left allows one more
        // mTempoTotal beyond it. Example: mTempoTotal 16 and total 20 give tmpLeft 12 and left 28,
        // and a total of 0 gives 32. mTempoTotal must be non-zero for the modulus.
        int tmpLeft = mTempoTotal - mTotalTempo % mTempoTotal;
        int left = 0;
        if (mTotalTempo == 0) {
            left = mTempoTotal * 2;
        } else {
            left = mTempoTotal + tmpLeft;
        }
        // A triplet must fit in tmpLeft alone, so it cannot cross a multiple of mTempoTotal.
        if (basicNote.mIsThriple && tmpLeft < basicNote.mTime) {
            ToastMaker.showToastLong(R.string.staff_make_long_toast);
            return;
        }
        if (left >= basicNote.mTime) {
            if (!basicNote.mIsThriple || basicNote.mThripleIndex == 3) {
                mTotalTempo += basicNote.mTime;
            }
            mNoteList.add(basicNote);
            mIOnDataChange.onChanged();
        } else {
            ToastMaker.showToastLong(R.string.staff_make_long_toast);
        }
    }

    public void erase() {
        if (mNoteList.size() > 0) {
            BasicNote eraseNote = mNoteList.remove(mNoteList.size() - 1);
            mTotalTempo -= eraseNote.mTime;
            // A triplet note also removes the two entries before it; only its own mTime is
            // subtracted, matching insert, which counted a triplet once.
            if (eraseNote.mIsThriple){
                mNoteList.remove(mNoteList.size() - 1);
                mNoteList.remove(mNoteList.size() - 1);
            }
            mIOnDataChange.onChanged();
        }
    }

    public interface OnDataChange {
        void onChanged();
    }


}
