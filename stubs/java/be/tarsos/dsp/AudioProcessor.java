/*
 * Stand-in for be.tarsos.dsp.AudioProcessor (TarsosDSP; no registry serves it): a step that the
 * AudioDispatcher hands each buffer to.
 */
package be.tarsos.dsp;

/**
 * No processingFinished, unlike TarsosDSP.
 */
public interface AudioProcessor {
    /** Returns false to stop the buffer going on to the next processors. */
    boolean process(AudioEvent audioEvent);
}
