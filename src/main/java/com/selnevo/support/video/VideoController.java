/*
 * Binds one VideoView to its surrounding widgets (seek bar, two time labels, cover, progress view)
 * and forwards player events to an OnVideoListener. setVideoView registers info, completion and
 * error listeners. When rendering starts or buffering ends, they hide the cover and progress view,
 * apply a pending start seek and begin progress polling. Polling is a Handler message loop that
 * pushes position and duration to the listener and widgets every 200 ms while the video plays.
 * release drops every reference and ends the loop. Player times are in milliseconds; the labels
 * and onVideoSeek use seconds.
 */
package com.selnevo.support.video;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoController {
    /**
     * The what code of the only message the progress handler uses.
     */
    private static int VIDEO_PROGRESS_UPDATED = 1;
    /**
     * Delay in milliseconds between progress updates, about five a second.
     */
    private static int VIDEO_PROGRESS_UPDATED_DURATION = 200;


    private VideoView videoView;
    private View progressView;
    private View cover;
    private String videoPath;
    private SeekBar seekBar;
    private TextView shownDuration, videoDuration;
    private OnVideoListener listener;
    private Handler handler;
    /**
     * Position in milliseconds applied once when the video first renders; 0 means no seek.
     */
    private int startSeek = 0;
    /**
     * True while a progress message is queued or being handled; it keeps at most one message chain
     * alive.
     */
    private boolean counting = false;
    /**
     * Seek bar progress at the moment a drag begins, or -1 when no drag is in progress.
     */
    private int cachedPostion = -1;

    /**
     * Copies UI state from another controller when the shared VideoView moves between holders.
     * Progress polling starts here only if videoView is already set and playing.
     */
    public void syncStatus(VideoController src) {
        if (src != null) {
            this.videoPath = src.videoPath;
            if (src.seekBar != null && this.seekBar != null) {
                this.seekBar.setProgress(src.seekBar.getProgress());
                this.seekBar.setMax(src.seekBar.getMax());
            }
            if (src.shownDuration != null && this.shownDuration != null) {
                this.shownDuration.setText(src.shownDuration.getText());
            }
            if (src.videoDuration != null && this.videoDuration != null) {
                this.videoDuration.setText(src.videoDuration.getText());
            }
            // Copied so that a drag begun on the old controller's seek bar is still compared
            // correctly on release.
            cachedPostion = src.cachedPostion;
            if (isPlaying()) {
                startUpdatingProgress();
            }
        }
    }

    public boolean isActive() {
        // Both are needed; release clears them, so a released controller reports false.
        return this.videoView != null && this.videoPath != null;
    }

    public boolean isPlaying() {
        if (videoView == null) {
            return false;
        }
        return videoView.isPlaying();
    }

    public void setProgressView(View progressView) {
        this.progressView = progressView;
    }

    public void setCover(View cover) {
        this.cover = cover;
    }

    public int getCurrentTime() {
        if (this.videoView != null) {
            // Whole seconds, truncated: 65900 ms gives 65. Returns -1 when no view is set.
            return this.videoView.getCurrentPosition() / 1000;
        }
        return -1;
    }

    /**
     * Drops every view and widget this controller holds. onVideoDestroy is called last and the
     * listener is then cleared, so it fires only once even if release runs again.
     */
    public void release() {
        this.videoPath = null;
        if (this.videoView != null) {
            this.videoView.setOnClickListener(null);
            this.videoView.destroy();
            this.videoView = null;
        }
        this.seekBar = null;
        this.shownDuration = null;
        this.videoDuration = null;
        this.cover = null;
        this.progressView = null;
        // Removing queued messages and nulling the handler stops the polling loop, so a later
        // start can begin a new one.
        if (this.handler != null) {
            this.handler.removeMessages(VIDEO_PROGRESS_UPDATED);
        }
        this.handler = null;
        this.counting = false;
        this.cachedPostion = -1;
        if (this.listener != null) {
            this.listener.onVideoDestroy();
            this.listener = null;
        }
    }

    /**
     * Shows the cover, hides the spinner and pauses, but keeps the playback position.
     */
    public void backToOriginStatus() {
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
        }
        if (this.cover != null) {
            this.cover.setVisibility(View.VISIBLE);
        }
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    private void startUpdatingProgress() {
        // The no-argument Handler binds to the calling thread's looper, so the first call must
        // come from a thread with a looper, normally the main thread.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == VIDEO_PROGRESS_UPDATED && videoView != null) {
                        updateProgress();
                        // Cleared and set again only if another message is queued; once playback
                        // pauses the chain ends with counting false, so a later start can begin a
                        // new chain.
                        counting = false;
                        if (videoView.isPlaying() && handler != null) {
                            counting = true;
                            handler.sendEmptyMessageDelayed(VIDEO_PROGRESS_UPDATED, VIDEO_PROGRESS_UPDATED_DURATION);
                        }
                    }
                }
            };
        }

        // If start is called while polling runs, counting is already true and no second chain
        // starts; otherwise the widgets would be updated twice per period.
        if (handler != null && !counting) {
            counting = true;
            handler.sendEmptyMessage(VIDEO_PROGRESS_UPDATED);
        }
    }

    private void updateProgress() {
        if (videoView != null) {
            int duration = videoView.getDuration();
            int shown = videoView.getCurrentPosition();
            if (listener != null) {
                listener.onProgress(shown, duration);
            }
            if (seekBar != null) {
                // The max is set to the duration on every tick, so the seek bar works in
                // milliseconds; 125400 ms shows as formTime(125).
                seekBar.setMax(duration);
                seekBar.setProgress(shown);
            }
            if (shownDuration != null) {
                shownDuration.setText(VideoUtils.formTime(shown / 1000));
            }
            if (videoDuration != null) {
                videoDuration.setText(VideoUtils.formTime(duration / 1000));
            }

        }
    }

    public void setListener(OnVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoPath(String videoPath) {
        // If no view is attached yet, the path is kept and applied later by setVideoView.
        this.videoPath = videoPath;
        if (this.videoView != null) {
            this.videoView.setVideo(videoPath);
        }
    }

    public void setVideoView(@NonNull final VideoView videoView) {
        if (this.progressView != null) {

        }

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                // Buffering only notifies the listener; the progress view is not shown here.
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (listener != null) {
                        listener.onVideoBlocked();
                    }
                }

                // Both the first rendered frame and the end of buffering count as playing.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {

                    if (listener != null) {
                        listener.onVideoPlay();
                    }
                    if (cover != null) {
                        fadeOut(cover);
                    }

                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }

                    if (startSeek > 0 && videoView != null) {
                        videoView.seekTo(startSeek);
                        // Reset after use, so a later buffering-end event does not jump back to
                        // the start position.
                        startSeek = 0;
                    }
                    startUpdatingProgress();
                }
                return true;
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (videoView != null) {
                    // Playback is stopped before the cover comes back and the listener hears of
                    // completion.
                    videoView.stopPlayback();
                }
                backToOriginStatus();
                if (listener != null) {
                    listener.onPlayComplete();
                }
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int i1) {
                if (listener != null) {
                    // Only the listener learns of the error, with the player's what code; the
                    // widgets stay as they are.
                    listener.onVideoStop(what);
                }
                return true;
            }
        });
        // Assigned after the listeners are set, so events raised by loading the path reach them.
        this.videoView = videoView;
        if (this.videoPath != null) {
            this.videoView.setVideo(this.videoPath);
        }
    }

    public void setSeekBar(@NonNull SeekBar seekBar) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (shownDuration != null) {
                    shownDuration.setText(VideoUtils.formTime(i / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cachedPostion = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing a drag at the position where it began causes no seek and shows no
                // spinner.
                if (videoView != null && cachedPostion != seekBar.getProgress()) {
                    if (progressView != null) {
                        // Stays visible until the info listener sees rendering start or buffering
                        // end.
                        progressView.setVisibility(View.VISIBLE);
                    }
                    videoView.seekTo(seekBar.getProgress());
                    if (listener != null) {
                        listener.onVideoSeek(seekBar.getProgress() / 1000);
                    }
                }
                cachedPostion = -1;
            }
        });
        this.seekBar = seekBar;
    }

    public void setShownDuration(TextView shownDuration) {
        this.shownDuration = shownDuration;
    }

    public void setVideoDuration(TextView videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Milliseconds; held until the first frame renders.
     */
    public void setStartSeek(int startSeek) {
        this.startSeek = startSeek;
    }

    public void seekTo(int startTime) {
        if (videoView != null) {
            videoView.seekTo(startTime);
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void start() {
        // Has the same body as doPlay; the spinner shows until the info listener hides it.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        if (videoView != null) {
            videoView.start();
            startUpdatingProgress();
        }
    }

    public void doPlay() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        if (videoView != null) {
            videoView.start();
            startUpdatingProgress();
        }
    }

    public static void fadeOut(final View view) {
        // Same rule as the fadeOut in AnimationUtils, but lasting 1500 ms instead of 500.
        if (view != null && view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setDuration(1500);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view != null) {
                        view.clearAnimation();
                        view.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(alphaAnim);

        }
    }

    /**
     * onVideoStop gets the player's error what code, onVideoSeek gets seconds, and onProgress gets
     * milliseconds.
     */
    public interface OnVideoListener {
        void onPlayComplete();

        void onVideoDestroy();

        void onVideoPlay();

        void onVideoBlocked();

        void onVideoStop(int reason);

        void onVideoSeek(int toTime);

        void onProgress(int shownDuration, int duration);
    }
}
