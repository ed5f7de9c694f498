/*
 * Robolectric tests for the learn section. They boot the app through Host, build the learn menu
 * and tap its entries, then check which screen each started intent names and which extras it
 * carries. Screens are then built from those same intents. Playback checks run against the shadow
 * SoundPool: quiet() drains earlier notes, and played() records which raw note resources sound.
 * Settings changed on a settings screen or through SettingUtil are read back when a list screen
 * resumes, or when GamutData builds a list. The helpers tap, text, settings, pool and choose are
 * shared with other test classes.
 */
package com.jalnoro.EarPro.learn;

import static com.jalnoro.EarPro.Staff.StaffTest.choose;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.pool;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.settings;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.tap;
import static com.jalnoro.EarPro.quize.Interval.IntervalTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Theory.ExpressionTerm;
import com.jalnoro.EarPro.Theory.PlayTerm;
import com.jalnoro.EarPro.Theory.SpeedTerm;
import com.jalnoro.EarPro.Theory.StrengthTerm;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.tempo.OldTempoLearnActivity;
import com.jalnoro.EarPro.tempo.TempoLearnActivity;
import com.jalnoro.EarPro.utils.LocalUrls;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.telrevel.sapling.foundation.module.webview.WebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LearnTest {

    /** The learn menu, as the tools page opens it. */
    private static LearnActivity learn() {
        Host.boot();
        return Robolectric.buildActivity(LearnActivity.class).setup().get();
    }

    /** Taps an entry of the learn menu and returns what it starts. */
    private static Intent open(Activity learn, int entry, Class<? extends Activity> screen) {
        tap(learn, entry);
        // getNextStartedActivity takes the oldest intent not yet taken. An intent left unread by
        // an earlier tap would therefore be returned here instead of this tap's one. If nothing
        // was started it returns null, and the next line throws instead of failing an assertion.
        Intent intent = shadowOf(learn).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    private static View row(Activity screen, int position) {
        ListView list = list(screen);
        // With a null convertView the adapter makes a fresh row that is not a child of the list.
        // So performClick on it reaches only listeners on the row view itself, not the list's
        // item-click listener.
        return list.getAdapter().getView(position, null, list);
    }

    private static int[] indexes(BasicNote[] notes) {
        int[] indexes = new int[notes.length];
        for (int i = 0; i < notes.length; i++) {
            // mIndex is the note's position in BasicNoteData's full table. So a chord read as
            // notes 39, 43, 46 yields {39, 43, 46}, which the tests compare directly.
            indexes[i] = notes[i].mIndex;
        }
        return indexes;
    }

    private static int raw(int index) {
        // The shadow pool records single notes by raw resource id, so a note index is turned into
        // that id before asking whether it was played.
        return BasicNoteData.getAllNotes()[index].mRawId;
    }

    /**
     * Stops the notes playing and waits until every screen has heard that they ended, so that no
     * screen still alive from an earlier test stops the next notes on hearing it late.
     */
    public static void quiet() {
        PlayThreadController.stopPlay();
        Host.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof PlayThread));
        // Idling the main looper right after the threads are gone runs what they posted now, not
        // during the next playback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The phone tells that the mixed sound has loaded, once (the shadow pool would tell it again
     * for every earlier load of the same file, starting the notes once for each).
     */
    private static void mixLoaded() {
        // The shadow keeps the registered listener in a private field named "listener", so it is
        // read by reflection. Sample id 0 with status 0 reports one successful load, since status
        // 0 means success for SoundPool.
        SoundPool.OnLoadCompleteListener listener = ReflectionHelpers.getField(shadowOf(SoundUtil.soundPool), "listener");
        listener.onLoadComplete(SoundUtil.soundPool, 0, 0);
    }

    /** The two notes that a tap sounds, in the order they sound. */
    private static List<Integer> played(View view) {
        // Stopping earlier notes first means only this tap's notes are counted.
        quiet();
        ShadowSoundPool pool = pool();
        view.performClick();
        // Idling runs any work the click posted to the main thread before polling begins.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> order = new ArrayList<>();
        // Each poll scans every note index and appends newly played ones. Two notes first seen in
        // the same poll are therefore listed in index order, not play order. The wait ends only at
        // exactly two distinct notes.
        Host.waitFor(() -> {
            for (int i = 0; i < BasicNoteData.NOTE_NUMBER; i++) {
                if (!order.contains(i) && pool.wasResourcePlayed(raw(i))) {
                    order.add(i);
                }
            }
            return order.size() == 2;
        });
        return order;
    }

    @Test
    public void eachEntryOfTheLearnMenuOpensItsScreen() {
        LearnActivity learn = learn();
        View intervals = learn.findViewById(R.id.layout_interval);
        View chords = learn.findViewById(R.id.layout_chords);
        // The interval submenu starts hidden. Opening the chord submenu hides it again, and
        // tapping the chord entry a second time closes that submenu too.
        assertEquals(View.GONE, intervals.getVisibility());
        tap(learn, R.id.menu_interval);
        assertEquals(View.VISIBLE, intervals.getVisibility());
        tap(learn, R.id.menu_chord);
        assertEquals(View.GONE, intervals.getVisibility());
        assertEquals(View.VISIBLE, chords.getVisibility());
        tap(learn, R.id.menu_chord);
        assertEquals(View.GONE, chords.getVisibility());
        assertEquals(View.VISIBLE, learn.findViewById(R.id.theory_layout).getVisibility());

        // Each pair is a menu entry and the LEARN_TYPE extra it must send. All twelve open
        // LearnGamutActivity.
        int[][] lists = {{R.id.txt_learn_interval, LearnFragment.LEARN_TYPE_INTERVAL},
                {R.id.txt_learn_chords, LearnFragment.LEARN_TYPE_CHORDS},
                {R.id.txt_learn_gamut, LearnFragment.LEARN_TYPE_GAMUT},
                {R.id.txt_learn_gamut_2, LearnFragment.LEARN_TYPE_GAMUT_2},
                {R.id.txt_learn_gamut_3, LearnFragment.LEARN_TYPE_GAMUT_3},
                {R.id.txt_learn_gamut_4, LearnFragment.LEARN_TYPE_GAMUT_4},
                {R.id.txt_learn_gamut_5, LearnFragment.LEARN_TYPE_GAMUT_5},
                {R.id.txt_learn_chords_change, LearnFragment.LEARN_TYPE_CHORDS_CHANGE},
                {R.id.txt_learn_chords_change2, LearnFragment.LEARN_TYPE_CHORDS_CHANGE2},
                {R.id.txt_interval_example, LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE},
                {R.id.txt_interval_example_down, LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE_DOWN},
                {R.id.txt_chords_example, LearnFragment.LEARN_TYPE_CHORDS_EXAMPLE}};
        for (int[] entry : lists) {
            Intent intent = open(learn, entry[0], LearnGamutActivity.class);
            assertEquals(entry[1], intent.getIntExtra(LearnFragment.LEARN_TYPE, -1));
            // Building the screen from the very intent the tap produced checks that the title is
            // copied from the tapped entry and that the list fills.
            LearnGamutActivity screen = Robolectric.buildActivity(LearnGamutActivity.class, intent).setup().get();
            assertEquals(text(learn, entry[0]), text(screen, R.id.txt_title));
            assertTrue(list(screen).getAdapter().getCount() > 2);
        }

        int[][] terms = {{R.id.txt_learn_strength, StrengthTerm.getList().size()},
                {R.id.txt_learn_speed, SpeedTerm.getList().size()},
                {R.id.txt_learn_expression, ExpressionTerm.getList().size()},
                {R.id.txt_learn_play, PlayTerm.getList().size()}};
        // The loop counter doubles as the expected LEARN_TERM_TYPE extra, so the rows of terms
        // must stay in type order 0 to 3. Each screen must list exactly as many rows as its term
        // list holds.
        for (int type = 0; type < 4; type++) {
            Intent intent = open(learn, terms[type][0], LearnTermActivity.class);
            assertEquals(type, intent.getIntExtra(LearnTermActivity.LEARN_TERM_TYPE, -1));
            LearnTermActivity screen = Robolectric.buildActivity(LearnTermActivity.class, intent).setup().get();
            assertEquals(text(learn, terms[type][0]), text(screen, R.id.txt_title));
            assertEquals(terms[type][1], list(screen).getAdapter().getCount());
        }

        open(learn, R.id.txt_learn_interval_free, IntervalFreeActivity.class);
        open(learn, R.id.txt_learn_tempo, TempoLearnActivity.class);
        open(learn, R.id.txt_learn_tempo_base, OldTempoLearnActivity.class);
        String[][] pages = {{"txt_learn_whats_interval", LocalUrls.INTERVAL},
                {"txt_learn_whats_chords", LocalUrls.CHORDS}, {"txt_learn_color_in_gamut", LocalUrls.COLOR_IN_GAMUT}};
        for (String[] page : pages) {
            // These entries are found by resource name rather than an R.id constant. getIdentifier
            // returns 0 when no id has that name.
            int id = learn.getResources().getIdentifier(page[0], "id", learn.getPackageName());
            assertEquals(page[1], open(learn, id, WebViewActivity.class).getStringExtra(WebViewActivity.WEB_VIEW_URL));
        }
        // made again, as after a turn, the screen holds one menu
        LearnActivity again = Robolectric.buildActivity(LearnActivity.class).setup().recreate().get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aListRowPlaysItsNotesApartOrTogetherByTheSettings() {
        LearnActivity learn = learn();
        // The folder PathUtil.MY_ROOT_TEMP is made before any note pair is played together from
        // PathUtil.MY_ROOT_TEMP_MUSIC.
        new File(PathUtil.MY_ROOT_TEMP).mkdirs();
        ActivityController<LearnGamutActivity> controller = Robolectric.buildActivity(LearnGamutActivity.class,
                open(learn, R.id.txt_learn_interval, LearnGamutActivity.class)).setup();
        LearnGamutActivity intervals = controller.get();
        assertEquals("大三度", ((TextView) row(intervals, 4).findViewById(R.id.txt_title)).getText().toString());
        // With the default root 39, row 4 plays 39 then 43, four steps up with the root first.
        assertEquals(List.of(39, 43), played(row(intervals, 4)));

        GamutLearnSettingActivity settings = settings(intervals, GamutLearnSettingActivity.class);
        // The settings screen shows the same root, note 39, that the row just played from.
        assertEquals(BasicNoteData.getAllNotes()[39].getName(), text(settings, R.id.txt_root_content));
        tap(settings, R.id.txt_root_content);
        choose(80);
        // Root 80 is refused with the high-range toast, and the shown root stays at 39.
        assertEquals(learn.getString(R.string.interval_range_high_error), ShadowToast.getTextOfLatestToast());
        assertEquals(BasicNoteData.getAllNotes()[39].getName(), text(settings, R.id.txt_root_content));
        tap(settings, R.id.txt_root_content);
        // Root 46 is accepted. The mode choice and the up/down choice are then both set to 1.
        choose(46);
        settings.mModeSetting.mTxtContent.performClick();
        choose(1);
        settings.mUpdownSetting.mTxtContent.performClick();
        choose(1);
        tap(settings, R.id.btn_back);
        assertTrue(settings.isFinishing());
        // Pausing and resuming the list screen makes it read the changed settings again.
        controller.pause().resume();

        // a major third down from G4, played together from one mixed sound
        quiet();
        ShadowSoundPool pool = pool();
        row(intervals, 4).performClick();
        mixLoaded();
        Host.waitFor(() -> pool.wasPathPlayed(PathUtil.MY_ROOT_TEMP_MUSIC));
        // Played together, the root's raw resource is not sounded on its own. Only the mixed file
        // at MY_ROOT_TEMP_MUSIC is played.
        assertFalse(pool.wasResourcePlayed(raw(46)));
        // Row 4 now holds 46 then 42: the same four steps as 39 to 43, taken downward from the new
        // root.
        assertArrayEquals(new int[]{46, 42}, indexes(((GamutData) list(intervals).getAdapter().getItem(4)).notes));

        // chords keep going up; mode 2 plays the notes one by one and then together
        LearnGamutActivity chords = Robolectric.buildActivity(LearnGamutActivity.class,
                open(learn, R.id.txt_learn_chords, LearnGamutActivity.class)).setup().get();
        settings = settings(chords, GamutLearnSettingActivity.class);
        // For chords the settings show the mode row but hide the up/down row, and the mode row
        // gets the chords label.
        assertEquals(View.VISIBLE, settings.mModeSetting.getVisibility());
        assertEquals(View.GONE, settings.mUpdownSetting.getVisibility());
        assertEquals(learn.getString(R.string.chords_mode_setting), settings.mModeSetting.mTxtName.getText().toString());
        settings.mModeSetting.mTxtContent.performClick();
        choose(2);
        quiet();
        // Clearing the record matters because the check at the end looks for note 46, which the
        // interval screen's root could otherwise have left behind.
        pool.clearPlayed();
        row(chords, 0).performClick();
        mixLoaded();
        // The root 46 chosen on the interval settings also applies here, so chord row 0 plays 46,
        // 50 and 53 singly before the mix. The wait keys on the top note 53 and the mixed file.
        Host.waitFor(() -> pool.wasResourcePlayed(raw(53)) && pool.wasPathPlayed(PathUtil.MY_ROOT_TEMP_MUSIC));
        assertTrue(pool.wasResourcePlayed(raw(46)) && pool.wasResourcePlayed(raw(50)));
    }

    @Test
    public void freeListeningPlaysTheChosenIntervalInTheChosenDirection() {
        LearnActivity learn = learn();
        new File(PathUtil.MY_ROOT_TEMP).mkdirs();
        IntervalFreeActivity free = Robolectric.buildActivity(IntervalFreeActivity.class,
                open(learn, R.id.txt_learn_interval_free, IntervalFreeActivity.class)).setup().get();
        tap(free, R.id.interval_txt);
        choose(7);
        assertEquals(learn.getString(R.string.interval_7), text(free, R.id.interval_txt));
        tap(free, R.id.updown_txt);
        // Up/down choice 2 sounds the second note seven steps below the first; choice 1 later
        // sounds it seven steps above.
        choose(2);
        List<Integer> notes = played(free.findViewById(R.id.btn_play_single));
        assertEquals(-7, notes.get(1) - notes.get(0));
        // The first note of a descending pair must lie between 27 and 63 inclusive.
        assertTrue(notes.get(0) >= 27 && notes.get(0) < 64);
        tap(free, R.id.updown_txt);
        choose(1);
        notes = played(free.findViewById(R.id.btn_play_single));
        assertEquals(7, notes.get(1) - notes.get(0));

        quiet();
        ShadowSoundPool pool = pool();
        tap(free, R.id.btn_play_together);
        mixLoaded();
        Host.waitFor(() -> pool.wasPathPlayed(PathUtil.MY_ROOT_TEMP_MUSIC));
        // Playing the pair together stores the chosen interval, 7, under the key
        // learn_interval_free_index.
        assertEquals(7, SettingUtil.getInt("learn_interval_free_index"));
    }

    @Test
    public void stepsAddUpFromTheRootAndOnlyIntervalsTurnDownWithTheSetting() {
        Application app = Host.boot();
        // Chord steps add from root 39: +4 gives 43, then +3 gives 46.
        assertArrayEquals(new int[]{39, 43, 46}, indexes(GamutData.getNoteItemByID(app, R.array.chord_1, 39).notes));
        // This scale runs fifteen notes up and back down. Position 7 is 51, twelve above the root,
        // and position 14 returns to 39.
        int[] major = indexes(GamutData.getNoteItemByID(app, R.array.gamut_1, 39).notes);
        assertEquals(15, major.length);
        assertEquals(51, major[7]);
        assertEquals(39, major[14]);

        // With up/down mode 1, interval list row 7 from root 50 turns down to 43. The chords list
        // from 50 still rises to 54 and 57. learn_interval_7, read through getNoteItemByID, also
        // still rises to 57, so only getDatas turns intervals down.
        SettingUtil.setInt("learn_interval_updown_mode", 1);
        assertArrayEquals(new int[]{50, 43},
                indexes(GamutData.getDatas(app, R.array.intervals, 50, LearnFragment.LEARN_TYPE_INTERVAL).get(7).notes));
        assertArrayEquals(new int[]{50, 54, 57},
                indexes(GamutData.getDatas(app, R.array.chords, 50, LearnFragment.LEARN_TYPE_CHORDS).get(0).notes));
        assertArrayEquals(new int[]{50, 57},
                indexes(GamutData.getNoteItemByID(app, R.array.learn_interval_7, 50).notes));

        // the examples hold their own notes, lengths and speed, whatever the root
        GamutData example = GamutData.getDatas(app, R.array.interval_example, 60, LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE).get(0);
        assertArrayEquals(new int[]{31, 32, 31, 32}, indexes(example.notes));
        assertEquals(6, example.notes[0].mTime);
        assertEquals(4, example.notes[3].mTime);
        assertEquals(120, example.notes[3].mSpeed);
        // The example notes are separate objects, not the shared table entries. Their own lengths
        // and speed therefore leave BasicNoteData's notes unchanged.
        assertNotSame(BasicNoteData.getAllNotes()[31], example.notes[0]);
    }

    @Test
    public void everyListStaysOnTheKeyboardForEveryRootTheSettingsTakeAndWhatItMixesHoldsTwoToFourNotes() {
        Application app = Host.boot();
        int[][] lists = {{R.array.intervals, LearnFragment.LEARN_TYPE_INTERVAL},
                {R.array.chords, LearnFragment.LEARN_TYPE_CHORDS}, {R.array.gamuts, LearnFragment.LEARN_TYPE_GAMUT},
                {R.array.gamuts_2, LearnFragment.LEARN_TYPE_GAMUT_2}, {R.array.gamuts_3, LearnFragment.LEARN_TYPE_GAMUT_3},
                {R.array.gamuts_4, LearnFragment.LEARN_TYPE_GAMUT_4}, {R.array.gamuts_5, LearnFragment.LEARN_TYPE_GAMUT_5},
                {R.array.chords_change, LearnFragment.LEARN_TYPE_CHORDS_CHANGE},
                {R.array.chords_change2, LearnFragment.LEARN_TYPE_CHORDS_CHANGE2},
                {R.array.interval_example, LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE},
                {R.array.interval_example_down, LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE_DOWN},
                {R.array.chords_example, LearnFragment.LEARN_TYPE_CHORDS_EXAMPLE}};
        // Both up/down settings, 0 and 1, are tried, since mode 1 turns interval lists downward.
        for (int down = 0; down < 2; down++) {
            SettingUtil.setInt("learn_interval_updown_mode", down);
            for (int[] list : lists) {
                // The expected row count is read straight from the resource array, and the
                // TypedArray is recycled once its length is known.
                TypedArray array = app.getResources().obtainTypedArray(list[0]);
                int length = array.length();
                array.recycle();
                // Roots 12 and 74 are the two ends tried for every list and both directions.
                for (int root : new int[]{12, 74}) {
                    ArrayList<GamutData> datas = GamutData.getDatas(app, list[0], root, list[1]);
                    assertEquals(length, datas.size());
                    for (GamutData data : datas) {
                        assertFalse(data.title.isEmpty() || data.content.isEmpty());
                        // The <= test counts on the interval and chord type constants being the
                        // smallest two values. Only these types and the two chord-change types
                        // must hold 2 to 4 notes.
                        if (list[1] <= LearnFragment.LEARN_TYPE_CHORDS /* intervals and chords */ || list[1] == LearnFragment.LEARN_TYPE_CHORDS_CHANGE
                                || list[1] == LearnFragment.LEARN_TYPE_CHORDS_CHANGE2) {
                            assertTrue(data.notes.length >= 2 && data.notes.length <= 4);
                        }
                    }
                }
            }
        }
    }
}
