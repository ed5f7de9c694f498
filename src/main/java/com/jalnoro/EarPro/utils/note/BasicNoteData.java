/*
 * Builds and caches the lookup table of every BasicNote the app plays: the 88 piano keys ordered
 * from lowest to highest pitch, followed by two beat sounds. getAllNotes creates the table on its
 * first call through initialNotes and afterwards returns that same array. Each entry is therefore
 * shared by all callers, so a caller that needs different settings should copy an entry, as
 * BasicNote's copy constructors do. In every entry mIndex equals its array position, which lets
 * code go from a note back to its slot.
 */
package com.jalnoro.EarPro.utils.note;

import com.jalnoro.EarPro.R;

public class BasicNoteData {
    /**
     * Null until the first getAllNotes call; once built, it is never reset or rebuilt.
     */
    private static BasicNote[] mBasicNoteList;
    /**
     * Also the first index past the keys: slots 0 to 87 are keys, and slots from 88 on are not
     * pitched notes.
     */
    public static final int NOTE_NUMBER = 88;//钢琴键数
    /**
     * Each group from 1 to 7 spans twelve consecutive indexes starting at C, so C of group g sits
     * at index 12*g - 9 (group 4 gives 39). Group 0 has only A, #A/bB and B, and group 8 has only
     * C.
     */
    public static final int NOTE_NUMBER_ONEGROUP = 12;//1组有12个音符

    /**
     * Lazy: the first call pays for building all 90 entries. The array returned is the cached one
     * itself, so writing into it changes what every later caller sees.
     */
    public static BasicNote[] getAllNotes() {
        if (mBasicNoteList == null) {
            initialNotes();
        }
        return mBasicNoteList;
    }

