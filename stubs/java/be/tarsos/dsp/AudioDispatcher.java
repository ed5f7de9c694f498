/*
 * Stand-in for be.tarsos.dsp.AudioDispatcher (TarsosDSP, which no registry serves): run on its own
 * thread, it reads 16-bit mono buffers from an android.media.AudioRecord (the next buffer keeps
 * the last `overlap` samples) and hands each to its processors until stop().
 */
package be.tarsos.dsp;

import android.media.AudioRecord;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioDispatcher implements Runnable {
    private final AudioRecord audioRecord;
    private final float sampleRate;
    private final int bufferSize;
    private final int overlap;
    private final List<AudioProcessor> processors = new CopyOnWriteArrayList<>();
    private volatile boolean stopped = false;

    public AudioDispatcher(AudioRecord audioRecord, float sampleRate, int bufferSize, int overlap) {
        this.audioRecord = audioRecord;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        this.overlap = overlap;
    }

    public void addAudioProcessor(AudioProcessor processor) {
        processors.add(processor);
    }

    /**
     * Only sets the flag. In TarsosDSP, stop() also calls processingFinished on each processor and
     * closes the stream. This stub does neither, and its run loop never calls processingFinished
     * either.
     */
    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        float[] buffer = new float[bufferSize];
        short[] samples = new short[bufferSize];
        int filled = 0;
        audioRecord.startRecording();
        try {
            while (!stopped) {
                int read = audioRecord.read(samples, 0, bufferSize - filled);
                if (read < 0) {
                    break;
                }
                for (int i = 0; i < read; i++) {
                    buffer[filled + i] = samples[i] / 32768f;
                }
                filled += read;
                if (filled == bufferSize && !stopped) {
                    AudioEvent event = new AudioEvent(buffer.clone(), sampleRate);
                    for (AudioProcessor processor : processors) {
                        if (!processor.process(event)) {
                            break;
                        }
                    }
                    System.arraycopy(buffer, bufferSize - overlap, buffer, 0, overlap);
                    filled = overlap;
                }
            }
        } finally {
            audioRecord.stop();
            audioRecord.release();
        }
    }
}
