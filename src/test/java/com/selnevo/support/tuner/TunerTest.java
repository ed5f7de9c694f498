/*
 * Drives the tuner screen with a synthetic microphone: ShadowAudioRecord hands the recorder a sine
 * wave at the frequency in the hz field, which a test may change while the screen keeps reading.
 * The first test checks the shown note, octave, in-tune mark and cent pointer. The second checks
 * the settings offer after the record permission is refused. The third calls NotePitchMap.noteOf
 * directly around the 50-cent boundary between two notes.
 */
package com.selnevo.support.tuner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.host.Host;
import com.selnevo.support.framework.BaseApplication;
import com.selnevo.support.ui.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TunerTest {
    /** The tone at the microphone, in Hz. */
    private volatile double hz = 440;
    /**
     * Oscillator phase in radians, carried from one read to the next so consecutive buffers join
     * without a jump.
     */
    private double phase = 0;

    /**
     * Each read fills the whole request with a sine of amplitude 8000, stepping the phase by
     * 2π·hz/22050. At 440 Hz the step is about 0.125 radians, roughly 50 samples per cycle, so the
     * tone comes out at hz only if the tuner samples at 22050 per second. The 10 ms sleep paces
     * the reading loop, and an interrupt ends the read with 0 samples.
     */
    private final ShadowAudioRecord.AudioRecordSource microphone = new ShadowAudioRecord.AudioRecordSource() {
        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            for (int i = 0; i < sizeInShorts; i++) {
                audioData[offsetInShorts + i] = (short) (8000 * Math.sin(phase));
                phase += 2 * Math.PI * hz / 22050;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return 0;
            }
            return sizeInShorts;
        }
    };

    @Test
    public void showsTheNoteOfTheToneAtTheMicrophone() {
        Application app = Host.boot();
        // Granted up front so the screen starts recording at once instead of asking for the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(microphone);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(BaseApplication.get(app).startActivity(from, "earpro://tuner", null));
        ActivityController<TunerActivity> tuner = Robolectric.buildActivity(TunerActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        try {
            TunerActivity screen = tuner.get();
            TextView note = (TextView) screen.findViewById(R.id.note);
            TextView oct = (TextView) screen.findViewById(R.id.oct);
            ImageView right = (ImageView) screen.findViewById(R.id.right);
            ImageView point = (ImageView) screen.findViewById(R.id.point);
            // At exactly 440 Hz the screen should show A with the in-tune mark.
            Host.waitFor(() -> note.getText().toString().equals("A") && right.getVisibility() == View.VISIBLE);
            assertEquals("4", oct.getText().toString());
            assertEquals(View.GONE, point.getVisibility());

            // Raises the tone by 30 cents, to about 447.7 Hz: A is still the nearest note, but the
            // tone is now far enough off to hide the in-tune mark and show the pointer.
            hz = 440 * Math.pow(2, 30 / 1200.0);
            Host.waitFor(() -> point.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, right.getVisibility());
            assertEquals("A", note.getText().toString());
            int dp300 = ViewUtils.dip2px(screen, 300);
            // The scale is 300 dp wide and each cent moves the pointer 1% of it, with a tolerance
            // of 2%. For example, at density 1 on a 480 px wide display, centre is 90 − 16 + 150 =
            // 224 and the expected margin is 314 ± 6.
            int centre = (screen.getResources().getDisplayMetrics().widthPixels - dp300) / 2 - ViewUtils.dip2px(screen, 16) + dp300 / 2;
            int leftMargin = ((RelativeLayout.LayoutParams) point.getLayoutParams()).leftMargin;
            assertEquals(centre + dp300 * 30 / 100, leftMargin, dp300 * 2 / 100);
        } finally {
            // Pausing in finally runs the screen's pause handling even when an assertion fails.
            tuner.pause();
        }
    }

    @Test
    public void offersTheSettingsWhenTheMicrophoneIsDeniedForGood() {
        Host.boot();
        // The record permission is not granted here, so setting up the screen makes it ask for it.
        TunerActivity screen = Robolectric.buildActivity(TunerActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button opens this app's details page in system settings, and the screen
        // then finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void namesTheNearestNoteWithItsOctaveAndCents() {
        Host.boot();
        // C4 is nine semitones below A4, about 261.63 Hz.
        double c4 = 440 * Math.pow(2, -9 / 12.0);
        NotePitchMap.Note flatC = NotePitchMap.noteOf(c4 * Math.pow(2, -49 / 1200.0));
        assertEquals("C", flatC.noteString);
        assertEquals(4, flatC.octave);
        assertEquals(-49, flatC.cent, 0.001);
        // 51 cents below C4 is 49 cents above B3, so the name and octave flip to B3 and the cents
        // change sign.
        NotePitchMap.Note sharpB = NotePitchMap.noteOf(c4 * Math.pow(2, -51 / 1200.0));
        assertEquals("B", sharpB.noteString);
        assertEquals(3, sharpB.octave);
        assertEquals(49, sharpB.cent, 0.001);
        // A negative frequency yields an empty name and a negative octave.
        NotePitchMap.Note none = NotePitchMap.noteOf(-1);
        assertEquals("", none.noteString);
        assertTrue(none.octave < 0);
    }
}