    /**
     * 将音符按照从低到高排列
     */
    private static void initialNotes() {
        mBasicNoteList = new BasicNote[NOTE_NUMBER + 2];//包含88钢琴键+2个节拍音
        //组内0,index为0-2
        mBasicNoteList[0] = new BasicNote(R.raw.a0, "A", 0, 0, 27.5);
        // Accidentals are named with both spellings, sharp first, which
        // BasicNote.getVerySimpleName and isArtGamut depend on.
        mBasicNoteList[1] = new BasicNote(R.raw.a0m, "#A/bB", 1, 0, 29.1352);
        mBasicNoteList[2] = new BasicNote(R.raw.b0, "B", 2, 0, 30.8677);
        //组内1,index为3-14
        mBasicNoteList[3] = new BasicNote(R.raw.c1, "C", 3, 1, 32.7032);
        mBasicNoteList[4] = new BasicNote(R.raw.c1m, "#C/bD", 4, 1, 34.6478);
        mBasicNoteList[5] = new BasicNote(R.raw.d1, "D", 5, 1, 36.7081);
        mBasicNoteList[6] = new BasicNote(R.raw.d1m, "#D/bE", 6, 1, 38.8909);
        mBasicNoteList[7] = new BasicNote(R.raw.e1, "E", 7, 1, 41.2034);
        mBasicNoteList[8] = new BasicNote(R.raw.f1, "F", 8, 1, 43.6535);
        mBasicNoteList[9] = new BasicNote(R.raw.f1m, "#F/bG", 9, 1, 46.2493);
        mBasicNoteList[10] = new BasicNote(R.raw.g1, "G", 10, 1, 48.9994);
        mBasicNoteList[11] = new BasicNote(R.raw.g1m, "#G/bA", 11, 1, 51.9131);
        mBasicNoteList[12] = new BasicNote(R.raw.a1, "A", 12, 1, 55.000);
        mBasicNoteList[13] = new BasicNote(R.raw.a1m, "#A/bB", 13, 1, 58.2705);
        mBasicNoteList[14] = new BasicNote(R.raw.b1, "B", 14, 1, 61.7354);
        //组内２
        mBasicNoteList[15] = new BasicNote(R.raw.c2, "C", 15, 2, 65.4064);
        mBasicNoteList[16] = new BasicNote(R.raw.c2m, "#C/bD", 16, 2, 69.2957);
        mBasicNoteList[17] = new BasicNote(R.raw.d2, "D", 17, 2, 73.4162);
        mBasicNoteList[18] = new BasicNote(R.raw.d2m, "#D/bE", 18, 2, 77.7817);
        mBasicNoteList[19] = new BasicNote(R.raw.e2, "E", 19, 2, 82.4069);
        mBasicNoteList[20] = new BasicNote(R.raw.f2, "F", 20, 2, 87.3071);
        mBasicNoteList[21] = new BasicNote(R.raw.f2m, "#F/bG", 21, 2, 92.4986);
        mBasicNoteList[22] = new BasicNote(R.raw.g2, "G", 22, 2, 97.9989);
        mBasicNoteList[23] = new BasicNote(R.raw.g2m, "#G/bA", 23, 2, 103.826);
        mBasicNoteList[24] = new BasicNote(R.raw.a2, "A", 24, 2, 110.000);
        mBasicNoteList[25] = new BasicNote(R.raw.a2m, "#A/bB", 25, 2, 116.541);
        mBasicNoteList[26] = new BasicNote(R.raw.b2, "B", 26, 2, 123.471);
        //组内3
        mBasicNoteList[27] = new BasicNote(R.raw.c3, "C", 27, 3, 130.813);
        mBasicNoteList[28] = new BasicNote(R.raw.c3m, "#C/bD", 28, 3, 138.591);
        mBasicNoteList[29] = new BasicNote(R.raw.d3, "D", 29, 3, 146.832);
        mBasicNoteList[30] = new BasicNote(R.raw.d3m, "#D/bE", 30, 3, 155.563);
        mBasicNoteList[31] = new BasicNote(R.raw.e3, "E", 31, 3, 164.814);
        mBasicNoteList[32] = new BasicNote(R.raw.f3, "F", 32, 3, 174.614);
        mBasicNoteList[33] = new BasicNote(R.raw.f3m, "#F/bG", 33, 3, 184.997);
        mBasicNoteList[34] = new BasicNote(R.raw.g3, "G", 34, 3, 195.998);
        mBasicNoteList[35] = new BasicNote(R.raw.g3m, "#G/bA", 35, 3, 207.652);
        mBasicNoteList[36] = new BasicNote(R.raw.a3, "A", 36, 3, 220.000);
        mBasicNoteList[37] = new BasicNote(R.raw.a3m, "#A/bB", 37, 3, 233.082);
        mBasicNoteList[38] = new BasicNote(R.raw.b3, "B", 38, 3, 246.942);
        //组内4，中央C为C4
        mBasicNoteList[39] = new BasicNote(R.raw.c4, "C", 39, 4, 261.626);
        mBasicNoteList[40] = new BasicNote(R.raw.c4m, "#C/bD", 40, 4, 277.183);
        mBasicNoteList[41] = new BasicNote(R.raw.d4, "D", 41, 4, 293.665);
        mBasicNoteList[42] = new BasicNote(R.raw.d4m, "#D/bE", 42, 4, 311.127);
        mBasicNoteList[43] = new BasicNote(R.raw.e4, "E", 43, 4, 329.628);
        mBasicNoteList[44] = new BasicNote(R.raw.f4, "F", 44, 4, 349.228);
        mBasicNoteList[45] = new BasicNote(R.raw.f4m, "#F/bG", 45, 4, 369.994);
        mBasicNoteList[46] = new BasicNote(R.raw.g4, "G", 46, 4, 391.995);
        mBasicNoteList[47] = new BasicNote(R.raw.g4m, "#G/bA", 47, 4, 415.305);
        // BasicNote.getStandard copies this slot.
        mBasicNoteList[48] = new BasicNote(R.raw.a4, "A", 48, 4, 440.000);
        mBasicNoteList[49] = new BasicNote(R.raw.a4m, "#A/bB", 49, 4, 466.164);
        mBasicNoteList[50] = new BasicNote(R.raw.b4, "B", 50, 4, 493.883);
        //组内5
        mBasicNoteList[51] = new BasicNote(R.raw.c5, "C", 51, 5, 523.251);
        mBasicNoteList[52] = new BasicNote(R.raw.c5m, "#C/bD", 52, 5, 554.365);
        mBasicNoteList[53] = new BasicNote(R.raw.d5, "D", 53, 5, 587.330);
        mBasicNoteList[54] = new BasicNote(R.raw.d5m, "#D/bE", 54, 5, 622.254);
        mBasicNoteList[55] = new BasicNote(R.raw.e5, "E", 55, 5, 659.255);
        mBasicNoteList[56] = new BasicNote(R.raw.f5, "F", 56, 5, 698.456);
        mBasicNoteList[57] = new BasicNote(R.raw.f5m, "#F/bG", 57, 5, 739.989);
        mBasicNoteList[58] = new BasicNote(R.raw.g5, "G", 58, 5, 783.991);
        mBasicNoteList[59] = new BasicNote(R.raw.g5m, "#G/bA", 59, 5, 830.609);
        mBasicNoteList[60] = new BasicNote(R.raw.a5, "A", 60, 5, 880.000);
        mBasicNoteList[61] = new BasicNote(R.raw.a5m, "#A/bB", 61, 5, 932.328);
        mBasicNoteList[62] = new BasicNote(R.raw.b5, "B", 62, 5, 987.767);
        //组内6
        mBasicNoteList[63] = new BasicNote(R.raw.c6, "C", 63, 6, 1046.50);
        mBasicNoteList[64] = new BasicNote(R.raw.c6m, "#C/bD", 64, 6, 1108.73);
        mBasicNoteList[65] = new BasicNote(R.raw.d6, "D", 65, 6, 1174.66);
        mBasicNoteList[66] = new BasicNote(R.raw.d6m, "#D/bE", 66, 6, 1244.51);
        mBasicNoteList[67] = new BasicNote(R.raw.e6, "E", 67, 6, 1318.51);
        mBasicNoteList[68] = new BasicNote(R.raw.f6, "F", 68, 6, 1396.91);
        mBasicNoteList[69] = new BasicNote(R.raw.f6m, "#F/bG", 69, 6, 1479.98);
        mBasicNoteList[70] = new BasicNote(R.raw.g6, "G", 70, 6, 1567.98);
        mBasicNoteList[71] = new BasicNote(R.raw.g6m, "#G/bA", 71, 6, 1661.22);
        mBasicNoteList[72] = new BasicNote(R.raw.a6, "A", 72, 6, 1760.0);
        mBasicNoteList[73] = new BasicNote(R.raw.a6m, "#A/bB", 73, 6, 1864.66);
        mBasicNoteList[74] = new BasicNote(R.raw.b6, "B", 74, 6, 1975.53);
        //组内7
        mBasicNoteList[75] = new BasicNote(R.raw.c7, "C", 75, 7, 2093.00);
        mBasicNoteList[76] = new BasicNote(R.raw.c7m, "#C/bD", 76, 7, 2217.46);
        mBasicNoteList[77] = new BasicNote(R.raw.d7, "D", 77, 7, 2349.32);
        mBasicNoteList[78] = new BasicNote(R.raw.d7m, "#D/bE", 78, 7, 2489.02);
        mBasicNoteList[79] = new BasicNote(R.raw.e7, "E", 79, 7, 2637.02);
        mBasicNoteList[80] = new BasicNote(R.raw.f7, "F", 80, 7, 2793.83);
        mBasicNoteList[81] = new BasicNote(R.raw.f7m, "#F/bG", 81, 7, 2959.96);
        mBasicNoteList[82] = new BasicNote(R.raw.g7, "G", 82, 7, 3135.96);
        mBasicNoteList[83] = new BasicNote(R.raw.g7m, "#G/bA", 83, 7, 3322.44);
        mBasicNoteList[84] = new BasicNote(R.raw.a7, "A", 84, 7, 3520.00);
        mBasicNoteList[85] = new BasicNote(R.raw.a7m, "#A/bB", 85, 7, 3729.31);
        mBasicNoteList[86] = new BasicNote(R.raw.b7, "B", 86, 7, 3951.07);
        //组内8
        mBasicNoteList[87] = new BasicNote(R.raw.c8, "C", 87, 8, 4186.01);

        // Beat sounds have an empty name, group -1 and no frequency (mHz stays 0), so
        // getSimpleName adds no group suffix. Code that treats entries 0 to 87 as keys must stop
        // before these two.
        mBasicNoteList[88] = new BasicNote(R.raw.tempo_1, "", 88, -1);
        mBasicNoteList[89] = new BasicNote(R.raw.tempo_2, "", 89, -1);
    }
}
