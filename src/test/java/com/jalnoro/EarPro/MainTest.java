/*
 * Robolectric tests of the main screen. Each test gets the application from Host.boot(), starts
 * MainActivity from its launcher intent, and then checks the tab bar, the rights warning dialog,
 * and the help question list. They also check that every quiz and tool row starts the expected
 * activity with the expected extras. The helpers main, page and open are shared by all tests,
 * while tap and text come from IntervalTest. Each quiz that is opened is also built, set up and
 * torn down, so that its toolbar title can be compared with the text of its row.
 */
package com.jalnoro.EarPro;

import static com.jalnoro.EarPro.quize.Interval.IntervalTest.tap;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoro.EarPro.Staff.StaffMakerActivity;
import com.jalnoro.EarPro.Tools.MetronomeActivity;
import com.jalnoro.EarPro.Tools.PianoActivity;
import com.jalnoro.EarPro.Tools.RecorderActivity;
import com.jalnoro.EarPro.Tools.ToolsFragment;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.learn.LearnActivity;
import com.jalnoro.EarPro.learn.LearnTermActivity;
import com.jalnoro.EarPro.learn.LearnTest;
import com.jalnoro.EarPro.melody.MelodyActivity;
import com.jalnoro.EarPro.melody.RandomMelodyActivity;
import com.jalnoro.EarPro.melody.RandomMelodyHighActivity;
import com.jalnoro.EarPro.melody.RandomMelodyHighOneActivity;
import com.jalnoro.EarPro.melody.RandomMelodySingActivity;
import com.jalnoro.EarPro.mine.Question;
import com.jalnoro.EarPro.questions.QuestionsFragment;
import com.jalnoro.EarPro.quize.Chords.ChordsChangeActivity;
import com.jalnoro.EarPro.quize.Chords.ChordsInGamutActivity;
import com.jalnoro.EarPro.quize.Chords.ChordsLevelRegoActivity;
import com.jalnoro.EarPro.quize.Chords.ChordsRecoActivity;
import com.jalnoro.EarPro.quize.Gamut.GamutActivity;
import com.jalnoro.EarPro.quize.Interval.CIntervalRecoActivity;
import com.jalnoro.EarPro.quize.Interval.IntervalCompareActivity;
import com.jalnoro.EarPro.quize.Interval.IntervalInGamutActivity;
import com.jalnoro.EarPro.quize.Interval.IntervalListenActivity;
import com.jalnoro.EarPro.quize.Interval.IntervalRecoActivity;
import com.jalnoro.EarPro.quize.MusicTermActivity;
import com.jalnoro.EarPro.quize.QuizeFrament;
import com.jalnoro.EarPro.quize.StaffSingleRecoActivity;
import com.jalnoro.EarPro.sing.SingAbsoluteActivity;
import com.jalnoro.EarPro.sing.SingOneActivity;
import com.jalnoro.EarPro.tempo.TempoQuizeActivity;
import com.selnevo.logsdk.LogInfoRecorder;
import com.selnevo.support.tuner.TunerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * With LazyApplication on, Robolectric does not create the Application up front; main() obtains it
 * through Host.boot() instead.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainTest {

    /** The main screen, started from the launcher as Android does. */
    private static MainActivity main() {
        Application app = Host.boot();
        // The launcher activity is resolved through the package manager rather than named
        // directly, so the test fails if the manifest's launcher entry stops pointing at
        // MainActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        // setup drives create, start, post-create, resume and visible, so the screen is fully
        // shown before a test touches it.
        return Robolectric.buildActivity(MainActivity.class, launcher.setClassName(app, name)).setup().get();
    }

    private static Fragment page(MainActivity main) {
        // The fragment currently in the content container, which is the page of the selected tab.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Taps a row of the page shown and returns what it starts. */
    private static Intent open(MainActivity main, int row, Class<? extends Activity> screen) {
        tap(main, row);
        // getNextStartedActivity takes the recorded intent off the queue, so each call sees only
        // the start caused by its own tap. When nothing started it returns null, and the test then
        // fails at getComponent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theAppStartsOnTheQuizTabBehindTheRightsWarningAndASwipeKeepsIt() {
        MainActivity main = main();
        assertTrue(page(main) instanceof QuizeFrament);
        assertTrue(main.findViewById(R.id.tab_quize).isSelected());
        // The recorder's tab position follows the selected tab: 0 for quiz, 1 for tools and 2 for
        // questions, as these tests check.
        assertEquals(0, LogInfoRecorder.getInstance().getMainActivityTabPosition());
        Dialog rights = ShadowDialog.getLatestDialog();
        assertTrue(rights.isShowing());
        // The warning's description must end with the rights string.
        assertTrue(((TextView) rights.findViewById(R.id.description_tv)).getText().toString().endsWith(main.getString(R.string.earpro_right)));
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.app_name), toolbar.getTitle().toString());
        // The top screen shows no navigation icon.
        assertNull(toolbar.getNavigationIcon());

        long start = SystemClock.uptimeMillis();
        // A horizontal swipe at y 300, from x 10 to 400 over 40 ms, after which the activity must
        // still not be finishing.
        main.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, 300, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, 400, 300, 0));
        assertFalse(main.isFinishing());
    }

    @Test
    public void eachTabShowsItsPageAndTheQuizTabWarnsAgainOnItsReturn() {
        MainActivity main = main();
        // Kept so the test can check that going back to the quiz tab reuses this same instance.
        Fragment quize = page(main);
        tap(main, R.id.tab_tools);
        assertTrue(page(main) instanceof ToolsFragment);
        assertTrue(main.findViewById(R.id.tab_tools).isSelected());
        assertFalse(main.findViewById(R.id.tab_quize).isSelected());
        assertEquals(1, LogInfoRecorder.getInstance().getMainActivityTabPosition());
        Fragment tools = page(main);
        // Two rounds show that switching back and forth keeps reusing the tools fragment rather
        // than making a new one.
        for (int round = 0; round < 2; round++) {
            tap(main, R.id.tab_questions);
            assertTrue(page(main) instanceof QuestionsFragment);
            // The questions page's view must hang directly under the content container.
            assertSame(main.findViewById(R.id.main_content), page(main).getView().getParent());
            assertEquals(2, LogInfoRecorder.getInstance().getMainActivityTabPosition());
            tap(main, R.id.tab_tools);
            assertSame(tools, page(main));
        }

        // The dialog shown so far is dismissed, so the checks below can tell a new warning apart
        // from it.
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        tap(main, R.id.tab_quize);
        assertSame(quize, page(main));
        assertEquals(0, LogInfoRecorder.getInstance().getMainActivityTabPosition());
        // Going back to the quiz tab must show a new warning dialog, not the earlier one again.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theQuestionsTabListsTheHelpQuestionsWithTheirAnswers() {
        MainActivity main = main();
        tap(main, R.id.tab_questions);
        ListView list = (ListView) page(main).getView();
        // The list holds three questions; row 2 is compared with the third entry of
        // Question.getAllQuestion().
        assertEquals(3, list.getCount());
        // The row is built straight from the adapter, so it does not need to be laid out on
        // screen.
        View row = list.getAdapter().getView(2, null, list);
        Question question = Question.getAllQuestion().get(2);
        assertEquals(question.mQuestion, ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(question.mAnswer, ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
    }

    @Test
    public void eachQuizEntryOpensItsQuizWithWhatItNeeds() {
        MainActivity main = main();
        // Each entry holds a row id and the expected activity, and optionally an extra key with
        // its expected value. For example, txt_chords_reco_2 must start ChordsRecoActivity with
        // CHORDS_TYPE 2. Values are boxed as Integer or Boolean, so the screen must put the extra
        // with the same type for the values to be equal.
        Object[][] entries = {{R.id.txt_interval_compare, IntervalCompareActivity.class},
                {R.id.txt_interval_reco, IntervalRecoActivity.class}, {R.id.txt_cinterval_reco, CIntervalRecoActivity.class},
                {R.id.txt_interval_in_gamut, IntervalInGamutActivity.class}, {R.id.txt_interval_listen, IntervalListenActivity.class},
                {R.id.txt_chords_reco_1, ChordsRecoActivity.class, ChordsRecoActivity.CHORDS_TYPE, 1},
                {R.id.txt_chords_reco_2, ChordsRecoActivity.class, ChordsRecoActivity.CHORDS_TYPE, 2},
                {R.id.txt_chords_change, ChordsChangeActivity.class, ChordsChangeActivity.CHORDS_CHANGE_TYPE, 0},
                {R.id.txt_chords_change_2, ChordsChangeActivity.class, ChordsChangeActivity.CHORDS_CHANGE_TYPE, 1},
                {R.id.txt_chords_all, ChordsRecoActivity.class, ChordsRecoActivity.CHORDS_TYPE, 3},
                {R.id.txt_chords_all_2, ChordsRecoActivity.class, ChordsRecoActivity.CHORDS_TYPE, 4},
                {R.id.txt_chords_level_reco, ChordsLevelRegoActivity.class}, {R.id.txt_chords_in_gamut, ChordsInGamutActivity.class},
                {R.id.txt_melody, MelodyActivity.class}, {R.id.txt_random_melody, RandomMelodyActivity.class},
                {R.id.txt_random_melody_high, RandomMelodyHighActivity.class},
                {R.id.txt_random_melody_high_one, RandomMelodyHighOneActivity.class},
                {R.id.txt_tempo_practise, TempoQuizeActivity.class},
                {R.id.txt_tempo_pitch_practise, TempoQuizeActivity.class, TempoQuizeActivity.MODE, true},
                {R.id.txt_gamut_reco_1, GamutActivity.class, GamutActivity.GAMUT_TYPE, 1},
                {R.id.txt_gamut_reco_2, GamutActivity.class, GamutActivity.GAMUT_TYPE, 2},
                {R.id.txt_gamut_reco_3, GamutActivity.class, GamutActivity.GAMUT_TYPE, 3},
                {R.id.txt_gamut_reco_4, GamutActivity.class, GamutActivity.GAMUT_TYPE, 4},
                {R.id.txt_sing_one, SingOneActivity.class}, {R.id.txt_sing_absolute, SingAbsoluteActivity.class},
                {R.id.txt_sing_random_melody, RandomMelodySingActivity.class},
                {R.id.staff_single_reco, StaffSingleRecoActivity.class},
                {R.id.strength_term, MusicTermActivity.class, LearnTermActivity.LEARN_TERM_TYPE, 0},
                {R.id.speed_term, MusicTermActivity.class, LearnTermActivity.LEARN_TERM_TYPE, 1},
                {R.id.expression_term, MusicTermActivity.class, LearnTermActivity.LEARN_TERM_TYPE, 2},
                {R.id.play_term, MusicTermActivity.class, LearnTermActivity.LEARN_TERM_TYPE, 3}};
        for (Object[] entry : entries) {
            Intent intent = open(main, (Integer) entry[0], (Class<? extends Activity>) entry[1]);
            // An entry without an extra key requires the intent to carry no extras at all.
            if (entry.length > 2) {
                assertEquals(entry[3], intent.getExtras().get((String) entry[2]));
            } else {
                assertNull(intent.getExtras());
            }
            // The quiz is built from the very intent the row sent, so it sees the same extras.
            ActivityController<? extends Activity> quiz = Robolectric.buildActivity((Class<? extends Activity>) entry[1], intent).setup();
            // The quiz's toolbar title must equal the text of the row that opened it.
            assertEquals(text(main, (Integer) entry[0]), ((Toolbar) quiz.get().findViewById(R.id.toolbar)).getTitle().toString());
            // Each quiz is paused, stopped and destroyed before the next entry, so none is left
            // running while the next one starts.
            quiz.pause().stop().destroy();
            LearnTest.quiet();
        }
    }

    @Test
    public void eachToolsRowOpensItsScreenTheMetronomeAndTheTunerThroughTheirRoutes() {
        MainActivity main = main();
        // The tool rows are on the tools tab, so that tab is selected first.
        tap(main, R.id.tab_tools);
        // Each open consumes its own started intent, so the rows can be tapped one after another
        // without earlier starts getting in the way.
        open(main, R.id.txt_tools_piano, PianoActivity.class);
        open(main, R.id.txt_tools_metronome, MetronomeActivity.class);
        open(main, R.id.txt_tools_tuner, TunerActivity.class);
        open(main, R.id.txt_tools_staff_maker, StaffMakerActivity.class);
        open(main, R.id.txt_recorder, RecorderActivity.class);
        open(main, R.id.txt_learn, LearnActivity.class);
    }
}
