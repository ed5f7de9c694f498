/*
 * UI tests for the interval quizzes, plus shared static helpers that the scale quiz test also
 * imports. Each test starts a quiz and may open its settings from the toolbar, change options and
 * then pause and resume the quiz so it rereads them. It reads the current question from the
 * generator's static fields and waits on the shadow SoundPool for playback. It then answers right
 * once and wrong once, and checks the answer panel, the streak labels and the ResultUtil counts.
 */
package com.jalnoro.EarPro.quize.Interval;

import static com.jalnoro.EarPro.Staff.StaffTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnoro.EarPro.DataBase.DBIntervalResult;
import com.jalnoro.EarPro.DataBase.DatabaseHelper;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.config.ConfigDataAdapter;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.jalnoro.EarPro.utils.ui.MyAlertDialog;

import java.io.File;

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
public class IntervalTest {

    /** Starts a quiz as the quiz menu does (these take no extras). */
    public static <T extends Activity> ActivityController<T> start(Class<T> quiz) {
        // setup() takes the activity through resume, so its first question already exists.
        return Robolectric.buildActivity(quiz, new Intent(Host.boot(), quiz)).setup();
    }

    /** Opens the settings through the toolbar's 设置. */
    public static <T extends Activity> T settings(Activity quiz, Class<T> screen) {
        // Robolectric only records the intent the toolbar fires, so the helper takes it and builds
        // the settings screen from it; extras such as the quiz type therefore reach that screen.
        quiz.findViewById(R.id.toolbar_right).performClick();
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work the click posted, such as toasts and view changes, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void tapItem(GridView grid, int position) {
        // Builds the cell's view and fires the grid's item listener, as a user tap would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /** The answer panel shows right or wrong and the correct answer. */
    public static void assertAnswer(AnswerLayout answer, boolean right, String content) {
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(answer.getContext().getString(right ? R.string.answer_right : R.string.answer_wrong),
                answer.mTxtIsRight.getText().toString());
        assertEquals(content, answer.mTxtContent.getText().toString());
    }

    /**
     * Checks the stored total and right counts for one quiz type.
     */
    public static void assertCounts(int type, int total, int right) {
        assertEquals(total, ResultUtil.getTotal(type));
        assertEquals(right, ResultUtil.getRightTotal(type));
    }

    static void assertHits(Activity quiz, int best, int current) {
        assertEquals("最高连对：" + best, text(quiz, R.id.txt_max_hit));
        assertEquals("当前连对：" + current, text(quiz, R.id.txt_cur_hit));
    }

    public static ShadowSoundPool pool() {
        // The shadow of the shared SoundUtil.soundPool; clearing it means later played checks see
        // only new plays.
        ShadowSoundPool pool = shadowOf(SoundUtil.soundPool);
        pool.clearPlayed();
        return pool;
    }

    @Test
    public void intervalCompare() {
        IntervalCompareActivity quiz = start(IntervalCompareActivity.class).get();
        ShadowSoundPool pool = pool();
        tap(quiz, R.id.btn_play);
        // Cloned so that the notes stay fixed when the next question replaces the static array.
        BasicNote[] notes = IntervalCompareUtil.fourNotes.clone();
        Host.waitFor(() -> pool.wasResourcePlayed(notes[3].mRawId));
        int a = Math.abs(notes[1].mIndex - notes[0].mIndex);
        int b = Math.abs(notes[3].mIndex - notes[2].mIndex);
        // A larger first interval means choose_A, a smaller one choose_B, and equal sizes
        // choose_equal.
        int right = a > b ? R.id.choose_A : a < b ? R.id.choose_B : R.id.choose_equal;
        tap(quiz, right);
        assertAnswer(quiz.mAnswerView, true, text(quiz, right));
        assertEquals(View.GONE, quiz.findViewById(R.id.answer_layout).getVisibility());
        assertHits(quiz, 1, 1);
        assertCounts(ResultUtil.INTERVAL_COMPARE, 1, 1);

        pool.clearPlayed();
        // Next hides the panel and plays the new question at once, so the wait below needs no tap
        // on play.
        tap(quiz, R.id.btn_question_next);
        assertEquals(View.GONE, quiz.mAnswerView.getVisibility());
        Host.waitFor(() -> pool.wasResourcePlayed(IntervalCompareUtil.fourNotes[0].mRawId));
        a = Math.abs(IntervalCompareUtil.fourNotes[1].mIndex - IntervalCompareUtil.fourNotes[0].mIndex);
        b = Math.abs(IntervalCompareUtil.fourNotes[3].mIndex - IntervalCompareUtil.fourNotes[2].mIndex);
        // Always wrong: equal intervals get A, and unequal ones get equal.
        tap(quiz, a == b ? R.id.choose_A : R.id.choose_equal);
        // The panel names the correct option even after a wrong answer.
        assertAnswer(quiz.mAnswerView, false, quiz.getString(a > b ? R.string.choose_A : a < b ? R.string.choose_B : R.string.choose_equal));
        assertHits(quiz, 1, 0);
        assertCounts(ResultUtil.INTERVAL_COMPARE, 2, 1);
    }

    /**
     * Finds the grid cell whose built view shows the given name, and fails if none does.
     */
    private static int position(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void intervalRecoAsksTheEnabledIntervalsInTheSetDirectionAndAnalysesTheResults() {
        Application app = Host.boot();
        IntervalData.sAllIntervalData = null;
        DBIntervalResult.clear(app);
        ActivityController<IntervalRecoActivity> controller = start(IntervalRecoActivity.class);
        IntervalRecoActivity quiz = controller.get();
        GridView grid = (GridView) quiz.findViewById(R.id.gridview);
        // By default the grid offers 13 intervals.
        assertEquals(13, grid.getAdapter().getCount());

        IntervalRecoSettingActivity settings = settings(quiz, IntervalRecoSettingActivity.class);
        GridView choices = (GridView) settings.findViewById(R.id.gridview);
        // Turns off every interval except positions 4 and 7.
        for (int i = 0; i < 13; i++) {
            if (i != 4 && i != 7) {
                tapItem(choices, i);
            }
        }
        // Turning off 4 would leave one interval; the hint toast and the later count of 2 show the
        // tap is refused.
        tapItem(choices, 4);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.interval_choose_hint), ShadowToast.getTextOfLatestToast());
        settings.mUpdownSetting.mTxtContent.performClick();
        choose(IntervalRegoUtil.MODE_UP);
        tap(settings, R.id.btn_back);
        assertTrue(settings.isFinishing());
        // On resume the quiz rereads its settings, so only the two chosen intervals remain.
        controller.pause().resume();
        assertEquals(2, grid.getAdapter().getCount());

        for (int question = 0; question < 2; question++) {
            BasicNote[] notes = IntervalRegoUtil.mNotes.clone();
            int up = notes[1].mIndex - notes[0].mIndex;
            // Upward mode with only 4 and 7 enabled means the difference is exactly one of them.
            assertTrue(up == 4 || up == 7);
            ShadowSoundPool pool = pool();
            tap(quiz, R.id.btn_play);
            Host.waitFor(() -> pool.wasResourcePlayed(notes[1].mRawId));
            String name = IntervalData.getNameByInterval(app, up);
            int answer = position(grid, name);
            // With two cells, 1 - answer is always the wrong one.
            tapItem(grid, question == 0 ? answer : 1 - answer);
            assertAnswer(quiz.mAnswerView, question == 0, name);
            assertEquals("第一个音：" + notes[0].getName() + "\n第二个音：" + notes[1].getName(),
                    quiz.mAnswerView.mTxtPs.getText().toString());
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.answer_layout).getVisibility());
            assertEquals(View.GONE, grid.getVisibility());
            tap(quiz, R.id.btn_question_next);
        }
        assertHits(quiz, 1, 0);
        assertCounts(ResultUtil.INTERVAL_REGO, 2, 1);

