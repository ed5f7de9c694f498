/*
 * Stand-in for be.tarsos.dsp.pitch.PitchDetectionHandler (TarsosDSP; see PitchProcessor).
 */
package be.tarsos.dsp.pitch;

import be.tarsos.dsp.AudioEvent;

public interface PitchDetectionHandler {
    void handlePitch(PitchDetectionResult pitchDetectionResult, AudioEvent audioEvent);
}
