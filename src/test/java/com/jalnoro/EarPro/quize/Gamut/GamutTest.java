/*
 * Robolectric tests for the scale quiz. Each test boots the app, starts GamutActivity with a scale
 * type extra and reads the current question from the static GamutUtil.playNotes. scale() works out
 * which scale was played by rebuilding each candidate scale from GamutData on the same root and
 * comparing note indexes. The test then taps the matching or a wrong button and checks the answer
 * panel, the streak labels and the ResultUtil counts. Settings are stored through SettingUtil and
 * are read again only after the quiz is paused and resumed, and they persist across later start()
 * calls in the same test.
 */
package com.jalnoro.EarPro.quize.Gamut;

import static com.jalnoro.EarPro.Staff.StaffTest.choose;
import static com.jalnoro.EarPro.learn.LearnTest.quiet;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.assertAnswer;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.assertCounts;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.pool;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.settings;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.tap;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.learn.GamutData;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GamutTest {

    /**
     * Six scale arrays for GAMUT_1. Order matters: scale() and GamutUtil.reset both return a
     * position in this array, and that position is compared directly with the answer.
     */
    private static final int[] MAJOR_MINOR = {R.array.gamut_1, R.array.gamut_2, R.array.gamut_3, R.array.gamut_4,
            R.array.gamut_5, R.array.gamut_6};
    /**
     * Five scale arrays for GAMUT_2, one per answer button; the button at position i stands for
     * CHINESE[i].
     */
    private static final int[] CHINESE = {R.array.gamut_2_1, R.array.gamut_2_2, R.array.gamut_2_3, R.array.gamut_2_4,
            R.array.gamut_2_5};
    /**
     * Three scale arrays for GAMUT_4, so a wrong pick is (answer + 1) % 3.
     */
    private static final int[] FOURTH = {R.array.gamut_5_1, R.array.gamut_5_2, R.array.gamut_5_3};

    /** Starts the quiz as the quiz menu does, with its scale type. */
    private static ActivityController<GamutActivity> start(int type) {
        Application app = Host.boot();
        // setup() runs create, start and resume, so the first question's notes are already in
        // GamutUtil.playNotes when this returns.
        return Robolectric.buildActivity(GamutActivity.class,
                new Intent(app, GamutActivity.class).putExtra(GamutActivity.GAMUT_TYPE, type)).setup();
    }

    /**
     * Reduces notes to their mIndex values so that sequences compare by pitch, not by BasicNote
     * identity.
     */
    private static ArrayList<Integer> indexes(Iterable<BasicNote> notes) {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (BasicNote note : notes) {
            indexes.add(note.mIndex);
        }
        return indexes;
    }

    /**
     * Snapshot of each note's mSpeed, used to prove that replaying at a new speed leaves the
     * shared note table untouched.
     */
    private static int[] speeds(BasicNote[] notes) {
        int[] speeds = new int[notes.length];
        for (int i = 0; i < notes.length; i++) {
            speeds[i] = notes[i].mSpeed;
        }
        return speeds;
    }

    /** A scale's notes from the root, up and down as stored. */
    private static ArrayList<Integer> notesOf(Application app, int scale, int root) {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (BasicNote note : GamutData.getNoteItemByID(app, scale, root).notes) {
            indexes.add(note.mIndex);
        }
        return indexes;
    }

    /** Which of the scales the notes are, played up and down as stored. */
    private static int scale(Application app, int[] scales, ArrayList<BasicNote> notes) {
        for (int i = 0; i < scales.length; i++) {
            if (notesOf(app, scales[i], notes.get(0).mIndex).equals(indexes(notes))) {
                return i;
            }
        }
        throw new AssertionError(indexes(notes).toString());
    }

    @Test
    public void theScaleQuizAsksItsTypesScalesAndCountsUnderThatType() {
        Application app = Host.boot();
        GamutActivity quiz = start(GamutActivity.GAMUT_2).get();
        assertEquals(app.getString(R.string.gamut_reco_2), text(quiz, R.id.txt_title));
        LinearLayout buttons = (LinearLayout) quiz.findViewById(R.id.btns_layout);
        // One button per CHINESE scale.
        assertEquals(5, buttons.getChildCount());
        // Before any answer, Next only raises a warning toast.
        tap(quiz, R.id.btn_question_next);
        assertEquals(app.getString(R.string.question_next_warn), ShadowToast.getTextOfLatestToast());

        for (int question = 0; question < 2; question++) {
            // Copied so the waits and checks below keep this question's notes even if the quiz
            // refills the shared list.
            ArrayList<BasicNote> notes = new ArrayList<>(GamutUtil.playNotes);
            quiet();
            // pool() clears the played record, so the wait below sees only plays caused by this
            // tap.
            ShadowSoundPool pool = pool();
            tap(quiz, R.id.btn_play);
            // Waits for the second note's sound, which shows playback has moved past the root.
            Host.waitFor(() -> pool.wasResourcePlayed(notes.get(1).mRawId));
            int answer = scale(app, CHINESE, notes);
            // The first question taps the right button and the second taps the next one, wrapping
            // round; for example, answer 4 taps button 0.
            Button button = (Button) buttons.getChildAt(question == 0 ? answer : (answer + 1) % 5);
            button.performClick();
            // Runs the UI work the click posted before the panel is checked.
            ShadowLooper.idleMainLooper();
            // In both cases the panel shows the correct scale, meaning the text of the correct
            // button.
            assertAnswer(quiz.mAnswerView, question == 0, ((Button) buttons.getChildAt(answer)).getText().toString());
            assertEquals(app.getString(R.string.root_note) + notes.get(0).getName(), quiz.mAnswerView.mTxtPs.getText().toString());
            // The answer buttons are hidden while the answer shows, and Next brings them back.
            assertEquals(View.GONE, quiz.findViewById(R.id.btns_scroll).getVisibility());
            tap(quiz, R.id.btn_question_next);
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.btns_scroll).getVisibility());
        }
        // One right answer then one wrong answer leaves a best streak of 1 and a current streak of
        // 0.
        assertEquals("最高连对：1", text(quiz, R.id.txt_max_hit));
        assertEquals("当前连对：0", text(quiz, R.id.txt_cur_hit));
        // Results are counted under GAMUT_2 only, and GAMUT_1 stays at zero.
        assertCounts(ResultUtil.GAMUT_2, 2, 1);
        assertCounts(ResultUtil.GAMUT_1, 0, 0);
    }

    @Test
    public void theFourthScaleTypeKeepsItsBestStreakAfterAWrongAnswerAndOnReentry() {
        Application app = Host.boot();
        GamutActivity quiz = start(GamutActivity.GAMUT_4).get();
        LinearLayout buttons = (LinearLayout) quiz.findViewById(R.id.btns_layout);
        buttons.getChildAt(scale(app, FOURTH, GamutUtil.playNotes)).performClick();
        tap(quiz, R.id.btn_question_next);
        // A deliberately wrong pick follows the right one.
        buttons.getChildAt((scale(app, FOURTH, GamutUtil.playNotes) + 1) % 3).performClick();
        assertEquals("最高连对：1", text(quiz, R.id.txt_max_hit));
        // A fresh activity of the same type still shows a best streak of 1, so the best streak
        // outlives the activity.
        assertEquals("最高连对：1", text(start(GamutActivity.GAMUT_4).get(), R.id.txt_max_hit));
    }

    @Test
    public void theSettingsTurnTheNextScaleDownAnOctaveLowerAtTheirSpeed() {
        ActivityController<GamutActivity> controller = start(GamutActivity.GAMUT_3);
        GamutSettingActivity settings = settings(controller.get(), GamutSettingActivity.class);
        // The settings screen receives the quiz type through the same extra.
        assertEquals(GamutActivity.GAMUT_3, settings.getIntent().getIntExtra(GamutActivity.GAMUT_TYPE, 0));
        settings.mCountSetting.mTxtContent.performClick();
        // Entry 2 of the count picker; the checks below show it gives a single downward run of one
        // octave.
        choose(2);
        for (int i = 0; i < 4; i++) {
            tap(settings, R.id.btn_speed_up_10);
        }
        assertEquals(120, SettingUtil.getInt("gamut_speed"));
        // Back saves and closes the settings screen.
        tap(settings, R.id.btn_back);
        assertTrue(settings.isFinishing());
        int[] tableSpeeds = speeds(BasicNoteData.getAllNotes());
        // Pausing and resuming makes the quiz reread the settings and build a new scale.
        controller.pause().resume();

        ArrayList<BasicNote> notes = GamutUtil.playNotes;
        assertEquals(8, notes.size());
        // The eighth note is 12 semitones under the root, and each step below falls.
        assertEquals(notes.get(0).mIndex - 12, notes.get(7).mIndex);
        for (int i = 1; i < notes.size(); i++) {
            assertTrue(notes.get(i).mIndex < notes.get(i - 1).mIndex);
            // 60 * 1000 / 120 / 4 = 125, the per-note speed taken from the gamut_speed of 120.
            assertEquals(60 * 1000 / 120 / 4, notes.get(i).mSpeed);
        }
        // The note table keeps its own speeds, so the scale plays from notes with the new speed
        // set.
        assertArrayEquals(tableSpeeds, speeds(BasicNoteData.getAllNotes()));

        // the major and minor scales always play up and down
        GamutActivity majorMinor = start(GamutActivity.GAMUT_1).get();
        // The major and minor type ignores the count chosen above: it still plays 15 notes, and
        // its settings screen hides the count row.
        assertEquals(15, GamutUtil.playNotes.size());
        assertEquals(View.GONE, settings(majorMinor, GamutSettingActivity.class).mCountSetting.getVisibility());
    }

    @Test
    public void aScaleStartsOnARootInItsRangeAndItsAnswerNamesTheScalePlayed() {
        Application app = Host.boot();
        for (int i = 0; i < 100; i++) {
            // A hundred resets sample random roots; reset returns the position in MAJOR_MINOR of
            // the scale it picked.
            int answer = GamutUtil.reset(app, MAJOR_MINOR, GamutActivity.GAMUT_1);
            int root = GamutUtil.playNotes.get(0).mIndex;
            // Roots fall in 24 inclusive to 64 exclusive.
            assertTrue(root >= 24 && root < 64);
            assertEquals(answer, scale(app, MAJOR_MINOR, GamutUtil.playNotes));
        }
        // With gamut_updown set to 1 the scale plays upward only, so scale() cannot match it; the
        // prefix is compared directly instead.
        SettingUtil.setInt("gamut_updown", 1);
        for (int i = 0; i < 20; i++) {
            int answer = GamutUtil.reset(app, CHINESE, GamutActivity.GAMUT_2);
            ArrayList<Integer> up = indexes(GamutUtil.playNotes);
            assertEquals(6, up.size());
            // Six notes, ending an octave (12 semitones) above the root.
            assertEquals(up.get(0) + 12, (int) up.get(5));
            assertEquals(up, notesOf(app, CHINESE[answer], up.get(0)).subList(0, 6));
        }
    }
}
