/*
 * Tests the rhythm practice and dictation screens and the two rhythm generators behind them.
 * Helpers pick an item in the chooser dialog, read which drawable resource an image shows, and
 * measure a run of notes with each triplet counted once. The screen tests store settings before
 * building activities, since the screens read them when created. They then play, wait for the
 * views to change, and open the settings screens from the toolbar. The generator tests loop over
 * modes, levels and hundreds of random draws, checking bar lengths, bar lines, rests and accents.
 */
package com.jalnoro.EarPro.tempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Staff.StaffSaveData;
import com.jalnoro.EarPro.Staff.StaffView;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.utils.ObjSaveUtil;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.MyInputDialog;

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

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TempoTest {

    private static void choose(int index) {
        // The looper is idled before the click so the dialog and its list are shown, and after it
        // so the click's effects have run.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((ChooseDialog) ShadowDialog.getLatestDialog()).mListView).performItemClick(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int drawable(View image) {
        // The shadow knows which resource the drawable was made from, so tests can compare it
        // against R.drawable ids.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The length of a run of notes, a triplet counted once. */
    private static int length(List<BasicNote> notes) {
        int total = 0;
        for (BasicNote note : notes) {
            // Plain notes always add their time. In a triplet only the note with index 3 adds its
            // time, so a triplet whose notes each carry 4 adds 4, not 12.
            if (!note.mIsThriple || note.mThripleIndex == 3) {
                total += note.mTime;
            }
        }
        return total;
    }

    @Test
    public void theStaffPracticeCountsInMovesTheCursorSavesTheRhythmAndTakesTheTimeSignature() {
        Host.boot();
        SettingUtil.setInt("learn_tempo_count", 0);
        ActivityController<TempoLearnActivity> controller = Robolectric.buildActivity(TempoLearnActivity.class).setup();
        TempoLearnActivity practice = controller.get();
        StaffView staff = (StaffView) practice.findViewById(R.id.staff_view);
        // a fresh install plays at the 60 the stepper shows: a sixteenth lasts 60000 / 60 / 4 ms
        assertEquals("60", ((TextView) practice.findViewById(R.id.txt_speed)).getText().toString());
        assertEquals(250, TempoUtil.mPlayNotes.get(0).mSpeed);
        // In 4/4 the staff holds one bar of sixteenths: 4 beats × 4 = 16.
        assertEquals(16, length(TempoUtil.mStaffNotes));

        for (int i = 0; i < 4; i++) {
            // The speed is raised four steps before playing.
            practice.findViewById(R.id.btn_speed_up_10).performClick();
        }
        ShadowSoundPool pool = shadowOf(SoundUtil.soundPool);
        pool.clearPlayed();
        View play = practice.findViewById(R.id.btn_play);
        play.performClick();
        // While playing, the button shows the stop drawable. The count-in lights img1 and shows
        // the start layout, which is gone by the time the staff progress reaches 16. At the end
        // the button reverts, the progress resets to -1, and the a4 sound must have been played.
        assertEquals(R.drawable.btn_stop_main_, drawable(play));
        Host.waitFor(() -> drawable(practice.findViewById(R.id.img1)) == R.drawable.play_on);
        assertEquals(View.VISIBLE, practice.findViewById(R.id.tempo_start_layout).getVisibility());
        Host.waitFor(() -> staff.mPlayProgress >= 16);
        assertEquals(View.GONE, practice.findViewById(R.id.tempo_start_layout).getVisibility());
        Host.waitFor(() -> drawable(play) == R.drawable.btn_play_main_);
        assertEquals(-1, staff.mPlayProgress);
        assertTrue(pool.wasResourcePlayed(R.raw.a4));

        practice.findViewById(R.id.btn_save).performClick();
        // Item 0 of the save chooser leads to a name dialog. The file is then read back: same note
        // count, 4 beats per bar. It is deleted so later runs start without it.
        choose(0);
        MyInputDialog name = (MyInputDialog) ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.input_edit)).setText("rhythm");
        name.findViewById(R.id.btn_ok).performClick();
        StaffSaveData saved = (StaffSaveData) ObjSaveUtil.getData(PathUtil.MY_ROOT_TEMPO, "rhythm.erpt", StaffSaveData.class);
        assertEquals(TempoUtil.mStaffNotes.size(), saved.mNoteList.size());
        assertEquals(4, saved.mNotesCount);
        new File(PathUtil.MY_ROOT_TEMPO, "rhythm.erpt").delete();

        // the settings in learn mode: no speed, no pitch rows; 3/4 from now on
        practice.findViewById(R.id.toolbar_right).performClick();
        LearnTempoSettingActivity settings = Robolectric.buildActivity(LearnTempoSettingActivity.class,
                shadowOf(practice).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.speed_layout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.pitch_layout).getVisibility());
        // Pausing and resuming makes the screen pick up 3/4: three beats and 3 × 4 = 12
        // sixteenths.
        settings.mModeSetting.onChoose(TempoUtil.TMPO_4_3);
        controller.pause().resume();
        assertEquals(3, staff.mNotesCount);
        assertEquals(12, length(TempoUtil.mStaffNotes));
    }

    @Test
    public void theNumberedPracticeBuildsInTheSavedTimeSignatureAndColoursTheCellsPlayed() {
        Application app = Host.boot();
        // The mode and speed are saved before the screen starts. In 2/4 the old generator's bar is
        // 8 units, that is 2 beats × 4.
        SettingUtil.setInt("tempo_mode", TempoUtil.TMPO_4_2);
        SettingUtil.setInt("tempo_speed", 100);
        SettingUtil.setInt("learn_tempo_count", 0);
        OldTempoLearnActivity practice = Robolectric.buildActivity(OldTempoLearnActivity.class).setup().get();
        assertEquals("2/4", practice.mModeTxt.getText().toString());
        assertEquals(8, OldTempoUtil.mOneSection);
        FlowLayout rows = (FlowLayout) practice.findViewById(R.id.main_layout);
        assertTrue(rows.getChildCount() > 0);
        // The last cell reads white at rest, turns green while it is played, and turns white again
        // when play ends.
        TextView lastCell = (TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.main);
        int white = app.getResources().getColor(R.color.text_color_white);
        int green = app.getResources().getColor(R.color.green);
        assertEquals(white, lastCell.getCurrentTextColor());

        practice.findViewById(R.id.btn_play).performClick();
        Host.waitFor(() -> lastCell.getCurrentTextColor() == green);
        // at the end every cell is white again
        Host.waitFor(() -> lastCell.getCurrentTextColor() == white);

        practice.findViewById(R.id.txt_right).performClick();
        OldLearnTempoSettingActivity settings = Robolectric.buildActivity(OldLearnTempoSettingActivity.class,
                shadowOf(practice).getNextStartedActivity()).setup().get();
        // Picking count 2 in the old settings screen is stored under learn_tempo_count.
        settings.mCountSetting.onChoose(2);
        assertEquals(2, SettingUtil.getInt("learn_tempo_count"));
    }

    @Test
    public void dictationOnTheStaffChecksTheRhythmOrTheMelodyWritten() {
        Application app = Host.boot();
        SettingUtil.setInt("learn_tempo_count", 0);
        for (boolean pitch : new boolean[]{false, true}) {
            // Each mode keeps its own result counter, so the second pass again sees totals of 2
            // and 1.
            int type = pitch ? ResultUtil.TEMPO_PITCH_LISTEN : ResultUtil.TEMPO_LISTEN;
            Intent intent = new Intent(app, TempoQuizeActivity.class).putExtra(TempoQuizeActivity.MODE, pitch);
            TempoQuizeActivity quiz = Robolectric.buildActivity(TempoQuizeActivity.class, intent).setup().get();
            View right = quiz.findViewById(R.id.right_staff_view);
            // nothing written: wrong, and the right staff shows
            quiz.findViewById(R.id.btn_answer).performClick();
            assertEquals(View.VISIBLE, right.getVisibility());
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.btn_melody_my).getVisibility());
            assertEquals(0, ResultUtil.getRightTotal(type));

            quiz.findViewById(R.id.btn_question_next).performClick();
            // The answer is written by inserting a copy of each note of the new rhythm, taken from
            // a snapshot of the list; the check then hides the right staff and counts a right
            // answer.
            for (BasicNote note : new ArrayList<>(TempoUtil.mStaffNotes)) {
                quiz.onInsert(new BasicNote(note, note.mTime));
            }
            quiz.findViewById(R.id.btn_answer).performClick();
            assertEquals(View.GONE, right.getVisibility());
            assertEquals(2, ResultUtil.getTotal(type));
            assertEquals(1, ResultUtil.getRightTotal(type));

            quiz.findViewById(R.id.toolbar_right).performClick();
            LearnTempoSettingActivity settings = Robolectric.buildActivity(LearnTempoSettingActivity.class,
                    shadowOf(quiz).getNextStartedActivity()).setup().get();
            // The quiz settings show the speed row and the quiz title; the pitch row shows only in
            // pitch mode.
            assertEquals(View.VISIBLE, settings.findViewById(R.id.speed_layout).getVisibility());
            assertEquals(pitch, settings.findViewById(R.id.pitch_layout).getVisibility() == View.VISIBLE);
            assertEquals(settings.getString(R.string.quize_tempo_setting),
                    ((TextView) settings.findViewById(R.id.txt_title)).getText().toString());
        }
    }

    @Test
    public void everyTimeSignatureAndLevelFillsWholeBarsFromThePatterns() {
        Application app = Host.boot();
        // Ties and rests are off, and both generators make two bars, for seven modes × four
        // levels.
        SettingUtil.setBoolean("tempo_connect", false);
        SettingUtil.setBoolean("tempo_rests", false);
        TempoUtil.mTotalCount = 2;
        OldTempoUtil.mTotalCount = 2;
        for (int mode = 0; mode < 7; mode++) {
            for (int level = 0; level < 4; level++) {
                SettingUtil.setInt("learn_tempo_diff", level);
                TempoUtil.setMode(mode);
                ArrayList<BasicNote> notes = TempoUtil.reset(app, 100);
                int bar = TempoUtil.mOneSection;
                // the count-in is one bar of beats, then two bars whose notes never cross a bar line
                assertEquals(TempoUtil.mSingleSectionCount, TempoUtil.mPlayNotes.size() - notes.size());
                assertEquals(2 * bar, length(notes));
                for (BasicNote note : notes) {
                    assertTrue(note.mPosition % bar + note.mTime <= bar);
                    if (level == 0) {
                        assertTrue(note.mTime == 2 || note.mTime == 4 || note.mTime == 8);
                    }
                }

                OldTempoUtil.setMode(mode);
                // The old generator's cells must hold no triplets and exactly one bar line between
                // the two bars. The lengths of every cell except the NOTE_NULL ones must add up to
                // two bars, and the list must end with a NOTE_NULL cell.
                ArrayList<TempoData> cells = OldTempoUtil.reset(app, 100);
                int lines = 0, length = 0;
                for (TempoData cell : cells) {
                    assertFalse(cell.isTriplets());
                    if (cell.mType == TempoData.NOTE_LINE) {
                        lines++;
                    } else if (cell.mType != TempoData.NOTE_NULL) {
                        length += cell.getTime();
                    }
                }
                assertEquals(1, lines);
                assertEquals(2 * OldTempoUtil.mOneSection, length);
                assertEquals(TempoData.NOTE_NULL, cells.get(cells.size() - 1).mType);
            }
        }
    }

    @Test
    public void restsNeverStandSideBySideNorEndTheRhythmAndTheAccentsFallOnTheDownbeats() {
        Application app = Host.boot();
        SettingUtil.setBoolean("tempo_preview", false);
        SettingUtil.setBoolean("tempo_connect", false);
        SettingUtil.setInt("learn_tempo_diff", 0);
        TempoUtil.setMode(TempoUtil.TMPO_4_2);
        // With preview off, the play list must equal the notes alone, one bar of 2/4 at level 0.
        TempoUtil.mTotalCount = 1;
        // Seven hundred random draws: the last note is never a rest, and no two neighbouring notes
        // are both rests.
        for (int i = 0; i < 700; i++) {
            ArrayList<BasicNote> notes = TempoUtil.reset(app, 100);
            assertEquals(TempoUtil.mPlayNotes.size(), notes.size());
            assertFalse(notes.get(notes.size() - 1).mIsRests);
            for (int j = 1; j < notes.size(); j++) {
                assertFalse(notes.get(j - 1).mIsRests && notes.get(j).mIsRests);
            }
        }

        // With the strong accent level over three bars, each note that starts a bar plays at 1 and
        // every other note at 0.2, compared exactly. For example, with a bar of 8 units, the notes
        // at positions 0, 8 and 16 are loud.
        SettingUtil.setInt("learn_tempo_volume", TempoPattern.VOLUME_LEVEL_STRONG);
        TempoUtil.mTotalCount = 3;
        for (BasicNote note : TempoUtil.reset(app, 100)) {
            assertEquals(note.mPosition % TempoUtil.mOneSection == 0 ? 1f : 0.2f, note.mVolume, 0);
        }
    }
}
