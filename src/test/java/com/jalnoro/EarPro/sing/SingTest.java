/*
 * Tests the singing screens against a fake microphone. A shared frequency feeds a sine wave into
 * ShadowAudioRecord at real-time pace, so the app's pitch detection hears whatever the test sets.
 * Each screen test boots the host, installs the microphone, grants RECORD_AUDIO and builds an
 * activity. It then holds the hold button with touch events, changes the sung frequency and waits
 * for the views to react. Finally it pauses and stops the activity and clears the static source.
 * The last test calls the note drawing directly and checks the set of notes it yields.
 */
package com.jalnoro.EarPro.sing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Tools.RecordNoteLayout;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.melody.MelodyNote;
import com.jalnoro.EarPro.melody.RandomMelodySingActivity;
import com.jalnoro.EarPro.melody.RandomMelodySingSettingActivity;
import com.jalnoro.EarPro.melody.RandomMelodyUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SingTest {

    /** What the singer sings, in Hz. */
    private static volatile double sung;

    /** The microphone hears the singer, a frame at a time as fast as a real one. */
    private static void microphone() {
        sung = 0;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Kept across reads so the sine phase carries on from buffer to buffer instead of
            // restarting at sample 0 each call.
            private long sample;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                try {
                    // Sleeps for the time the frames would take at 44100 Hz: a request for 4410
                    // shorts waits 100 ms. The interrupt flag is restored if the sleep is cut
                    // short.
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++, sample++) {
                    // Amplitude 8000 fits well inside the short range, and the phase is
                    // 2π·f·n/44100. At 440 Hz, for example, one cycle spans about 100 samples.
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * sung * sample / 44100));
                }
                return size;
            }
        });
    }

    private static void hold(View button, int action) {
        // One event with equal down and event times at (1, 1); a DOWN is not followed by an UP
        // until the test sends one, so the button stays held.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    private static double hz(int index) {
        return BasicNoteData.getAllNotes()[index].mHz;
    }

    @Test
    public void singingAfterTheNoteAsksForTheMicrophoneRefusesAWrongNoteAndFillsTheBarOnTheRightOne() {
        Application app = Host.boot();
        microphone();
        ActivityController<SingOneActivity> controller = Robolectric.buildActivity(SingOneActivity.class).setup();
        SingOneActivity sing = controller.get();
        // The screen asks for the microphone when it starts. The test grants it and then calls the
        // result callback by hand, with request code 100 and a granted result.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(sing).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        sing.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});

        int asked = SingOneUtil.playNotes[0].mIndex;
        assertEquals(BasicNoteData.getAllNotes()[asked].getName(), ((TextView) sing.findViewById(R.id.txt_cur_note)).getText());
        ProgressBar progress = (ProgressBar) sing.findViewById(R.id.pb_progressbar);
        RecordNoteLayout heard = (RecordNoteLayout) sing.findViewById(R.id.note_layout);
        TextView button = (TextView) sing.findViewById(R.id.btn_hold);
        hold(button, MotionEvent.ACTION_DOWN);
        assertEquals(sing.getString(R.string.singsing), button.getText().toString());

        // A note three places above the asked one is detected and shown by its show name, but the
        // progress bar must stay at 0.
        sung = hz(asked + 3);
        Host.waitFor(() -> heard.mMainView.getText().toString().equals(BasicNoteData.getAllNotes()[asked + 3].mShowName));
        assertEquals(0, progress.getProgress());
        // Singing the asked note's own frequency fills the bar to 100 and brings up the next
        // button.
        sung = hz(asked);
        Host.waitFor(() -> progress.getProgress() == 100);
        assertEquals(View.VISIBLE, sing.findViewById(R.id.btn_question_next).getVisibility());
        hold(button, MotionEvent.ACTION_UP);
        assertEquals(sing.getString(R.string.hold), button.getText().toString());

        ShadowSoundPool pool = shadowOf(SoundUtil.soundPool);
        // Cleared so the wait below matches only the sound played for the new question, whose
        // first note is in playNotes[0] after next.
        pool.clearPlayed();
        sing.findViewById(R.id.btn_question_next).performClick();
        assertEquals(0, progress.getProgress());
        Host.waitFor(() -> pool.wasResourcePlayed(SingOneUtil.playNotes[0].mRawId));

        sing.findViewById(R.id.toolbar_right).performClick();
        SingOneSettingActivity settings = Robolectric.buildActivity(SingOneSettingActivity.class,
                shadowOf(sing).getNextStartedActivity()).setup().get();
        // Picking difficulty 2 in the settings screen is stored at once under sing_difficult.
        settings.mDifficulSetting.onChoose(2);
        assertEquals(2, SettingUtil.getInt("sing_difficult"));
        // The audio source is static, so it is removed after the activity stops; otherwise later
        // tests would share it.
        controller.pause().stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void singingANamedNoteInAMaleVoiceCountsAnOctaveLowerAndThenOffersThePlayButton() {
        Application app = Host.boot();
        microphone();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Stored before the activity is built, so the screen starts in male-voice mode.
        SettingUtil.setInt("sing_sex", SingOneSettingActivity.SINGE_MALE);
        ActivityController<SingAbsoluteActivity> controller = Robolectric.buildActivity(SingAbsoluteActivity.class).setup();
        SingAbsoluteActivity sing = controller.get();
        // The play button stays hidden until the note is sung right; play_standard sounds the a4
        // resource.
        assertEquals(View.GONE, sing.findViewById(R.id.btn_play).getVisibility());
        ShadowSoundPool pool = shadowOf(SoundUtil.soundPool);
        pool.clearPlayed();
        sing.findViewById(R.id.btn_play_standard).performClick();
        Host.waitFor(() -> pool.wasResourcePlayed(R.raw.a4));

        int asked = SingOneUtil.playNotes[0].mIndex;
        ProgressBar progress = (ProgressBar) sing.findViewById(R.id.pb_progressbar);
        RecordNoteLayout heard = (RecordNoteLayout) sing.findViewById(R.id.note_layout);
        hold(sing.findViewById(R.id.btn_hold), MotionEvent.ACTION_DOWN);
        // the note itself is an octave too high for a male voice
        sung = hz(asked);
        // In male mode, singing the asked frequency is reported as the group of the note 12 places
        // higher and does not count. Half that frequency, one octave down, fills the bar: for an
        // asked note of 440 Hz, 220 Hz would count.
        Host.waitFor(() -> heard.mGroupView.getText().toString().equals(BasicNoteData.getAllNotes()[asked + 12].getGroupName()));
        assertEquals(0, progress.getProgress());
        sung = hz(asked) / 2;
        Host.waitFor(() -> progress.getProgress() == 100);
        assertEquals(View.VISIBLE, sing.findViewById(R.id.btn_play).getVisibility());

        sing.findViewById(R.id.btn_question_next).performClick();
        // The next question hides the play button again until it is earned.
        assertEquals(View.GONE, sing.findViewById(R.id.btn_play).getVisibility());
        controller.pause().stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void sightSingingFillsTheSungNotesOneByOneAndOffersThemToHearAgain() {
        Application app = Host.boot();
        microphone();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With counts at 2 the melody comes out as three notes, as asserted below; response 0 is
        // the value the settings screen later shows as item 0 of its array.
        SettingUtil.setInt("random_melody_counts", 2);
        SettingUtil.setInt("sing_response", 0);
        ActivityController<RandomMelodySingActivity> controller = Robolectric.buildActivity(RandomMelodySingActivity.class).setup();
        RandomMelodySingActivity sing = controller.get();
        int[] melody = RandomMelodyUtil.mMelodyData.getCurResults();
        assertEquals(3, melody.length);
        GridView sungNotes = (GridView) sing.findViewById(R.id.right_gridview);

        hold(sing.findViewById(R.id.btn_hold), MotionEvent.ACTION_DOWN);
        for (int i = 0; i < melody.length; i++) {
            // A final copy of i, since the lambda can only capture an effectively final variable.
            int slot = i;
            sung = hz(melody[i]);
            // A grid slot reads -1 until a sung note lands in it. The wait is for slot i to fill,
            // and the slot must then hold exactly the note that was sung.
            Host.waitFor(() -> MelodyNote.getIndexByMelodyNote((MelodyNote) sungNotes.getAdapter().getItem(slot)) != -1);
            assertEquals(melody[i], MelodyNote.getIndexByMelodyNote((MelodyNote) sungNotes.getAdapter().getItem(i)));
        }
        // Once every slot is filled, the button to hear one's own singing appears.
        assertEquals(View.VISIBLE, sing.findViewById(R.id.btn_melody_my).getVisibility());
        hold(sing.findViewById(R.id.btn_hold), MotionEvent.ACTION_UP);

        // Re-singing empties the slots, so the first reads -1 again, and the button is hidden.
        sing.findViewById(R.id.btn_resing).performClick();
        assertEquals(-1, ((MelodyNote) sungNotes.getAdapter().getItem(0)).getBaseNote());
        assertEquals(View.INVISIBLE, sing.findViewById(R.id.btn_melody_my).getVisibility());

        sing.findViewById(R.id.toolbar_right).performClick();
        RandomMelodySingSettingActivity settings = Robolectric.buildActivity(RandomMelodySingSettingActivity.class,
                shadowOf(sing).getNextStartedActivity()).setup().get();
        assertEquals(settings.getResources().getStringArray(R.array.sing_response)[0],
                settings.mRespoonseSetting.mTxtContent.getText().toString());
        controller.pause().stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void theNoteToSingKeepsToTheRangeAndTheGamut() {
        Application app = Host.boot();
        // Each row gives the gamut setting, the low and high range, then the exact set of notes
        // expected. For example, gamut 0 over 39..41 allows 39 and 41 but not 40, and gamut 2 over
        // 45..49 leaves out 47.
        int[][] cases = {
                // gamut, low, high, the notes that may come
                {1, 39, 41, 39, 40, 41},
                {0, 39, 41, 39, 41},
                {2, 45, 49, 45, 46, 48, 49},
        };
        for (int[] c : cases) {
            SettingUtil.setInt("random_melody_gamut", c[0]);
            SettingUtil.setInt("sing_range_low", c[1]);
            SettingUtil.setInt("sing_range_high", c[2]);
            Set<Integer> drawn = new HashSet<>();
            // Sixty draws per case. Because the sets must be equal, every allowed note has to come
            // up at least once, and no other note may appear.
            for (int i = 0; i < 60; i++) {
                drawn.add(SingOneUtil.reset(app));
            }
            Set<Integer> allowed = new HashSet<>();
            for (int i = 3; i < c.length; i++) {
                allowed.add(c[i]);
            }
            assertEquals(allowed, drawn);
        }
    }
}
