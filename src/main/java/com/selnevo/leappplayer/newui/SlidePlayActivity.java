/*
 * Plays one video at a time from a shared list and lets the user drag between neighbouring videos,
 * with cover images of the previous and next item sliding alongside the player. After the first
 * layout pass measures the root view, it builds a SlidePlayView, loads the list (fetching it by
 * ids when only ids are cached) and shows the item at the stored position. Each drag reported by
 * the play view is classed once per gesture as a slide or a brightness/volume change. On release,
 * a slide either animates to a neighbour, moving the position and reloading, or springs back. The
 * frameSlideAnimating flag lets only one such animation run at a time, and most frame and data
 * work waits until frameWidth and frameHeight are non-zero.
 */
package com.selnevo.leappplayer.newui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.selnevo.leappplayer.R;
import com.selnevo.leappplayer.base.FrescoLoadUtils;
import com.selnevo.leappplayer.base.ViewUtils;
import com.selnevo.leappplayer.manager.PlayInfoManager;
import com.selnevo.leappplayer.manager.PlayManager;
import com.selnevo.leappplayer.model.VideoDisplayModel;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.ui.base.BaseActivity;

import java.util.List;

/**
 * Hosts the play view inside videoFrame and moves it, together with three cover images, as one
 * strip whose slots are frameHeight apart on the slide axis.
 */
public class SlidePlayActivity extends BaseActivity {
    @BindView(R.id.slide_video_view)
    View mainSlideLayout;
    @BindView(R.id.video_play_frame)
    FrameLayout videoFrame;
    @BindView(R.id.current_video_cover_big)
    SimpleDraweeView currentVideoCover;
    @BindView(R.id.pre_video_cover_big)
    SimpleDraweeView preVideoCover;
    @BindView(R.id.next_video_cover_big)
    SimpleDraweeView nextVideoCover;
    @BindView(R.id.video_play_progressbar)
    ProgressBar playProgressBar;
    @BindView(R.id.long_press_operation)
    View brightnessAndVolumeLayout;
    @BindView(R.id.brightness_and_volume_text)
    TextView brightnessAndVolumeTextView;
    @BindView(R.id.wifi_check)
    View wifiCheck;
    /**
     * Translation applied to the root view while the scaled layout is active; updateScaleFrame
     * sets both offsets and resets them to 0 when the scale is removed.
     */
    private int leftOffset;
    private int topOffset;

    /**
     * Shared list of videos; currentVideoPosition indexes into it, and the neighbour checks
     * compare against size() - 1.
     */
    List<VideoDisplayModel> videoDisplayModelList;
    /**
     * Set by the play view's fling callback and read once by onUp, which clears it, so a fast
     * fling can switch videos even when the drag was shorter than half a frame.
     */
    private boolean flingStatus;
    /**
     * True from the start of any slide or spring-back animation until its end handler runs; while
     * set, drag moves are ignored and new animation requests return at once.
     */
    private boolean frameSlideAnimating;

    //UI相关属性
    public static final int MOVEGESTURE_TYPE_STOP = 0;
    public static final int MOVEGESTURE_TYPE_SLIDE = 1;
    public static final int MOVEGESTURE_TYPE_BRIGHTNESS_VOLUME = 2;
    /**
     * Current gesture mode; it starts at STOP, is fixed by the first unequal move of a gesture and
     * goes back to STOP in onUp.
     */
    private int moveGestureType = MOVEGESTURE_TYPE_STOP;
    private String currentVideoId = "";
    /**
     * Index of the shown video; animations to a neighbour change it by one only after the matching
     * bound check in onUp or finishVideo.
     */
    private int currentVideoPosition;
    private static final String TAG = "SlidePlayActivityFuck";

    /**
     * Volume on a 0..1000 scale, mapped to the music stream's real steps when applied; for example
     * 600 with a stream maximum of 15 sets step 9.
     */
    private int currentVolume = 0;
    /**
     * Brightness on the same 0..1000 scale, stored in the window as currentBright / 1000.0f.
     */
    private int currentBright = 0;
    public float screenWidth;
    public float screenHeight;
    /**
     * Measured size of the root slide view from the first layout pass; frameHeight is also the
     * distance between the current, previous and next slots in every slide animation.
     */
    public int frameWidth;
    public int frameHeight;
    SlidePlayView playView;

