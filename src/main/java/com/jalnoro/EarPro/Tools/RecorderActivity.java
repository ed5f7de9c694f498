/*
 * Screen that records microphone audio and plays saved recordings. startRecord writes AMR-NB audio
 * in a 3GPP container to one temporary path. Meanwhile a one-second Timer posts TIME_REFRESH
 * messages to a main-thread Handler that shows the elapsed time. stopRecord releases the recorder
 * and opens a dialog that copies the temporary file into the record folder under the typed name
 * plus .amr. Playback starts from a file picker result: the chosen file is copied onto the same
 * temporary path and played from there. isRecording decides the button layout, the back-key alert
 * and whether timer ticks update the display.
 */
package com.jalnoro.EarPro.Tools;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.FileUtil;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.TimeUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.ui.MyAlertDialog;
import com.jalnoro.EarPro.utils.ui.MyInputDialog;
import com.jalnoro.EarPro.utils.ui.OpenFileActivity;
import com.selnevo.support.ui.utils.ResourceUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecorderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True from a successful start until stopRecord or onDestroy; while true, back is blocked and
     * timer ticks update the status text.
     */
    private boolean isRecording = false;
    /**
     * Non-null only between startRecord and stopRecord or onDestroy; a new instance is made for
     * every recording.
     */
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    private TextView mTxtStatus = null;
    private Button mStartRecord;
    private Button mStopRecord;
    private Button mStartPlay;
    private Button mStopPlay;
    /**
     * Elapsed recording seconds, reset to 0 on each start and incremented by the handler on each
     * tick.
     */
    private int time;
    /**
     * Daemon timer created for each recording and cancelled on stop and in onDestroy.
     */
    private Timer mTimer;
    /**
     * The message.what value sent by MyTimerTask and matched in handler.
     */
    private static final int TIME_REFRESH = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);

        mStartRecord = (Button) findViewById(R.id.btn_start_record);
        mStopRecord = (Button) findViewById(R.id.btn_stop_record);
        mStartPlay = (Button) findViewById(R.id.btn_start_play);
        mStopPlay = (Button) findViewById(R.id.btn_stop_play);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mStartRecord.setOnClickListener(this);
        mStopRecord.setOnClickListener(this);
        mStartPlay.setOnClickListener(this);
        mStopPlay.setOnClickListener(this);
        // Only the start button shows until a recording begins; startRecord and stopRecord swap
        // the visibility of the four buttons.
        mStopRecord.setVisibility(View.GONE);
        mTxtStatus = (TextView) findViewById(R.id.record_status);


    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.recorder);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While recording, back does not reach the superclass handler; the user gets an alert
        // instead of leaving with the recorder running.
        if (KeyEvent.KEYCODE_BACK == keyCode && isRecording) {
            quitAlert();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only playback stops here; a recording keeps running until stopRecord or onDestroy.
        stopPlay();
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mRecorder != null) {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, so it
            // is caught to let release still run.
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
        isRecording = false;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_start_record:
                startRecord();
                break;
            case R.id.btn_stop_record:
                stopRecord();
                break;
            case R.id.btn_start_play: {
                // Playback goes through a picker limited to .amr files in the record folder; the
                // choice comes back in onActivityResult under request code 1001.
                Intent i = new Intent(this, OpenFileActivity.class);
                i.putExtra("open_file_directory", PathUtil.MY_ROOT_RECORD);
                i.putExtra("open_file_name", ".amr");
                startActivityForResult(i, 1001);
                break;
            }
            case R.id.btn_stop_play:
                stopPlay();
                break;
            case R.id.btn_back:
                if (isRecording) {
                    quitAlert();
                } else {
                    finish();
                }
                break;
        }
    }

    private void quitAlert() {
        // The alert has only an OK button with no action, so it just tells the user to stop
        // recording first.
        new MyAlertDialog(this)
                .setMyTitle(getString(R.string.record_quit_alert))
                .setPositiveButton(getString(R.string.ok), null)
                .show();
    }

    public void startRecord() {
        // Playback is stopped first so the player and the recorder do not run at the same time.
        stopPlay();
        if (!isRecording) {
            try {
                mRecorder = new MediaRecorder();
                // MediaRecorder needs this order: source, output format, encoder, output file,
                // prepare, then start.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mRecorder.setOutputFile(PathUtil.MY_ROOT_TEMP_RECORD);
                try {
                    mRecorder.prepare();
                } catch (IOException e) {
                    ToastMaker.showToastLong(R.string.record_fail);
                }
                mRecorder.start();
                ToastMaker.showToastLong(R.string.record_start);
                mTxtStatus.setText(getString(R.string.recording) + " 00:00:00");
                isRecording = true;
                mStopRecord.setVisibility(View.VISIBLE);
                mStartRecord.setVisibility(View.GONE);
                mStartPlay.setVisibility(View.GONE);
                mStopPlay.setVisibility(View.GONE);
                // The first tick fires one second after start, so the status moves from 00:00:00
                // to 00:00:01 after one second.
                time = 0;
                mTimer = new Timer(true);
                mTimer.schedule(new MyTimerTask(), 1000,1000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                ToastMaker.showToastLong(R.string.record_auth_fail);
            }
        } else {
            ToastMaker.showToastLong(R.string.record_going_fail);
        }
    }


    private void stopRecord() {
        if (isRecording) {
            try {
                // Buttons are restored before stopping, so the UI returns to idle even if stop
                // throws.
                mStopRecord.setVisibility(View.GONE);
                mStartRecord.setVisibility(View.VISIBLE);
                mStartPlay.setVisibility(View.VISIBLE);
                mStopPlay.setVisibility(View.VISIBLE);
                mTimer.cancel();
                ToastMaker.showToastLong(R.string.record_end);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                isRecording = false;
                // The save dialog opens only after a clean stop; on failure no save is offered.
                openSaveDialog();
                mTxtStatus.setText(R.string.record_click_to_start);
            } catch (Throwable e) {
                e.printStackTrace();
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
                isRecording = false;
                mTxtStatus.setText(R.string.record_click_to_start);
                ToastMaker.showToastLong(R.string.record_fail);
            }

        } else {
            ToastMaker.showToastLong(R.string.record_stop_fail);
        }
    }

    private void startPlay(String fileName) {
        stopPlay();
        mPlayer = new MediaPlayer();
        try {
            // The chosen file is copied onto the temporary recording path and played from that
            // copy.
            FileUtil.copyFile(PathUtil.MY_ROOT_RECORD + fileName, PathUtil.MY_ROOT_TEMP_RECORD);
            mPlayer.setDataSource(PathUtil.MY_ROOT_TEMP_RECORD);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            ToastMaker.showToastLong(R.string.play_record_fail);
            // Clearing mPlayer makes a later stopPlay skip this instance.
            mPlayer = null;
        }
    }

    private void stopPlay() {
        if (mPlayer != null) {
            try {
                // Errors from stop or release are ignored, so the reference is always cleared
                // afterwards.
                mPlayer.stop();
                mPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPlayer = null;
        }
    }

    private void openSaveDialog() {
        // Current time string, handed to the dialog through setMessage.
        final String fileName = TimeUtil.getCurTimeFormatString();

        new MyInputDialog(this)
                .setMyTitle(R.string.record_save_name)
                .setPositiveButton(R.string.ok,
                        new MyInputDialog.MyOnClickListener() {
                            @Override
                            public void onClick(String message) {
                                // Blank names are rejected; otherwise the temporary file is copied
                                // to the record folder as name plus .amr, for example lesson1
                                // becomes lesson1.amr.
                                if (message != null && !message.trim().equals("")) {
                                    if (FileUtil.copyFile(PathUtil.MY_ROOT_TEMP_RECORD, PathUtil.MY_ROOT_RECORD + message + ".amr")) {
                                        ToastMaker.showToastShort(R.string.record_save_ok);
                                    } else {
                                        ToastMaker.showToastShort(R.string.record_save_fail);
                                    }
                                } else {
                                    ToastMaker.showToastShort(R.string.save_name_not_null);
                                }
                            }
                        }).setNegativeButton(R.string.cancel, null).setMessage(fileName).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker result with result code 1 starts playback; its result_data extra holds the
        // file name, which startPlay appends to the record folder path.
        if (1001 == requestCode && 1 == resultCode) {
            String fileName = data.getExtras().getString("result_data");
            startPlay(fileName);
        }
    }


    /**
     * Created while the activity is constructed on the main thread, so ticks posted from the Timer
     * thread are handled where views can be updated.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_REFRESH: {
                    // Ticks that arrive after stopRecord are dropped because isRecording is
                    // already false.
                    if (isRecording) {
                        time++;
                        String status = getString(R.string.recording);
                        // Seconds are split into hours, minutes and seconds; time 3725 gives 01,
                        // 02 and 05, shown as 01:02:05.
                        String hStr = String.format("%02d", time / 3600);
                        String mStr = String.format("%02d", (time % 3600) / 60);
                        String sStr = String.format("%02d", (time % 60));
                        mTxtStatus.setText(status + " " + hStr + ":" + mStr + ":" + sStr);
                    }
                    break;
                }
            }

            super.handleMessage(msg);
        }
    };


    /**
     * Runs on the Timer thread and only posts a message, leaving the view update to handler.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = TIME_REFRESH;
            handler.sendMessage(message);
        }
    }
}
