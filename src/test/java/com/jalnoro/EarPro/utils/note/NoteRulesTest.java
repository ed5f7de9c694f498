/*
 * Checks note names and octave groups, the conversion of beats per minute into milliseconds per
 * note, and rhythm comparison. In the comparison, neighbouring rests count as one and both
 * compared lists are left unchanged.
 */
package com.jalnoro.EarPro.utils.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.utils.SettingUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NoteRulesTest {
    /**
     * The full keyboard, read once per test instance; the tests index into it by key number.
     */
    private final BasicNote[] notes = BasicNoteData.getAllNotes();

    @Test
    public void namesEachKeyByItsOctaveGroup() {
        Host.boot();
        assertEquals("小字一组 C", notes[39].getName());
        assertEquals("c1", notes[39].getSimpleName());
        assertEquals("A2", notes[0].getSimpleName());
        assertEquals("C", notes[15].getSimpleName());
        assertEquals("#C", notes[40].getVerySimpleName());
        assertEquals("小字五组", NoteGroup.getGroupName(8));
        // Every key from a group's mMin to its mMax, both ends included, must carry that group's
        // number.
        for (NoteGroup group : NoteGroup.getGroup()) {
            for (int i = group.mMin; i <= group.mMax; i++) {
                assertEquals(group.mGroup, notes[i].mGroup);
            }
        }
    }

    @Test
    public void turnsBeatsPerMinuteIntoMilliseconds() {
        Host.boot();
        // 60000 / 80 = 750 ms per beat, halved to 375.
        assertEquals(375, SpeedUtil.getRightSpeed(80, 2));
        // With the setting unset, 187 matches 80 beats per minute: 750 / 4 = 187.5, with the
        // fraction dropped. After setting 120, the result is 500 / 4 = 125.
        assertEquals(187, SpeedUtil.getRightSpeed("tempo_speed", 4));
        SettingUtil.setInt("tempo_speed", 120);
        assertEquals(125, SpeedUtil.getRightSpeed("tempo_speed", 4));
    }

    private static BasicNote rest(int time) {
        // A rest of the given length, copied from key 39.
        return new BasicNote(BasicNoteData.getAllNotes()[39], time).setIsRests(true);
    }

    @Test
    public void comparesRhythmsWithRestsJoinedAndLeavesBothAnswersAlone() {
        Host.boot();
        BasicNote c = new BasicNote(notes[39], 4);
        BasicNote e = new BasicNote(notes[43], 4);
        // Two rests of 4 side by side should compare equal to one rest of 8. That leaves the last
        // note's pitch, c against e, as the only difference from the right answer.
        ArrayList<BasicNote> answer = new ArrayList<>(Arrays.asList(c, rest(4), rest(4), c));
        ArrayList<BasicNote> right = new ArrayList<>(Arrays.asList(c, rest(8), e));

        // With false the c against e difference is ignored; with true it makes the comparison
        // fail.
        assertTrue(NoteUtil.isTempoSame(answer, right, false));
        assertFalse(NoteUtil.isTempoSame(answer, right, true));
        // Joining rests must not change the lists: each still holds its own rest lengths
        // afterwards.
        assertEquals(4, answer.get(1).mTime);
        assertEquals(8, right.get(1).mTime);
    }
}
