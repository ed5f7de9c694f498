/*
 * Wraps an inflated player layout around a VideoView, starting and pausing playback from taps
 * while it tracks player callbacks for duration, buffering, completion and errors. Before
 * starting, it checks the network and asks for consent on a non-wifi connection. A main-looper
 * Handler refreshes the seek bar and time labels about once a second while the controllers are
 * shown. ControllerShowRunnable hides the controllers five seconds after the last interaction
 * while playing. The flags isPlaying, isShownController, errorIntercept and currentProcessTime are
 * shared across all of these paths. The host attaches getPlayView(), calls setVideo, and forwards
 * pause, resume and destory from its own lifecycle.
 */
package com.selnevo.leappplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevo.leappplayer.R;
import com.selnevo.leappplayer.base.FrescoLoadUtils;
import com.selnevo.leappplayer.model.VideoDisplayModel;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.video.VideoUtils;
import com.selnevo.support.video.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayView {
    private static final String TAG = "PlayView";
    /**
     * Message codes for mHandler; MESSAGE_SHOW_PROGRESS drives the repeating progress refresh.
     */
    private final static int MESSAGE_SHOW_PROGRESS = 1;
    private final static int MESSAGE_SEEK_NEW_POSITION = 2;
    private final static int MESSAGE_RESTART_PLAY = 3;

    /**
     * A single instance is used, so mHandler.removeCallbacks(this) cancels whichever hide is still
     * pending.
     */
    private ControllerShowRunnable mControllerShowRunnable = new ControllerShowRunnable();

    Activity mActivity;

    private View rootView;
    @BindView(R.id.mainLayout)
    View mainLayout;
    @BindView(R.id.videoview)
    VideoView videoView;
    @BindView(R.id.topController)
    RelativeLayout topController;
    @BindView(R.id.bottomController)
    LinearLayout bottomController;
    @BindView(R.id.playButton)
    ImageView playButton;
    @BindView(R.id.currentProcessTime)
    TextView currentProcessTimeTextView;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.durationTime)
    TextView durationTime;
    @BindView(R.id.playProgressBar)
    ProgressBar playProgressBar;
    @BindView(R.id.centerLayout)
    View centerLayout;
    @BindView(R.id.centerPlayButton)
    ImageView centerPlayButton;
    @BindView(R.id.centerPlayCover)
    SimpleDraweeView centerPlayCover;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.reverse)
    ImageView reverse;
    @BindView(R.id.wifiCheck)
    View wifiCheck;

    /**
     * Set between touch start and touch stop on the seek bar, so the refresh loop does not move
     * the thumb under the user's finger.
     */
    boolean isDragging;

    boolean isFullScreen;
    /**
     * Set by startVideo and cleared by pause, completion and error. It picks the play button icon
     * and decides whether the auto-hide actually hides anything.
     */
    boolean isPlaying;

    /**
     * Kept so startVideo can reload the same video after an error.
     */
    private VideoDisplayModel currentVideoModel;
    /**
     * Captured in pause() so resume() restarts only a video that was playing.
     */
    private boolean isPlayingWhenPause;
    /**
     * Set by onError. The next startVideo then reloads the video, and a completion that follows an
     * error keeps currentProcessTime.
     */
    private boolean errorIntercept;
    /**
     * Set once the user taps the wifi prompt; after that, non-wifi playback is no longer blocked.
     */
    private boolean allowPlayWithoutWifi;

    public interface OnPlayViewListener {

    }

    /**
     * Playback position in milliseconds. startVideo seeks here, so it is the resume point after an
     * error or a drag.
     */
    private long currentProcessTime;
    private long currentVideoDuration;


    /**
     * The layout is inflated with no parent, so the caller must attach getPlayView() itself.
     * Portrait orientation is requested here to match the initial isFullScreen value of false.
     */
    public PlayView(Activity acticity) {
        this.mActivity = acticity;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.view_play, null);
        ButterKnife.bind(this, rootView);

        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        videoView.resume();
        initVideoViewListener();
    }

    public void initVideoViewListener() {
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.d(TAG, "onPrepared() called with: iMediaPlayer = [" + iMediaPlayer.getDuration() + "]");
                // The duration is in milliseconds; formTime is given whole seconds.
                currentVideoDuration = iMediaPlayer.getDuration();
                durationTime.setText(VideoUtils.formTime((int) (iMediaPlayer.getDuration() / 1000)));
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                isPlaying = false;
                // After an error, the position is kept so a retry resumes at the same point. A
                // normal completion resets it, so the next start plays from the beginning.
                if (!errorIntercept) {
                    currentProcessTime = 0;
                }
                centerLayout.setVisibility(View.VISIBLE);
                updateBottomControllerUI();
                Log.d(TAG, "onCompletion() called with: iMediaPlayer = [" + iMediaPlayer + "]");
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                isPlaying = false;
                errorIntercept = true;
                Log.d(TAG, "onError() called with: iMediaPlayer = [" + iMediaPlayer + "], i = [" + i + "], i1 = [" + i1 + "]");
                // With a network but no wifi and no consent, the wifi prompt appears. With no
                // network at all, a short toast is shown instead. Returning false leaves the error
                // unconsumed.
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    if (!NetworkUtils.isWifi(mActivity) && !allowPlayWithoutWifi) {
                        wifiCheck.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(mActivity, "请检查网络状态~~", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                // The spinner shows while buffering and is hidden when rendering starts or
                // buffering ends.
                if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    Log.d(TAG, "videoBlock");
                    playProgressBar.setVisibility(View.VISIBLE);
                }
                if (i == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || i == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    Log.d(TAG, "onInfo() called with: iMediaPlayer = [IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START]");
                    playProgressBar.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // The seek bar uses a 0–1000 scale, so each step is 0.1% of the duration, whatever the
        // video length.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    long duration = videoView.getDuration();
                    // Example: progress 250 with a duration of 200000 ms gives a position of 50000
                    // ms, and the label shows formTime(50).
                    int position = (int) (progress * duration * 1.0 / 1000);
                    currentProcessTimeTextView.setText(VideoUtils.formTime(position / 1000));
                    // Dragging restarts the five-second hide countdown so the controllers stay
                    // visible.
                    mControllerShowRunnable.startRunnable();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;
                // Stops the refresh loop so a pending tick cannot overwrite the dragged thumb.
                mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                long duration = videoView.getDuration();
                // The final thumb position is converted to milliseconds and also stored, so a
                // later startVideo seeks here. Sending the message restarts the refresh loop
                // stopped at touch start.
                currentProcessTime = (long) (seekBar.getProgress() * duration * 1.0 / 1000);
                videoView.seekTo((int) currentProcessTime);
                isDragging = false;
                mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
            }

        });
    }

    public void resume() {
        if (isPlayingWhenPause) {
            videoView.start();
        }
    }

    public void pause() {
        isPlayingWhenPause = videoView.isPlaying();
        videoView.pause();
    }

    /**
     * Pending progress messages are removed before the view is released so no later tick reads the
     * destroyed player.
     */
    public void destory() {
        if (mHandler.hasMessages(MESSAGE_SHOW_PROGRESS)) {
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
        }
        videoView.destroy();
    }

    /**
     * Loads the cover into a 300x300 target, sets the URL, starts playback and shows the
     * controllers. startVideo may call this again during error recovery.
     */
    public void setVideo(VideoDisplayModel videoModel) {
        currentVideoModel = videoModel;
        FrescoLoadUtils.Builder.newBuilderWithDraweeView(centerPlayCover)
                .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setUriStr(videoModel.getCoverOrigin())
                .setTargetWidth(300)
                .setTargetHeight(300)
                .build();
        videoView.setVideo(videoModel.getPlayUrl());
        startVideo();
        setAllUIVisible(true);
    }

    public void startVideo() {
        // After an error, setVideo is re-entered; it calls startVideo again, now with
        // errorIntercept false, so it recurses only one level.
        if (errorIntercept) { // 从网络错误状态下恢复
            errorIntercept = false;
            if (currentVideoModel != null) {
                setVideo(currentVideoModel);
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(mActivity)) {
                if (!NetworkUtils.isWifi(mActivity)) {
                    // On mobile data without consent, playback never starts and isPlaying stays
                    // false; the prompt is shown instead.
                    if (!allowPlayWithoutWifi) {
                        wifiCheck.setVisibility(View.VISIBLE);
                        playProgressBar.setVisibility(View.GONE);
                        return;
                    }
                }
            } else {
                // With no network, the toast is shown but the code still falls through and tries
                // to start.
                Toast.makeText(mActivity, "请检查网络状态~~", Toast.LENGTH_SHORT).show();
            }
            wifiCheck.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
            videoView.start();
            playProgressBar.setVisibility(View.VISIBLE);
            // Seeks to currentProcessTime, which is 0 for a fresh video or the saved point after
            // an error or a drag. It also kicks off the hide countdown and the refresh loop.
            seekToProcessFromLastStatus();
            isPlaying = true;
        }
    }


    public void pauseVideo() {
        videoView.pause();
        isPlaying = false;
    }

    /**
     * Landscape is used as full screen. The flag flips after the orientation request, so the next
     * call requests the opposite.
     */
    public void clickFullScreen() {
        if (isFullScreen) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        isFullScreen = !isFullScreen;
    }

    /**
     * Returns false when it used the back press to leave full screen, and true when the caller
     * should handle back normally.
     */
    public boolean checkCallBack() {
        if (isFullScreen) {
            clickFullScreen();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Showing restarts the hide countdown and sends a refresh tick. Hiding clears
     * isShownController, which also stops the refresh loop at its next tick.
     */
    public void setAllUIVisible(boolean visible) {
        Log.d(TAG, "setAllUIVisible() called with: visible = [" + visible + "]");
        setTopControllerVisible(visible);
        setBottomControllerVisible(visible);
        if (visible) {
            mControllerShowRunnable.startRunnable();
            mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
        } else {
            mControllerShowRunnable.stopRunnable();
        }
    }


    @OnClick(R.id.mainLayout)
    public void onMainLayout() {
        if (isShownController) {
            setAllUIVisible(false);
        } else {
            setAllUIVisible(true);
        }
    }

    /**
     * updateAllUI runs after the toggle so the icon reflects the new isPlaying. When startVideo
     * stops at the wifi prompt, the icon stays on play.
     */
    @OnClick(R.id.playButton)
    public void onPlayButton() {
        if (isPlaying) {
            pauseVideo();
        } else {
            startVideo();
            mControllerShowRunnable.startRunnable();
        }
        updateAllUI();
    }

    @OnClick(R.id.centerPlayButton)
    public void onCenterPlayButton() {
        startVideo();
        setAllUIVisible(true);
        centerLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.close)
    public void onClose() {
        mActivity.finish();
    }

    @OnClick(R.id.reverse)
    public void onReverse() {
        clickFullScreen();
    }

    /**
     * Records consent first so that startVideo's wifi check passes.
     */
    @OnClick(R.id.wifiCheck)
    public void onWifiCheck() {
        allowPlayWithoutWifi = true;
        startVideo();
        updateAllUI();
    }

    private void setTopControllerVisible(boolean visible) {
        if (visible) {
            topController.setVisibility(View.VISIBLE);
            updateTopControllerUI();
        } else {
            topController.setVisibility(View.GONE);
        }
    }

    private void setBottomControllerVisible(boolean visible) {
        if (visible) {
            bottomController.setVisibility(View.VISIBLE);
            updateBottomControllerUI();
        } else {
            bottomController.setVisibility(View.GONE);
        }
    }

    private void updateAllUI() {
        updateTopControllerUI();
        updateBottomControllerUI();
    }

    private void updateTopControllerUI() {
    }

    /**
     * The icon shows the action a tap will take: pause while playing, play otherwise.
     */
    private void updateBottomControllerUI() {
        if (isPlaying) {
            playButton.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.play_icon_bottomcontroller_pause));
        } else {
            playButton.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.play_icon_bottomcontroller_play));
        }
    }

    /**
     * Returns 0 while dragging, or else the current position in milliseconds, which the handler
     * uses to time the next tick. The text labels change only while playing with no error, so a
     * failed player does not overwrite the saved position.
     */
    private long syncProgress() {
        long position;
        if (isDragging) {
            return 0;
        }

        position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // The first time a positive duration is seen, the cover fades out and the spinner
                // hides. init keeps this from repeating.
                if (!init) {
                    init = true;
                    fadeOut(centerPlayCover);
                    playProgressBar.setVisibility(View.GONE);
                }
                // Example: position 30000 ms with duration 120000 ms gives 250 out of 1000.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = videoView.getBufferPercentage();
            // The buffer percentage (0–100) times 10 fits the 0–1000 scale; 40% becomes 400.
            seekBar.setSecondaryProgress(percent * 10);
        }
        if (!errorIntercept && isPlaying) {
            Log.d(TAG, "syncProgress() called errorIntercept=" + errorIntercept + " position=" + position);
            currentProcessTime = position;
            currentProcessTimeTextView.setText(VideoUtils.formTime((int) (position / 1000)));
            durationTime.setText(VideoUtils.formTime((int) (duration / 1000)));
        }
        return position;
    }

    /**
     * Does nothing for a null view or one that is not visible. Setting GONE at the end keeps the
     * view hidden after the 1.5-second animation is cleared.
     */
    public static void fadeOut(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {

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
        view.startAnimation(animation);
    }

    private boolean init; // 封面只在首次拿到时长时淡出一次

    /**
     * Bound to the main looper, so the views can be touched from its messages. The refresh loop
     * continues only while the controllers are shown and no drag is in progress.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESS:
                    if (!isDragging && isShownController) {
                        long pos = syncProgress();
                        // Aligns ticks to whole seconds. Example: pos 12345 ms gives a delay of
                        // 1000 − 345 = 655 ms, so the next tick lands near 13000.
                        sendMessageDelayed(obtainMessage(MESSAGE_SHOW_PROGRESS), 1000 - (pos % 1000));
                    }
                    break;
                case MESSAGE_SEEK_NEW_POSITION:
                    break;
                case MESSAGE_RESTART_PLAY:
                    break;
            }
        }
    };

    private void seekToProcessFromLastStatus() {
        Log.d(TAG, "seekToProcessFromLastStatus() called errorIntercept=" + errorIntercept + " position=" + currentProcessTime);
        videoView.seekTo((int) currentProcessTime);
        mControllerShowRunnable.startRunnable();
        mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }


    /**
     * Shared by the runnable, the refresh loop and onMainLayout; false stops both the refresh loop
     * and the countdown.
     */
    private boolean isShownController;

    private class ControllerShowRunnable implements Runnable {

        private int DELAY_SHOWN_TIME = 5000;

        /**
         * Both branches remove any pending hide and post a new one, so every call restarts a full
         * 5000 ms countdown. The first call also marks the controllers as shown.
         */
        public void startRunnable() {
            if (!isShownController) {
                isShownController = true;
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, DELAY_SHOWN_TIME);
            } else {
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, DELAY_SHOWN_TIME);
            }
        }

        public void stopRunnable() {
            if (isShownController) {
                mHandler.removeCallbacks(this);
                isShownController = false;
            }
        }

        @Override
        public void run() {
            if (isPlaying) {
                if (isShownController) {
                    isShownController = false;
                    mHandler.removeCallbacks(this);
                }
                setAllUIVisible(false);
            }
        }
    }

    /**
     * The root view is returned unattached; the caller adds it to its own hierarchy.
     */
    public View getPlayView() {
        return rootView;
    }
}
