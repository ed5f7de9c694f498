/*
 * Checks, under Robolectric, four things: notes and melodies play through the sound pool while the
 * activity gets each position on the main thread, two notes mix into one WAV file that is then
 * played from storage, the sample mixer handles signed values and unequal lengths, and settings
 * fall back to defaults until written. It also checks that the rights check shows its warning
 * dialog. Each test boots the app through Host first. The sound tests clear the pool's record of
 * played sounds so that only their own sounds count.
 */
package com.jalnoro.EarPro.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.tempo.TempoEvent;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.MyAlertDialog;

import java.io.File;
import java.io.InputStream;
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
public class UtilsTest {

    /** A screen that shows where the notes are, as the rhythm and metronome screens do. */
    public static class PlayingScreen extends BaseActivity {
        /**
         * Filled by onPlay in the order events arrive, then compared with the positions the notes
         * were given.
         */
        final List<Integer> positions = new ArrayList<>();
        boolean ended;
        /**
         * Starts true and is ANDed with each event's thread check, so a single onPlay off the main
         * looper leaves it false.
         */
        boolean onMainThread = true;

        @Override
        public void onPlay(TempoEvent event) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            positions.add(event.mIndex);
        }

        @Override
        public void endPlay() {
            ended = true;
        }
    }

    /**
     * Copies the key at index from the full keyboard with the fixed arguments 1 and 40, and sets
     * its position, which the screen then sees as mIndex.
     */
    private static BasicNote note(int index, int position) {
        return new BasicNote(BasicNoteData.getAllNotes()[index], 1, 40).setPosition(position);
    }

    @Test
    public void playsAMelodyAndANoteAndTheScreenFollowsThePositions() {
        Host.boot();
        ShadowSoundPool pool = shadowOf(SoundUtil.soundPool);
        // The pool is shared, so sounds played by earlier tests are cleared and wasResourcePlayed
        // sees only this test's sounds.
        pool.clearPlayed();
        ActivityController<PlayingScreen> controller = Robolectric.buildActivity(PlayingScreen.class).setup();
        PlayingScreen screen = controller.get();

        PlayThreadController.play(new PlayThread(screen, new BasicNote[]{note(39, 0), note(43, 1), note(46, 2)}));
        // Playback runs on its own thread, so the checks wait until endPlay has marked the screen
        // done.
        Host.waitFor(() -> screen.ended);
        assertEquals(List.of(0, 1, 2), screen.positions);
        assertTrue(screen.onMainThread);
        assertTrue(pool.wasResourcePlayed(R.raw.c4) && pool.wasResourcePlayed(R.raw.e4) && pool.wasResourcePlayed(R.raw.g4));

        // Reset so that the next wait sees this playback's end rather than the previous one.
        screen.ended = false;
        PlayThreadController.play(new PlayThread(screen, 48));
        Host.waitFor(() -> screen.ended);
        assertTrue(pool.wasResourcePlayed(R.raw.a4));

        // a loop runs until the screen stops
        screen.ended = false;
        PlayThreadController.play(new PlayThread(screen, new BasicNote[]{note(39, 0)}, true));
        // The wait below passes only if stopping the screen ends the looping playback.
        controller.pause().stop();
        Host.waitFor(() -> screen.ended);
    }

    @Test
    public void mixesTwoNotesIntoOneWavAndPlaysIt() throws Exception {
        Application app = Host.boot();
        // The mix is written under the temp folder, which must exist first.
        new File(PathUtil.MY_ROOT_TEMP).mkdirs();
        ShadowSoundPool pool = shadowOf(SoundUtil.soundPool);
        pool.clearPlayed();
        BasicNote[] notes = BasicNoteData.getAllNotes();

        WavUtil.combine16BitWav(app, new BasicNote[]{notes[39], notes[43]});
        File mix = new File(PathUtil.MY_ROOT_TEMP_MUSIC);
        // The mix of the first two notes must be exactly as long as the c4 recording.
        assertEquals(raw(app, R.raw.c4).length, mix.length());
        SoundUtil.loadSDWav(app, true);
        // The shadow pool loads nothing by itself; marking the path loaded lets the load callback
        // go on and play it.
        pool.notifyPathLoaded(PathUtil.MY_ROOT_TEMP_MUSIC, true);
        Host.waitFor(() -> pool.wasPathPlayed(PathUtil.MY_ROOT_TEMP_MUSIC));
        // What sounds is the mixed file from storage, not the single c4 resource.
        assertFalse(pool.wasResourcePlayed(R.raw.c4));
    }

    private static byte[] raw(Application app, int id) throws Exception {
        try (InputStream in = app.getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds the bytes as a 44-byte header filled with one marker byte, then each 16-bit sample
     * with the low byte first. For example, -2000 is 0xF830, stored as 0x30 then 0xF8.
     */
    private static byte[] wav(int header, int... samples) {
        byte[] bytes = new byte[44 + 2 * samples.length];
        java.util.Arrays.fill(bytes, 0, 44, (byte) header);
        for (int i = 0; i < samples.length; i++) {
            bytes[44 + 2 * i] = (byte) samples[i];
            bytes[45 + 2 * i] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }

    @Test
    public void aMixAveragesSignedSamplesAndKeepsTheShorterNotesHeaderAndLength() {
        // Samples are averaged pair by pair: (1000+3000)/2 = 2000, and (-2000-1001)/2 = -1500 with
        // the half dropped as Java int division does. 32767 and -32768 paired with themselves stay
        // at the limits without overflow. The result keeps header byte 1 and the four samples of
        // the shorter first input, so the extra sample 5 is dropped.
        byte[] mix = WavUtil.combine2Bytes(wav(1, 1000, -2000, 32767, -32768), wav(2, 3000, -1001, 32767, -32768, 5));
        assertArrayEquals(wav(1, 2000, -1500, 32767, -32768), mix);
    }

    @Test
    public void settingsReadTheirDefaultsUntilSet() {
        Host.boot();
        // An unset int reads 0, and an unset key read with a default returns that default.
        assertEquals(0, SettingUtil.getInt("interval_mode"));
        assertEquals(2, SettingUtil.getInt("metronome_mode", 2));
        assertFalse(SettingUtil.getBoolean("tempo_rests"));
        // Incrementing an unset count starts from 0, giving 1.
        SettingUtil.addInt("cinterval_count");
        assertEquals(1, SettingUtil.getInt("cinterval_count"));
        SettingUtil.setBoolean("tempo_rests", true);
        assertTrue(SettingUtil.getBoolean("tempo_rests", false));
    }

    @Test
    public void warnsOfAPackageThatIsNotTheGenuineOne() {
        Host.boot();
        PlayingScreen screen = Robolectric.buildActivity(PlayingScreen.class).setup().get();
        // In the test environment the check ends in the warning dialog, whose text and OK button
        // are checked below.
        RightsUtil.doThings(screen);
        MyAlertDialog dialog = (MyAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("你的软件是盗版的！请到应用市场下载正版。",
                ((TextView) dialog.findViewById(R.id.description_tv)).getText().toString());
        // Tapping OK must dismiss the dialog.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