        // With fewer than 30 answers the result button shows this notice instead of an analysis.
        tap(quiz, R.id.btn_result);
        MyAlertDialog dialog = (MyAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你一共练习2题，至少需要练习30题，才能进行分析哦！",
                ((TextView) dialog.findViewById(R.id.description_tv)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // After OK the analysis reports 0 answers, so OK cleared the stored results.
        assertTrue(DBIntervalResult.getResultString(app).startsWith("你一共练习0题"));
        // Drops the cache built under this test's interval choices.
        IntervalData.sAllIntervalData = null;
    }

    @Test
    public void withAutoNextARightAnswerIsStoredWithTheQuestionAnswered() throws Exception {
        Application app = Host.boot();
        IntervalData.sAllIntervalData = null;
        DBIntervalResult.clear(app);
        SettingUtil.setBoolean("auto_next_question_interval", true);
        IntervalRecoActivity quiz = start(IntervalRecoActivity.class).get();
        BasicNote[] notes = IntervalRegoUtil.mNotes.clone();
        int interval = Math.abs(notes[1].mIndex - notes[0].mIndex);
        // With all 13 cells the grid position equals the interval in semitones, so this is the
        // right answer.
        tapItem((GridView) quiz.findViewById(R.id.gridview), interval);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.auto_next_question), ShadowToast.getTextOfLatestToast());
        // Auto-next hides the answer area and shows its toast.
        assertEquals(View.GONE, quiz.findViewById(R.id.answer_layout).getVisibility());
        String[] row = DatabaseHelper.getHelper(app).getDao(DBIntervalResult.class)
                .queryRaw("select note_index, interval, is_correct from interval_result").getFirstResult();
        // The row keeps the first note and interval of the question that was answered, not of the
        // next one.
        assertEquals(notes[0].mIndex + "," + interval + ",1", String.join(",", row));
        DBIntervalResult.clear(app);
    }

    @Test
    public void intervalChainsTakeTheirCountAndFirstNoteRangeFromTheSettings() {
        IntervalData.sAllIntervalData = null;
        ActivityController<CIntervalRecoActivity> controller = start(CIntervalRecoActivity.class);
        CIntervalRecoActivity quiz = controller.get();
        CIntervalRecoSettingActivity settings = settings(quiz, CIntervalRecoSettingActivity.class);
        settings.mCountSetting.mTxtContent.performClick();
        // Count entry 0 gives three-note chains, and first-note bounds of 70 and 70 fix the first
        // note at 70.
        choose(0);
        tap(settings, R.id.txt_high);
        choose(70);
        tap(settings, R.id.txt_low);
        choose(70);
        tap(settings, R.id.btn_back);
        controller.pause().resume();

        GridView grid = (GridView) quiz.findViewById(R.id.gridview);
        for (int question = 0; question < 2; question++) {
            BasicNote[] notes = CIntervalRegoUtil.mNotes.clone();
            int[] intervals = CIntervalRegoUtil.mResults.clone();
            assertEquals(3, notes.length);
            assertEquals(70, notes[0].mIndex);
            ShadowSoundPool pool = pool();
            tap(quiz, R.id.btn_play);
            Host.waitFor(() -> pool.wasResourcePlayed(notes[2].mRawId));
            // The hint counts which interval of the chain is being entered.
            assertEquals("请输入第1个音程", text(quiz, R.id.txt_index_hint));
            // The second question enters the next cell, wrapping at 13; for example, 12 becomes 0.
            tapItem(grid, question == 0 ? intervals[0] : (intervals[0] + 1) % 13);
            assertEquals("请输入第2个音程", text(quiz, R.id.txt_index_hint));
            tapItem(grid, intervals[1]);
            // The panel names the whole chain.
            assertAnswer(quiz.mAnswerView, question == 0, IntervalData.getNameByCInterval(quiz, intervals));
            assertEquals("第1个音：" + notes[0].getName() + "\n第2个音：" + notes[1].getName() + "\n第3个音："
                    + notes[2].getName() + "\n", quiz.mAnswerView.mTxtPs.getText().toString());
            tap(quiz, R.id.btn_question_next);
        }
        assertHits(quiz, 1, 0);
        assertCounts(ResultUtil.CINTERVAL_REGO, 2, 1);
    }

    /** The note that the shown interval lies above the shown key's tonic. */
    private static String keyNote(IntervalInGamutActivity quiz) {
        // Strips the 大调 suffix, then finds the first note from index 39 upward whose shown name is
        // the key.
        String key = text(quiz, R.id.txt_gamut).replace("大调", "");
        int tonic = 39;
        while (!BasicNoteData.getAllNotes()[tonic].mShowName.equals(key)) {
            tonic++;
        }
        int interval = 0;
        // The position in the full interval list is taken as the semitone distance above the
        // tonic.
        while (!IntervalData.getAllIntervalData(quiz).get(interval).mName.equals(text(quiz, R.id.txt_interval))) {
            interval++;
        }
        return BasicNoteData.getAllNotes()[tonic + interval].mShowName;
    }

    private static void answer(IntervalInGamutActivity quiz, boolean right) {
        for (int id : new int[]{R.id.choose_1, R.id.choose_2, R.id.choose_3, R.id.choose_4}) {
            // Taps the first option whose match with the key note equals the wanted result, and
            // fails if there is none.
            if (text(quiz, id).equals(keyNote(quiz)) == right) {
                tap(quiz, id);
                return;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void intervalInAKeyAsksTheChosenKeysAndIntervalsAndKeepsOneOfEach() {
        Application app = Host.boot();
        IntervalInGamutActivity quiz = start(IntervalInGamutActivity.class).get();
        IntervalInGamutSettingActivity settings = settings(quiz, IntervalInGamutSettingActivity.class);
        GridView keys = (GridView) settings.findViewById(R.id.gridview_gamut);
        GridView intervals = (GridView) settings.findViewById(R.id.gridview_interval);
        // all but G major (index 46) and the perfect fourth (the list starts at the minor second)
        for (int i = 0; i < 12; i++) {
            if (i != 7) {
                keys.getAdapter().getView(i, null, keys).performClick();
            }
            if (i != 4) {
                intervals.getAdapter().getView(i, null, intervals).performClick();
            }
        }
        // Turning off the last key is refused with this toast.
        keys.getAdapter().getView(7, null, keys).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("至少要选择1项", ShadowToast.getTextOfLatestToast());
        assertTrue(keys.getAdapter() instanceof ConfigDataAdapter);
        tap(settings, R.id.btn_back);

        // The first question was made before the settings changed, so only the answer itself is
        // checked.
        answer(quiz, false);
        assertAnswer(quiz.mAnswerView, false, keyNote(quiz));
        tap(quiz, R.id.btn_question_next);
        // From now on only G major and the perfect fourth can be asked.
        assertEquals(app.getString(R.string.major, BasicNoteData.getAllNotes()[46].mShowName), text(quiz, R.id.txt_gamut));
        assertEquals(app.getString(R.string.interval_5), text(quiz, R.id.txt_interval));
        answer(quiz, true);
        // 46 + 5 = 51: the fourth above G.
        assertAnswer(quiz.mAnswerView, true, BasicNoteData.getAllNotes()[51].mShowName);
        assertCounts(ResultUtil.INTERVAL_IN_GAMUT, 2, 1);
    }

    @Test
    public void intervalDictationTakesTheTwoNotesFromTheChoosersAndPlaysThemTogether() {
        Host.boot();
        // Playing both notes together uses a file under this temporary folder, so the folder must
        // exist.
        new File(PathUtil.MY_ROOT_TEMP).mkdirs();
        IntervalData.sAllIntervalData = null;
        IntervalListenActivity quiz = start(IntervalListenActivity.class).get();
        for (int question = 0; question < 2; question++) {
            BasicNote[] notes = IntervalRegoUtil.mNotes.clone();
            ShadowSoundPool pool = pool();
            tap(quiz, R.id.btn_play);
            Host.waitFor(() -> pool.wasResourcePlayed(notes[1].mRawId));
            tap(quiz, R.id.fisrt_txt);
            // The second question picks a first note one semitone too high, which makes the answer
            // wrong.
            choose(notes[0].mIndex + question);
            tap(quiz, R.id.second_txt);
            choose(notes[1].mIndex);
            assertEquals(notes[1].getName(), text(quiz, R.id.second_txt));
            tap(quiz, R.id.btn_answer);
            assertAnswer(quiz.mAnswerView, question == 0,
                    IntervalData.getNameByInterval(quiz, Math.abs(notes[1].mIndex - notes[0].mIndex)));
            assertEquals(View.GONE, quiz.findViewById(R.id.input_layout).getVisibility());

            pool.clearPlayed();
            tap(quiz, R.id.btn_play_together);
            // Together mode plays the mixed file, not each note's raw sound.
            Host.waitFor(() -> pool.wasPathPlayed(PathUtil.MY_ROOT_TEMP_MUSIC));
            assertFalse(pool.wasResourcePlayed(notes[0].mRawId));
            tap(quiz, R.id.btn_question_next);
            // Next shows the note choosers again.
            assertNotEquals(View.GONE, quiz.findViewById(R.id.input_layout).getVisibility());
        }
        assertHits(quiz, 1, 0);
        assertCounts(ResultUtil.INTERVAL_LISTEN, 2, 1);
        // Runs any tasks still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
