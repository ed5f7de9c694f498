/*
 * Drives StaffMakerActivity through its buttons, its pitch strip and its choosers, as a user
 * would. The helpers open an editor and answer the chooser it shows first. They tap panel buttons,
 * pick pitch keys by their BasicNoteData index, and save through the save chooser and the name
 * dialog, reading the .erpt file back with ObjSaveUtil. The tests cover saving, reopening through
 * OpenFileActivity and playing with the cursor tracked. They also cover entering rests, dotted
 * notes and triplets, the clef and colour settings, and StaffMakeData refusing a triplet that does
 * not fit the bar. Each test that writes a file under PathUtil.MY_ROOT_TEMPO deletes it at its
 * end.
 */
package com.jalnoro.EarPro.Staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.utils.ObjSaveUtil;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.MyInputDialog;
import com.jalnoro.EarPro.utils.ui.OpenFileActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StaffTest {

    /** Taps item index of the chooser that is showing. */
    public static void choose(int index) {
        // The first idle lets the dialog show before it is read; the second runs the work the
        // click posted, so callers see its effect.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must be a ChooseDialog, or this cast fails.
        ChooseDialog dialog = (ChooseDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.mListView).performItemClick(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editor in 4/4. */
    private static StaffMakerActivity editor() {
        StaffMakerActivity editor = Robolectric.buildActivity(StaffMakerActivity.class).setup().get();
        // setup() runs the lifecycle that shows a chooser, and item 2 answers it.
        choose(2);
        return editor;
    }

    private static void tap(StaffMakerActivity editor, int... ids) {
        // Ids are looked up inside the input panel only.
        StaffInputLayout input = (StaffInputLayout) editor.findViewById(R.id.staff_input);
        for (int id : ids) {
            input.findViewById(id).performClick();
        }
    }

    /** Picks a key of the pitch strip, by its index in BasicNoteData. */
    private static void key(StaffMakerActivity editor, int index) {
        // findViewWithTag compares with equals, so the int boxed to Integer matches a key tagged
        // with the same index.
        editor.findViewById(R.id.notes_scrollview).findViewWithTag(index).performClick();
    }

    /** Saves the staff as a file under the name and reads the file back. */
    private static StaffSaveData save(StaffMakerActivity editor, String name) {
        tap(editor, R.id.btn_save);
        choose(0);
        MyInputDialog dialog = (MyInputDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input_edit)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        // The file is named after the typed name plus ".erpt", so the name passed in must match
        // what the dialog saved.
        return (StaffSaveData) ObjSaveUtil.getData(PathUtil.MY_ROOT_TEMPO, name + ".erpt", StaffSaveData.class);
    }

    @Test
    public void theEditorSavesTheNotesEnteredOpensThemAgainAndPlaysThemWithTheCursor() {
        Host.boot();
        // The speed is set before the editor is built.
        SettingUtil.setInt("staff_make_speed", 120);
        StaffMakerActivity editor = editor();
        key(editor, 43);
        tap(editor, R.id.note_4, R.id.btn_insert);
        key(editor, 44);
        tap(editor, R.id.btn_up, R.id.note_2, R.id.btn_insert);
        key(editor, 51);
        tap(editor, R.id.btn_back, R.id.note_8, R.id.btn_insert);

        // Only the file's existence is checked here; the helper's returned data is not used.
        save(editor, "melody");
        assertTrue(new File(PathUtil.MY_ROOT_TEMPO, "melody.erpt").exists());

        tap(editor, R.id.btn_save);
        choose(1);
        // Item 1 of the save chooser ends in a toast whose text starts with the save_to string.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(editor.getString(R.string.save_to)));

        // a new editor opens the file through the picker
        StaffMakerActivity reopened = editor();
        tap(reopened, R.id.btn_open);
        // The open button starts the picker for a result. Its intent is used to build
        // OpenFileActivity by hand, because the shadow only records the start.
        Intent pick = shadowOf(reopened).getNextStartedActivityForResult().intent;
        OpenFileActivity picker = Robolectric.buildActivity(OpenFileActivity.class, pick).setup().get();
        ListView files = (ListView) picker.findViewById(R.id.file_open_list);
        // Rows are matched by name, because other files may share the folder; the click sets the
        // picker's result.
        for (int i = 0; i < files.getCount(); i++) {
            if (files.getItemAtPosition(i).equals("melody.erpt")) {
                shadowOf(files).performItemClick(i);
            }
        }
        // Delivers the picker's result code and intent to the editor, as if the picker had
        // finished.
        shadowOf(reopened).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // soundPool is static and shared between tests. Clearing it first leaves only this
        // playback to check.
        ShadowSoundPool pool = shadowOf(SoundUtil.soundPool);
        pool.clearPlayed();
        StaffView staff = (StaffView) reopened.findViewById(R.id.staff_view);
        Button play = (Button) reopened.findViewById(R.id.btn_play);
        List<Integer> cursor = new ArrayList<>(List.of(staff.mPlayProgress));
        play.performClick();
        assertEquals(reopened.getString(R.string.stop_simple), play.getText().toString());
        // Each poll appends mPlayProgress when it differs from the last value kept, so the list
        // holds the cursor positions in order. The wait ends when the button reads play_simple
        // again.
        Host.waitFor(() -> {
            if (cursor.get(cursor.size() - 1) != staff.mPlayProgress) {
                cursor.add(staff.mPlayProgress);
            }
            return play.getText().toString().equals(reopened.getString(R.string.play_simple));
        });
        assertTrue(pool.wasResourcePlayed(R.raw.e4) && pool.wasResourcePlayed(R.raw.f4m) && pool.wasResourcePlayed(R.raw.c5));
        // Expected cursor path: -1 before playing, then 0, 1 and 2 for the three notes, and -1
        // again after the end.
        assertEquals(List.of(-1, 0, 1, 2, -1), cursor);
        new File(PathUtil.MY_ROOT_TEMPO, "melody.erpt").delete();
    }

    @Test
    public void thePanelEntersRestsDottedNotesAndTripletsAndErasesATripletWhole() {
        Host.boot();
        StaffMakerActivity editor = editor();
        // The first btn_empty makes the inserted note a rest of length 4. The second btn_empty
        // turns rest entry off, since the next note is not a rest, and note_other opens a chooser
        // whose item 1 gives the length 6 checked below.
        tap(editor, R.id.btn_empty, R.id.btn_insert, R.id.btn_empty, R.id.note_other);
        choose(1);
        tap(editor, R.id.btn_insert, R.id.note_other);
        // Item 12 starts triplet entry. The label below counts the three notes, and each inserted
        // note is saved with length 4 and triplet index 1 to 3.
        choose(12);
        TextView triple = (TextView) editor.findViewById(R.id.text_triple);
        int[] keys = {41, 43, 44};
        for (int i = 0; i < 3; i++) {
            assertEquals("输入三连音第" + (i + 1) + "个音", triple.getText().toString());
            key(editor, keys[i]);
            tap(editor, R.id.btn_insert);
        }
        List<BasicNote> notes = save(editor, "rhythm").mNoteList;
        assertEquals(5, notes.size());
        assertTrue(notes.get(0).mIsRests && notes.get(0).mTime == 4);
        assertTrue(!notes.get(1).mIsRests && notes.get(1).mTime == 6);
        for (int i = 0; i < 3; i++) {
            BasicNote note = notes.get(2 + i);
            assertTrue(note.mIsThriple && note.mThripleIndex == i + 1 && note.mTime == 4);
            assertEquals(keys[i], note.mIndex);
        }
        // One erase removes all three notes of the triplet, so five notes drop to two. The file is
        // saved again under the same name.
        tap(editor, R.id.btn_erase);
        assertEquals(2, save(editor, "rhythm").mNoteList.size());
        new File(PathUtil.MY_ROOT_TEMPO, "rhythm.erpt").delete();
    }

    @Test
    public void theClefKeyAndTheColourSettingChangeTheStaff() {
        Host.boot();
        // The controller is kept so the activity can be paused and resumed after the setting
        // changes.
        ActivityController<StaffMakerActivity> controller = Robolectric.buildActivity(StaffMakerActivity.class).setup();
        choose(2);
        StaffMakerActivity editor = controller.get();
        StaffView staff = (StaffView) editor.findViewById(R.id.staff_view);
        tap(editor, R.id.btn_clerf);
        assertEquals(StaffView.STAFF_LOW, staff.mStaffMode);
        assertEquals(editor.getString(R.string.staff_make_clerf_low),
                ((Button) editor.findViewById(R.id.btn_clerf)).getText().toString());
        // Until the colour setting changes, the staff paints the Gray_Shallow background.
        assertTrue(paints(staff, editor.getColor(R.color.Gray_Shallow)));

        editor.findViewById(R.id.toolbar_right).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        StaffMakeSettingActivity settings = Robolectric.buildActivity(StaffMakeSettingActivity.class, intent).setup().get();
        // Item 1 of the colour chooser is the choice that later yields the White_Standard
        // background.
        settings.mColorSetting.mTxtContent.performClick();
        choose(1);
        settings.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back button finishes the settings screen.
        assertTrue(settings.isFinishing());
        // Pause and resume run the editor's lifecycle callbacks, after which the staff paints
        // white.
        controller.pause().resume();
        assertTrue(paints(staff, editor.getColor(R.color.White_Standard)));
    }

    /** The background the staff paints. */
    private static boolean paints(StaffView staff, int color) {
        // A 4×4 bitmap is enough: the shadow canvas records its draw calls as text, and the check
        // looks for a "draw color <int>" entry.
        Canvas canvas = new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        staff.draw(canvas);
        return shadowOf(canvas).getDescription().contains("draw color " + color);
    }

    @Test
    public void aTripletMustFitTheRestOfTheBarAlsoInAnOpenedFile() {
        Host.boot();
        ArrayList<BasicNote> opened = new ArrayList<>();
        for (int time : new int[]{8, 4, 2}) {
            opened.add(new BasicNote(BasicNoteData.getAllNotes()[39], time));
        }
        // The opened notes fill 8+4+2 = 14 of the 16 units in the bar, leaving 2. A triplet note
        // of length 4 does not fit, so insert keeps 3 notes and shows staff_make_long_toast.
        StaffMakeData data = new StaffMakeData(16, 4, () -> { }, opened);
        data.insert(new BasicNote(BasicNoteData.getAllNotes()[39], 4).setIsTriple(true).setTripleIndex(1));
        assertEquals(3, data.getNotes().size());
        // Host.boot() also returns the context used to read the expected string.
        assertEquals(Host.boot().getString(R.string.staff_make_long_toast), ShadowToast.getTextOfLatestToast());
    }
}
