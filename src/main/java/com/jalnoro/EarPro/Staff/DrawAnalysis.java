/*
 * Turns one staff line's notes into the ordered cells StaffView draws: one NoteDrawInfo per note,
 * plus a bar-line cell after each full bar. analysis walks the notes once and records each note's
 * cell index and beat. Two later passes use those records: setConnectLines compares cell indexes
 * to size ties, and setFuwei groups flagged notes that share a beat. getNoteInfo first sets each
 * note's own stem, and joinGroup may later override its direction and length.
 */
package com.jalnoro.EarPro.Staff;

import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.ArrayList;

/**
 * 把五线谱的一行音符分析成绘制用的格子：小节之间加小节线，每拍内的八分、十六分音符用符尾连起来，
 * 符杆方向由音符在中线的哪一边决定，另有附加线、附点、连音线和三连音
 */
public class DrawAnalysis {

    /**
     * Stem length is 7 half-spaces, so a lone stem is 7 / 2 = 3.5 spaces.
     */
    private static final int STEM = 7;  // 符杆长度，半格数

    public static ArrayList<NoteDrawInfo> analysis(StaffOneLine line, int notesNumOfSection, int notesTogether, int staffMode) {
        ArrayList<NoteDrawInfo> infos = new ArrayList<>();
        ArrayList<BasicNote> notes = line.mNotesList;
        int count = notes.size();
        // Indexed by note, unlike infos, which also holds bar lines; cells maps each note back to
        // its position in infos.
        NoteDrawInfo[] noteInfos = new NoteDrawInfo[count];
        int[] cells = new int[count];   // 每个音符所在的格子
        int[] beats = new int[count];   // 每个音符所在的拍子，每小节重新计数
        int bar = 0;
        int time = 0;
        for (int i = 0; i < count; i++) {
            BasicNote note = notes.get(i);
            noteInfos[i] = getNoteInfo(note, staffMode);
            cells[i] = infos.size();
            infos.add(noteInfos[i]);
            // 三连音按第一个音计时，三个音同在一拍
            if (note.mIsThriple && note.mThripleIndex != 1 && i > 0) {
                beats[i] = beats[i - 1];
            } else {
                // The beat key is unique across the line because bar * 64 leaves room for 64 beats
                // per bar. For example, with notesTogether 4, a note starting at time 9 in bar 1
                // gets 64 + 9 / 4 = 66.
                beats[i] = bar * 64 + time / notesTogether;
            }
            // A triplet advances the clock once, by its first note's mTime, which covers all three
            // notes.
            if (!note.mIsThriple || note.mThripleIndex == 1) {
                time += note.mTime;
            }
            // 小节满了（不在三连音中间），后面还有音符就加小节线，与StaffOneLine的分组一致
            if ((!note.mIsThriple || note.mThripleIndex == 3) && time == notesNumOfSection && i < count - 1) {
                NoteDrawInfo barLine = new NoteDrawInfo();
                barLine.mIsLine = true;
                // The bar line takes the last note's position, so during playback it is compared
                // with the progress together with that note.
                barLine.mPosition = note.mPosition;
                infos.add(barLine);
                time = 0;
                bar++;
            }
        }

        // Both passes run after the loop because they need the cells and beats of later notes as
        // well.
        setConnectLines(line, noteInfos, cells);
        setFuwei(notes, noteInfos, beats);

        // 没有音符的行也要有一格，StaffView按格数分宽度
        if (infos.isEmpty()) {
            NoteDrawInfo empty = new NoteDrawInfo();
            empty.mIsRests = true;
            infos.add(empty);
        }
        return infos;
    }

    // 单个音符：时长、符头、附点、升降号、位置、附加线、符杆方向
    private static NoteDrawInfo getNoteInfo(BasicNote note, int staffMode) {
        NoteDrawInfo info = new NoteDrawInfo();
        info.mPosition = note.mPosition;
        info.mTime = note.mTime;
        info.mIsRests = note.mIsRests;
        // Only a triplet's first note carries the mark, so the triplet sign is drawn once per
        // group.
        info.mIsTriple = note.mIsThriple && note.mThripleIndex == 1;
        // Dotted lengths in sixteenths are 3 (dotted eighth), 6 (dotted quarter) and 12 (dotted
        // half). A triplet note never gets a dot.
        info.mHasFudian = !note.mIsThriple && (note.mTime == 3 || note.mTime == 6 || note.mTime == 12);
        // A rest returns here, so it gets no accidental, offset, ledger lines, stem or flags.
        if (note.mIsRests) {
            return info;
        }
        int value = showTime(note);
        // A shown length of 8 or more (half or whole) gets a hollow head, and less than 4 gets
        // flags. Length 1 gets two flags; every other non-rest gets a count of 1.
        info.mIsEmptyPaint = value >= 8;
        info.mIsHasFuwei = value < 4;
        info.mFuweiCount = (value == 1) ? 2 : 1;

        // 升号画在下方的白键上，降号画在上方的白键上，其余黑键按升号画
        int index = note.mIndex;
        if (note.mUpDown == 1) {
            index--;
            info.mHighLowStr = "#";
        } else if (note.mUpDown == 2) {
            index++;
            info.mHighLowStr = "b";
        }
        // The bounds check keeps an index shifted off either end of the 88 keys out of the array;
        // such an index goes on to StaffPosition unchanged.
        if (index >= 0 && index < BasicNoteData.NOTE_NUMBER && !BasicNoteData.getAllNotes()[index].isBaseGamut()) {
            index--;
            info.mHighLowStr = "#";
        }
        info.mNoteOffset = StaffPosition.getPositionOffset(index, staffMode);
        // 五线以外每两个半格一条附加线
        for (int k = 3; k <= Math.abs(info.mNoteOffset) / 2; k++) {
            info.addLine.add(info.mNoteOffset > 0 ? -k : k);
        }
        // 中线及以上符杆向下
        info.mIsLeft = info.mNoteOffset >= 0;
        // A whole note (16) gets no stem. Every shorter note starts with the 3.5-space stem, which
        // joinGroup may lengthen.
        if (value < 16) {
            info.mFuGanHeightCount = STEM / 2f;
        }
        return info;
    }

