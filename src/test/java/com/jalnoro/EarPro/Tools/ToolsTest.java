/*
 * Tests the piano, metronome and recorder screens under Robolectric. Each test boots the host,
 * builds an activity and drives it with clicks, touch events and chooser picks. Results are read
 * from shadows: SoundPool playbacks, drawable resource ids, toasts, written files and created
 * MediaPlayers. Settings screens are built from the intent the tool starts and changed through
 * choose, and the tool picks the change up after pause and resume. Behaviour that depends on time
 * is awaited by polling with Host.waitFor.
 */
package com.jalnoro.EarPro.Tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.MyInputDialog;
import com.jalnoro.EarPro.utils.ui.OpenFileActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ToolsTest {

    private static void choose(int index) {
        // Idling first lets the dialog show before it is read; idling after the click runs the
        // work it posted.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((ChooseDialog) ShadowDialog.getLatestDialog()).mListView).performItemClick(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View key, int action) {
        // Sends one touch event at (1, 1), inside the key, with no meta state. The down and up
        // times are both the current uptime.
        key.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void aPianoKeyPlaysItsNoteAndTheSettingsGiveTwoKeyboardsWithoutNames() {
        Host.boot();
        // The pool is static and shared between tests, so earlier playbacks are cleared before the
        // key is pressed.
        ShadowSoundPool pool = shadowOf(SoundUtil.soundPool);
        pool.clearPlayed();
        ActivityController<PianoActivity> controller = Robolectric.buildActivity(PianoActivity.class).setup();
        PianoActivity piano = controller.get();
        ViewGroup keyboards = (ViewGroup) piano.findViewById(R.id.scrollview);
        // Piano keys are tagged with their BasicNoteData object, and index 39 is the key that
        // plays R.raw.c4.
        View c4 = keyboards.findViewWithTag(BasicNoteData.getAllNotes()[39]);
        touch(c4, MotionEvent.ACTION_DOWN);
        Host.waitFor(() -> pool.wasResourcePlayed(R.raw.c4));
        // The key shows white_down while held and white_up after release.
        assertEquals(R.drawable.white_down, shadowOf(c4.getBackground()).getCreatedFromResId());
        touch(c4, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.white_up, shadowOf(c4.getBackground()).getCreatedFromResId());
        // By default only one keyboard is shown.
        assertEquals(View.GONE, piano.findViewById(R.id.scrollview2).getVisibility());

        piano.findViewById(R.id.toolbar_right).performClick();
        PianoSettingActivity settings = Robolectric.buildActivity(PianoSettingActivity.class,
                shadowOf(piano).getNextStartedActivity()).setup().get();
        settings.mNumberSetting.mTxtContent.performClick();
        choose(1);
        settings.mNameSetting.mTxtContent.performClick();
        choose(1);
        // After resume the second keyboard is shown. In it, child 1 (the note names) is hidden and
        // child 2 (the octave labels) is shown.
        controller.pause().resume();
        assertEquals(View.VISIBLE, piano.findViewById(R.id.scrollview2).getVisibility());
        ViewGroup second = (ViewGroup) ((ViewGroup) piano.findViewById(R.id.scrollview2)).getChildAt(0);
        // the keys, the note names (hidden now) and the octave labels
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, second.getChildAt(2).getVisibility());
    }

    @Test
    public void theMetronomePlaysTheBeatsLightsThemAndGoesOnWhenTheScreenStops() {
        Host.boot();
        // The speed is set before the activity is built.
        SettingUtil.setInt("metronome_speed", 240);
        ShadowSoundPool pool = shadowOf(SoundUtil.soundPool);
        ActivityController<MetronomeActivity> controller = Robolectric.buildActivity(MetronomeActivity.class).setup();
        MetronomeActivity metronome = controller.get();
        assertEquals("4/4", metronome.mModeTxt.getText().toString());

        metronome.findViewById(R.id.txt_right).performClick();
        MetronomeSettingActivity settings = Robolectric.buildActivity(MetronomeSettingActivity.class,
                shadowOf(metronome).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.volume_setting).findViewById(R.id.txt_content).performClick();
        choose(3);
        // Item 3 of the volume chooser stores metronome_volume as 3.
        assertEquals(3, SettingUtil.getInt("metronome_volume"));

        pool.clearPlayed();
        ImageView play = (ImageView) metronome.findViewById(R.id.btn_play);
        ImageView fourth = (ImageView) metronome.findViewById(R.id.img4);
        play.performClick();
        assertEquals(R.drawable.btn_stop_main_, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The fourth lamp lights last in a 4/4 bar, so at least four beats have played by then.
        Host.waitFor(() -> shadowOf(fourth.getDrawable()).getCreatedFromResId() == R.drawable.play_on);
        List<Float> volumes = new ArrayList<>();
        for (ShadowSoundPool.Playback beat : pool.getResourcePlaybacks(R.raw.a4)) {
            volumes.add(beat.leftVolume);
        }
        // The first beat of the bar plays at volume 1 and the other three at 0.2.
        assertEquals(List.of(1f, 0.2f, 0.2f, 0.2f), volumes.subList(0, 4));

        // After pause and stop, new a4 playbacks still arrive, so the beat goes on without the
        // screen. The next click then stops it and restores the play icon.
        controller.pause().stop();
        pool.clearPlayed();
        Host.waitFor(() -> pool.wasResourcePlayed(R.raw.a4));
        play.performClick();
        assertEquals(R.drawable.btn_play_main_, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aNewInstallsMetronomePlaysAtTheTempoItShows() {
        Host.boot();
        ShadowSoundPool pool = shadowOf(SoundUtil.soundPool);
        MetronomeActivity metronome = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
        // With no saved speed the screen shows 120.
        assertEquals("120", ((TextView) metronome.findViewById(R.id.txt_speed)).getText().toString());
        pool.clearPlayed();
        metronome.findViewById(R.id.btn_play).performClick();
        // Timing starts at the first beat, not at the click, so the startup delay is not counted.
        Host.waitFor(() -> pool.getResourcePlaybacks(R.raw.a4).size() >= 1);
        long start = System.currentTimeMillis();
        Host.waitFor(() -> pool.getResourcePlaybacks(R.raw.a4).size() >= 3);
        // Stops the beat so it does not go on playing into later tests.
        metronome.stopPlay();
        // two beats take a second at 120 bpm, a second and a half at 80
        long twoBeats = System.currentTimeMillis() - start;
        assertTrue(twoBeats + " ms", twoBeats < 1250);
    }

    @Test
    public void theRecorderRecordsShowsTheTimeSavesAndPlaysTheRecordingAgain() throws Exception {
        Host.boot();
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        TextView status = (TextView) recorder.findViewById(R.id.record_status);
        recorder.findViewById(R.id.btn_start_record).performClick();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.btn_stop_record).getVisibility());
        // After one second of recording, the status reads the recording text plus " 00:00:01".
        Host.waitFor(() -> status.getText().toString().equals(recorder.getString(R.string.recording) + " 00:00:01"));
        recorder.findViewById(R.id.btn_stop_record).performClick();

        // Stopping opens a name dialog, and the name typed becomes the file name take1.amr.
        MyInputDialog name = (MyInputDialog) ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.input_edit)).setText("take1");
        name.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(recorder.getString(R.string.record_save_ok), ShadowToast.getTextOfLatestToast());
        byte[] sound = Files.readAllBytes(new File(PathUtil.MY_ROOT_RECORD, "take1.amr").toPath());
        // The file starts with the 6-byte AMR header.
        assertEquals("#!AMR\n", new String(sound, 0, 6, StandardCharsets.US_ASCII));
        assertEquals(recorder.getString(R.string.record_click_to_start), status.getText().toString());

        // Deleting the temp file first means the final check proves that playing wrote it again.
        new File(PathUtil.MY_ROOT_TEMP_RECORD).delete();
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the one the recorder opens can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        recorder.findViewById(R.id.btn_start_play).performClick();
        // The play button opens the file picker for a result, which is built and answered as in
        // the staff tests.
        Intent pick = shadowOf(recorder).getNextStartedActivityForResult().intent;
        OpenFileActivity picker = Robolectric.buildActivity(OpenFileActivity.class, pick).setup().get();
        ListView files = (ListView) picker.findViewById(R.id.file_open_list);
        for (int i = 0; i < files.getCount(); i++) {
            if (files.getItemAtPosition(i).equals("take1.amr")) {
                shadowOf(files).performItemClick(i);
            }
        }
        shadowOf(recorder).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(players.get(0).isPlaying());
        // one empty 20 ms frame after the header for each 20 ms recorded, a second at least
        assertEquals((sound.length - 6) * 20, players.get(0).getDuration());
        assertTrue(players.get(0).getDuration() >= 1000);
        // After playing, the temp path holds the same bytes as the saved recording.
        assertArrayEquals(sound, Files.readAllBytes(new File(PathUtil.MY_ROOT_TEMP_RECORD).toPath()));
        // Removes the recording so later runs start without it.
        new File(PathUtil.MY_ROOT_RECORD, "take1.amr").delete();
    }
}
