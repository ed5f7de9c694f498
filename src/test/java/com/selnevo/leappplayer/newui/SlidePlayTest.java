/*
 * Plays search results and id playlists in the sliding video screen against the local test server.
 * A shadow create listener keeps the latest media player's shadow in player, so each check reads
 * what the newest player was given. Gestures are synthetic touch streams. Time moves only when
 * play advances the main looper clock, which is what lets double taps, flings, seeks and the
 * controller timeout be timed.
 */
package com.selnevo.leappplayer.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.host.LocalServer;
import com.selnevo.leappplayer.manager.PlayInfoManager;
import com.selnevo.searchbutton.R;
import com.selnevo.searchbutton.SearchActivity;
import com.selnevo.searchbutton.SearchTest;
import com.selnevo.support.video.VideoView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SlidePlayTest {
    /**
     * Replaced by the create listener each time a media player is made, so it holds the newest
     * one.
     */
    private ShadowMediaPlayer player;

    private void play(long ms) {
        // Advances the paused main looper clock by ms and runs whatever fell due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private DataSource media(String file) {
        // The form the player's data source takes for a file served by the local server.
        return DataSource.toDataSource(LocalServer.get().url("video/file/" + file));
    }

    /** A one-finger gesture on the player through the given points, 50 ms apart. */
    private static void touch(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is the down, the last pair the up, and any pairs between are moves.
            // Four values give a down and an up at the same point, which is a tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // i steps by 2, so each point comes i*25 = 50 ms after the previous one; with 8 values
            // the up lands at down + 150 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 25, action, xy[i], xy[i + 1], 0));
        }
    }

    private void doubleTap(View view) {
        touch(view, 100, 100, 100, 100);
        // The two taps are 100 ms apart on the looper clock.
        play(100);
        touch(view, 100, 100, 100, 100);
    }

    @Test
    public void playsTheTappedResultAndTakesSwipesTapsAndTheSeekBar() {
        Host.boot();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchTest.search(search, "练耳");
        // Ten results plus the footer row.
        RecyclerView list = SearchTest.results(search, 11);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.video_cover).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // A result opened from search asks for the wide layout.
        assertEquals(1, intent.getIntExtra(SlidePlayActivity.INTENT_DEFAULT_HORIZONTAL, 0));
        SlidePlayActivity screen = Robolectric.buildActivity(SlidePlayActivity.class, intent).setup().get();
        SlidePlayView playView = screen.playView;
        VideoView video = playView.videoView;

        // on mobile data it asks first
        Host.waitFor(() -> screen.wifiCheck.getVisibility() == View.VISIBLE);
        screen.wifiCheck.performClick();
        // One second of looper time lets the player prepare and start.
        play(1000);
        assertEquals(media("chord.mp4"), player.getDataSource());
        assertTrue(video.isPlaying());
        assertEquals("00:15", playView.durationTime.getText().toString());

        View root = playView.getPlayView();
        // A double tap pauses, and a second one resumes.
        doubleTap(root);
        assertFalse(video.isPlaying());
        doubleTap(root);
        assertTrue(video.isPlaying());

        // Half the seek bar's width on a 15 s video is 7500 ms, with 500 ms allowed either way.
        int middle = playView.seekBar.getWidth() / 2;
        touch(playView.seekBar, middle, 10, middle, 10);
        play(100);
        assertEquals(7500, video.getCurrentPosition(), 500);
        // a seek made while paused holds when play goes on
        doubleTap(root);
        // A quarter of the width is 3750 ms.
        touch(playView.seekBar, middle / 2, 10, middle / 2, 10);
        doubleTap(root);
        play(100);
        assertEquals(3750, video.getCurrentPosition(), 500);

        // the player opens wide (default_horizontal), so videos slide sideways
        touch(root, 300, 200, 200, 200, 20, 200, 20, 200);
        play(500);
        assertEquals(media("scale.mp4"), player.getDataSource());
        touch(root, 20, 200, 120, 200, 300, 200, 300, 200);
        play(500);
        assertEquals(media("chord.mp4"), player.getDataSource());
        assertTrue(video.isPlaying());
        // a slow short drag springs back; a quick short flick moves on
        touch(root, 300, 200, 290, 200, 280, 200, 270, 200, 270, 200);
        play(500);
        assertEquals(media("chord.mp4"), player.getDataSource());
        touch(root, 300, 200, 240, 200, 240, 200);
        play(500);
        assertEquals(media("scale.mp4"), player.getDataSource());

        // After six idle seconds the controllers are hidden; a single tap brings both back within
        // 400 ms.
        play(6000);
        assertEquals(View.GONE, playView.topController.getVisibility());
        touch(root, 100, 100, 100, 100);
        play(400);
        assertEquals(View.VISIBLE, playView.topController.getVisibility());
        assertEquals(View.VISIBLE, playView.bottomController.getVisibility());
    }

    @Test
    public void fetchesAPlaylistGivenByIdsAndStopsAtAnAnswerWithNone() throws InterruptedException {
        Host.boot();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // The ids are given in order, with position 1 as the current one.
        PlayInfoManager.getInstance().setVideoList(Arrays.asList("v4", "v1"));
        PlayInfoManager.getInstance().setCurrentVideoPosition(1);
        SlidePlayActivity screen = Robolectric.buildActivity(SlidePlayActivity.class).setup().get();
        // Waits for the fetch to fill the two display models.
        Host.waitFor(() -> screen.videoDisplayModelList.size() == 2);
        // The ids reach the server as a JSON array, in the order given.
        assertEquals("[\"v4\",\"v1\"]", LocalServer.get().lastParams.get("base/video/get_by_ids.json").get("idsJson"));
        // The player starts on the video at the current position.
        assertEquals(media("interval.mp4"), player.getDataSource());

        PlayInfoManager.getInstance().setVideoList(Collections.singletonList("v99"));
        // An id list that the server answers with no video.
        Robolectric.buildActivity(SlidePlayActivity.class).setup();
        Host.waitFor(() -> "[\"v99\"]".equals(LocalServer.get().lastParams.get("base/video/get_by_ids.json").get("idsJson")));
        // Forgets the request just seen, so any repeat within the next 300 ms would show up.
        LocalServer.get().lastParams.remove("base/video/get_by_ids.json");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // No further fetch was made after the empty answer.
        assertFalse(LocalServer.get().lastParams.containsKey("base/video/get_by_ids.json"));
    }
}
