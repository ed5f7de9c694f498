package com.jalnoro.EarPro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoro.EarPro.tempo.TempoEvent;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.selnevo.support.ui.utils.ViewUtils;
import com.telrevel.sapling.foundation.base.SaplingBaseActivity;
import com.ypy.eventbus.EventBus;

/**
 * Base of the app's screens: receives the notes' TempoEvents on the main thread, stops playback
 * when the screen stops, offers a settings action in the toolbar and closes on a swipe to the
 * right.
 */
public class BaseActivity extends SaplingBaseActivity {
    /**
     * True at start, so a screen that loads its question in onResume loads the first one.
     */
    protected boolean mIsResumeRefresh = true;
    /**
     * When true, playback stops when the screen stops.
     */
    protected boolean mIsOnStopPlay = true;

    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so TempoEvents reach this screen for its
        // whole life, on the main thread.
        EventBus.getDefault().register(this);
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the down event went elsewhere; dx then stays 0, so the test
                // below fails before e1 is read.
                float dx = e1 == null ? 0 : e2.getX() - e1.getX();
                // Closes only on a move of more than 100 dp to the right that is at least twice as
                // wide as it is tall. For example, with dx at 300 px, the vertical drift must stay
                // under 150 px.
                if (dx > ViewUtils.dip2px(BaseActivity.this, 100) && Math.abs(e2.getY() - e1.getY()) < dx / 2) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A screen that clears mIsOnStopPlay keeps playing while it is hidden.
        if (mIsOnStopPlay) {
            PlayThreadController.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event arrives while the screen is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the settings action on the right of the toolbar.
     */
    protected void enableRightButton(View.OnClickListener listener) {
        // Without a toolbar nothing is added. Each call adds one more view.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            TextView right = new TextView(this);
            right.setId(R.id.toolbar_right);
            right.setText(R.string.setting);
            right.setTextColor(getResources().getColor(R.color.White_Standard));
            right.setPadding(0, 0, ViewUtils.dip2px(this, 16), 0);
            right.setOnClickListener(listener);
            toolbar.addView(right, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        }
    }

    /**
     * True when a swipe to the right that starts with this touch may close the screen.
     */
    protected boolean isOnGestureBack(MotionEvent e) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isOnGestureBack(ev)) {
            // The detector only watches events. The return value still comes from super, so child
            // views keep their touches even during a swipe.
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onEventMainThread(TempoEvent event) {
        // END marks the end of the run; any other value is a note's position.
        if (event.mIndex == TempoEvent.END) {
            endPlay();
        } else {
            onPlay(event);
        }
    }

    /**
     * A note at this position starts to play.
     */
    public void onPlay(TempoEvent event) {
    }

    /**
     * The whole run of notes has ended.
     */
    public void endPlay() {
    }
}
