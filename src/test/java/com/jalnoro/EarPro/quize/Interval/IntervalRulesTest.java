/*
 * Tests that call the question generators and the result analysis directly, without activities.
 * They set preferences through SettingUtil or static fields, call reset many times to sample the
 * random choices, and then check the static note arrays each generator leaves behind. Cached or
 * static state, such as IntervalData.sAllIntervalData and the chain range fields mLow and mHigh,
 * carries over between tests, so the tests clear or restore it.
 */
package com.jalnoro.EarPro.quize.Interval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalnoro.EarPro.DataBase.DBIntervalResult;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.config.ConfigDataUtil;
import com.jalnoro.EarPro.utils.config.ConfigDatas;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.note.NoteGroup;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class IntervalRulesTest {

    /**
     * Clears the cached interval list so that it is rebuilt under the current settings.
     */
    private static ArrayList<IntervalData> allIntervals(Application app) {
        IntervalData.sAllIntervalData = null;
        return IntervalData.getAllIntervalData(app);
    }

    @Test
    public void intervalQuestionsKeepToTheirRangeAndDirection() {
        Application app = Host.boot();
        ArrayList<IntervalData> intervals = allIntervals(app);
        // the standard range: the second note stays inside it, moved by an octave where needed
        SettingUtil.setInt("interval_updown_mode", IntervalRegoUtil.MODE_UP);
        Set<Integer> asked = new TreeSet<>();
        for (int i = 0; i < 60; i++) {
            // reset returns the interval in semitones and puts the two notes in
            // IntervalRegoUtil.mNotes.
            int interval = IntervalRegoUtil.reset(app, intervals);
            BasicNote[] notes = IntervalRegoUtil.mNotes;
            assertEquals(interval, notes[1].mIndex - notes[0].mIndex);
            // In the standard range the second note always lands inside the default bounds.
            assertTrue(notes[1].mIndex >= IntervalRegoUtil.LOW_STAN_DEFAULT && notes[1].mIndex <= IntervalRegoUtil.HIGH_STAN_DEFAULT);
            asked.add(interval);
        }
        // More than 8 distinct intervals in 60 draws shows the choice is not stuck on a few
        // values.
        assertTrue(asked.size() > 8);
        // the first note's range, downward
        SettingUtil.setInt("interval_range_mode", 1);
        SettingUtil.setInt("interval_reco_low", 30);
        SettingUtil.setInt("interval_reco_high", 31);
        SettingUtil.setInt("interval_updown_mode", IntervalRegoUtil.MODE_DOWN);
        Set<Integer> firsts = new TreeSet<>();
        for (int i = 0; i < 30; i++) {
            int interval = IntervalRegoUtil.reset(app, intervals);
            BasicNote[] notes = IntervalRegoUtil.mNotes;
            // Downward mode puts the second note below the first by the returned interval.
            assertEquals(-interval, notes[1].mIndex - notes[0].mIndex);
            firsts.add(notes[0].mIndex);
        }
        // Both bounds occur, so this range includes 31.
        assertEquals(Set.of(30, 31), firsts);
        // either way, one question at a time
        SettingUtil.setInt("interval_updown_mode", IntervalRegoUtil.MODE_UP_DOWN);
        Set<Boolean> ups = new TreeSet<>();
        for (int i = 0; i < 30; i++) {
            // A single interval, copied into a new ArrayList, leaves only the direction to vary.
            IntervalRegoUtil.reset(app, new ArrayList<>(intervals.subList(7, 8)));
            ups.add(IntervalRegoUtil.mNotes[1].mIndex > IntervalRegoUtil.mNotes[0].mIndex);
        }
        // Both directions appear within 30 draws.
        assertEquals(2, ups.size());
    }

    @Test
    public void aChainStartsInItsRangeStepsByTheAnswersAndStaysOnTheKeyboardWithItsOwnSpeed() {
        Application app = Host.boot();
        ArrayList<IntervalData> intervals = allIntervals(app);
        // A cinterval_count of 3 gives five intervals per chain, as asserted below.
        SettingUtil.setInt("cinterval_count", 3);
        SettingUtil.setInt("interval_reco_speed", 120);
        // the highest first note the settings allow
        CIntervalRegoUtil.mLow = 74;
        CIntervalRegoUtil.mHigh = 75;
        for (int i = 0; i < 200; i++) {
            int[] answers = CIntervalRegoUtil.reset(app, intervals);
            BasicNote[] notes = CIntervalRegoUtil.mNotes;
            assertEquals(5, answers.length);
            assertEquals(74, notes[0].mIndex);
            for (int step = 0; step < answers.length; step++) {
                assertEquals(answers[step], Math.abs(notes[step + 1].mIndex - notes[step].mIndex));
                // 60000 / 120 / 4 = 125, the per-note speed taken from interval_reco_speed.
                assertEquals(125, notes[step].mSpeed);
            }
        }
        // Restores the static range so later tests start from the defaults.
        CIntervalRegoUtil.mLow = CIntervalRegoUtil.LOW_DEFAULT;
        CIntervalRegoUtil.mHigh = CIntervalRegoUtil.HIGH_DEFAULT;
        // the note table keeps its speed for the other quizzes
        for (BasicNote note : BasicNoteData.getAllNotes()) {
            // Building chains at speed 120 leaves the shared table at 180.
            assertEquals(180, note.mSpeed);
        }
    }

    @Test
    public void comparedIntervalsShareTheirFirstNoteAndDirectionAndTheLargerWins() {
        Host.boot();
        for (int i = 0; i < 12; i++) {
            // The result follows Integer.compare of the two interval sizes: 1 means A is larger,
            // -1 means B is larger and 0 means equal.
            int answer = IntervalCompareUtil.reset();
            BasicNote[] notes = IntervalCompareUtil.fourNotes;
            int a = notes[1].mIndex - notes[0].mIndex;
            int b = notes[3].mIndex - notes[2].mIndex;
            assertEquals(notes[0], notes[2]);
            // A non-negative product means the two intervals go the same way, or one of them is a
            // unison.
            assertTrue(a * b >= 0);
            assertEquals(Integer.compare(Math.abs(a), Math.abs(b)), answer);
            // The second notes of A and B are the same objects that fourNotes holds.
            assertEquals(notes[1], IntervalCompareUtil.ANotes[1]);
            assertEquals(notes[3], IntervalCompareUtil.BNotes[1]);
        }
    }

    @Test
    public void aRandomChoiceTakesOnlyTheChosenItemsAndEachOfThem() {
        Application app = Host.boot();
        for (int index = 40; index < 50; index++) {
            // Turns off keys 40 to 49, leaving exactly 39 and 50 enabled.
            SettingUtil.setBoolean("INTERVAL_IN_GAMUT_G_" + index, false);
        }
        assertEquals(2, ConfigDatas.getChooseSize(app, ConfigDataUtil.INTERCAL_IN_GAMUT_GAMUT));
        Set<Integer> drawn = new TreeSet<>();
        for (int i = 0; i < 40; i++) {
            // Forty draws hit both enabled keys and no disabled one.
            drawn.add(ConfigDatas.getRamdonData(app, ConfigDataUtil.INTERCAL_IN_GAMUT_GAMUT).getIndex());
        }
        assertEquals(Set.of(39, 50), drawn);
        // The interval choices are a separate set and keep all 12.
        assertEquals(12, ConfigDatas.getChooseSize(app, ConfigDataUtil.INTERCAL_IN_GAMUT_INERVAL));
    }

    /**
     * Stores count results for a root and a signed interval; the sign gives the direction, and
     * only the size is stored as the interval.
     */
    private static void answer(Application app, int count, int root, int interval, boolean right) {
        BasicNote[] notes = {BasicNoteData.getAllNotes()[root], BasicNoteData.getAllNotes()[root + interval]};
        for (int i = 0; i < count; i++) {
            DBIntervalResult.insert(app, right, notes, Math.abs(interval));
        }
    }

    @Test
    public void theAnalysisNamesTheWeakestIntervalDirectionAndRegister() {
        Application app = Host.boot();
        allIntervals(app);
        DBIntervalResult.clear(app);
        // In total 40 answers with 35 right (20 + 10 + 5), and 35 / 40 = 87.5 is shown as 87%;
        // every miss is the downward minor third at note 40, so the text names that interval, the
        // downward direction and that note's register.
        answer(app, 20, 40, 7, true);
        answer(app, 10, 40, 4, true);
        answer(app, 5, 40, -3, true);
        answer(app, 5, 40, -3, false);
        assertEquals("你一共练习40题，答对了35题，正确率是87%。\n其中，错误率最高的音程是小三度。"
                + "\n音程下行的时候你错的更多，根音范围在" + NoteGroup.getGroupName(BasicNoteData.getAllNotes()[40].mGroup)
                + "的时候也是错的比较多的哦～建议在设置里针对容易出错的地方进行勾选，多多练习！",
                DBIntervalResult.getResultString(app));
        // Empties the results table again so later tests start with no rows.
        DBIntervalResult.clear(app);
    }
}
