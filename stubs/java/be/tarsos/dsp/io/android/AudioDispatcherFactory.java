/*
 * Stand-in for be.tarsos.dsp.io.android.AudioDispatcherFactory (TarsosDSP; see AudioDispatcher):
 * a dispatcher on the phone's microphone (needs RECORD_AUDIO).
 */
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;

/**
 * A buffer below the device minimum is raised to that minimum here, where TarsosDSP's factory
 * throws IllegalArgumentException.
 */
public class AudioDispatcherFactory {
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, audioBufferSize * 2));
        return new AudioDispatcher(audioRecord, sampleRate, audioBufferSize, bufferOverlap);
    }
}
