/*
 * Shows the tuner screen. Once microphone permission is held, it starts the shared Tuner and turns
 * each detected note into a note label, an octave label, and either an in-tune circle or a pointer
 * placed by the cent offset. A reading is shown only after the same note and octave repeat, so
 * brief jumps are ignored. Permission is checked through the dispatcher on each resume, and
 * capture and the keep-screen-on flag are dropped on each pause.
 */
package com.selnevo.support.tuner;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevel.sapling.foundation.base.SaplingBaseActivity;
import com.telrevel.sapling.foundation.style.Color;
import com.telrevel.sapling.foundation.style.Style;
import com.selnevo.support.ui.utils.ResourceUtils;
import com.selnevo.support.ui.utils.ViewUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class TunerActivity extends SaplingBaseActivity {

    private TextView noteTextView;
    private TextView octTextView;
    private ImageView rightIcon;
    private ImageView pointIcon;
    private View bgView;
    private GradientDrawable hitCircle;

    /**
     * These three fields hold the last note and octave received and how many matching readings
     * have followed it. They start as an empty note with octave -1.
     */
    private String noteStr = "";
    private int octNum = -1;
    private int correctTimes = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuner);
        noteTextView = (TextView) findViewById(R.id.note);
        octTextView = (TextView) findViewById(R.id.oct);
        rightIcon = (ImageView) findViewById(R.id.right);
        pointIcon = (ImageView) findViewById(R.id.point);
        bgView = findViewById(R.id.bg);

        setTintColor(R.id.right, Style.mainColor);

        // This drawable has a translucent fill, a 4dp ring in the main colour and a 125dp corner
        // radius. It replaces the note background while the note is in tune.
        hitCircle = new GradientDrawable();
        hitCircle.setColor(Color.Translucent);
        hitCircle.setCornerRadius(ViewUtils.dip2px(this, 125));
        hitCircle.setStroke(ViewUtils.dip2px(this, 4), Style.mainColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so capture restarts after each pause once permission is held.
        askForRecordPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with recordAudio: it stops microphone capture and removes the keep-screen-on
        // flag that recordAudio added.
        Tuner.getInstance().stop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.tuner);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to the dispatcher, which then calls recordAudio,
        // showNoPermissionAlert or askForRecordPermission.
        TunerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void recordAudio() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Tuner.getInstance().start(new Tuner.TunerCallback() {
            @Override
            public void outputNote(NotePitchMap.Note note) {
                // A reading that differs in note or octave resets the count to 0, and each
                // matching reading adds one. So the display first changes on the fourth identical
                // reading in a row, then on every further one.
                if (noteStr.equals(note.noteString) && octNum == note.octave) {
                    // 判断是否稳定，稳定后再处理
                    ++correctTimes;
                    if (correctTimes >= 3) {
                        // 音符
                        if (0 == note.noteString.length()) {
                            // An empty note string shows a dash, and a negative octave leaves the
                            // octave label blank.
                            noteTextView.setText("-");
                        } else {
                            noteTextView.setText(note.noteString);
                        }

                        // 八度
                        if (note.octave < 0) {
                            octTextView.setText("");
                        } else {
                            octTextView.setText(note.octave + "");
                        }

                        // 判断准确度
                        if (note.cent > -5 && note.cent < 5 && note.noteString.length() > 0) {
                            // In tune means a non-empty note strictly within 5 cents either side.
                            // Then the tick shows, the pointer hides, and the circle background
                            // and main colour are applied.
                            rightIcon.setVisibility(View.VISIBLE);
                            pointIcon.setVisibility(View.GONE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                bgView.setBackground(hitCircle);
                            } else {
                                bgView.setBackgroundDrawable(hitCircle);
                            }
                            noteTextView.setTextColor(Style.mainColor);
                            octTextView.setTextColor(Style.mainColor);
                        } else {
                            // Otherwise the pointer shows over the plain note background, with
                            // both labels in deep grey.
                            rightIcon.setVisibility(View.GONE);
                            pointIcon.setVisibility(View.VISIBLE);
                            bgView.setBackgroundResource(R.drawable.note_bg);
                            noteTextView.setTextColor(Color.Gray_Deep);
                            octTextView.setTextColor(Color.Gray_Deep);

                            int dp300 = ViewUtils.dip2px(TunerActivity.this, 300);
                            int dp16 = ViewUtils.dip2px(TunerActivity.this, 16);
                            int screenWidth = getResources().getDisplayMetrics().widthPixels;
                            // Maps cents from -50 to +50 onto a 300dp-wide scale centred on the
                            // screen, then shifts left by 16dp. For example, at 3 px per dp on a
                            // 1080 px screen, dp300 is 900 and dp16 is 48: cent -50 gives 0 + 90 -
                            // 48 = 42, cent 0 gives 450 + 90 - 48 = 492, and cent +50 gives 942.
                            double left = (note.cent + 50) * dp300 / 100.0;
                            int leftMargin = (screenWidth - dp300) / 2 - dp16 + (int)left;
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)pointIcon.getLayoutParams();
                            lp.leftMargin = leftMargin;
                            pointIcon.setLayoutParams(lp);
                        }
                    }
                } else {
                    noteStr = note.noteString;
                    octNum = note.octave;
                    correctTimes = 0;
                }
            }
        });
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void showNoPermissionAlert() {
        // The dispatcher shows this alert after a denial with no rationale to show. One button
        // closes the screen; the other closes it and opens this app's system details settings
        // page.
        new AlertDialog.Builder(this)
                .setTitle(R.string.need_record)
                .setMessage(string(com.selnevo.support.ui.R.string.need_setting))
                .setPositiveButton(string(R.string.skip_and_return), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(string(R.string.go_open_record), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri localUri = Uri.fromParts("package",getPackageName(),null);
                        localIntent.setData(localUri);
                        finish();
                        startActivityForResult(localIntent, 0);
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void askForRecordPermission() {
        // This is also the denial handler, so a denial that still allows a rationale asks for
        // permission again at once.
        TunerActivityPermissionsDispatcher.recordAudioWithPermissionCheck(this);
    }
}
