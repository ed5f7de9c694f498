/*
 * Stand-in for be.tarsos.dsp.pitch.PitchProcessor (TarsosDSP, which no registry serves): estimates
 * the pitch of each buffer with McLeod's pitch method (MPM, the one algorithm the app names) and
 * hands it to the handler.
 */
package be.tarsos.dsp.pitch;

import java.util.ArrayList;
import java.util.List;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

public class PitchProcessor implements AudioProcessor {
    public enum PitchEstimationAlgorithm {
        MPM
    }

    /** Key maxima this close to the highest one count as the period; the first of them wins. */
    private static final double CUTOFF = 0.97;
    /** Below this clarity the buffer has no pitch (noise or silence). */
    private static final double SMALL_CUTOFF = 0.5;

    private final float sampleRate;
    private final float[] nsdf;
    private final PitchDetectionHandler handler;

    /**
     * The algorithm argument is ignored, as MPM is the only one here.
     */
    public PitchProcessor(PitchEstimationAlgorithm algorithm, float sampleRate, int bufferSize, PitchDetectionHandler handler) {
        this.sampleRate = sampleRate;
        this.nsdf = new float[bufferSize];
        this.handler = handler;
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        handler.handlePitch(new PitchDetectionResult(pitch(audioEvent.getFloatBuffer())), audioEvent);
        return true;
    }

    private float pitch(float[] x) {
        int n = x.length;
        // normalised square difference function: 1 at lag 0, near 1 at each multiple of the period
        for (int tau = 0; tau < n; tau++) {
            double acf = 0;
            double m = 0;
            for (int i = 0; i < n - tau; i++) {
                acf += x[i] * x[i + tau];
                m += x[i] * x[i] + x[i + tau] * x[i + tau];
            }
            nsdf[tau] = m == 0 ? 0 : (float) (2 * acf / m);
        }
        // key maxima: the highest point between a rising and the next falling zero crossing
        List<Integer> peaks = new ArrayList<>();
        int peak = -1;
        for (int tau = 1; tau < n - 1; tau++) {
            if (nsdf[tau - 1] <= 0 && nsdf[tau] > 0) {
                peak = tau;
            } else if (nsdf[tau - 1] > 0 && nsdf[tau] <= 0 && peak >= 0) {
                peaks.add(peak);
                peak = -1;
            }
            if (peak >= 0 && nsdf[tau] > nsdf[peak]) {
                peak = tau;
            }
        }
        if (peak >= 0) {
            peaks.add(peak);
        }
        float highest = 0;
        for (int p : peaks) {
            highest = Math.max(highest, nsdf[p]);
        }
        if (highest < SMALL_CUTOFF) {
            return -1;
        }
        for (int p : peaks) {
            if (nsdf[p] >= CUTOFF * highest) {
                // a parabola through the peak and its neighbours places it between samples
                double a = nsdf[p - 1], b = nsdf[p], c = nsdf[p + 1];
                double bend = a - 2 * b + c;
                double period = p + (bend == 0 ? 0 : (a - c) / (2 * bend));
                // Any pitch is returned, while TarsosDSP's MPM gives -1 below 80 Hz.
                return (float) (sampleRate / period);
            }
        }
        return -1;
    }
}
