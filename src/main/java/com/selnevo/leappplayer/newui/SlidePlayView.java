/*
 * Builds and drives an inline video player. It inflates the player layout, binds its controls,
 * requests an orientation, and wires the touch, gesture, pinch, player and seek-bar listeners.
 * Player callbacks and a main-looper Handler share flags: isPlaying, errorIntercept,
 * isShownController, isDragging and the saved position currentProcessTime. The Handler refreshes
 * the progress UI about once per second while the controllers are shown. The host calls setVideo
 * or startVideo, pause and resume, and destory, and it adds getPlayView to its own hierarchy.
 * Gestures, buffering, errors and completion are reported through OnSlidePlayViewListener, whose
 * onStart can veto playback.
 */
package com.selnevo.leappplayer.newui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnevo.leappplayer.R;
import com.selnevo.leappplayer.base.ViewUtils;
import com.selnevo.leappplayer.model.VideoDisplayModel;
import com.selnevo.support.video.VideoUtils;
import com.selnevo.support.video.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SlidePlayView {

    private static final String TAG = "SlidePlayViewXX";
    /**
     * The what-code for the periodic progress refresh that mHandler reschedules for itself.
     */
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_SEEK_NEW_POSITION = 2;
    private static final int MESSAGE_RESTART_PLAY = 3;

    /**
     * True while in landscape mode; clickFullScreen flips it and setConfigurationOrientation syncs
     * it with the real configuration.
     */
    private boolean isFullScreen;
    private OnSlidePlayViewListener onSlidePlayViewListener;
    private GestureDetector mGestureDetector;
    private VideoDisplayModel currentVideoModel;

    private ScaleGestureDetector mScaleGestureDetector;

    Activity mActivity;
    private boolean init;
    @BindView(R.id.root_layout)
    View mainLayout;
    @BindView(R.id.progress)
    SeekBar seekBar;
    @BindView(R.id.currentProcessTime)
    TextView currentProcessTimeTextView;
    @BindView(R.id.durationTime)
    TextView durationTime;
    @BindView(R.id.videoView)
    VideoView videoView;
    /**
     * Playback position in milliseconds that startVideo seeks back to. It is reset to 0 for a new
     * video and after a normal completion, but kept after an error so playback resumes where it
     * failed.
     */
    private long currentProcessTime;
    private long currentVideoDuration;
    private View rootView;
    boolean isDragging;
    @BindView(R.id.bottomController)
    LinearLayout bottomController;
    @BindView(R.id.topController)
    RelativeLayout topController;
    /**
     * Set by a player error and cleared by the next startVideo, which reloads the source. While it
     * is set, syncProgress leaves the saved position and time labels alone.
     */
    private boolean errorIntercept;
    private int orientation;
    /**
     * True while the controllers are shown and the auto-hide timer is armed; the progress loop
     * stops itself when this is false.
     */
    private boolean isShownController;
    private boolean allowPlayWithoutWifi;
    @BindView(R.id.centerPlayButton)
    ImageView centerPlayButton;
    boolean isPlaying;
    @BindView(R.id.centerLayout)
    View centerLayout;
    @BindView(R.id.playButton)
    ImageView playButton;

    @BindView(R.id.reverse)
    ImageView reverse;
    @BindView(R.id.close)
    ImageView close;


    /**
     * lastX and lastY follow the previous event so each move yields a delta, while currentX and
     * currentY stay at the touch-down point for the whole gesture.
     */
    private float lastX;
    private float lastY;
    private float currentX;
    private float currentY;

    float screenWidth;
    float screenHeight;

    private static final int SWIPE_MIN_DISTANCE = 5;
    /**
     * Fling speed in pixels per second that either axis must exceed to be reported.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 300;

    /**
     * Called once from the constructor after both detectors exist, because the touch listener
     * feeds events to them.
     */
    public void initVideoViewListener() {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("MyGestureDetector", "onTouch() called with: v = [" + v + "], event = [" + event + "]");

                int pointerCount = event.getPointerCount();
                // Single-finger events drive drag tracking and the gesture detector. Multi-finger
                // events, and any event while a pinch is still in progress, go to the scale
                // detector instead.
                if (pointerCount == 1 && !gestureScaling) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        currentX = event.getRawX();
                        currentY = event.getRawY();

                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }

                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Example: lastX 100 and a move to 130 give dx 30, and lastX becomes 130
                        // for the next move.
                        float dx = event.getRawX() - lastX;
                        float dy = event.getRawY() - lastY;
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // Moves are not reported for the rest of a gesture that included a pinch,
                        // until ACTION_UP clears currentGestureScale.
                        if (onSlidePlayViewListener != null && !currentGestureScale) {
                            onSlidePlayViewListener.onMove(currentX, currentY, dx, dy);
                        }
                        Log.d("MyGestureDetector", "onTouch() called with: dx = [" + dx + "], dy = [" + dy + "]");
                    }

                    // The detector sees the release before onUp, so a fling of this gesture is
                    // known when onUp decides.
                    mGestureDetector.onTouchEvent(event);

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        currentGestureScale = false;
                        if (onSlidePlayViewListener != null) {
                            onSlidePlayViewListener.onUp();
                        }
                    }
                } else {
                    mScaleGestureDetector.onTouchEvent(event);
                }
                // Returning false lets the clickable root still run its own touch handling.
                return false;
            }
        });

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.d(TAG, "onPrepared() called with: iMediaPlayer = [" + iMediaPlayer.getDuration() + "]");
                // The duration is kept in milliseconds, and the label shows whole seconds.
                currentVideoDuration = iMediaPlayer.getDuration();
                durationTime.setText(VideoUtils.formTime((int) (iMediaPlayer.getDuration() / 1000)));
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                isPlaying = false;
                // After an error the saved position is kept, so the next start resumes there
                // instead of at 0.
                if (!errorIntercept) {
                    currentProcessTime = 0;
                }
                centerLayout.setVisibility(View.VISIBLE);
                updateBottomControllerUI();
                Log.d(TAG, "onCompletion() called with: iMediaPlayer = [" + iMediaPlayer + "]");
                if (onSlidePlayViewListener != null) {
                    onSlidePlayViewListener.finishVideo();
                }
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                isPlaying = false;
                errorIntercept = true;
                Log.d(TAG, "onError() called with: iMediaPlayer = [" + iMediaPlayer + "], i = [" + i + "], i1 = [" + i1 + "]");
                if (onSlidePlayViewListener != null) {
                    onSlidePlayViewListener.onError();
                }
                return false;
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {

                // The spinner shows when buffering starts and hides when the first frame renders
                // or buffering ends.
                if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    Log.d(TAG, "videoBlock");
                    if (onSlidePlayViewListener != null) {
                        onSlidePlayViewListener.setPlayProgressBarVisible(true);
                    }
                }

                if (i == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || i == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    Log.d(TAG, "onInfo() called with: iMediaPlayer = [IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START]");
                    if (onSlidePlayViewListener != null) {
                        onSlidePlayViewListener.setPlayProgressBarVisible(false);
                    }
                    if (onSlidePlayViewListener != null) {
                        onSlidePlayViewListener.finishBuffer();
                    }
                    updateAllUI();
                }

                return true;
            }
        });


        // Progress is in thousandths of the duration. Example: progress 250 of a 200000 ms video
        // is 50000 ms, shown as 50 seconds.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    long duration = videoView.getDuration();
                    long newPosition = (int) (progress * duration * 1.0 / 1000);
                    currentProcessTimeTextView.setText(VideoUtils.formTime((int) (newPosition / 1000)));
                    // Restarts the auto-hide timer so the controllers stay visible while the user
                    // drags.
                    mControllerShowRunnable.startRunnable();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;
                // Stops the progress loop so it does not move the thumb under the user's finger.
                mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                long duration = videoView.getDuration();
                currentProcessTime = (long) (seekBar.getProgress() * duration * 1.0 / 1000);
                videoView.seekTo((int) currentProcessTime);
                isDragging = false;
                // The drag is over, so the progress loop is restarted.
                mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
            }
        });
    }


    public void resume() {
        // Playback restarts only if it was running when pause was called.
        if (isPlayingWhenPause) {
            videoView.start();
        }
    }

    private boolean isPlayingWhenPause;

    public void pause() {
        // Captured before pausing, because afterwards isPlaying would always be false.
        isPlayingWhenPause = videoView.isPlaying();
        videoView.pause();
    }

    public void destory() {
        // Pending refreshes are dropped first so none runs against the destroyed video view.
        if (mHandler.hasMessages(MESSAGE_SHOW_PROGRESS)) {
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
        }
        videoView.destroy();
    }

    /**
     * When isFullScreen is true, the constructor locks sensor landscape and starts in the scaled
     * state; otherwise it allows any sensor orientation. The layout is inflated with no parent, so
     * the caller must attach getPlayView.
     */
    public SlidePlayView(Activity acticity, boolean isFullScreen) {
        this.mActivity = acticity;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.view_play, null);
        // Being clickable makes the root claim ACTION_DOWN, so it receives the rest of each
        // gesture.
        rootView.setClickable(true);
        ButterKnife.bind(this, rootView);
        screenWidth = ViewUtils.getScreenWidth(mActivity);
        screenHeight = ViewUtils.getScreenHeight(mActivity);

        if (isFullScreen) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            this.isFullScreen = true;
            hasScaled = true;
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        videoView.resume();
        myGestureDetector = new MyGestureDetector();
        mGestureDetector = new GestureDetector(mActivity, myGestureDetector);

        mScaleGestureDetector = new ScaleGestureDetector(mActivity, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // each pinch toggles the scaled state
                gestureScaling = true;
                currentGestureScale = true;
                hasScaled = !hasScaled;
                if (onSlidePlayViewListener != null) {
                    onSlidePlayViewListener.updateScale(hasScaled);
                }
                Log.d(TAG, "onScaleBegin() called with: detector = [" + detector + "]");
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                gestureScaling = false;
            }
        });
        initVideoViewListener();
    }


    /**
     * A single tap toggles the controllers, a double tap toggles playback, and a fast enough fling
     * is reported to the listener.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onMainLayout();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onPlayButton();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d("MyGestureDetector", "onFling() called with: e1 = [" + e1 + "], e2 = [" + e2 + "], velocityX = [" + velocityX + "], velocityY = [" + velocityY + "]");

            // Example: velocityX -450 has magnitude 450, which exceeds 300, so onFling is reported
            // even if the vertical speed is small.
            if (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY || Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                if (onSlidePlayViewListener != null) {
                    onSlidePlayViewListener.onFling();
                }
            }
            return false;
        }
    }

    private MyGestureDetector myGestureDetector;

    /**
     * Stays true from the start of a pinch until ACTION_UP and blocks onMove reports in between.
     */
    private boolean currentGestureScale = false;
    /**
     * True only between onScaleBegin and onScaleEnd; while it is true, every event is routed to
     * the scale detector.
     */
    private boolean gestureScaling = false;

    /**
     * Flipped by each pinch and passed to updateScale.
     */
    private boolean hasScaled = false;

    /**
     * videoModel must be non-null. A different display id loads the new URL from position 0. The
     * same id keeps the loaded source and saved position. Either way, playback then starts.
     */
    public void setVideo(VideoDisplayModel videoModel) {
        if (currentVideoModel == null || !currentVideoModel.getDisplayId().equals(videoModel.getDisplayId())) {
            currentProcessTime = 0;
            currentVideoModel = videoModel;
            videoView.setVideo(videoModel.getPlayUrl());
        }
        startVideo();
    }

    public void startVideo() {
        // After an error, the current model's source is loaded again before playback starts; a
        // load that fails again sets the flag for the next start.
        if (errorIntercept) {
            errorIntercept = false;
            if (currentVideoModel == null)
                return;
            videoView.setVideo(currentVideoModel.getPlayUrl());
        }

        // With no listener, playback always starts; with a listener, its onStart decides.
        if (onSlidePlayViewListener == null || onSlidePlayViewListener.onStart()) {
            centerLayout.setVisibility(View.GONE);
            videoView.start();
            if (onSlidePlayViewListener != null) {
                onSlidePlayViewListener.setPlayProgressBarVisible(true);
            }
            // Seeks to the saved position, arms the auto-hide timer and starts the progress loop.
            seekToProcessFromLastStatus();
            isPlaying = true;
        }
    }

    public void pauseVideo() {
        videoView.pause();
        isPlaying = false;
    }

    /**
     * Requests the opposite orientation and then flips the flag.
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
     * Returns true only when not in full screen. In full screen it first switches back to portrait
     * and returns false.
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
     * Hides both controllers 5000 ms after the latest startRunnable call, since each call pushes
     * the deadline back.
     */
    private class ControllerShowRunnable implements Runnable {
        private int DELAY_SHOWN_TIME = 5000;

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
            // Fires only while playing. When paused, the controllers and isShownController stay as
            // they are, so the progress loop keeps running.
            if (isPlaying) {
                if (isShownController) {
                    isShownController = false;
                    mHandler.removeCallbacks(this);
                }
                setAllUIVisible(false);
            }
        }
    }


    public void setAllUIVisible(boolean visible) {
        Log.d(TAG, "setAllUIVisible() called with: visible = [" + visible + "]");
        setTopControllerVisible(visible);
        setBottomControllerVisible(visible);
        // Showing the controllers arms the hide timer and kicks the progress loop. Hiding them
        // disarms the timer, which also stops the loop at its next check.
        if (visible) {
            mControllerShowRunnable.startRunnable();
            mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
        } else {
            mControllerShowRunnable.stopRunnable();
        }
    }

    private ControllerShowRunnable mControllerShowRunnable = new ControllerShowRunnable();

    public void onMainLayout() {
        if (isShownController) {
            setAllUIVisible(false);
        } else {
            // Example: scaled full screen on a 1080x2340 screen has a ratio of about 2.17, which
            // is above 16/9, so a tap there never shows the controllers.
            float oldRatio = 16f / 9f;
            if (!(hasScaled && isFullScreen && (screenHeight / screenWidth) > oldRatio)) {
                setAllUIVisible(true);
            }
        }
    }

    /**
     * A double tap also reaches here. Starting playback arms the auto-hide timer, and the button
     * icon is then refreshed.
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

    public void updateAllUI() {
        updateTopControllerUI();
        updateBottomControllerUI();
    }

    private void updateTopControllerUI() {

    }

    private void updateBottomControllerUI() {

        // The icon shows the action the button will take: pause while playing, play otherwise.
        if (isPlaying) {
            playButton.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.play_icon_bottomcontroller_pause));
        } else {
            playButton.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.play_icon_bottomcontroller_play));
        }

    }

    /**
     * Bound to the main looper, so the handler may update views from callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESS:
                    // The loop stops itself while the user drags or the controllers are hidden.
                    if (isDragging || !isShownController) {
                        return;
                    }

                    // reschedule at the next full second of playback
                    long posMills = syncProgress();
                    msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                    // Example: position 12345 ms gives a delay of 655 ms, so the next refresh
                    // lands at 13000 ms.
                    sendMessageDelayed(msg, 1000 - (posMills % 1000));
                    break;
            }
        }
    };


    /**
     * Pushes the player position into the seek bar and labels and returns it in milliseconds, or 0
     * while dragging.
     */
    private long syncProgress() {
        long position = 0;
        long duration = 0;
        if (isDragging) {
            return position;
        } else {
            position = videoView.getCurrentPosition();
            duration = videoView.getDuration();
            if (seekBar != null) {
                if (duration > 0) {
                    // The first sync with a known duration hides the spinner, once per instance.
                    if (!init) {
                        init = true;
                        if (onSlidePlayViewListener != null) {
                            onSlidePlayViewListener.setPlayProgressBarVisible(false);
                        }
                    }
                    // The long arithmetic keeps position*1000 from overflowing. Example: 30000 of
                    // 120000 ms gives 250.
                    long pos = 1000L * position / duration;
                    seekBar.setProgress((int) pos);
                }
                int percent = videoView.getBufferPercentage();
                // The buffered percentage (0 to 100) is scaled to the bar's 0 to 1000 range.
                seekBar.setSecondaryProgress(percent * 10);
            }

            // While paused or after an error, the saved position and time labels are not
            // overwritten.
            if (!errorIntercept && isPlaying) {
                currentProcessTime = position;
                currentProcessTimeTextView.setText(VideoUtils.formTime((int) (position / 1000)));
                durationTime.setText(VideoUtils.formTime((int) (duration / 1000)));
            }

        }

        return position;

    }

    /**
     * Fades a visible view out over 1.5 s and then sets it GONE; it does nothing for null or
     * already hidden views.
     */
    public static void fadeOut(final View view) {
        if (view == null || view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    // The animation is cleared before hiding so the faded state does not linger on
                    // the view.
                    view.clearAnimation();
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alphaAnimation);
    }

    private void seekToProcessFromLastStatus() {
        Log.d(TAG, "seekToProcessFromLastStatus() called errorIntercept=" + errorIntercept + " position=" + currentProcessTime);
        videoView.seekTo((int) (currentProcessTime));
        mControllerShowRunnable.startRunnable();
        mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }

    /**
     * Host callbacks for gestures, buffering, errors and completion. onStart returns whether
     * playback may begin, and updateScale receives the toggled scaled state.
     */
    public interface OnSlidePlayViewListener {
        void clickFullScreen(boolean isFullScreen);

        void onError();

        void finishVideo();

        boolean onStart();

        void setPlayProgressBarVisible(boolean visible);

        void updateScale(boolean currentGestureScale);

        void onMove(float currentX, float currentY, float dx, float dy);

        void onUp();

        void onFling();

        void finishBuffer();
    }

    public interface OnPlayViewListener {

    }

    public View getPlayView() {
        return rootView;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }


    public void setOnSlidePlayViewListener(OnSlidePlayViewListener onSlidePlayViewListener) {
        this.onSlidePlayViewListener = onSlidePlayViewListener;
    }

    /**
     * Landscape sets full screen and portrait clears it; any other orientation value leaves the
     * flag unchanged.
     */
    public void setConfigurationOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
        } else if (orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
        }
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public RelativeLayout getTopController() {
        return topController;
    }

    public LinearLayout getBottomController() {
        return bottomController;
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public boolean isAllowPlayWithoutWifi() {
        return allowPlayWithoutWifi;
    }

    public void setAllowPlayWithoutWifi(boolean allowPlayWithoutWifi) {
        this.allowPlayWithoutWifi = allowPlayWithoutWifi;
    }
}
