/*
 * Records 16-bit mono audio at 44.1 kHz in frames of 2048 samples and estimates each frame's pitch
 * with a YIN search. run owns the recorder from opening to release. A failure while opening or
 * reading produces a single onError call and ends run. detect depends only on the frame it is
 * given.
 */
package com.jalnoro.EarPro.Pitch;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Listens to the microphone until its thread is interrupted and reports the pitch of each frame
 * (about 20 a second) to the listener, from that thread. A frame that is too quiet or has no clear
 * pitch reports 0 Hz.
 */
public class PitchDetector implements Runnable {
    private static final int SAMPLE_RATE = 44100;
    private static final int FRAME = 2048;
    private static final double MIN_HZ = 60;
    private static final double MAX_HZ = 1600;
    /**
     * Frames whose mean amplitude is below this count as silence.
     */
    private static final double MIN_RMS = 200;
    private static final double THRESHOLD = 0.15;

    private PitchListener mListener;

    public PitchDetector(PitchListener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        // Guarantees room for at least one frame: 2048 samples of 2 bytes each is 4096 bytes, even
        // when the device's minimum is smaller.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), FRAME * 2);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (Exception e) {
            mListener.onError("Can't open the microphone: " + e.getMessage());
            return;
        }
        // Creating the recorder can succeed without throwing and still leave it unusable, so its
        // state is checked and it is released before the error is reported.
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            mListener.onError("Can't open the microphone");
            return;
        }
        short[] frame = new short[FRAME];
        try {
            recorder.startRecording();
            int read = 0;
            // The interrupt flag is checked only between reads, so the loop ends after the read in
            // progress returns.
            while (!Thread.currentThread().isInterrupted()) {
                // A read can return fewer samples than asked for, so the offset carries partial
                // reads over until the frame is full; the next frame then overwrites from index 0.
                int n = recorder.read(frame, read, FRAME - read);
                // A negative count is an AudioRecord error code. Returning here still runs the
                // finally block, which stops and releases the recorder.
                if (n < 0) {
                    mListener.onError("Can't read the microphone (" + n + ")");
                    return;
                }
                read += n;
                if (read == FRAME) {
                    FreqResult result = new FreqResult();
                    result.bestFrequency = detect(frame);
                    mListener.onAnalysis(result);
                    read = 0;
                }
            }
        } finally {
            recorder.stop();
            recorder.release();
        }
    }

    /**
     * The fundamental of the frame in Hz by the YIN difference function, or 0.
     */
    static double detect(short[] frame) {
        double energy = 0;
        for (short s : frame) {
            energy += (double) s * s;
        }
        // This is the root mean square of the samples. For example, a steady amplitude of 100
        // gives 100, which counts as silence.
        if (Math.sqrt(energy / frame.length) < MIN_RMS) {
            return 0;
        }
        // Lags are in samples. maxLag = 44100 / 60 = 735 matches the lowest pitch, and minLag =
        // 44100 / 1600 = 27 (truncated) matches the highest.
        int maxLag = (int) (SAMPLE_RATE / MIN_HZ);
        int minLag = (int) (SAMPLE_RATE / MAX_HZ);
        // Each lag compares 2048 − 735 − 1 = 1312 samples, so frame[i + lag] stays inside the
        // frame up to lag 736.
        int window = frame.length - maxLag - 1;
        double[] d = new double[maxLag + 2];
        double sum = 0;
        // d is filled one past maxLag, so the interpolation can read d[lag + 1] when lag is 735.
        // Each value divides by the running sum of all differences so far, and d[0] is never used.
        for (int lag = 1; lag <= maxLag + 1; lag++) {
            double diff = 0;
            for (int i = 0; i < window; i++) {
                double delta = frame[i] - frame[i + lag];
                diff += delta * delta;
            }
            sum += diff;
            // cumulative mean normalised difference
            d[lag] = diff * lag / sum;
        }
        // The first lag under the threshold is taken and then followed downhill to its local
        // minimum. This picks the shortest clear period rather than a multiple of it.
        for (int lag = minLag; lag <= maxLag; lag++) {
            if (d[lag] < THRESHOLD) {
                while (lag + 1 <= maxLag && d[lag + 1] < d[lag]) {
                    lag++;
                }
                double a = d[lag - 1], b = d[lag], c = d[lag + 1];
                // Parabolic interpolation through the three neighbouring values moves the minimum
                // by a fraction of a sample, and flat curvature gives no shift. For example, lag
                // 100 with a shift of 0.25 gives 44100 / 100.25 ≈ 439.9 Hz.
                double shift = (a - 2 * b + c) == 0 ? 0 : (a - c) / (2 * (a - 2 * b + c));
                return SAMPLE_RATE / (lag + shift);
            }
        }
        return 0;
    }

    public static class FreqResult {
        /**
         * The pitch in Hz; 0 for none.
         */
        public double bestFrequency;
    }

    /**
     * onAnalysis is called once per full frame. onError is called at most once, after which run
     * returns.
     */
    public interface PitchListener {
        void onAnalysis(FreqResult fr);

        void onError(String error);
    }
}
