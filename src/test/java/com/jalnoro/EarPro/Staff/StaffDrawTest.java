package com.jalnoro.EarPro.Staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules of StaffOneLine's line splitting and of DrawAnalysis' cells. */
public class StaffDrawTest {

    /**
     * index is a position in BasicNoteData.getAllNotes(). time is in the units of the section
     * length: with 16 a bar in 4/4, 4 is a quarter, 2 an eighth and 1 a sixteenth.
     */
    private static BasicNote note(int index, int time) {
        return new BasicNote(BasicNoteData.getAllNotes()[index], time);
    }

    private static ArrayList<BasicNote> notes(int[]... indexTimes) {
        ArrayList<BasicNote> list = new ArrayList<>();
        for (int[] it : indexTimes) {
            list.add(note(it[0], it[1]));
        }
        return list;
    }

    /**
     * Width 100 keeps the notes on one line.
     */
    private static List<NoteDrawInfo> oneLine(ArrayList<BasicNote> notes, int section, int together) {
        ArrayList<StaffOneLine> lines = StaffOneLine.getLines(notes, 100, section);
        assertEquals(1, lines.size());
        List<NoteDrawInfo> cells = DrawAnalysis.analysis(lines.get(0), section, together, StaffView.STAFF_HIGH);
        // Bar lines take a cell each and count in mNoteCount, so cells and mNoteCount must agree.
        assertEquals(lines.get(0).mNoteCount, cells.size());
        return cells;
    }

    /** The stem tip's height in half grids above the middle line. */
    private static float tip(NoteDrawInfo cell) {
        // Left stems point down. Example: A4 at offset -1 with a stem of 3.5 has its tip at -1 + 2
        // × 3.5 = 6.
        return cell.mNoteOffset + (cell.mIsLeft ? -2 : 2) * cell.mFuGanHeightCount;
    }

    @Test
    public void linesHoldWholeBarsUpToTheirWidthAndALongBarStandsAlone() {
        // Twenty quarters at width 9, 16 a bar. Two bars of four quarters plus the bar line
        // between them make 9 cells, so five bars split 2 + 2 + 1.
        ArrayList<BasicNote> bars = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            bars.add(note(39, 4));
        }
        List<StaffOneLine> lines = StaffOneLine.getLines(bars, 9, 16);
        assertEquals(3, lines.size());
        assertEquals(List.of(9, 9, 4), List.of(lines.get(0).mNoteCount, lines.get(1).mNoteCount, lines.get(2).mNoteCount));
        assertEquals(2, lines.get(0).mSectionCount);
        assertEquals(4, lines.get(2).mNotesList.size());

