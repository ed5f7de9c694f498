/*
 * Stand-in for be.tarsos.dsp.AudioEvent (TarsosDSP; see AudioDispatcher): one buffer of samples
 * (-1..1) and its sample rate.
 */
package be.tarsos.dsp;

public class AudioEvent {
    private final float[] floatBuffer;
    private final float sampleRate;

    public AudioEvent(float[] floatBuffer, float sampleRate) {
        this.floatBuffer = floatBuffer;
        this.sampleRate = sampleRate;
    }

    public float[] getFloatBuffer() {
        return floatBuffer;
    }

    public float getSampleRate() {
        return sampleRate;
    }
}
