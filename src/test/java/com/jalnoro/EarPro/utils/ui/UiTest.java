/*
 * Drives the settings rows and the file picker as a user would. Each row is added to a plain
 * activity and tapped. Its choice is then checked both in the stored setting and in a fresh row
 * set up with the same key. The choose helper idles the main looper around each tap so the chooser
 * dialog has time to show and to close. The file picker test fills a folder, lists it, deletes one
 * file by long press and returns another.
 */
package com.jalnoro.EarPro.utils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.SettingUtil;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UiTest {
    /**
     * Ten note names used as the range row's choices; index 0 is C4 and index 7 is C5.
     */
    private static final String[] KEYS = {"C4", "D4", "E4", "F4", "G4", "A4", "B4", "C5", "D5", "E5"};

    /**
     * Created once per test by screen(); row() and later code read the field directly, so screen()
     * must run first.
     */
    private Activity screen;

    /**
     * Boots the app and builds the activity on the first call only, then reuses it.
     */
    private Activity screen() {
        if (screen == null) {
            Host.boot();
            screen = Robolectric.buildActivity(Activity.class).setup().get();
        }
        return screen;
    }

    /** Puts the row on the screen, as a settings layout does. */
    private <T extends View> T row(T row) {
        // At every call the field is already set, either by the screen() call inside the argument,
        // which is evaluated before this body runs, or by an earlier call in the same test.
        screen.addContentView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Taps item index of the chooser that is showing, as the user does. */
    private static void choose(int index) {
        // Lets the chooser opened by the tap show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ChooseDialog dialog = (ChooseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(dialog.mListView).performItemClick(index);
        // Runs the dismissal posted by the item tap so that isShowing can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aChoiceRowSavesTheTappedItemAndShowsItWhenReopened() {
        SettingChooseLayout row = row(new SettingChooseLayout(screen(), null));
        // Uses the platform's email address type list; the default index 1 shows its second entry,
        // Work.
        row.init(android.R.array.emailAddressTypes, "chords_mode", 1);
        assertEquals("Work", row.mTxtContent.getText().toString());
        row.mTxtContent.performClick();
        // Index 2, Other, is stored and becomes the text of a new row with the same key.
        choose(2);
        assertEquals(2, SettingUtil.getInt("chords_mode"));

        SettingChooseLayout reopened = row(new SettingChooseLayout(screen, null));
        reopened.init(android.R.array.emailAddressTypes, "chords_mode", 1);
        assertEquals("Other", reopened.mTxtContent.getText().toString());
    }

    @Test
    public void aRangeRowKeepsItsHighNoteWithinTheAllowedRange() {
        RangeChooseLayout row = row(new RangeChooseLayout(screen(), null));
        // The high key defaults to index 5 and the low key to index 0.
        row.init(KEYS, "interval_reco_high", 5, "interval_reco_low", 0, 2, 0, 0, 8);
        row.mTxtHigh.performClick();
        // Index 7 is accepted and saved.
        choose(7);
        assertEquals(7, SettingUtil.getInt("interval_reco_high"));
        // Runs the main-thread work left by the first choice before the row is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        row.mTxtHigh.performClick();
        // Index 9 is refused: the stored value stays 7 and the range error toast appears.
        choose(9);
        assertEquals(7, SettingUtil.getInt("interval_reco_high"));
        assertEquals(screen.getString(R.string.interval_range_high_error), ShadowToast.getTextOfLatestToast());

        RangeChooseLayout reopened = row(new RangeChooseLayout(screen, null));
        reopened.init(KEYS, "interval_reco_high", 5, "interval_reco_low", 0, 2, 0, 0, 8);
        // A fresh row reads back index 7, C5, as the high note and index 0, C4, as the low note.
        assertEquals("最高音：C5", reopened.mTxtHigh.getText().toString());
        assertEquals("最低音：C4", reopened.mTxtLow.getText().toString());
    }

    @Test
    public void aToggleRowAndASpeedRowSaveTheirValues() {
        SettingToggleLayout toggle = row(new SettingToggleLayout(screen(), null));
        toggle.init("tempo_rests", false);
        // Tapping the title flips the default false to true.
        toggle.findViewById(R.id.title).performClick();
        assertTrue(SettingUtil.getBoolean("tempo_rests"));
        shadowOf(Looper.getMainLooper()).idle();
        SettingToggleLayout reopenedToggle = row(new SettingToggleLayout(screen, null));
        reopenedToggle.init("tempo_rests", false);
        // A new row for the same key draws the open icon, which shows it read the saved true.
        assertEquals(R.drawable.setting_toggle_open, shadowOf(reopenedToggle.mToggleIcon.getDrawable()).getCreatedFromResId());

        SpeedChangeLayout speed = row(new SpeedChangeLayout(screen, null));
        // Starts from 85 while the setting is unset.
        speed.setSettingConfig("metronome_speed", 85);
        speed.findViewById(R.id.btn_speed_up_10).performClick();
        speed.findViewById(R.id.btn_speed_up_10).performClick();
        // Two taps on the ten-up button must take 85 to 100.
        assertEquals(100, SettingUtil.getInt("metronome_speed"));
        SpeedChangeLayout reopenedSpeed = row(new SpeedChangeLayout(screen, null));
        reopenedSpeed.setSettingConfig("metronome_speed", 85);
        // A new row shows the saved 100, not the 85 default.
        assertEquals("100", ((android.widget.TextView) reopenedSpeed.findViewById(R.id.txt_speed)).getText().toString());
    }

    @Test
    public void theFilePickerListsReturnsAndDeletesFiles() throws Exception {
        Host.boot();
        File dir = new File(PathUtil.MY_ROOT_TEMPO);
        dir.mkdirs();
        // Two files in the tempo format and one other file; only the first two are expected in the
        // list.
        for (String name : new String[]{"a.erpt", "b.erpt", "c.amr"}) {
            new File(dir, name).createNewFile();
        }
        Intent intent = new Intent().putExtra("open_file_directory", PathUtil.MY_ROOT_TEMPO)
                .putExtra("open_file_name", PathUtil.TEMPO_FORMAT);
        OpenFileActivity picker = Robolectric.buildActivity(OpenFileActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.file_open_list);
        // A sorted set, so the check does not depend on list order.
        Set<String> shown = new TreeSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add((String) list.getItemAtPosition(i));
        }
        assertEquals(Set.of("a.erpt", "b.erpt"), shown);

        String doomed = (String) list.getItemAtPosition(0);
        // A long press on the first row returns true and opens a dialog; its first item deletes
        // the file.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(ask).clickOnItem(0);
        assertFalse(new File(dir, doomed).exists());
        assertEquals(1, list.getCount());
        // The deletion leaves one row and keeps the picker open.
        assertFalse(picker.isFinishing());

        String kept = (String) list.getItemAtPosition(0);
        shadowOf(list).performItemClick(0);
        // Tapping a file finishes the picker with result code 1 and the file name under
        // result_data.
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals(kept, shadowOf(picker).getResultIntent().getStringExtra("result_data"));
    }
}