        // A bar of 16 sixteenths is wider than 8 yet stays whole on one line; the other 4 go to
        // the next line.
        ArrayList<BasicNote> sixteenths = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            sixteenths.add(note(39, 1));
        }
        lines = StaffOneLine.getLines(sixteenths, 8, 16);
        assertEquals(16, lines.get(0).mNoteCount);
        assertEquals(4, lines.get(1).mNoteCount);
    }

    @Test
    public void barLinesBeamsPerBeatStemsAndDots() {
        // 4/4: C5 D5 | E4 F4 eighths, B4 A4 quarters || C4 C4 sixteenths and an eighth, dotted eighth
        // and sixteenth, a half note
        List<NoteDrawInfo> cells = oneLine(notes(new int[]{51, 2}, new int[]{53, 2}, new int[]{43, 2}, new int[]{44, 2},
                new int[]{50, 4}, new int[]{48, 4}, new int[]{39, 1}, new int[]{39, 1}, new int[]{39, 2},
                new int[]{39, 3}, new int[]{39, 1}, new int[]{39, 8}), 16, 4);
        // Four eighths plus two quarters fill 16, so cell 6 is the only bar line.
        for (int i = 0; i < cells.size(); i++) {
            assertEquals("cell " + i, i == 6, cells.get(i).mIsLine);
        }
        // a beat's eighths are beamed, stems to the side away from the notes, tips level
        NoteDrawInfo c5 = cells.get(0), d5 = cells.get(1), e4 = cells.get(2), f4 = cells.get(3);
        assertTrue(c5.mIsLeft && d5.mIsLeft && !e4.mIsLeft && !f4.mIsLeft);
        assertTrue(c5.mIsFuweiRightOne && d5.mIsFuweiLeftOne && !d5.mIsFuweiRightOne && !e4.mIsFuweiLeftOne);
        assertEquals(tip(c5), tip(d5), 0.01);
        assertEquals(tip(e4), tip(f4), 0.01);
        assertFalse(c5.mIsSingleFuwei || c5.mIsFuweiLeftTwo || c5.mIsFuweiRightTwo);
        // quarters: B4 on the middle line stems down, A4 below it up; no flags
        assertTrue(cells.get(4).mIsLeft && !cells.get(5).mIsLeft);
        assertFalse(cells.get(4).mIsHasFuwei || cells.get(4).mIsEmptyPaint);
        // The A4 quarter's stem is 3.5 half grids.
        assertEquals(3.5f, cells.get(5).mFuGanHeightCount, 0.01);
        // sixteenths share the second beam; a lone sixteenth gets half a beam toward its beat
        NoteDrawInfo s1 = cells.get(7), s2 = cells.get(8), e = cells.get(9);
        assertTrue(s1.mIsFuweiRightOne && s1.mIsFuweiRightTwo && !s1.mIsFuweiLeftTwo);
        assertTrue(s2.mIsFuweiLeftTwo && !s2.mIsFuweiRightTwo && s2.mIsFuweiRightOne);
        assertTrue(e.mIsFuweiLeftOne && !e.mIsFuweiLeftTwo && !e.mIsFuweiRightOne);
        NoteDrawInfo dotted = cells.get(10), last16 = cells.get(11);
        assertTrue(dotted.mHasFudian && dotted.mIsFuweiRightOne && !dotted.mIsFuweiRightTwo);
        assertTrue(last16.mIsFuweiLeftOne && last16.mIsFuweiLeftTwo && !last16.mIsFuweiRightTwo);
        NoteDrawInfo half = cells.get(12);
        assertTrue(half.mIsEmptyPaint && !half.mIsHasFuwei && half.mFuGanHeightCount > 0);

        // 6/8 counts its beats in eighths: each eighth keeps its own flag
        cells = oneLine(notes(new int[]{39, 2}, new int[]{39, 2}, new int[]{39, 2}), 12, 2);
        for (NoteDrawInfo cell : cells) {
            assertTrue(cell.mIsSingleFuwei && cell.mFuweiCount == 1);
        }
    }

    @Test
    public void ledgerLinesAccidentalsRestsAndBothClefs() {
        // Cells 4 and 6 are bar lines: the four quarters and then the whole note fill a bar each.
        // Rests follow in cells 7 and 8.
        ArrayList<BasicNote> list = notes(new int[]{39, 4}, new int[]{63, 4}, new int[]{40, 4}, new int[]{45, 4});
        // setUpDown(1) spells the note with a sharp and setUpDown(2) with a flat. Index 40 gets
        // "#" without it.
        list.get(3).setUpDown(1);
        list.add(note(49, 16).setUpDown(2));
        list.add(note(20, 2).setIsRests(true));
        list.add(note(20, 6).setIsRests(true));
        List<NoteDrawInfo> cells = DrawAnalysis.analysis(StaffOneLine.getLines(list, 100, 16).get(0), 16, 4, StaffView.STAFF_HIGH);
        NoteDrawInfo c4 = cells.get(0), c6 = cells.get(1), cSharp = cells.get(2), fSharp = cells.get(3);
        assertEquals(-6, c4.mNoteOffset);
        assertEquals(List.of(3), c4.addLine);
        assertEquals(8, c6.mNoteOffset);
        assertEquals(List.of(-3, -4), c6.addLine);
        assertNull(c4.mHighLowStr);
        assertEquals(-6, cSharp.mNoteOffset);
        assertEquals("#", cSharp.mHighLowStr);
        assertEquals(-3, fSharp.mNoteOffset);
        assertEquals("#", fSharp.mHighLowStr);
        NoteDrawInfo bFlat = cells.get(5);
        assertEquals(0, bFlat.mNoteOffset);
        assertEquals("b", bFlat.mHighLowStr);
        // A whole note is drawn hollow and has no stem.
        assertTrue(bFlat.mIsEmptyPaint && bFlat.mFuGanHeightCount == 0);
        NoteDrawInfo rest = cells.get(7), dottedRest = cells.get(8);
        assertTrue(rest.mIsRests && rest.mTime == 2 && !rest.mIsHasFuwei && rest.mFuGanHeightCount == 0);
        assertTrue(dottedRest.mIsRests && dottedRest.mHasFudian);

        // bass clef: its middle line is D3; C4 sits on a ledger line above, E2 below
        cells = DrawAnalysis.analysis(StaffOneLine.getLines(notes(new int[]{39, 4}, new int[]{19, 4}), 100, 16).get(0),
                16, 4, StaffView.STAFF_LOW);
        // In the bass clef C4 sits 6 half grids above the middle line.
        assertEquals(6, cells.get(0).mNoteOffset);
        assertEquals(List.of(-3), cells.get(0).addLine);
        assertEquals(List.of(3), cells.get(1).addLine);
    }

    @Test
    public void tiesJoinThePiecesOfOneNoteAcrossBarAndLine() {
        // 4/4: a quarter, 5 (4 + 1, tied in the bar), a dotted eighth, 6 over the bar line (4 | 2)
        List<NoteDrawInfo> cells = oneLine(notes(new int[]{39, 4}, new int[]{41, 5}, new int[]{43, 3},
                new int[]{44, 6}, new int[]{45, 2}), 16, 4);
        assertFalse(cells.get(0).mConnectLineRightShort || cells.get(0).mConnectLineRightLong);
        assertTrue(cells.get(1).mConnectLineRightShort && cells.get(2).mConnectLineLeftShort);
        assertFalse(cells.get(2).mConnectLineRightShort || cells.get(3).mConnectLineLeftShort);
        assertTrue(cells.get(5).mIsLine);
        assertTrue(cells.get(4).mConnectLineRightLong && cells.get(6).mConnectLineLeftLong);
        assertFalse(cells.get(6).mConnectLineRightShort || cells.get(7).mConnectLineLeftShort);

        // with one bar a line, a note over the bar line ties the two lines; two notes that only
        // meet there do not
        ArrayList<StaffOneLine> lines = StaffOneLine.getLines(notes(new int[]{39, 12}, new int[]{41, 6},
                new int[]{43, 9}, new int[]{44, 5}, new int[]{45, 5}), 5, 16);
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).mIsConnectNextLine && lines.get(1).mIsConnectPreLine);
        assertFalse(lines.get(1).mIsConnectNextLine || lines.get(2).mIsConnectPreLine);
        List<NoteDrawInfo> first = DrawAnalysis.analysis(lines.get(0), 16, 4, StaffView.STAFF_HIGH);
        assertTrue(first.get(first.size() - 1).mConnectLineRightShort);
        assertTrue(DrawAnalysis.analysis(lines.get(1), 16, 4, StaffView.STAFF_HIGH).get(0).mConnectLineLeftShort);

        // in 2/4 a whole note after an eighth spills over more than a bar: a whole bar, then the
        // rest, and the quarter after it keeps its length
        List<Integer> times = new ArrayList<>();
        // Section 8 is a 2/4 bar. The 16 after a 2 becomes 6 to fill the first bar, 8 for a whole
        // bar, then 2, and the 4 stays whole.
        for (StaffOneLine line : StaffOneLine.getLines(notes(new int[]{39, 2}, new int[]{41, 16}, new int[]{43, 4}), 100, 8)) {
            for (BasicNote piece : line.mNotesList) {
                times.add(piece.mTime);
            }
        }
        assertEquals(List.of(2, 6, 8, 2, 4), times);
    }

    @Test
    public void tripletsCountOnceArcFromTheirFirstNoteAndBeamAsTheirShownValue() {
        ArrayList<BasicNote> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(note(39, 4).setIsTriple(true).setTripleIndex(i));
        }
        list.add(note(39, 4));
        for (int i = 1; i <= 3; i++) {
            list.add(note(39, 2).setIsTriple(true).setTripleIndex(i));
        }
        list.add(note(39, 2));
        list.add(note(39, 4));
        // 2/4: eighth triplet, quarter | sixteenth triplet and an eighth in one beat, quarter
        List<NoteDrawInfo> cells = oneLine(list, 8, 4);
        assertTrue(cells.get(4).mIsLine);
        assertEquals(10, cells.size());
        // Only a group's first cell carries mIsTriple, which is where the arc starts.
        assertTrue(cells.get(0).mIsTriple && !cells.get(1).mIsTriple && cells.get(5).mIsTriple);
        assertTrue(cells.get(0).mIsFuweiRightOne && cells.get(2).mIsFuweiLeftOne && !cells.get(2).mIsFuweiRightOne);
        assertEquals(1, cells.get(1).mFuweiCount);
        assertTrue(cells.get(5).mIsFuweiRightTwo && cells.get(7).mIsFuweiLeftTwo && !cells.get(7).mIsFuweiRightTwo);
        assertTrue(cells.get(7).mIsFuweiRightOne && cells.get(8).mIsFuweiLeftOne);
        assertFalse(cells.get(1).mHasFudian);
    }
}
