/*
 * Stand-in for be.tarsos.dsp.pitch.PitchDetectionResult (TarsosDSP; see PitchProcessor): the
 * pitch of one buffer in Hz, -1 when it has none.
 */
package be.tarsos.dsp.pitch;

/**
 * Pitch only; TarsosDSP's also has probability and isPitched.
 */
public class PitchDetectionResult {
    private final float pitch;

    public PitchDetectionResult(float pitch) {
        this.pitch = pitch;
    }

    public float getPitch() {
        return pitch;
    }
}