    // 显示的时值：三连音的三个音合起来占mTime，每个音按mTime的一半画
    private static int showTime(BasicNote note) {
        // For example, a triplet with mTime 4 draws each of its notes with length 2, as eighths.
        return note.mIsThriple ? note.mTime / 2 : note.mTime;
    }

    // 连音线：同一个音拆开的几段相连，中间隔着小节线时用长的；行首行尾连到上一行、下一行
    private static void setConnectLines(StaffOneLine line, NoteDrawInfo[] infos, int[] cells) {
        ArrayList<BasicNote> notes = line.mNotesList;
        int count = notes.size();
        for (int i = 0; i < count; i++) {
            BasicNote note = notes.get(i);
            // Rests and notes with a negative mConnectId are never tied.
            if (note.mIsRests || note.mConnectId < 0) {
                continue;
            }
            if (i > 0 && notes.get(i - 1).mConnectId == note.mConnectId) {
                // A gap of more than one cell means a bar line sits between the two notes, for
                // example cells 3 and 5.
                boolean isLong = cells[i] - cells[i - 1] > 1;
                infos[i].mConnectLineLeftLong = isLong;
                infos[i].mConnectLineLeftShort = !isLong;
            } else if (i == 0 && line.mIsConnectPreLine) {
                infos[i].mConnectLineLeftShort = true;
            }
            if (i < count - 1 && notes.get(i + 1).mConnectId == note.mConnectId) {
                boolean isLong = cells[i + 1] - cells[i] > 1;
                infos[i].mConnectLineRightLong = isLong;
                infos[i].mConnectLineRightShort = !isLong;
            } else if (i == count - 1 && line.mIsConnectNextLine) {
                infos[i].mConnectLineRightShort = true;
            }
        }
    }

    // 符尾：同一拍内相邻的八分、十六分音符连成一组，组内符杆同向且末端对齐；单独的画符尾
    private static void setFuwei(ArrayList<BasicNote> notes, NoteDrawInfo[] infos, int[] beats) {
        int count = notes.size();
        int start = 0;
        // Each run is the longest stretch of flagged notes with the same beat key as its first
        // note. A run therefore never crosses a beat or a bar, and a rest, which has no flag,
        // breaks it.
        while (start < count) {
            if (!infos[start].mIsHasFuwei) {
                start++;
                continue;
            }
            int end = start;
            while (end + 1 < count && infos[end + 1].mIsHasFuwei && beats[end + 1] == beats[start]) {
                end++;
            }
            if (start == end) {
                infos[start].mIsSingleFuwei = true;
            } else {
                joinGroup(infos, start, end);
            }
            start = end + 1;
        }
    }

    private static void joinGroup(NoteDrawInfo[] infos, int start, int end) {
        int sum = 0;
        int max = infos[start].mNoteOffset;
        int min = max;
        for (int i = start; i <= end; i++) {
            sum += infos[i].mNoteOffset;
            max = Math.max(max, infos[i].mNoteOffset);
            min = Math.min(min, infos[i].mNoteOffset);
        }
        // The direction follows the group's average position. A sum at or above the middle line
        // puts every stem on the left, pointing down, as a single note at offset 0 or more would
        // have.
        boolean isLeft = sum >= 0;
        for (int i = start; i <= end; i++) {
            NoteDrawInfo info = infos[i];
            info.mIsLeft = isLeft;
            // Each stem reaches past the group's extreme note by STEM, so the beam is level. For
            // example, with offsets 2 and 6 and stems down, min is 2: the note at 6 gets (6 − 2 +
            // 7) / 2 = 5.5 and the note at 2 gets 3.5.
            info.mFuGanHeightCount = (isLeft ? info.mNoteOffset - min + STEM : max - info.mNoteOffset + STEM) / 2f;
            info.mIsFuweiLeftOne = i > start;
            info.mIsFuweiRightOne = i < end;
            if (info.mFuweiCount == 2) {
                // Example of an eighth, a sixteenth, then an eighth: the middle note has no
                // two-flag neighbour and isn't last, so its half second beam points right. The
                // last note of a group would point it left instead.
                boolean left = i > start && infos[i - 1].mFuweiCount == 2;
                boolean right = i < end && infos[i + 1].mFuweiCount == 2;
                // 两边都不是十六分音符时画半截：组尾向左，其余向右
                info.mIsFuweiLeftTwo = left || (!right && i == end);
                info.mIsFuweiRightTwo = right || (!left && i != end);
            }
        }
    }
}
