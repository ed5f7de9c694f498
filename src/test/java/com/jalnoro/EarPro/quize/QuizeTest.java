/*
 * Drives the staff note-reading quiz and the music-term quiz under Robolectric, through their own
 * views and settings screens. One helper finds which note the play button sounded by scanning the
 * shadow SoundPool for each note's raw resource. Another taps one of the four choice buttons
 * according to whether its text matches the expected answer. Each test changes a setting, moves to
 * the next question and checks that the new question follows the setting. Right and wrong answers
 * are confirmed with the assertion helpers shared from the interval tests.
 */
package com.jalnoro.EarPro.quize;

import static com.jalnoro.EarPro.Staff.StaffTest.choose;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.assertAnswer;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.assertCounts;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.pool;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.settings;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.start;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.tap;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Theory.ExpressionTerm;
import com.jalnoro.EarPro.Theory.MusicTerm;
import com.jalnoro.EarPro.Theory.SpeedTerm;
import com.jalnoro.EarPro.learn.LearnTermActivity;
import com.jalnoro.EarPro.Staff.StaffView;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class QuizeTest {

    /** The note the play button sounds, which is the note on the staff. */
    private static int playedNote(StaffSingleRecoActivity quiz) {
        // The pool is taken before the tap, and the wait holds until some note shows as played;
        // the same scan then runs once more to return that note's index.
        ShadowSoundPool pool = pool();
        tap(quiz, R.id.btn_play);
        Host.waitFor(() -> played(pool) >= 0);
        return played(pool);
    }

    private static int played(ShadowSoundPool pool) {
        // Returns the lowest note index whose raw sound the pool has played, or -1 if none has. If
        // two notes both show as played, say 10 and 20, the result is 10.
        for (int i = 0; i < BasicNoteData.NOTE_NUMBER; i++) {
            if (pool.wasResourcePlayed(BasicNoteData.getAllNotes()[i].mRawId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The four answer buttons in screen order; both the answer helper and the term tests walk them
     * in this order.
     */
    private static final int[] CHOICES = {R.id.choose_1, R.id.choose_2, R.id.choose_3, R.id.choose_4};

    /** Taps the choice that shows the text, or for a wrong answer one that doesn't. */
    private static void answer(Activity quiz, String shown, boolean right) {
        // With right true, the first button whose text equals shown is tapped; with right false,
        // the first whose text differs. If no button qualifies, the error carries the expected
        // text.
        for (int id : CHOICES) {
            if (text(quiz, id).equals(shown) == right) {
                tap(quiz, id);
                return;
            }
        }
        throw new AssertionError(shown);
    }

    @Test
    public void staffNoteReadingPlaysTheNoteAndDrawsItInTheChosenClef() {
        StaffSingleRecoActivity quiz = start(StaffSingleRecoActivity.class).get();
        StaffSingleRecoSettingActivity settings = settings(quiz, StaffSingleRecoSettingActivity.class);
        // Opens the clef chooser and picks entry 2, whose label is checked on the next line; back
        // must finish the settings screen.
        tap(settings, R.id.txt_content);
        choose(2);
        assertEquals("低音谱号", text(settings, R.id.txt_content));
        tap(settings, R.id.btn_back);
        assertTrue(settings.isFinishing());

        // The index comes from the sound the quiz made, so its name is the right answer to this
        // question.
        String name = BasicNoteData.getAllNotes()[playedNote(quiz)].getName();
        answer(quiz, name, true);
        assertAnswer(quiz.mAnswerView, true, name);
        tap(quiz, R.id.btn_question_next);
        StaffView staff = (StaffView) quiz.findViewById(R.id.staff_view);
        // After the next question the staff must be in low-clef mode, and the note drawn must fall
        // in [10, 52).
        assertEquals(StaffView.STAFF_LOW, staff.mStaffMode);
        int note = playedNote(quiz);
        assertTrue(note >= 10 && note < 52);
        name = BasicNoteData.getAllNotes()[note].getName();
        // The true name is passed with right false, so a different choice is tapped; assertAnswer
        // is still given the true name.
        answer(quiz, name, false);
        assertAnswer(quiz.mAnswerView, false, name);
        // Checked with 2 and 1, matching the two answers given above, one right and one wrong.
        assertCounts(ResultUtil.STAFF_SINGLE_RECO, 2, 1);
    }

    /** Starts the term quiz as the quiz menu does, with its term set. */
    private static MusicTermActivity termQuiz(int set) {
        // The Intent needs the booted application as its context; the extra selects the term set,
        // and setup runs the activity until it is resumed.
        Application app = Host.boot();
        return Robolectric.buildActivity(MusicTermActivity.class,
                new Intent(app, MusicTermActivity.class).putExtra(LearnTermActivity.LEARN_TERM_TYPE, set)).setup().get();
    }

    /** The answer to the term shown, in the other language (two terms may share a meaning: the one offered). */
    private static String meaning(MusicTermActivity quiz, ArrayList<MusicTerm> terms) {
        // Two directions are handled. If the question equals a term's Italian, the answer is its
        // Chinese. Otherwise the question is Chinese, which several terms may share, so only a
        // term whose Italian is also shown on a button counts. Terms are checked in list order and
        // the first match wins; an unknown question throws.
        String question = text(quiz, R.id.txt_question);
        for (MusicTerm term : terms) {
            if (term.getItalian().equals(question)) {
                return term.getChiness();
            }
            for (int id : CHOICES) {
                if (term.getChiness().equals(question) && term.getItalian().equals(text(quiz, id))) {
                    return term.getItalian();
                }
            }
        }
        throw new AssertionError(question);
    }

    @Test
    public void theMusicTermQuizAsksItsSetInTheChosenLanguage() {
        MusicTermActivity quiz = termQuiz(LearnTermActivity.LEARN_TERM_SPEED);
        assertEquals(quiz.getString(R.string.quize_speed_term), text(quiz, R.id.txt_title));
        // Tapping next before answering leaves the question in place and shows the warning toast.
        tap(quiz, R.id.btn_question_next);
        assertEquals(quiz.getString(R.string.question_next_warn), ShadowToast.getTextOfLatestToast());
        ArrayList<MusicTerm> terms = SpeedTerm.getList();
        String meaning = meaning(quiz, terms);
        // In the default mode the question is always an Italian word from the chosen set.
        assertTrue(terms.stream().anyMatch(term -> term.getItalian().equals(text(quiz, R.id.txt_question))));
        answer(quiz, meaning, true);
        assertAnswer(quiz.mAnswerView, true, meaning);
        // A second tap after the question is answered is refused with its own toast.
        tap(quiz, R.id.choose_1);
        assertEquals(quiz.getString(R.string.already_done_warn), ShadowToast.getTextOfLatestToast());

        MusicTermSettingActivity settings = settings(quiz, MusicTermSettingActivity.class);
        tap(settings, R.id.txt_content);
        // Switching to Chinese questions takes effect on the next question, whose choices are then
        // Italian words.
        choose(MusicTermActivity.MODE_CHINEES);
        tap(quiz, R.id.btn_question_next);
        meaning = meaning(quiz, terms);
        assertTrue(terms.stream().anyMatch(term -> term.getItalian().equals(text(quiz, R.id.choose_1))));
        answer(quiz, meaning, false);
        assertAnswer(quiz.mAnswerView, false, meaning);
    }

    @Test
    public void theFourChoicesMeanFourDifferentThingsOneOfThemTheTermAsked() {
        MusicTermActivity quiz = termQuiz(LearnTermActivity.LEARN_TERM_EXPRESSION);
        // Three hundred questions give the random choice many chances to fail. Each must show four
        // distinct texts, one of them the meaning; tapping the first button answers either way, so
        // next is accepted.
        for (int question = 0; question < 300; question++) {
            Set<String> choices = new HashSet<>();
            for (int id : CHOICES) {
                choices.add(text(quiz, id));
            }
            assertEquals(4, choices.size());
            assertTrue(choices.contains(meaning(quiz, ExpressionTerm.getList())));
            tap(quiz, R.id.choose_1);
            tap(quiz, R.id.btn_question_next);
        }
    }

    @Test
    public void theMusicTermSettingsChooseTheQuestionLanguage() {
        Host.boot();
        MusicTermSettingActivity settings = start(MusicTermSettingActivity.class).get();
        // Mode 0 is the default label; choosing 1 stores 1 under music_term_mode and relabels the
        // row.
        assertEquals("意大利文出题，选中文", text(settings, R.id.txt_content));
        tap(settings, R.id.txt_content);
        choose(1);
        assertEquals(1, SettingUtil.getInt("music_term_mode"));
        assertEquals("中文出题，选意大利文", text(settings, R.id.txt_content));
    }
}
