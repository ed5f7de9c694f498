/*
 * Plays each chord quiz screen end to end in Robolectric: the inversion quiz, the recognition quiz
 * under its four menu entries, the degree quiz, and the chords-in-key quiz. A test starts a quiz
 * with start or IntervalTest.start, changes its settings screen through the shared helpers, and
 * then pauses and resumes the quiz so it reads the new settings. For each question it reads the
 * notes the quiz drew from the utility's static fields and works out the right answer on its own
 * with name, level, played or chordInKey. It then answers, and checks the answer panel, the streak
 * texts and the stored counts. name, start, tapItem, level and INVERSIONS are also used by
 * ChordsRulesTest.
 */
package com.jalnoro.EarPro.quize.Chords;

import static com.jalnoro.EarPro.Staff.StaffTest.choose;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.assertAnswer;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.assertCounts;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.pool;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.settings;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.tap;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.learn.GamutData;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.Interval.IntervalTest;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.ChordsData;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChordsTest {

    /**
     * The four answer buttons; for the inversion quiz, the button's position equals the inversion
     * number.
     */
    private static final int[] CHOOSE = {R.id.choose_1, R.id.choose_2, R.id.choose_3, R.id.choose_4};

    /**
     * List index equals inversion number, and each entry matches the third word of a name from
     * ChordsData.getChordsName.
     */
    static final List<String> INVERSIONS = Arrays.asList("原位", "第一转位", "第二转位", "第三转位");

    /** Root, chord and inversion of notes played up or down. */
    static String[] name(Context context, BasicNote[] notes) {
        // Sorting a copy ascending is needed because getChordsName names only notes in rising
        // order, while quizzes may play from the top down; the caller's array keeps its order.
        BasicNote[] up = notes.clone();
        Arrays.sort(up, (a, b) -> a.mIndex - b.mIndex);
        return ChordsData.getChordsName(context, up).split(" ");
    }

    /** Starts a quiz with the extra that the quiz menu sends. */
    static <T extends Activity> ActivityController<T> start(Class<T> quiz, String extra, int value) {
        Application app = Host.boot();
        new File(PathUtil.MY_ROOT_TEMP).mkdirs();
        // setup() takes the activity through create, start and resume, so a first question is
        // already drawn when this returns.
        return Robolectric.buildActivity(quiz, new Intent(app, quiz).putExtra(extra, value)).setup();
    }

    static void tapItem(GridView grid, int position) {
        // getView builds a new item view to pass as the clicked view; idling afterwards lets the
        // click's effects run before assertions.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        ShadowLooper.idleMainLooper();
    }

    private static String item(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString();
    }

    private static void assertHits(Activity quiz, int best, int current) {
        assertEquals("最高连对：" + best, text(quiz, R.id.txt_max_hit));
        assertEquals("当前连对：" + current, text(quiz, R.id.txt_cur_hit));
    }

    /** The answer panel's notes, one a line. */
    private static String ps(BasicNote[] notes) {
        // Only four labels exist, so the expected panel text covers chords of at most four notes.
        String[] labels = {"第一个音：", "第二个音：", "第三个音：", "第四个音："};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < notes.length; i++) {
            sb.append(i == 0 ? "" : "\n").append(labels[i]).append(notes[i].getName());
        }
        return sb.toString();
    }

    /** The panel is open with the chord on the staff. */
    private static void assertShown(Activity quiz) {
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.answer_layout).getVisibility());
        // A measured height above zero shows the staff view was laid out, not left collapsed.
        assertTrue(quiz.findViewById(R.id.staff_view).getMeasuredHeight() > 0);
    }

    @Test
    public void triadInversionsArePlayedAsSetAndAnsweredByTheirPosition() {
        ActivityController<ChordsChangeActivity> controller = start(ChordsChangeActivity.class,
                ChordsChangeActivity.CHORDS_CHANGE_TYPE, ChordsChangeActivity.CHORDS_TYPE_THREE);
        ChordsChangeActivity quiz = controller.get();
        // Triads have three inversions, so the fourth answer button is hidden.
        assertEquals(View.GONE, quiz.findViewById(R.id.choose_4).getVisibility());
        assertEquals("大三和弦", quiz.mTypeTxt.getText().toString());
        tap(quiz, R.id.type_txt);
        choose(ChordsChangeUtil.XIAOSAN);
        // played together, from the lowest note up
        ChordsChangeSettingActivity settings = settings(quiz, ChordsChangeSettingActivity.class);
        settings.mModeSetting.mTxtContent.performClick();
        choose(ChordsChangeUtil.MODE_TOGETHER);
        settings.mUpdownSetting.mTxtContent.performClick();
        choose(1);
        tap(settings, R.id.btn_back);
        // Pausing and resuming makes the quiz read the changed settings and draw a question with
        // them.
        controller.pause().resume();

        for (int question = 0; question < 2; question++) {
            BasicNote[] notes = ChordsChangeUtil.mPlayNotes.clone();
            String[] name = name(quiz, notes);
            assertEquals("小三和弦", name[1]);
            ShadowSoundPool pool = pool();
            tap(quiz, R.id.btn_play);
            Host.waitFor(() -> pool.wasPathPlayed(PathUtil.MY_ROOT_TEMP_MUSIC));
            // In together mode the mixed file is played instead of single notes, so the bass is
            // not played on its own.
            assertFalse(pool.wasResourcePlayed(notes[0].mRawId));
            int inversion = INVERSIONS.indexOf(name[2]);
            // The first question is answered right; the second takes the next inversion mod 3,
            // which is always a wrong button.
            tap(quiz, CHOOSE[question == 0 ? inversion : (inversion + 1) % 3]);
            assertAnswer(quiz.mAnswerView, question == 0, name[2]);
            assertEquals(ps(notes), quiz.mAnswerView.mTxtPs.getText().toString());
            assertShown(quiz);
            // the notes one by one
            tap(quiz, R.id.btn_play_single);
            // The single-note button plays each note on its own; the wait ends once the third note
            // has been played.
            Host.waitFor(() -> pool.wasResourcePlayed(notes[2].mRawId));
            tap(quiz, R.id.btn_question_next);
        }
        // One right answer followed by one wrong one leaves a best streak of 1 and a current
        // streak of 0.
        assertHits(quiz, 1, 0);
        assertCounts(ResultUtil.CHORDS_CHANGE_1, 2, 1);
    }

    @Test
    public void seventhChordInversionsOfferFourAnswersAndFiveTypes() {
        ChordsChangeActivity quiz = start(ChordsChangeActivity.class, ChordsChangeActivity.CHORDS_CHANGE_TYPE,
                ChordsChangeActivity.CHORDS_TYPE_SEVEN).get();
        assertEquals(quiz.getString(R.string.chords_change_quize_2), text(quiz, R.id.txt_title));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.choose_4).getVisibility());
        tap(quiz, R.id.type_txt);
        // The seventh quiz's type dialog offers five chord types.
        assertEquals(5, ((ChooseDialog) ShadowDialog.getLatestDialog()).mListView.getAdapter().getCount());
        choose(ChordsChangeUtil.JIANXIAO);
        BasicNote[] notes = ChordsChangeUtil.mPlayNotes.clone();
        String[] name = name(quiz, notes);
        assertEquals("减小七和弦", name[1]);
        int inversion = INVERSIONS.indexOf(name[2]);
        tap(quiz, CHOOSE[inversion]);
        assertAnswer(quiz.mAnswerView, true, name[2]);
        assertEquals(ps(notes), quiz.mAnswerView.mTxtPs.getText().toString());
        assertCounts(ResultUtil.CHORDS_CHANGE_2, 1, 1);
    }

    /** The degree of a chord over a tonic, as placed in the answer grid: its root's distance, V7 last. */
    static int level(BasicNote tonic, BasicNote[] chord) {
        // The inversion is read back from the chord's name; for example, a first-inversion triad
        // ascending is [3rd, 5th, root], so k = 1 picks index 2 as the root. The root's distance
        // above the tonic mod 12 is then looked up among the major-scale steps, and every
        // four-note chord is placed at level 7.
        int k = INVERSIONS.indexOf(ChordsData.getChordsName(Host.boot(), chord).split(" ")[2]);
        BasicNote root = chord[k == 0 ? 0 : chord.length - k];
        int degree = Arrays.asList(0, 2, 4, 5, 7, 9, 11).indexOf((root.mIndex - tonic.mIndex) % 12);
        return chord.length == 4 ? 7 : degree;
    }

    private static int[] indexes(BasicNote[] notes) {
        return Arrays.stream(notes).mapToInt(note -> note.mIndex).toArray();
    }

    /** The grid's name of the chord played: the one whose notes it is from some root. */
    private static String played(ChordsRecoActivity quiz, int type) {
        // Sorted ascending, so the bass is the lowest note and the index arrays can be compared in
        // order.
        BasicNote[] up = ChordsRecoUtil.mNotes.clone();
        Arrays.sort(up, (a, b) -> a.mIndex - b.mIndex);
        for (ChordsRecoData chord : new ChordsRecoDataHelper(quiz, type).getAllChords()) {
            // Each grid chord is built on every root within eleven semitones of the bass, and the
            // first chord whose note indexes match gives the grid's name; no match fails the test.
            for (int root = up[0].mIndex - 11; root <= up[0].mIndex + 11; root++) {
                if (Arrays.equals(indexes(up), indexes(GamutData.getNoteItemByID(quiz, chord.mArrayId, root).notes))) {
                    return chord.mName;
                }
            }
        }
        throw new AssertionError();
    }

    @Test
    public void chordRecognitionAsksOnlyTheEnabledChordsAndKeepsTwo() {
        Application app = Host.boot();
        ActivityController<ChordsRecoActivity> controller = start(ChordsRecoActivity.class,
                ChordsRecoActivity.CHORDS_TYPE, ChordsRecoData.CHORDS_TYPE_THREE);
        ChordsRecoActivity quiz = controller.get();
        assertEquals(app.getString(R.string.chords_reco_1), text(quiz, R.id.txt_title));
        GridView grid = (GridView) quiz.findViewById(R.id.gridview);
        // The triad quiz starts with five chords in the answer grid.
        assertEquals(5, grid.getAdapter().getCount());

        ChordsRecoSettingActivity settings = settings(quiz, ChordsRecoSettingActivity.class);
        GridView chords = (GridView) settings.findViewById(R.id.gridview);
        // minor and augmented stay on
        for (int i : new int[]{0, 2, 4, 1}) {
            // Taps 0, 2 and 4 turn three chords off; the tap on 1 would leave a single chord, so
            // it is refused with the chords_choose_hint toast and two chords remain.
            tapItem(chords, i);
        }
        assertEquals(app.getString(R.string.chords_choose_hint), ShadowToast.getTextOfLatestToast());
        settings.mModeSetting.mTxtContent.performClick();
        choose(ChordsRecoUtil.MODE_ALL);
        tap(settings, R.id.btn_back);
        controller.pause().resume();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("小三和弦", item(grid, 0));
        assertEquals("增三和弦", item(grid, 1));

        for (int question = 0; question < 2; question++) {
            BasicNote[] notes = ChordsRecoUtil.mNotes.clone();
            String chord = name(quiz, notes)[1];
            ShadowSoundPool pool = pool();
            tap(quiz, R.id.btn_play);
            // one by one, then together
            Host.waitFor(() -> pool.wasPathPlayed(PathUtil.MY_ROOT_TEMP_MUSIC));
            // In MODE_ALL the notes are played one at a time as well as mixed, so a single note
            // was played too.
            assertTrue(pool.wasResourcePlayed(notes[2].mRawId));
            // The right position is found from the grid's own text, because the order of the two
            // remaining chords decides which button it is.
            int answer = chord.equals(item(grid, 0)) ? 0 : 1;
            tapItem(grid, question == 0 ? answer : 1 - answer);
            assertAnswer(quiz.mAnswerView, question == 0, chord);
            // In the recognition quiz the panel's note list starts after a leading newline.
            assertEquals("\n" + ps(notes), quiz.mAnswerView.mTxtPs.getText().toString());
            assertShown(quiz);
            tap(quiz, R.id.btn_question_next);
        }
        assertHits(quiz, 1, 0);
        assertCounts(ResultUtil.CHORDS_REGO_1, 2, 1);

        // the other three entries of the menu: sevenths, and all inversions of each
        int[] titles = {R.string.chords_reco_2, R.string.chords_all_quize, R.string.chords_all_quize_2};
        int[] sizes = {8, 13, 21};
        int[] counts = {ResultUtil.CHORDS_REGO_2, ResultUtil.CHORDS_ALL_1, ResultUtil.CHORDS_ALL_2};
        // titles, sizes and counts are indexed by type - 2, starting from CHORDS_TYPE_SEVEN.
        for (int type = ChordsRecoData.CHORDS_TYPE_SEVEN; type <= ChordsRecoData.CHORDS_TYPE_SEVEN_ALL; type++) {
            ChordsRecoActivity other = start(ChordsRecoActivity.class, ChordsRecoActivity.CHORDS_TYPE, type).get();
            assertEquals(app.getString(titles[type - 2]), text(other, R.id.txt_title));
            GridView answers = (GridView) other.findViewById(R.id.gridview);
            assertEquals(sizes[type - 2], answers.getAdapter().getCount());
            String chord = played(other, type);
            int position = 0;
            // Searches the grid for the played chord's name so the right answer can be tapped.
            while (!item(answers, position).equals(chord)) {
                position++;
            }
            tapItem(answers, position);
            assertAnswer(other.mAnswerView, true, chord);
            assertCounts(counts[type - 2], 1, 1);
        }
    }

    @Test
    public void bothChordSettingsOfferTheSameRangeSoTheTopNoteOfOneOpensTheOther() {
        ChordsChangeActivity quiz = start(ChordsChangeActivity.class, ChordsChangeActivity.CHORDS_CHANGE_TYPE,
                ChordsChangeActivity.CHORDS_TYPE_THREE).get();
        ChordsChangeSettingActivity change = settings(quiz, ChordsChangeSettingActivity.class);
        tap(change, R.id.txt_high);
        int notes = ((ChooseDialog) ShadowDialog.getLatestDialog()).mListView.getAdapter().getCount();
        // The inversion settings offer 36 notes for the top of the range; the last is picked, and
        // the recognition settings must then show the same top note.
        assertEquals(36, notes);
        choose(notes - 1);
        ChordsRecoSettingActivity reco = Robolectric.buildActivity(ChordsRecoSettingActivity.class,
                new Intent().putExtra(ChordsRecoActivity.CHORDS_TYPE, ChordsRecoData.CHORDS_TYPE_THREE)).setup().get();
        assertEquals(text(change, R.id.txt_high), text(reco, R.id.txt_high));
    }

    @Test
    public void chordDegreesInAMajorKeyAreHeardAfterTheTonic() {
        ActivityController<ChordsLevelRegoActivity> controller = IntervalTest.start(ChordsLevelRegoActivity.class);
        ChordsLevelRegoActivity quiz = controller.get();
        GridView grid = (GridView) quiz.findViewById(R.id.gridview);
        assertEquals(8, grid.getAdapter().getCount());
        // The grid lists the seven degree chords and ends with V7 at position 7.
        assertEquals("Ⅶ级和弦", item(grid, 6));
        assertEquals("Ⅴ7和弦", item(grid, 7));
        // a fresh install: the settings show the chord played together, as the quiz plays it
        assertEquals(3, ChordsLevelRecoUtil.playNotes.size());
        ChordsLevelRegoSettingActivity settings = settings(quiz, ChordsLevelRegoSettingActivity.class);
        assertEquals("同时播放", settings.mModeSetting.mTxtContent.getText().toString());
        settings.mModeSetting.mTxtContent.performClick();
        choose(ChordsLevelRecoUtil.ALL);
        // Tapping the change setting's title switches it on, which allows inverted chords.
        settings.mChangeSetting.findViewById(R.id.title).performClick();
        tap(settings, R.id.btn_back);
        controller.pause().resume();

        for (int question = 0; question < 2; question++) {
            ArrayList<BasicNote> played = new ArrayList<>(ChordsLevelRecoUtil.playNotes);
            BasicNote tonic = played.get(0);
            // The second played note is the tonic an octave higher.
            assertEquals(tonic.mIndex + 12, played.get(1).mIndex);
            // Drops the tonic, its octave and the trailing mixed-chord entry, leaving only the
            // chord's notes for level().
            BasicNote[] chord = played.subList(2, played.size() - 1).toArray(new BasicNote[0]);
            int level = level(tonic, chord);
            ShadowSoundPool pool = pool();
            tap(quiz, R.id.btn_play);
            Host.waitFor(() -> pool.wasPathPlayed(PathUtil.MY_ROOT_TEMP_MUSIC));
            assertTrue(pool.wasResourcePlayed(tonic.mRawId));
            // The second question taps the next level mod 8, which is always wrong.
            tapItem(grid, question == 0 ? level : (level + 1) % 8);
            assertAnswer(quiz.mAnswerView, question == 0, item(grid, level));
            // The panel shows the tonic's display name and then the chord's full name.
            assertEquals("主音：" + tonic.mShowName + "\n和弦：" + ChordsData.getChordsName(quiz, chord),
                    quiz.mAnswerView.mTxtPs.getText().toString());
            tap(quiz, R.id.btn_question_next);
        }
        assertHits(quiz, 1, 0);
        assertCounts(ResultUtil.CHORDS_LEVEL_REGO, 2, 1);
    }

    /** The chord that the shown degree names in the shown key. */
    private static String chordInKey(ChordsInGamutActivity quiz) {
        // Only the key whose name matches the shown key enters the inner loop; there, the degree
        // whose name matches the shown degree text gives the chord symbol expected as the answer.
        for (ChordsInGamutData key : ChordsInGamutData.getAllDatas(quiz)) {
            for (int degree = 0; key.mName.equals(text(quiz, R.id.txt_gamut)) && degree < 7; degree++) {
                if (ChordsInGamutData.getChordsName(quiz, degree).equals(text(quiz, R.id.txt_interval))) {
                    return key.mChords.get(degree);
                }
            }
        }
        throw new AssertionError();
    }

    private static void answer(ChordsInGamutActivity quiz, boolean right) {
        // Taps the first button whose text matches the expected chord when right is true, or the
        // first that does not match when it is false.
        for (int id : CHOOSE) {
            if (text(quiz, id).equals(chordInKey(quiz)) == right) {
                tap(quiz, id);
                return;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void chordsInAKeyAskTheChosenKeysAndDegreesAndMoveOnWhenSet() {
        Application app = Host.boot();
        ChordsInGamutActivity quiz = IntervalTest.start(ChordsInGamutActivity.class).get();
        ChordsInGamutSettingActivity settings = settings(quiz, ChordsInGamutSettingActivity.class);
        GridView keys = (GridView) settings.findViewById(R.id.gridview_gamut);
        GridView degrees = (GridView) settings.findViewById(R.id.gridview_chords);
        // G major and its V7 only
        for (int i = 0; i < 7; i++) {
            // Every key except index 4, and every degree except 6, is tapped off, leaving G major
            // and its V7.
            if (i != 4) {
                keys.getAdapter().getView(i, null, keys).performClick();
            }
            if (i != 6) {
                degrees.getAdapter().getView(i, null, degrees).performClick();
            }
        }
        // Turning off V7 as well would leave no degree, so the tap is refused with the
        // chooose_alert toast for one.
        degrees.getAdapter().getView(6, null, degrees).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.chooose_alert, 1), ShadowToast.getTextOfLatestToast());
        // Tapping the next setting's title switches on moving to the next question automatically.
        settings.mNextSetting.findViewById(R.id.title).performClick();
        tap(settings, R.id.btn_back);

        // The first question was drawn before the settings changed, so its key and degree may be
        // any; it is answered wrong.
        String shown = chordInKey(quiz);
        answer(quiz, false);
        assertAnswer(quiz.mAnswerView, false, shown);
        tap(quiz, R.id.btn_question_next);
        assertEquals("G大调", text(quiz, R.id.txt_gamut));
        assertEquals("Ⅴ7和弦", text(quiz, R.id.txt_interval));
        for (int id : CHOOSE) {
            // With only G major's V7 asked, the choices are seventh chords or D, the plain V chord
            // in G.
            assertTrue(text(quiz, id), text(quiz, id).endsWith("7") || text(quiz, id).equals("D"));
        }
        answer(quiz, true);
        // A right answer with automatic moving on shows the auto_next_question toast and the
        // buttons scroll view.
        assertEquals(app.getString(R.string.auto_next_question), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, quiz.mBtnsScroll.getVisibility());
        assertCounts(ResultUtil.CHORDS_IN_GAMUT, 2, 1);
    }
}
