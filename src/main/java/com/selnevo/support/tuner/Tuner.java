/*
 * Keeps one process-wide pitch detector that reads the default microphone at 22050 Hz in
 * 1024-sample buffers and estimates pitch with the MPM algorithm. Each pitch is mapped to a note
 * through NotePitchMap and handed to a callback on the main thread. Capture runs on its own thread
 * inside an AudioDispatcher; start replaces any running dispatcher and stop ends it.
 */
package com.selnevo.support.tuner;

import android.os.Handler;
import android.os.Looper;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

public class Tuner {
    private static volatile Tuner instance = null;
    private AudioDispatcher audioDispatcher = null;

    /**
     * Double-checked locking on the volatile field yields one instance even when first called from
     * several threads at once.
     */
    public static Tuner getInstance() {
        if (instance == null) {
            synchronized (Tuner.class) {
                if (instance == null) {
                    instance = new Tuner();
                }
            }
        }
        return instance;
    }

    private Tuner() {

    }

    interface TunerCallback {
        void outputNote(NotePitchMap.Note note);
    }

    /**
     * Each call opens a new dispatcher and thread; any one already running is stopped first.
     */
    public void start(final TunerCallback callback) {
        stop();
        // With zero overlap, each 1024-sample buffer is analysed once; the pitch processor below
        // uses the same rate and buffer size.
        audioDispatcher = AudioDispatcherFactory.fromDefaultMicrophone(22050,1024,0);
        PitchDetectionHandler pdh = new PitchDetectionHandler() {
            @Override
            public void handlePitch(PitchDetectionResult pitchDetectionResult,AudioEvent audioEvent) {
                final double pitch = pitchDetectionResult.getPitch();
                final NotePitchMap.Note note = NotePitchMap.noteOf(pitch);

                // handlePitch runs on the dispatcher thread, so the note is posted to the main
                // looper before the callback sees it, letting the callback update views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.outputNote(note);
                        }
                    }
                });
            }
        };
        AudioProcessor pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.MPM, 22050, 1024, pdh);
        audioDispatcher.addAudioProcessor(pitchProcessor);
        new Thread(audioDispatcher,"Audio Dispatcher").start();
    }

    public void stop() {
        if (null != audioDispatcher) {
            audioDispatcher.stop();
            // Clearing the field makes repeated stop calls, including the one at the start of
            // start, do nothing when no capture is running.
            audioDispatcher = null;
        }
    }
}
