/*
 * Base activity for the singing exercises. It runs a PitchDetector on its own thread while the
 * activity is started and forwards pitch results to subclasses. onStart builds a listener bound to
 * a main-thread Handler, then the detector, then a thread, and starts the thread once microphone
 * permission is held. onStop interrupts that thread. The listener posts each result back to the UI
 * thread, where onReceive is called only between startReceive and stopReceive, and only when the
 * best frequency is nonzero.
 */
package com.jalnoro.EarPro.sing;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.Pitch.PitchDetector;
import com.jalnoro.EarPro.R;
import com.selnevo.support.framework.perimission.PermissionUtils;

public class BaseSingActivity extends BaseActivity {
    private Thread mDetectorThread;
    private GuiPitchListener mGuiPitchListener;
    private PitchDetector mPitchDetector;

    /**
     * startReceive and stopReceive write this flag and the posted runnables read it, all on the UI
     * thread. It starts false, so no result reaches onReceive until startReceive is called.
     */
    private boolean mIsReceiveResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The Handler is created here on the UI thread, so every runnable the listener posts runs
        // on that thread.
        mGuiPitchListener = new GuiPitchListener(this, new Handler());// Gui
        mPitchDetector = new PitchDetector(mGuiPitchListener);// 机器逻辑
        // A new thread is made on every start because a Java thread that has ended cannot be
        // started again.
        mDetectorThread = new Thread(mPitchDetector);// 开始分析
        // Without the microphone permission the detector starts once it is granted.
        if (PermissionUtils.requestRecord(this)) {
            mDetectorThread.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A Thread may only be started once, so this state check avoids an
            // IllegalThreadStateException when the thread is already running.
            if (mDetectorThread.getState() == Thread.State.NEW) {
                mDetectorThread.start();
            }
        } else {
            toast(R.string.record_auth_fail);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mDetectorThread.interrupt();
    }

    public void startReceive() {
        mIsReceiveResult = true;
    }

    public void stopReceive() {
        mIsReceiveResult = false;
    }

    /**
     * Empty hook for subclasses to override. It is called on the UI thread with each accepted
     * result.
     */
    public void onReceive(PitchDetector.FreqResult fr) {

    }

    public class GuiPitchListener implements PitchDetector.PitchListener {

        private BaseSingActivity parent_; // parent Activity
        private Handler handler_;// to post message to GUI thread

        // constructor
        public GuiPitchListener(BaseSingActivity parent, Handler handler) {
            parent_ = parent;
            handler_ = handler;
        }

        // Display error messages inside GUI thread
        private void ShowError(final String msg) {
            handler_.post(new Runnable() {
                public void run() {
                    new AlertDialog.Builder(parent_)
                            .setTitle("Android Tuner Error").setMessage(msg)
                            .setTitle("Error").setPositiveButton("OK", null)
                            .show();
                }
            });
        }

        // 收到分析结果
        public void onAnalysis(final PitchDetector.FreqResult fr) {
            // The detector calls this from its own thread. Posting moves both the filter check and
            // the onReceive call onto the UI thread.
            handler_.post(new Runnable() {
                public void run() {
                    if (fr.bestFrequency != 0 && mIsReceiveResult) {
                        onReceive(fr);
                    }
                }
            });
        }

        // If anything went wrong during recording, show error
        public void onError(final String error) {
            ShowError(error);
        }

    }

}