    /**
     * Schedules hiding of the brightness/volume overlay; setCenterText clears its pending
     * callbacks so only the most recent hide stays queued.
     */
    private Handler centerTextHandler = new Handler();
    /**
     * Start-up options read from the intent; each is true only when its int extra equals exactly
     * 1, and stays false when the intent has no extras.
     */
    private boolean defaultHorizontal = false;
    private boolean defaultScale = false;
    private boolean defaultReplay = false;
    public static final String INTENT_DEFAULT_HORIZONTAL = "default_horizontal";
    public static final String INTENT_DEFAULT_SCALE = "default_scale";
    public static final String INTENT_DEFAULT_REPLAY = "default_replay";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if(getIntent().getExtras()!=null){
            int defalutHorizontalInt = getIntent().getIntExtra(INTENT_DEFAULT_HORIZONTAL, 0);
            int defalutScaleInt = getIntent().getIntExtra(INTENT_DEFAULT_SCALE, 0);
            int defalutReplayInt = getIntent().getIntExtra(INTENT_DEFAULT_REPLAY, 0);

            defaultHorizontal = defalutHorizontalInt == 1 ? true : false;
            defaultScale = defalutScaleInt == 1 ? true : false;
            defaultReplay = defalutReplayInt == 1 ? true : false;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slideplay);
        ButterKnife.bind(this);
        // Screen size is kept separately from the frame size because updateScaleFrame compares the
        // screen's aspect ratio with 16:9.
        this.screenWidth = ViewUtils.getScreenWidth(this);
        this.screenHeight = ViewUtils.getScreenHeight(this);

