/*
 * The phone's microphone, a device: Robolectric's MediaRecorder writes no file, so on stop() this
 * one writes its output file as an AMR-NB recording of silence (the "#!AMR" header line and one
 * empty 20 ms frame for each 20 ms recorded) and tells the phone's media player that file's
 * length. Registered in src/test/resources/robolectric.properties.
 */
package com.jalnoro.EarPro.host;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaRecorder.class)
public class ShadowMediaRecorder extends org.robolectric.shadows.ShadowMediaRecorder {
    /** A frame of type 15 (no data): the frame header byte alone. */
    private static final int SILENT_FRAME = 0x7C;
    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        int frames = (int) ((System.currentTimeMillis() - started) / 20);
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            for (int i = 0; i < frames; i++) {
                out.write(SILENT_FRAME);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getOutputPath()), new ShadowMediaPlayer.MediaInfo(frames * 20, 0));
    }
}
