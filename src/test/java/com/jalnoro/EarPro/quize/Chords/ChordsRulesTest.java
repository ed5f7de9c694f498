/*
 * Checks the chord rules that sit below the quiz screens. It covers how ChordsData spells and
 * names each chord type in every inversion, how the inversion, recognition and degree quizzes draw
 * questions from the stored settings, and how each key maps its seven chords to scale degrees. The
 * tests call the quiz utilities' reset methods directly and then read the static fields those
 * methods fill (mPlayNotes, mNotes, playNotes, mChordsName), so each read must come after its
 * reset. Random draws are repeated many times, and the sets of values seen are compared with the
 * expected ones. Names are split with ChordsTest.name, and INVERSIONS is shared with ChordsTest.
 */
package com.jalnoro.EarPro.quize.Chords;

import static com.jalnoro.EarPro.quize.Chords.ChordsTest.INVERSIONS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.WavUtil;
import com.jalnoro.EarPro.utils.config.ConfigDataUtil;
import com.jalnoro.EarPro.utils.config.ConfigDatas;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.note.ChordsData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChordsRulesTest {

    /**
     * Boots the host and makes sure the temporary directory exists before any quiz code runs.
     */
    private static Application boot() {
        Application app = Host.boot();
        new File(PathUtil.MY_ROOT_TEMP).mkdirs();
        return app;
    }

    @Test
    public void everyChordIsSpelledUpFromItsBassAndNamedBackInEachInversion() {
        Application app = boot();
        // Each row holds the type constant, the expected chord name, and the semitone steps
        // between neighbouring notes from the bass in root position.
        Object[][] chords = {
                {ChordsData.DASAN, "大三和弦", new int[]{4, 3}}, {ChordsData.XIAOSAN, "小三和弦", new int[]{3, 4}},
                {ChordsData.JIANSAN, "减三和弦", new int[]{3, 3}}, {ChordsData.SUS4, "挂四和弦", new int[]{5, 2}},
                {ChordsData.DAXIAO, "大小七和弦", new int[]{4, 3, 3}}, {ChordsData.DADA, "大大七和弦", new int[]{4, 3, 4}},
                {ChordsData.XIAOXIAO, "小小七和弦", new int[]{3, 4, 3}}, {ChordsData.XIAODA, "小大七和弦", new int[]{3, 4, 4}},
                {ChordsData.JIANXIAO, "减小七和弦", new int[]{3, 3, 4}},
                // root position only
                {ChordsData.ZENGSAN, "增三和弦", new int[]{4, 4}}, {ChordsData.JIANJIAN, "减减七和弦", new int[]{3, 3, 3}}};
        // Index into BasicNoteData.getAllNotes(), used as the root of every chord built below.
        int root = 40;
        for (Object[] chord : chords) {
            int[] steps = (int[]) chord[2];
            int[] tones = new int[steps.length + 1];
            for (int i = 0; i < steps.length; i++) {
                // The steps are accumulated into offsets from the bass; for example, the major
                // triad {4, 3} gives {0, 4, 7}.
                tones[i + 1] = tones[i] + steps[i];
            }
            // Inverting these two symmetric chords gives the same steps again, so only their root
            // position is built and named.
            int inversions = (int) chord[0] == ChordsData.ZENGSAN || (int) chord[0] == ChordsData.JIANJIAN ? 1 : tones.length;
            for (int k = 0; k < inversions; k++) {
                BasicNote[] notes = ChordsData.getChordsNotes(app, root, (int) chord[0], k);
                // the tones from the k-th up, the lower ones an octave higher, and the root where
                // it was: an inverted chord's bass lies below it
                for (int i = 0; i < tones.length; i++) {
                    // Worked example, major triad with k = 1: the offsets are 4, 7 and then 0 + 12
                    // = 12; minus 12 they give indexes 32, 35 and 40, so the bass falls to 32 and
                    // the root stays on top at 40.
                    int tone = i + k < tones.length ? tones[i + k] : tones[i + k - tones.length] + 12;
                    assertEquals(chord[1] + " " + k, root + tone - (k == 0 ? 0 : 12), notes[i].mIndex);
                }
                // getChordsName returns the root's very simple name, the chord name and the
                // inversion name, separated by spaces.
                assertEquals(BasicNoteData.getAllNotes()[root].getVerySimpleName() + " " + chord[1] + " " + INVERSIONS.get(k),
                        ChordsData.getChordsName(app, notes));
            }
        }
        // named only upward, and only with three or four notes
        BasicNote[] down = ChordsData.getChordsNotes(app, root, ChordsData.DASAN, 0);
        // Reversing the array in place gives the same triad from the top down, which must not be
        // recognised.
        java.util.Collections.reverse(Arrays.asList(down));
        assertEquals("unknown", ChordsData.getChordsName(app, down));
        assertEquals("unknown", ChordsData.getChordsName(app, Arrays.copyOf(down, 2)));
    }

    @Test
    public void theInversionQuizDrawsItsTypeInEveryInversionInsideTheRangeAndMixesEveryNote() throws Exception {
        Application app = boot();
        // The range settings 10 to 12 are positions in the settings' note list; the roots they
        // produce are note indexes 37 to 39, as asserted below.
        SettingUtil.setInt("chord_reco_low", 10);
        SettingUtil.setInt("chord_reco_high", 12);
        SettingUtil.setInt("chords_updown", 2);
        SettingUtil.setInt("chords_change2_type", ChordsChangeUtil.XIAODA);
        Set<Integer> inversions = new TreeSet<>();
        Set<Integer> roots = new TreeSet<>();
        for (int i = 0; i < 40; i++) {
            // reset returns the inversion it drew and leaves the notes in mPlayNotes, which the
            // test reads right after.
            int inversion = ChordsChangeUtil.reset(app, ChordsChangeActivity.CHORDS_TYPE_SEVEN);
            BasicNote[] notes = ChordsChangeUtil.mPlayNotes;
            // from the top down
            assertTrue(notes[0].mIndex > notes[1].mIndex && notes[2].mIndex > notes[3].mIndex);
            String[] name = ChordsTest.name(app, notes);
            assertEquals("小大七和弦", name[1]);
            assertEquals(INVERSIONS.get(inversion), name[2]);
            // the root from the range, the bass below it once inverted
            roots.add(notes[inversion == 0 ? 3 : inversion - 1].mIndex);
            inversions.add(inversion);
        }
        // Forty draws are expected to cover all four inversions and all three roots in the range.
        assertEquals(Set.of(0, 1, 2, 3), inversions);
        assertEquals(Set.of(37, 38, 39), roots);

        // played together, all four notes sound
        BasicNote[] notes = ChordsChangeUtil.mPlayNotes;
        // reset has already written the mix of all four notes; mixing three gives different bytes,
        // and mixing all four again reproduces the file, which shows that every note is in it.
        byte[] mixed = Files.readAllBytes(Paths.get(PathUtil.MY_ROOT_TEMP_MUSIC));
        WavUtil.combine16BitWav(app, notes[0].mRawId, notes[1].mRawId, notes[2].mRawId);
        assertFalse(Arrays.equals(mixed, Files.readAllBytes(Paths.get(PathUtil.MY_ROOT_TEMP_MUSIC))));
        WavUtil.combine16BitWav(app, notes[0].mRawId, notes[1].mRawId, notes[2].mRawId, notes[3].mRawId);
        assertArrayEquals(mixed, Files.readAllBytes(Paths.get(PathUtil.MY_ROOT_TEMP_MUSIC)));

        // getChordIdThree with type 4 and getChordIdSeven with type 5 return -1.
        assertEquals(-1, ChordsChangeUtil.getChordIdThree(4, 0));
        assertEquals(-1, ChordsChangeUtil.getChordIdSeven(5, 0));
    }

    @Test
    public void recognitionDrawsOnlyTheEnabledChords() {
        Application app = boot();
        ChordsRecoDataHelper helper = new ChordsRecoDataHelper(app, ChordsRecoData.CHORDS_TYPE_SEVEN_ALL);
        // The all-inversions seventh list has 21 entries, matching the settings keys
        // chord_seven_all_1 to chord_seven_all_21.
        assertEquals(21, helper.getAllChords().size());
        for (int i = 1; i <= 21; i++) {
            // Only entries 4 and 21 are left enabled; their indexes are 303 and 320, as the name
            // checks below show.
            SettingUtil.setBoolean("chord_seven_all_" + i, i == 4 || i == 21);
        }
        ArrayList<ChordsRecoData> enabled = helper.getOKChords();
        assertEquals(2, enabled.size());
        assertEquals("大小七：第三转位", helper.getNameByIndex(app, 303));
        assertEquals("减减七：原位", helper.getNameByIndex(app, 320));
        Set<Integer> asked = new TreeSet<>();
        for (int i = 0; i < 30; i++) {
            int index = ChordsRecoUtil.reset(app, enabled);
            String[] name = ChordsTest.name(app, ChordsRecoUtil.mNotes);
            assertEquals(index == 303 ? "大小七和弦 第三转位" : "减减七和弦 原位", name[1] + " " + name[2]);
            asked.add(index);
        }
        // Thirty draws must include both enabled chords and nothing else.
        assertEquals(Set.of(303, 320), asked);
    }

    @Test
    public void degreeQuestionsBuildEachChordOfTheKeyOnItsDegreeAndInvertItWhenSet() {
        Application app = boot();
        // Expected chord type per answer level: the seven scale degrees of a major key, then V7 at
        // level 7.
        String[] types = {"大三和弦", "小三和弦", "小三和弦", "大三和弦", "大三和弦", "小三和弦", "减三和弦", "大小七和弦"};
        for (boolean inverted : new boolean[]{false, true}) {
            SettingUtil.setBoolean("chords_level_reco_change", inverted);
            // Inversions are tested with ALL mode, which also appends the mixed chord; plain
            // questions use FENJIE, which plays only the broken chord.
            SettingUtil.setInt("chords_level_mode", inverted ? ChordsLevelRecoUtil.ALL : ChordsLevelRecoUtil.FENJIE);
            Set<Integer> levels = new TreeSet<>();
            Set<String> inversions = new TreeSet<>();
            for (int i = 0; i < 100; i++) {
                int level = ChordsLevelRecoUtil.reset(app);
                ArrayList<BasicNote> played = ChordsLevelRecoUtil.playNotes;
                // playNotes begins with the tonic and its upper octave, so the chord starts at
                // element 2.
                BasicNote tonic = played.get(0);
                // broken: the chord's notes; both: then the mixed chord
                BasicNote[] chord = played.subList(2, played.size() - (inverted ? 1 : 0)).toArray(new BasicNote[0]);
                assertEquals(level, ChordsTest.level(tonic, chord));
                String[] name = ChordsLevelRecoUtil.mChordsName.split(" ");
                assertEquals(types[level], name[1]);
                // a third inversion only for the seventh chord
                assertTrue(level == 7 || !name[2].equals(INVERSIONS.get(3)));
                levels.add(level);
                inversions.add(name[2]);
            }
            // A hundred draws are expected to reach all eight levels in both modes.
            assertEquals(8, levels.size());
            inversions.remove(INVERSIONS.get(3));
            // After the seventh chord's third inversion is dropped, plain questions show only 原位;
            // inverted ones show 原位 and both other inversions.
            assertEquals(inverted ? 3 : 1, inversions.size());
        }
    }

    /**
     * Turns a note or chord name into a pitch class from 0 to 11. Letters sit in the pattern
     * string at their semitone offsets (C 0, D 2, E 4, F 5, G 7, A 9, B 11). A leading # or b
     * moves the pitch by one, and adding 12 before % 12 keeps the result non-negative; for example
     * "bB" gives 10 and "Am" gives 9.
     */
    private static int pitch(String name) {
        int accidental = name.startsWith("#") ? 1 : name.startsWith("b") ? -1 : 0;
        return ("C D EF G A B".indexOf(name.charAt(accidental == 0 ? 0 : 1)) + accidental + 12) % 12;
    }

    @Test
    public void eachKeyNamesItsChordsByTheDegreesOfItsScale() {
        Application app = boot();
        // Semitone distance from the tonic for the chords I, ii, iii, IV, V, vi and V7; V7 shares
        // V's root, hence the repeated 7.
        int[] degrees = {0, 2, 4, 5, 7, 9, 7};
        ArrayList<ChordsInGamutData> keys = ChordsInGamutData.getAllDatas(app);
        assertEquals(7, keys.size());
        for (ChordsInGamutData key : keys) {
            int tonic = pitch(key.mName);
            for (int i = 0; i < 7; i++) {
                String chord = key.mChords.get(i);
                assertEquals(chord, degrees[i], (pitch(chord) - tonic + 12) % 12);
                // Only ii, iii and vi are minor, so only their symbols end in "m".
                assertEquals(chord, i == 1 || i == 2 || i == 5, chord.endsWith("m"));
            }
            // The V7 chord's symbol is the V chord's symbol with "7" added.
            assertEquals(key.mChords.get(4) + "7", key.mChords.get(6));
        }
        assertEquals("Ⅴ7和弦", ChordsInGamutData.getChordsName(app, 6));
        // Degree 7 is past the seven chords and has no name.
        assertNull(ChordsInGamutData.getChordsName(app, 7));
        assertEquals("G大调", ConfigDatas.getData(app, ConfigDataUtil.CHORDS_IN_GAMUT_GAMUT).get(4).getName());
        assertEquals("Ⅴ7和弦", ConfigDatas.getData(app, ConfigDataUtil.CHORDS_IN_GAMUT_CHORDS).get(6).getName());
    }
}