        initViews();
        hideBottomUIMenu();//去除底部UI控件
    }

    /**
     * Defers setup until layout, because the frame dimensions the slide animations and data
     * loading depend on are 0 before the first measure.
     */
    private void initViews() {
        ViewTreeObserver observer = mainSlideLayout.getViewTreeObserver();
        // The listener stays registered, and runs its whole body again on later passes, until a
        // pass sees both dimensions non-zero.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameWidth = mainSlideLayout.getWidth();
                frameHeight = mainSlideLayout.getHeight();

                // Places the pivot at the current translation, 0 on the first pass, so the 90
                // degree rotation in updateFrame turns the view about its top-left corner.
                mainSlideLayout.setPivotX(mainSlideLayout.getTranslationX());
                mainSlideLayout.setPivotY(mainSlideLayout.getTranslationY());

                initVideoFrameLayout();

                //加载视频数据
                checkVideoData();

                if (frameWidth != 0 && frameHeight != 0)
                    mainSlideLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Wires the play view's callbacks to this activity: gestures drive sliding or
     * brightness/volume, playback events drive covers and auto-advance, and the start hook gates
     * playback on the network state.
     */
    private void initVideoFrameLayout() {
        playView = new SlidePlayView(this, defaultHorizontal);
        playView.setOnSlidePlayViewListener(new SlidePlayView.OnSlidePlayViewListener() {
            @Override
            public void clickFullScreen(boolean currentfullScreen) {
                updateFrame(currentfullScreen);
            }

            @Override
            public void onMove(float currentX, float currentY, float dx, float dy) {
                if (moveGestureType == MOVEGESTURE_TYPE_BRIGHTNESS_VOLUME) {
                    updateVolumeAndBrightnessByMove(currentX, currentY, dx, dy);
                } else if (moveGestureType == MOVEGESTURE_TYPE_SLIDE) {
                    // Drag distance is amplified by 1.2, so a 10 px finger move shifts the strip
                    // 12 px.
                    runFrameSlideAnimationByMove(dx * 1.2f, dy * 1.2f);
                } else if (moveGestureType == MOVEGESTURE_TYPE_STOP) {
                    // Axes are swapped between the two display modes: in full screen a mostly
                    // horizontal move slides and a vertical one adjusts brightness/volume,
                    // otherwise a vertical move slides.
                    if (playView.isFullScreen()) {//全屏
                        if (Math.abs(dx) > Math.abs(dy)) {
                            moveGestureType = MOVEGESTURE_TYPE_SLIDE;
                        } else if (Math.abs(dx) < Math.abs(dy)) {
                            moveGestureType = MOVEGESTURE_TYPE_BRIGHTNESS_VOLUME;
                        } else {
                            return;
                        }
                    } else {//非全屏
                        if (Math.abs(dx) < Math.abs(dy)) {
                            moveGestureType = MOVEGESTURE_TYPE_SLIDE;
                        } else if (Math.abs(dx) > Math.abs(dy)) {
                            moveGestureType = MOVEGESTURE_TYPE_BRIGHTNESS_VOLUME;
                        } else {
                            return;
                        }
                    }
                    onMove(currentX, currentY, dx, dy);
                }
            }

            @Override
            public void onFling() {
                flingStatus = true;
            }

            @Override
            public void onUp() {
                if (moveGestureType == SlidePlayActivity.MOVEGESTURE_TYPE_SLIDE) {
                    boolean needRunAnimationToOrigin = true;
                    if (playView.isFullScreen()) {
                        float dx = videoFrame.getTranslationX();
                        // frameHeight / 2 is integer division; with frameHeight 1920 the strip
                        // must be dragged more than 960 px to switch without a fling.
                        if (dx < -frameHeight / 2) {
                            if (currentVideoPosition < videoDisplayModelList.size() - 1) {
                                needRunAnimationToOrigin = false;
                                runAnimationToLeft(videoFrame, dx);
                            }
                        } else if (dx > frameHeight / 2) {
                            if (currentVideoPosition > 0) {
                                needRunAnimationToOrigin = false;
                                runAnimationToRight(videoFrame, dx);
                            }
                        } else {
                            if (flingStatus) {
                                flingStatus = false;
                                if (dx < 0) {
                                    if (currentVideoPosition < videoDisplayModelList.size() - 1) {
                                        needRunAnimationToOrigin = false;
                                        runAnimationToLeft(videoFrame, dx);
                                    }
                                } else if (dx > 0) {
                                    if (currentVideoPosition > 0) {
                                        needRunAnimationToOrigin = false;
                                        runAnimationToRight(videoFrame, dx);
                                    }
                                } else {
                                    // A fling with zero displacement neither switches nor springs
                                    // back, since there is nothing to undo.
                                    needRunAnimationToOrigin = false;
                                }
                            }
                        }

                        if (needRunAnimationToOrigin)
                            runAnimationToOriginOfHorizontal(videoFrame, dx);
                    } else {
                        float dy = videoFrame.getTranslationY();
                        if (dy < -frameHeight / 2) {
                            if (currentVideoPosition < videoDisplayModelList.size() - 1) {
                                needRunAnimationToOrigin = false;
                                runAnimationToUp(videoFrame, dy);
                            }
                        } else if (dy > frameHeight / 2) {
                            if (currentVideoPosition > 0) {
                                needRunAnimationToOrigin = false;
                                runAnimationToDown(videoFrame, dy);
                            }
                        } else {
                            if (flingStatus) {
                                flingStatus = false;
                                if (dy < 0) {
                                    if (currentVideoPosition < videoDisplayModelList.size() - 1) {
                                        needRunAnimationToOrigin = false;
                                        runAnimationToUp(videoFrame, dy);
                                    }
                                } else if (dy > 0) {
                                    if (currentVideoPosition > 0) {
                                        needRunAnimationToOrigin = false;
                                        runAnimationToDown(videoFrame, dy);
                                    }
                                } else {
                                    needRunAnimationToOrigin = false;
                                }
                            }
                        }
                        if (needRunAnimationToOrigin)
                            runAnimationToOriginOfVertical(videoFrame, dy);
                    }
                }
                moveGestureType = SlidePlayActivity.MOVEGESTURE_TYPE_STOP;
                flingStatus = false;
            }

            @Override
            public void finishBuffer() {
                // The current cover stays over the player until buffering finishes; slide end
                // handlers make it visible again before the next video loads.
                currentVideoCover.setVisibility(View.GONE);
            }

            @Override
            public void finishVideo() {
                if(defaultReplay){
                    playView.startVideo();
                }else{
                    if (playView.isFullScreen()) {
                        if (currentVideoPosition < videoDisplayModelList.size() - 1) {
                            runAnimationToLeft(videoFrame, 0);
                        }
                    } else {
                        if (currentVideoPosition < videoDisplayModelList.size() - 1) {
                            runAnimationToUp(videoFrame, 0);
                        }
                    }
                }
            }

            @Override
            public void updateScale(boolean hasScale) {
                updateScaleFrame(hasScale);
            }

            @Override
            public boolean onStart() {
                boolean startYes = true;
                if (NetworkUtils.isNetworkAvailable(SlidePlayActivity.this)) {
                    if (NetworkUtils.isWifi(SlidePlayActivity.this) || playView.isAllowPlayWithoutWifi()) {
                        wifiCheck.setVisibility(View.GONE);
                    } else {
                        wifiCheck.setVisibility(View.VISIBLE);
                        playProgressBar.setVisibility(View.GONE);
                        startYes = false;
                    }
                } else {
                    Toast.makeText(SlidePlayActivity.this, "请检查网络状态~~", Toast.LENGTH_SHORT).show();
                    startYes = false;
                }
                return startYes;
            }

            @Override
            public void onError() {
                if (NetworkUtils.isNetworkAvailable(SlidePlayActivity.this)) {
                    if (NetworkUtils.isWifi(SlidePlayActivity.this) || playView.isAllowPlayWithoutWifi()) {
                        //网络异常
                    } else {
                        wifiCheck.setVisibility(View.VISIBLE);
                        //非wifi状态
                    }
                } else {
                    Toast.makeText(SlidePlayActivity.this, "请检查网络状态~~", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void setPlayProgressBarVisible(boolean visible) {
                playProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
        videoFrame.addView(playView.getPlayView());
        // Starts the play view with an empty model so it has a value before checkVideoData
        // supplies the real item.
        playView.setVideo(new VideoDisplayModel());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brightness and volume are re-read on every resume so gesture changes start from the
        // current system values rather than stale ones.
        pauseOtherMusic();

        updateBrightness();
        updateVolume();

        if (playView != null) {
            playView.resume();
        }

        // Keeps the screen on only while in the foreground; onPause clears the same flag.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playView != null) {
            playView.pause();
        }
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playView != null) {
            playView.destory();
        }
    }

    /**
     * Switches the root view between its measured size unrotated and a rotated form; it does
     * nothing before the first layout has measured the frame.
     */
    private void updateFrame(boolean currentfullScreen) {
        if (frameWidth == 0 || frameHeight == 0) return;
        if (currentfullScreen) {
            mainSlideLayout.setRotation(0);
            mainSlideLayout.setTranslationX(0);
            mainSlideLayout.setTranslationY(0);

            ViewGroup.LayoutParams layoutParams = mainSlideLayout.getLayoutParams();
            layoutParams.width = frameWidth;
            layoutParams.height = frameHeight;
            mainSlideLayout.requestLayout();
        } else {
            // Rotated 90 degrees clockwise about the top-left pivot, a view of frameHeight by
            // frameWidth covers x from -frameWidth to 0, so shifting it right by frameWidth puts
            // it back over the original area.
            mainSlideLayout.setRotation(90);
            mainSlideLayout.setTranslationX(frameWidth);
            mainSlideLayout.setTranslationY(0);

            ViewGroup.LayoutParams layoutParams = mainSlideLayout.getLayoutParams();
            layoutParams.width = frameHeight;
            layoutParams.height = frameWidth;
            mainSlideLayout.requestLayout();
        }
    }

    /**
     * Uses the cached display list when it has items, clamping a stored position past the end to
     * 0; otherwise it requests models for the cached ids and re-enters once they arrive. With no
     * ids either, nothing is loaded.
     */
    private void checkVideoData() {
        videoDisplayModelList = PlayInfoManager.getInstance().getVideoDisplayModelList();

        if (videoDisplayModelList.size() != 0) {
            currentVideoPosition = PlayInfoManager.getInstance().getCurrentVideoPosition();
            if (currentVideoPosition >= videoDisplayModelList.size()) {
                currentVideoPosition = 0;
            }
            currentVideoId = videoDisplayModelList.get(currentVideoPosition).getDisplayId();
            freshVideoData();
        } else {
            List<String> videoIds = PlayInfoManager.getInstance().getVideoList();
            if (videoIds.size() != 0) {
                Gson gson = new Gson();
                gson.toJson(videoIds);
                // Ids are sent as a JSON array string; the result replaces the shared list before
                // re-entry so the first branch picks it up.
                PlayManager.getInstance().getVideosByIds(gson.toJson(videoIds), new PlayManager.CallbackReturnTListener<List<VideoDisplayModel>>() {
                    @Override
                    public void success(List<VideoDisplayModel> videoDisplayModels) {
                        PlayInfoManager.getInstance().setVideoDisplayModelList(videoDisplayModels);
                        // none of the ids is known: asking again would get the same empty answer
                        if (PlayInfoManager.getInstance().getVideoDisplayModelList().size() != 0) {
                            checkVideoData();
                        }
                    }

                    @Override
                    public void errorMsg(String msg) {
                        Toast.makeText(SlidePlayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Shows the item at currentVideoPosition and loads the covers of its neighbours, hiding a
     * neighbour cover at either end of the list; it does nothing until the frame has been
     * measured.
     */
    private void freshVideoData() {
        if (frameWidth == 0 || frameHeight == 0) return;
        if (currentVideoPosition >= 0 && currentVideoPosition < videoDisplayModelList.size()) {
            //控制器部分
            playView.setVideo(videoDisplayModelList.get(currentVideoPosition));
            currentVideoId = videoDisplayModelList.get(currentVideoPosition).getDisplayId();
            FrescoLoadUtils.Builder.newBuilderWithDraweeView(currentVideoCover)
                    .setUriStr(videoDisplayModelList.get(currentVideoPosition).getCoverOrigin())
                    .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
        }

        //封面部分
        if (currentVideoPosition > 0) {
            preVideoCover.setVisibility(View.VISIBLE);
            FrescoLoadUtils.Builder.newBuilderWithDraweeView(preVideoCover)
                    .setUriStr(videoDisplayModelList.get(currentVideoPosition - 1).getCoverOrigin())
                    .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
        } else {
            preVideoCover.setVisibility(View.GONE);
        }

        // For the last item, size() - 1 equals the position, so the next cover is hidden; with a
        // single item both neighbour covers are hidden.
        if (currentVideoPosition < videoDisplayModelList.size() - 1) {
            nextVideoCover.setVisibility(View.VISIBLE);
            FrescoLoadUtils.Builder.newBuilderWithDraweeView(nextVideoCover)
                    .setUriStr(videoDisplayModelList.get(currentVideoPosition + 1).getCoverOrigin())
                    .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
        } else {
            nextVideoCover.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the player and the three covers by the same delta so they stay frameHeight apart,
     * previous before and next after the current one; moves are dropped while an animation runs.
     */
    private void runFrameSlideAnimationByMove(float dx, float dy) {
        if (!frameSlideAnimating) {
            if (playView.isFullScreen()) {
                float baseX = videoFrame.getTranslationX();
                float flingX = baseX + dx;
                videoFrame.setTranslationX(flingX);
                currentVideoCover.setTranslationX(flingX);
                preVideoCover.setTranslationX(flingX - frameHeight);
                nextVideoCover.setTranslationX(frameHeight + flingX);
            } else {
                float baseY = videoFrame.getTranslationY();
                float flingY = baseY + dy;
                videoFrame.setTranslationY(flingY);
                currentVideoCover.setTranslationY(flingY);
                preVideoCover.setTranslationY(flingY - frameHeight);
                nextVideoCover.setTranslationY(frameHeight + flingY);
            }
        }
    }

    /**
     * Maps a drag to a brightness or volume change, where a drag of 80 percent of frameWidth spans
     * the whole 0..1000 range. The screen half under the finger picks which one changes, and the
     * overlay updates only when the whole percent changes.
     */
    private void updateVolumeAndBrightnessByMove(float currentX, float currentY, float distanceX, float distanceY) {
        if (playView.isFullScreen()) {
            int maxPoint = frameWidth * 8 / 10;
            // Upward drags give negative distanceY, so negating it makes up mean brighter or
            // louder; with frameWidth 1080, maxPoint is 864 and a 43.2 px upward move gives change
            // 50, for example 498 to 548, shown as 54%.
            float percent = -distanceY / (maxPoint);
            int change = (int) (1000.0f * percent);
            // In full screen the X position is compared with half of frameHeight: left half
            // changes brightness, right half changes volume.
            if (currentX <= frameHeight / 2) {
                int current = currentBright / 10;
                currentBright += change;
                if (currentBright > 1000) {
                    currentBright = 1000;
                }
                if (currentBright < 0) {
                    currentBright = 0;
                }

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = currentBright / 1000.0f;
                getWindow().setAttributes(lp);
                if (currentBright / 10 != current) {
                    setCenterText(true, currentBright / 10 + "%");
                }
            } else if (currentX > frameHeight / 2) {
                int current = currentVolume / 10;
                currentVolume += change;
                if (currentVolume > 1000) {
                    currentVolume = 1000;
                }
                if (currentVolume < 0) {
                    currentVolume = 0;
                }

                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume * max / 1000, 0);
                if (currentVolume / 10 != current) {
                    setCenterText(false, currentVolume / 10 + "%");
                }
            }
        } else {
            int maxPoint = frameWidth * 8 / 10;
            // Outside full screen a positive distanceX raises the value, and the Y position
            // against half of frameHeight picks brightness (top half) or volume.
            float percent = distanceX / (maxPoint);
            int change = (int) (1000.0f * percent);
            if (currentY <= frameHeight / 2) {
                int current = currentBright / 10;
                currentBright += change;
                if (currentBright > 1000) {
                    currentBright = 1000;
                }
                if (currentBright < 0) {
                    currentBright = 0;
                }

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = currentBright / 1000.0f;
                getWindow().setAttributes(lp);
                if (currentBright / 10 != current) {
                    setCenterText(true, currentBright / 10 + "%");
                }
            } else if (currentY > frameHeight / 2) {
                int current = currentVolume / 10;
                currentVolume += change;
                if (currentVolume > 1000) {
                    currentVolume = 1000;
                }
                if (currentVolume < 0) {
                    currentVolume = 0;
                }

                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume * max / 1000, 0);
                if (currentVolume / 10 != current) {
                    setCenterText(false, currentVolume / 10 + "%");
                }
            }
        }
    }

    /**
     * Slides the strip down by one slot to reveal the previous video, then resets all
     * translations, steps the position back and reloads; callers check the position is above 0
     * first.
     */
    public void runAnimationToDown(final View view, float start) {
        if (frameSlideAnimating) return;
        frameSlideAnimating = true;

        AnimatorSet animatorSet = new AnimatorSet();

        // All four views animate from the current drag offset, so a release mid-drag continues
        // smoothly; the covers keep their frameHeight spacing throughout.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", start, frameHeight),
                ObjectAnimator.ofFloat(currentVideoCover, "translationY", start, frameHeight),
                ObjectAnimator.ofFloat(preVideoCover, "translationY", start - frameHeight, 0),
                ObjectAnimator.ofFloat(nextVideoCover, "translationY", start + frameHeight, frameHeight + frameHeight)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Translations are reset before freshVideoData so the new current item and its
                // neighbours appear in their resting slots.
                preVideoCover.setTranslationY(0);
                nextVideoCover.setTranslationY(0);

                currentVideoCover.setVisibility(View.VISIBLE);
                currentVideoCover.setTranslationY(0);
                view.setTranslationY(0);
                currentVideoPosition--;
                freshVideoData();
                frameSlideAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300).start();
    }

    /**
     * Slides the strip up by one slot to reveal the next video, then resets translations, advances
     * the position and reloads; callers check a next item exists first.
     */
    public void runAnimationToUp(final View view, float start) {
        if (frameSlideAnimating) return;
        frameSlideAnimating = true;

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", start, -frameHeight),
                ObjectAnimator.ofFloat(currentVideoCover, "translationY", start, -frameHeight),
                ObjectAnimator.ofFloat(preVideoCover, "translationY", start - frameHeight, -frameHeight - frameHeight),
                ObjectAnimator.ofFloat(nextVideoCover, "translationY", start + frameHeight, 0)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                preVideoCover.setTranslationY(0);
                nextVideoCover.setTranslationY(0);

                currentVideoCover.setVisibility(View.VISIBLE);
                currentVideoCover.setTranslationY(0);
                view.setTranslationY(0);
                currentVideoPosition++;
                freshVideoData();
                frameSlideAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300).start();
    }

    /**
     * Horizontal twin of runAnimationToUp, used in full screen: slides left by frameHeight and
     * advances to the next video.
     */
    public void runAnimationToLeft(final View view, float start) {
        if (frameSlideAnimating) return;
        frameSlideAnimating = true;

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", start, -frameHeight),
                ObjectAnimator.ofFloat(currentVideoCover, "translationX", start, -frameHeight),
                ObjectAnimator.ofFloat(preVideoCover, "translationX", start - frameHeight, -frameHeight - frameHeight),
                ObjectAnimator.ofFloat(nextVideoCover, "translationX", start + frameHeight, 0)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                preVideoCover.setTranslationX(0);
                nextVideoCover.setTranslationX(0);

                currentVideoCover.setVisibility(View.VISIBLE);
                currentVideoCover.setTranslationX(0);
                view.setTranslationX(0);
                currentVideoPosition++;
                freshVideoData();
                frameSlideAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300).start();
    }

    /**
     * Horizontal twin of runAnimationToDown, used in full screen: slides right by frameHeight and
     * steps back to the previous video.
     */
    public void runAnimationToRight(final View view, float start) {
        if (frameSlideAnimating) return;
        frameSlideAnimating = true;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", start, frameHeight),
                ObjectAnimator.ofFloat(currentVideoCover, "translationX", start, frameHeight),
                ObjectAnimator.ofFloat(preVideoCover, "translationX", start - frameHeight, 0),
                ObjectAnimator.ofFloat(nextVideoCover, "translationX", start + frameHeight, frameHeight + frameHeight)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                preVideoCover.setTranslationX(0);
                nextVideoCover.setTranslationX(0);

                currentVideoCover.setVisibility(View.VISIBLE);
                currentVideoCover.setTranslationX(0);
                view.setTranslationX(0);
                currentVideoPosition--;
                freshVideoData();
                frameSlideAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300).start();
    }

    /**
     * Springs the strip back to its resting vertical offset without changing the position, used
     * when a release neither crossed half a frame nor flung toward an existing neighbour.
     */
    public void runAnimationToOriginOfVertical(final View view, float start) {
        if (frameSlideAnimating) return;
        frameSlideAnimating = true;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", start, 0),
                ObjectAnimator.ofFloat(currentVideoCover, "translationY", start, 0),
                ObjectAnimator.ofFloat(preVideoCover, "translationY", start - frameHeight, -frameHeight),
                ObjectAnimator.ofFloat(nextVideoCover, "translationY", start + frameHeight, frameHeight)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                preVideoCover.setTranslationY(0);
                nextVideoCover.setTranslationY(0);
                currentVideoCover.setTranslationY(0);
                view.setTranslationY(0);
                frameSlideAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300).start();
    }

    /**
     * Horizontal spring-back used in full screen; like the vertical one it clears
     * frameSlideAnimating only in its end handler.
     */
    public void runAnimationToOriginOfHorizontal(final View view, float start) {
        if (frameSlideAnimating) return;
        frameSlideAnimating = true;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", start, 0),
                ObjectAnimator.ofFloat(currentVideoCover, "translationX", start, 0),
                ObjectAnimator.ofFloat(preVideoCover, "translationX", start - frameHeight, -frameHeight),
                ObjectAnimator.ofFloat(nextVideoCover, "translationX", start + frameHeight, frameHeight)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                preVideoCover.setTranslationX(0);
                nextVideoCover.setTranslationX(0);
                currentVideoCover.setTranslationX(0);
                view.setTranslationX(0);
                frameSlideAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300).start();
    }

    /**
     * Converts the music stream's current step to the 0..1000 scale; for example step 7 of 15
     * gives 7000 / 15 = 466 with integer division.
     */
    private void updateVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        currentVolume = current * 1000 / max;
    }

    private void updateBrightness() {
        WindowManager.LayoutParams lp = SlidePlayActivity.this.getWindow().getAttributes();
        // A negative window brightness means no override is set; the code then starts from the
        // fixed value 498, shown as 49%.
        if (lp.screenBrightness < 0) {
            currentBright = 498;
        } else {
            currentBright = (int) (lp.screenBrightness * 1000);
        }
    }

    /**
     * Shows the overlay with the given text, selected for brightness and unselected for volume,
     * and hides it 1000 ms after the last call.
     */
    private void setCenterText(boolean brightness, String text) {
        centerTextHandler.removeCallbacksAndMessages(null);
        brightnessAndVolumeLayout.setVisibility(View.VISIBLE);
        brightnessAndVolumeLayout.setSelected(brightness);
        brightnessAndVolumeTextView.setText(text);
        centerTextHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                brightnessAndVolumeLayout.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScaleFrame(false);
        if (defaultScale && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateScaleFrame(defaultScale);
        }
        if (playView != null) playView.setConfigurationOrientation(newConfig.orientation);
    }

    /**
     * Enlarges the root view from 16:9 to a 2:1 ratio and centres it with negative offsets, hiding
     * the play controllers; passing false restores match_parent, zero offsets and visible
     * controllers.
     */
    private void updateScaleFrame(boolean hasScale) {
        View changeView = mainSlideLayout;
        if (hasScale) {
            if (playView.isFullScreen()) {
                float oldRatio = 16f / 9f;
                float newRatio = 2;
                // Scaling applies only in full screen, only when the screen is taller than 16:9
                // (for example 2160 by 1080 gives 2.0) and only when scaling was requested at
                // start.
                if (screenHeight / screenWidth > oldRatio && defaultScale) {
                    // With frameWidth 1080 and frameHeight 1920, newHeight is 1920 / 1.778 * 2 =
                    // 2160 and newWidth is 1215; width and height are swapped into the layout
                    // params, giving offsets of -120 and -67 to centre the larger view.
                    int newHeight = (int) (frameHeight / oldRatio * newRatio);
                    int newWidth = (int) (frameWidth / oldRatio * newRatio);
                    changeView.getLayoutParams().height = newWidth;
                    changeView.getLayoutParams().width = newHeight;
                    leftOffset = (frameHeight - newHeight) / 2;
                    topOffset = (frameWidth - newWidth) / 2;
                    changeView.setTranslationY(topOffset);
                    changeView.setTranslationX(leftOffset);
                    changeView.requestLayout();

                    //隐藏UI控件
                    playView.getTopController().setVisibility(View.GONE);
                    playView.getBottomController().setVisibility(View.GONE);
                }
            }
        } else {
            changeView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            changeView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            topOffset = 0;
            leftOffset = 0;
            changeView.setTranslationY(topOffset);
            changeView.setTranslationX(leftOffset);
            changeView.requestLayout();
            //显示UI控件
            playView.getTopController().setVisibility(View.VISIBLE);
            playView.getBottomController().setVisibility(View.VISIBLE);
        }
    }

    private void pauseOtherMusic() {
        // Sends a broadcast with the pause command action and a "command" extra of "pause", so any
        // receiver registered for that action can pause its playback.
        Intent freshIntent = new Intent();
        freshIntent.setAction("com.android.music.musicservicecommand.pause");
        freshIntent.putExtra("command", "pause");
        sendBroadcast(freshIntent);
    }

    @OnClick(R.id.wifi_check)
    public void onWifiCheck() {
        playView.setAllowPlayWithoutWifi(true);
        playView.startVideo();
        playView.updateAllUI();
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
