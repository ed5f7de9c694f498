/*
 * Tests the pitch detector and the pitch grading under Robolectric. The first test feeds a steady
 * sine tone into the shadowed microphone and runs PitchDetector on its own thread. The listener
 * collects results into lists that are safe to share between threads, and the test waits for three
 * results or an error, then stops the thread. The second test checks the grades that
 * Music.getPitchAccuracy gives for tones a set number of cents off, the bounds of the note index,
 * and how the sing_difficult setting changes what Music.isHit accepts.
 */
package com.jalnoro.EarPro.Pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PitchTest {

    @Test
    public void hearsA440HzToneAsA4InTune() throws Exception {
        Host.boot();
        // the microphone hears a steady 440 Hz tone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across calls, so the sine goes on without a phase jump from one
            // buffer to the next.
            private long sample;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    // Phase is 2π·440·n/44100, so 44100 samples hold 440 cycles. The amplitude of
                    // 8000 stays well inside the short range of ±32767.
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 44100));
                }
                return size;
            }
        });
        // Both lists are written from the detector thread while the test thread reads them, hence
        // the copy-on-write lists.
        List<Double> heard = new CopyOnWriteArrayList<>();
        List<String> errors = new CopyOnWriteArrayList<>();
        Thread detector = new Thread(new PitchDetector(new PitchDetector.PitchListener() {
            @Override
            public void onAnalysis(PitchDetector.FreqResult fr) {
                heard.add(fr.bestFrequency);
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        }));
        detector.start();
        // An error also ends the wait, so a detector that fails is reported by the assertion
        // below.
        Host.waitFor(() -> heard.size() >= 3 || !errors.isEmpty());
        // The interrupt asks the detector loop to end, and join waits up to 2000 ms; the isAlive
        // check below proves it really exited.
        detector.interrupt();
        detector.join(2000);
        ShadowAudioRecord.clearSource();

        assertEquals(List.of(), errors);
        assertFalse(detector.isAlive());
        // Only the third result is checked.
        double hz = heard.get(2);
        assertEquals(48, Music.hzToNoteIndex(hz));
        assertEquals(0, Music.getPitchAccuracy(BasicNoteData.getAllNotes()[48].mHz, hz));
    }

    @Test
    public void gradesHowFarOffASungNoteIs() {
        Host.boot();
        double a4 = 440;
        // 440·2^(30/1200) ≈ 447.7 Hz. At -45 cents the tone is ≈ 428.7 Hz and grades -3, so the
        // sign of the grade follows the direction.
        double cents30Sharp = a4 * Math.pow(2, 30 / 1200.0);
        assertEquals(2, Music.getPitchAccuracy(a4, cents30Sharp));
        assertEquals(-3, Music.getPitchAccuracy(a4, a4 * Math.pow(2, -45 / 1200.0)));
        assertEquals(-1, Music.hzToNoteIndex(0));
        // A4 is index 48, and 87 is 39 semitones above it: 440·2^(39/12) ≈ 4186 Hz.
        assertEquals(87, Music.hzToNoteIndex(4186.01));

        assertTrue(Music.isHit(a4, cents30Sharp));
        // At difficulty 2, 30 cents sharp no longer counts as a hit, but 15 cents flat (≈ 436.2
        // Hz) still does.
        SettingUtil.setInt("sing_difficult", 2);
        assertFalse(Music.isHit(a4, cents30Sharp));
        assertTrue(Music.isHit(a4, a4 * Math.pow(2, -15 / 1200.0)));
    }
}
