/*
 * Plays a video by putting a MediaPlayer behind a SurfaceView child. The surface callbacks keep
 * surfaceHolder current and attach it to whichever player exists. init builds the player once and
 * routes its callbacks to the IMediaPlayer listeners through the mediaPlayer adapter. setVideo
 * resets the player and prepares asynchronously; until onPrepared fires, start and seekTo are
 * recorded in startWhenPrepared and seekWhenPrepared, and they are applied there, seek before
 * start. stopPlayback releases the player and clears the pending requests, so setVideo or resume
 * must run before anything plays again.
 */
package com.selnevo.support.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays one video on a surface through Android's MediaPlayer and reports its events through the
 * IMediaPlayer listeners. start and seekTo given before the video is prepared take effect once it
 * is. Times are in milliseconds.
 */
public class VideoView extends FrameLayout {
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * Set only by onPrepared and cleared by setVideo and stopPlayback. Each query on player checks
     * it first, since player is null after stopPlayback and unusable before preparation.
     */
    private boolean prepared = false;
    private boolean startWhenPrepared = false;
    /**
     * Pending seek in milliseconds. 0 means none, so onPrepared skips it.
     */
    private int seekWhenPrepared = 0;
    /**
     * Last percent reported by buffering updates; setVideo resets it to 0 for the new video.
     */
    private int bufferPercentage = 0;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    /**
     * What the listeners are handed: this view's player.
     */
    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
        @Override
        public long getDuration() {
            // Delegates to the view, so listeners see the same prepared-guarded duration, which is
            // 0 before preparation.
            return VideoView.this.getDuration();
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Kept so that a player created later by init can be attached to this surface.
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the player so it does not draw to a destroyed surface; the player and
                // its playback state are left as they are.
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Makes the player; setVideo and resume do it when needed.
     */
    public void init() {
        // Runs once: repeated calls keep the current player and its listeners.
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        // The surface may already exist when the player is made, in which case it is attached here
        // rather than in surfaceCreated.
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The seek is applied before the start, so playback begins at the requested spot;
                // for example, seekTo(30000) then start() before preparation plays from 30 s.
                if (seekWhenPrepared > 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (startWhenPrepared) {
                    // Cleared before starting so that a later preparation does not start playback
                    // again by itself.
                    startWhenPrepared = false;
                    mp.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mediaPlayer);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mediaPlayer);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returns false without a listener, in which case MediaPlayer goes on to call the
                // completion callback, as the platform does for unhandled errors.
                return onErrorListener != null && onErrorListener.onError(mediaPlayer, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mediaPlayer, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
    }

    /**
     * Loads a URL or file path; playback waits for start().
     */
    public void setVideo(String path) {
        init();
        // reset returns an existing player to idle, as setDataSource requires. prepared is cleared
        // below so queries answer 0 until the new onPrepared.
        player.reset();
        prepared = false;
        bufferPercentage = 0;
        try {
            player.setDataSource(path);
            // Returns at once; onPrepared later applies any pending seek and start.
            player.prepareAsync();
        } catch (IOException e) {
            // A bad path is reported as an unknown error with an I/O extra. No preparation
            // follows, so prepared stays false.
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void start() {
        if (prepared) {
            player.start();
        } else {
            // Remembered, and run by onPrepared.
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Also cancels a start that is still waiting for preparation.
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        // Only rebuilds the player if stopPlayback released it. It neither loads a video nor
        // starts playback.
        init();
    }

    /**
     * Releases the player; setVideo makes a new one.
     */
    public void stopPlayback() {
        if (player != null) {
            player.release();
            // Nulled so that init builds a fresh player and the guarded queries stop touching the
            // released one.
            player = null;
        }
        // Pending start and seek are dropped so they cannot apply to a later video.
        prepared = false;
        startWhenPrepared = false;
        seekWhenPrepared = 0;
    }

    public void destroy() {
        stopPlayback();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /**
     * 0 until the video is prepared.
     */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
        } else {
            // Overwrites any earlier pending seek, so only the last one made before preparation
            // applies.
            seekWhenPrepared = msec;
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }
}
