/*
 * Robolectric tests for the melody quizzes. They build each quiz screen and read the expected
 * answer from the static data in MelodyUtil or RandomMelodyUtil. The answer is then typed on the
 * keypad by splitting each note index into base degree, sharp or flat taps and octave level. The
 * verdict, streak texts and ResultUtil counts are checked afterwards. Settings screens are built
 * from the intent the toolbar button starts, and pausing and resuming the quiz makes it pick up
 * new choices. Other tests check the index mapping, the song bank, the no-repeat draw and the
 * notes RandomMelodyUtil.reset draws.
 */
package com.jalnoro.EarPro.melody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.SettingUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MelodyTest {

    private static void tap(View keypad, int id, int times) {
        // A count of zero or less taps nothing, so callers clamp negative levels with Math.max.
        for (int i = 0; i < times; i++) {
            keypad.findViewById(id).performClick();
        }
    }

    /** Enters the notes from the slot selected on, on the keypad, and answers. */
    private static void enter(QuizeBaseActivty quiz, int[] notes, int from) {
        View keypad = quiz.findViewById(R.id.melody_input);
        int[] keys = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7};
        for (int i = from; i < notes.length; i++) {
            MelodyNote note = MelodyNote.getMelodyNoteByIndex(notes[i]);
            // Base degrees 1 to 7 index the seven number keys, so degree 1 taps btn_1.
            tap(keypad, keys[note.getBaseNote() - 1], 1);
            tap(keypad, R.id.btn_up, note.getUpOrDown());
            // A positive level taps high that many times and a negative one taps low. For example,
            // level -2 gives two low taps and no high taps.
            tap(keypad, R.id.btn_high, Math.max(0, note.getLevel()));
            tap(keypad, R.id.btn_low, Math.max(0, -note.getLevel()));
            tap(keypad, R.id.btn_next, 1);
        }
        // Done is tapped even when from is past the last note. An empty array therefore submits no
        // notes, which the quiz judges wrong.
        tap(keypad, R.id.btn_done, 1);
    }

    private static String text(QuizeBaseActivty quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private static String cell(QuizeBaseActivty quiz, int position) {
        GridView grid = (GridView) quiz.findViewById(R.id.gridview);
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.main)).getText().toString();
    }

    @Test
    public void theSongQuizGivesTheFirstNoteTakesTheRestOnTheKeypadAndKeepsTheStreak() {
        Host.boot();
        ActivityController<MelodyActivity> controller = Robolectric.buildActivity(MelodyActivity.class).setup();
        MelodyActivity quiz = controller.get();
        // The quiz keeps its current song in the static MelodyUtil.mMelodyData, so the test reads
        // the answer from there.
        MelodyData song = MelodyUtil.mMelodyData;
        int[] notes = song.getCurResults();
        String level = quiz.getString(new int[]{R.string.quiz_melody_difficult_0, R.string.quiz_melody_difficult_1,
                R.string.quiz_melody_difficult_2}[song.getDifficult()]);
        assertEquals("《" + song.getName() + "》片段 " + level, text(quiz, R.id.txt_melody_from));
        // Cell 0 shows the first note's degree as a given hint, and cell 1 waits as "?", so typing
        // starts from slot 1.
        assertEquals(String.valueOf(MelodyNote.getMelodyNoteByIndex(notes[0]).getBaseNote()), cell(quiz, 0));
        assertEquals("?", cell(quiz, 1));

        enter(quiz, notes, 1);
        assertEquals(View.VISIBLE, quiz.mAnswerView.getVisibility());
        assertEquals(quiz.getString(R.string.answer_right), quiz.mAnswerView.mTxtIsRight.getText().toString());
        assertEquals(String.format(quiz.getString(R.string.cur_hit), 1), text(quiz, R.id.txt_cur_hit));

        quiz.mBtnNext.performClick();
        // The grid of right answers stays hidden until a wrong answer shows it.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.right_gridview).getVisibility());
        enter(quiz, new int[0], 0);
        assertEquals(quiz.getString(R.string.answer_wrong), quiz.mAnswerView.mTxtIsRight.getText().toString());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.right_gridview).getVisibility());
        // After one right and one wrong answer the best streak stays 1, with two answers counted
        // and one right.
        assertEquals(String.format(quiz.getString(R.string.max_hit), 1), text(quiz, R.id.txt_max_hit));
        assertEquals(2, ResultUtil.getTotal(ResultUtil.MELODY));
        assertEquals(1, ResultUtil.getRightTotal(ResultUtil.MELODY));

        // the settings: only the hard melodies, very fast
        quiz.findViewById(R.id.toolbar_right).performClick();
        MelodySettingActivity settings = Robolectric.buildActivity(MelodySettingActivity.class,
                shadowOf(quiz).getNextStartedActivity()).setup().get();
        // Choice 3 gives difficulty 2, matching the stored value 2 giving difficulty 1 later.
        // Stored choices run one above the difficulty.
        settings.mDifficultSetting.onChoose(3);
        settings.mSpeedSetting.onChoose(MelodyNote.TOTAL_SPEED_VERY_FAST);
        controller.pause().resume();
        song = MelodyUtil.mMelodyData;
        assertEquals(2, song.getDifficult());
        int base = MelodyData.getItemByID(quiz, quiz.getResources().obtainTypedArray(R.array.melodies)
                .getResourceId(0, 0), MelodyNote.TOTAL_SPEED_MIDDLE).getSpeed();
        // Speed reads as a time per unit, so very fast gives a smaller number than the first bank
        // song at middle speed.
        assertTrue(song.getSpeed() < base);
    }

    @Test
    public void theRandomMelodyQuizzesWithAHintWithoutOneAndForOneNote() {
        Host.boot();
        RandomMelodyActivity hint = Robolectric.buildActivity(RandomMelodyActivity.class).setup().get();
        int[] notes = RandomMelodyUtil.mMelodyData.getCurResults();
        // five notes to find after the one given, at the 120 the stepper shows: 60000 / 120 / 4 ms
        assertEquals(6, notes.length);
        assertEquals(125, RandomMelodyUtil.mMelodyData.getSpeed());
        // The hinted quiz fills cell 0, so input starts at slot 1, while the high quiz leaves
        // every cell "?" and starts at 0.
        assertNotEquals("?", cell(hint, 0));
        enter(hint, notes, 1);
        assertEquals(1, ResultUtil.getRightTotal(ResultUtil.RANDOM_MELODY));

        RandomMelodyHighActivity high = Robolectric.buildActivity(RandomMelodyHighActivity.class).setup().get();
        assertEquals(high.getString(R.string.quiz_random_melody_high), text(high, R.id.txt_title));
        notes = RandomMelodyUtil.mMelodyData.getCurResults();
        assertEquals(5, notes.length);
        assertEquals("?", cell(high, 0));
        enter(high, notes, 0);
        assertEquals(1, ResultUtil.getRightTotal(ResultUtil.RANDOM_MELODY_HIGH));

        RandomMelodyHighOneActivity one = Robolectric.buildActivity(RandomMelodyHighOneActivity.class).setup().get();
        // The one-note quiz asks for a single note, and its settings hide the count row.
        assertEquals(1, RandomMelodyUtil.mMelodyData.getCurResults().length);
        one.findViewById(R.id.toolbar_right).performClick();
        RandomMelodySettingActivity settings = Robolectric.buildActivity(RandomMelodySettingActivity.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, settings.mCountSetting.getVisibility());
        // the gamut row shows what the quizzes use on a fresh install: all twelve notes
        assertEquals(settings.getResources().getStringArray(R.array.random_melody_gamut)[1],
                settings.mGamutSetting.mTxtContent.getText().toString());
    }

    @Test
    public void numberedNotesMapToKeysAndTheSongBankDrawsByDifficultyWithoutRepeats() {
        Application app = Host.boot();
        for (int index = 15; index < 75; index++) {
            MelodyNote note = MelodyNote.getMelodyNoteByIndex(index);
            assertEquals(index, MelodyNote.getIndexByMelodyNote(note));
            // Indexes 15 to 74 round-trip through MelodyNote, with twelve per level. For example,
            // 15 to 26 give level -2, 39 to 50 give 0, and 63 to 74 give 3.
            assertEquals((index - 15) / 12 - 2, note.getLevel());
        }
        MelodyNote reFlat = new MelodyNote();
        reFlat.setBaseNote(MelodyNote.RE);
        reFlat.setUpOrDown(MelodyNote.DOWN);
        // A flat Re with default level maps to index 40, and a note with nothing set maps to -1.
        assertEquals(40, MelodyNote.getIndexByMelodyNote(reFlat));
        assertEquals(-1, MelodyNote.getIndexByMelodyNote(new MelodyNote()));

        TypedArray bank = app.getResources().obtainTypedArray(R.array.melodies);
        int[] perLevel = new int[3];
        for (int i = 0; i < bank.length(); i++) {
            MelodyData song = MelodyData.getItemByID(app, bank.getResourceId(i, 0), MelodyNote.TOTAL_SPEED_MIDDLE);
            perLevel[song.getDifficult()]++;
            assertEquals(song.getCurResults().length, song.getCurTimes().length);
            for (int note : song.getCurResults()) {
                assertTrue(note >= 15 && note < 75);
            }
            // Very fast is one third of the middle speed, allowing 1 for rounding.
            assertEquals(song.getSpeed() / 3, MelodyData.getItemByID(app, bank.getResourceId(i, 0),
                    MelodyNote.TOTAL_SPEED_VERY_FAST).getSpeed(), 1);
        }
        for (int count : perLevel) {
            // Each of the three difficulties must hold more than ten songs.
            assertTrue(count > 10);
        }

        SettingUtil.setInt("melody_difficult", 2);
        List<String> picks = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            MelodyData song = MelodyData.getRandomDatas(app, R.array.melodies, MelodyNote.TOTAL_SPEED_MIDDLE);
            assertEquals(1, song.getDifficult());
            picks.add(song.getName());
        }
        for (int i = 0; i + 6 <= picks.size(); i++) {
            // Every run of six consecutive picks holds six different names, so a song does not
            // come back within six draws.
            assertEquals(6, new HashSet<>(picks.subList(i, i + 6)).size());
        }
    }

    @Test
    public void randomMelodiesKeepToTheRangeAndTheGamut() {
        Application app = Host.boot();
        // Forty draws per reset make it very likely that every allowed note shows up. The set
        // comparison then fails on any missing note as well as on any stray one.
        RandomMelodyUtil.mConut = 40;
        int[][] cases = {
                // gamut, low, high, the notes that may come
                {1, 39, 41, 39, 40, 41},
                {0, 39, 41, 39, 41},
                {2, 45, 49, 45, 46, 48, 49},
                {2, 40, 42, 41},
        };
        for (int[] c : cases) {
            RandomMelodyUtil.mGamutMode = c[0];
            RandomMelodyUtil.mLow = c[1];
            RandomMelodyUtil.mHigh = c[2];
            Set<Integer> drawn = new HashSet<>();
            for (int note : RandomMelodyUtil.reset(app)) {
                drawn.add(note);
            }
            Set<Integer> allowed = new HashSet<>();
            for (int i = 3; i < c.length; i++) {
                allowed.add(c[i]);
            }
            assertEquals(allowed, drawn);
        }
    }
}
