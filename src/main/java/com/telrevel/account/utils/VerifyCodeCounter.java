/*
 * Runs a 60-second countdown on a TextView: each tick shows the remaining seconds and reposts
 * itself one second later on the main-thread Handler, and at zero the send hint text comes back.
 */
package com.telrevel.account.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.telrevel.account.R;
import com.selnevo.support.ui.utils.ResourceUtils;

public class VerifyCodeCounter {

    private Handler handler = new Handler(Looper.getMainLooper());
    private TextView textView;
    /**
     * Non-zero means a countdown is running; start() ignores calls until it reaches zero again.
     */
    private int countDown = 0;
    private int sendHintResId;

    public VerifyCodeCounter(TextView textView, int sendHintResId) {
        this.textView = textView;
        this.sendHintResId = sendHintResId;
    }

    public boolean isCounting() {
        return countDown != 0;
    }

    public void start() {
        // A null TextView makes start a no-op, so count never dereferences it.
        if (countDown == 0 && textView != null) {
            countDown = 60;
            count();
        }
    }

    private void count() {
        if (countDown == 0) {
            textView.setText(sendHintResId);
        } else {
            // Post-decrement shows the current value and then lowers it, so the text reads 60 down
            // to 1, and the tick after 1 shows the hint.
            textView.setText((countDown--) + ResourceUtils.resourceString(textView.getContext(), R.string.code_count_sec));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    count();
                }
            }, 1000);
        }
    }
}
