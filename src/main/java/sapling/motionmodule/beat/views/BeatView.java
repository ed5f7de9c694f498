/*
 * Custom view that shows a pressed background when tremble is called and goes back to the normal
 * background after 200 ms; the four constructors only pass through to View.
 */
package sapling.motionmodule.beat.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import sapling.motionmodule.R;

public class BeatView extends View {
    public BeatView(Context context) {
        super(context);
    }

    public BeatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BeatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BeatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void tremble() {
        setBackgroundDrawable(getResources().getDrawable(R.drawable.beat_pressed));


        // Each call posts its own restore, so with calls less than 200 ms apart the pressed look
        // ends 200 ms after the earliest pending call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundDrawable(getResources().getDrawable(R.drawable.beat_normal));
            }
        }, 200);
    }
}
