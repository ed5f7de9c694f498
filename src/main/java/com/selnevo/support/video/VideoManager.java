/*
 * Process-wide singleton that owns the one VideoView shared by all holders. enableHolder tears
 * down any current holder, creates the view, adds it to the new holder's parent, gets a controller
 * from onVideoAttach and starts playback. moveCurrentHolder moves the live view to another holder
 * and hands the old controller's state to the new one. disableCurrentHolder pauses and destroys
 * the view, releases the controller and detaches the holder. init must supply a Context before
 * enableHolder first builds the view.
 */
package com.selnevo.support.video;

import android.content.Context;
import android.view.ViewGroup;

public class VideoManager {
    private volatile static VideoManager instance;

    public static VideoManager getInstance() {
        if (instance == null) {
            synchronized (VideoManager.class) {
                if (instance == null) {
                    instance = new VideoManager();
                }
            }
        }
        return instance;
    }

    private VideoManager() {
    }

    private VideoView videoView = null;
    private VideoHolder currentHolder = null;
    private VideoController currentController = null;
    private Context context;

    public void init(Context context) {
        // Kept only to build the view in enableHolder.
        this.context = context;
    }

    /**
     * Moves the playing view to another holder, where the video goes on from where it was. It does
     * nothing unless a holder and controller are already active.
     */
    public void moveCurrentHolder(VideoHolder videoHolder) {
        if (this.videoView != null && videoHolder != null && videoHolder.getParent() != null) {
            if (this.currentHolder != null && this.currentController != null) {
                // A view can have only one parent, so it leaves the old container before being
                // added to the new one; addView on a view that still has a parent throws
                // IllegalStateException.
                this.currentHolder.getParent().removeView(this.videoView);
                this.currentHolder.onVideoDetach();
                this.currentHolder = videoHolder;
                videoHolder.getParent().addView(this.videoView);

                VideoController oldController = this.currentController;
                // Read here, before the hand-over below changes the view's state.
                boolean playing = this.videoView.isPlaying();
                int position = this.videoView.getCurrentPosition();
                this.currentController = videoHolder.onVideoAttach(this.videoView);
                // Copies path, seek bar and labels while the old controller still holds them; the
                // release that follows clears them.
                this.currentController.syncStatus(oldController);
                oldController.backToOriginStatus();
                oldController.release();
                // The view is attached last. The old controller's release stops the shared view,
                // so the new controller loads the synced video again and goes on from where it was.
                this.currentController.setVideoView(this.videoView);
                this.currentController.seekTo(position);
                // A paused video stays paused at the same position.
                if (playing) {
                    this.currentController.doPlay();
                }
            }
        }
    }


    public void enableHolder(VideoHolder videoHolder, int startTime) {
        // Any earlier holder is torn down first, so only one holder shows the video at a time.
        disableCurrentHolder();
        if (videoHolder != null && videoHolder.getParent() != null) {
            // disableCurrentHolder always leaves the field null, so each call builds a fresh view
            // from the stored context.
            if (this.videoView == null) {
                videoView = new VideoView(context);
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                videoView.setLayoutParams(params);
                videoView.init();
            }

            this.currentHolder = videoHolder;
            videoHolder.getParent().addView(videoView);
            this.currentController = videoHolder.onVideoAttach(videoView);
            this.currentController.setVideoView(videoView);
            // startTime is in milliseconds and is applied when the first frame renders; 0 or less
            // starts from the beginning.
            if (startTime > 0) {
                this.currentController.setStartSeek(startTime);
            }
            this.currentController.doPlay();
        }
    }

    public void disableCurrentHolder() {
        if (this.videoView != null) {
            this.videoView.pause();
            this.videoView.destroy();
            if (this.currentController != null) {
                this.currentController.backToOriginStatus();
                this.currentController.release();
                this.currentController = null;
            }
            if (this.currentHolder != null) {
                ViewGroup holderParent = this.currentHolder.getParent();
                // The view leaves its parent before onVideoDetach, so the holder is told only
                // after the view is gone.
                holderParent.removeView(this.videoView);
                this.currentHolder.onVideoDetach();
                this.currentHolder = null;
            }
            this.videoView = null;
        }
    }
}
