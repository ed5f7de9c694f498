/*
 * Robolectric tests of video playback, timed by advancing the main looper's clock. The first test
 * wires a VideoController to two TextViews and a VideoView and plays a 95 s video served at a
 * local URL. It checks the total and elapsed time labels and that pausing stops the elapsed time.
 * The second test plays through VideoManager in a holder on one frame, then moves it to a holder
 * on another frame, and checks that the view moves and playback goes on from its position. Each
 * test registers the video's MediaInfo with ShadowMediaPlayer for the URL before any controller is
 * given that path.
 */
package com.selnevo.support.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.host.LocalServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VideoTest {
    /**
     * Advances the main looper's clock by the given time and runs the callbacks due in it, so
     * simulated playback and anything the controller posts there move together.
     */
    private void play(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void showsTheTimesOfTheVideoAndFollowsPlayAndPause() {
        Application app = Host.boot();
        String url = LocalServer.get().url("media/lesson.mp4");
        // a 95 s video whose first frame shows as soon as it plays
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(95000, 0);
        // Sends the rendering-start info at offset 0 ms, so it arrives as soon as playback begins.
        media.scheduleInfoAtOffset(0, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);

        TextView shown = new TextView(app);
        TextView duration = new TextView(app);
        VideoController controller = new VideoController();
        controller.setShownDuration(shown);
        controller.setVideoDuration(duration);
        controller.setVideoView(new VideoView(app));
        controller.setVideoPath(url);
        controller.start();
        // After 3500 ms the elapsed label reads "00:03", so the labels show whole seconds with the
        // fraction dropped, and 95000 ms is shown as "01:35".
        play(Duration.ofMillis(3500));
        assertTrue(controller.isPlaying());
        assertEquals("01:35", duration.getText().toString());
        assertEquals("00:03", shown.getText().toString());

        controller.pause();
        // Two seconds pass while paused, and the label must not move.
        play(Duration.ofSeconds(2));
        assertFalse(controller.isPlaying());
        assertEquals("00:03", shown.getText().toString());

        controller.start();
        play(Duration.ofSeconds(2));
        // Playback resumes from 3.5 s, and 2 s more makes 5.5 s, shown as "00:05".
        assertEquals("00:05", shown.getText().toString());
        controller.release();
    }

    /**
     * Set by each holder's onVideoAttach, so after the move it refers to the controller made for
     * the second slot.
     */
    private VideoController attached;

    /** A list slot that plays the video at url in its own frame. */
    private VideoHolder holder(ViewGroup parent, String url) {
        // Each attach makes a fresh controller for the url. Detach does nothing, and the parent is
        // the frame that should hold the VideoView.
        return new VideoHolder() {
            @Override
            public VideoController onVideoAttach(VideoView videoView) {
                attached = new VideoController();
                attached.setVideoPath(url);
                return attached;
            }

            @Override
            public void onVideoDetach() {
            }

            @Override
            public ViewGroup getParent() {
                return parent;
            }
        };
    }

    @Test
    public void aPlayingVideoMovedToAnotherSlotPlaysOnFromWhereItWas() {
        Application app = Host.boot();
        String url = LocalServer.get().url("media/lesson.mp4");
        // Unlike the first test, no rendering-start info is scheduled here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(95000, 0));
        FrameLayout first = new FrameLayout(app);
        FrameLayout second = new FrameLayout(app);
        VideoManager manager = VideoManager.getInstance();
        manager.init(app);
        manager.enableHolder(holder(first, url), 0);
        // No start() is called; enabling the holder is what gets the video playing within 3 s.
        play(Duration.ofSeconds(3));
        assertTrue(attached.isPlaying());

        manager.moveCurrentHolder(holder(second, url));
        play(Duration.ofSeconds(2));
        // The VideoView has left the first frame and is now the second frame's child at index 0.
        assertEquals(0, first.getChildCount());
        assertSame(VideoView.class, second.getChildAt(0).getClass());
        assertTrue(attached.isPlaying());
        // 3 s before the move plus 2 s after it gives 5, so the position carries over to the new
        // controller and is counted in whole seconds.
        assertEquals(5, attached.getCurrentTime());
        manager.disableCurrentHolder();
    }
}
