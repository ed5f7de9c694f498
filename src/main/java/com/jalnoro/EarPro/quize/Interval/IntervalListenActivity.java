/*
 * Runs an interval ear-training quiz. IntervalRegoUtil picks and plays an interval from those
 * enabled in settings, and the user names its two notes through two choice dialogs before
 * submitting. onResume reloads the enabled list and builds a fresh question whenever the inherited
 * refresh flag is set; the settings buttons set it before leaving, and onCreate itself builds no
 * question. answer checks the chosen notes with IntervalRegoUtil, shows them on the staff, updates
 * totals and the run of right answers, and may offer a hint or move on automatically.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Staff.StaffView;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.ScreenUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.ChooseDialogHelper;
import com.selnevo.support.ui.utils.ResourceUtils;

import java.util.ArrayList;

public class IntervalListenActivity extends QuizeBaseActivty implements View.OnClickListener {

    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;
    @BindView(R.id.fisrt_txt)
    public TextView mFirstTxt;
    @BindView(R.id.second_txt)
    public TextView mSecondTxt;

    private View mAnswerLayout;
    private View mInputLayout;
    private StaffView mStaffView;

    private boolean mIsAnswered = false;
    /**
     * Semitone size of the current question as returned by IntervalRegoUtil.reset, used to look up
     * the answer name.
     */
    private int mInterval;

    private ArrayList<IntervalData> mList = null;
    /**
     * Consecutive wrong answers, reset by a right answer or after a hint is shown.
     */
    protected int mWrongNumber = 0;
    private int mAutoNextCount = 0;
    /**
     * Names of all 88 notes, listed in the choice dialogs; a dialog index maps straight back to
     * BasicNoteData.getAllNotes().
     */
    private String[] mAllNotes = new String[88];
    /**
     * Both selections start at note index 39 and keep the last choice across questions.
     */
    private int mFirstIndex = 39;
    private int mSecondIndex = 39;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCountType = ResultUtil.INTERVAL_LISTEN;
        setContentView(R.layout.activity_quize_interval_listen);
        ButterKnife.bind(this);

        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        findViewById(R.id.btn_play_single).setOnClickListener(this);
        findViewById(R.id.btn_play_together).setOnClickListener(this);
        findViewById(R.id.btn_play_together).setOnClickListener(this);
        findViewById(R.id.btn_answer).setOnClickListener(this);

        mAnswerLayout = findViewById(R.id.answer_layout);
        mInputLayout = findViewById(R.id.input_layout);

        mStaffView = (StaffView) findViewById(R.id.staff_view);
        mMaxHitView = (TextView) findViewById(R.id.txt_max_hit);
        mCurHitView = (TextView) findViewById(R.id.txt_cur_hit);

        for (int i=0; i<88;i++) {
            mAllNotes[i] = BasicNoteData.getAllNotes()[i].getName();
        }

        setMaxHit();
        ChooseDialogHelper.initTextView(this, mFirstTxt, R.string.interval_listen_first, mAllNotes, null, mFirstIndex, new ChooseDialog.IChoose() {
            @Override
            public void onChoose(int index) {
                // An index of -1 leaves the previous selection in place.
                if (index != -1) {
                    mFirstIndex = index;
                }
            }
        });


        ChooseDialogHelper.initTextView(this, mSecondTxt, R.string.interval_listen_second, mAllNotes, null, mSecondIndex, new ChooseDialog.IChoose() {
            @Override
            public void onChoose(int index) {
                if (index != -1) {
                    mSecondIndex = index;
                }
            }
        });


        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsResumeRefresh = true;
                startActivity(new Intent(IntervalListenActivity.this, IntervalRecoSettingActivity.class));
            }
        });
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.interval_listen);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up enabled-interval changes made on the settings screen; the new question is not
        // played until the user presses play.
        if (mIsResumeRefresh) {
            mList = IntervalData.getOKIntervalData(this);
            setNextQuestion(false);
            mIsResumeRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                IntervalRegoUtil.play(this);
                break;
            case R.id.btn_play_single:
                IntervalRegoUtil.play(this, IntervalRegoUtil.MODE_SINGLE);
                break;
            case R.id.btn_play_together:
                IntervalRegoUtil.play(this, IntervalRegoUtil.MODE_TOGETHER);
                break;
            case R.id.btn_question_next:
                if (!mIsAnswered) {
                    ToastMaker.showToastShort(R.string.question_next_warn);
                } else {
                    setNextQuestion(true);
                }
                break;

            case R.id.btn_answer:
                answer();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                mIsResumeRefresh = true;
                startActivity(new Intent(this, IntervalRecoSettingActivity.class));
                break;
        }
    }

    /**
     * 出下一题
     */
    void setNextQuestion(boolean isPlay) {
        mAnswerLayout.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.VISIBLE);
        mIsAnswered = false;
        // Overwrites the notes that IntervalRegoUtil plays and checks, so any play after this uses
        // the new question.
        mInterval = IntervalRegoUtil.reset(this, mList);
        mAnswerView.setVisibility(View.GONE);
        if (isPlay) {
            IntervalRegoUtil.play(this);
        }
    }


    /**
     * 作答
     */
    private void answer() {
        if (mIsAnswered) {
            ToastMaker.showToastShort(R.string.already_done_warn);
        } else {
            mAnswerLayout.setVisibility(View.VISIBLE);
            mInputLayout.setVisibility(View.GONE);
            mAnswerView.setVisibility(View.VISIBLE);
            // Draws the current question's notes on the staff only after the user has answered.
            mStaffView.init(ScreenUtil.gitScreenWidth(this), IntervalRegoUtil.mNotes, true);
            mIsAnswered = true;
            addTotal();

            if (IntervalRegoUtil.isRightAnswer(mFirstIndex, mSecondIndex)) {
                mAnswerView.setIsRight(true);
                // mMaxHit rises on each right answer and drops to 0 on a wrong one, so it tracks
                // the current run of right answers.
                mMaxHit++;
                mWrongNumber = 0;
                addRightTotal();
                // The toast shows while the count is 0 to 3, then stays silent until a right
                // answer arrives with auto-next off.
                if (SettingUtil.getBoolean("auto_next_question_interval")) {
                    setNextQuestion(true);
                    if (mAutoNextCount <= 3) {
                        ToastMaker.showToastLong(R.string.auto_next_question);
                        mAutoNextCount++;
                    }
                } else {
                    mAutoNextCount = 0;
                }
            } else {
                mAnswerView.setIsRight(false);
                mMaxHit = 0;
                mWrongNumber++;
                // After three misses in a row a hint appears, but only while the stored hint count
                // is below 5. A third miss with a stored count of 4 shows it and raises the count
                // to 5, which ends further hints.
                if (mWrongNumber >= 3 && SettingUtil.getInt("interval_reco_hint_count") < 5) {
                    ToastMaker.showToastLong(R.string.interval_reco_hint);
                    mWrongNumber = 0;
                    SettingUtil.addInt("interval_reco_hint_count");
                }
            }

            setAnswerResult();
        }
    }

    /**
     * 显示答案结果
     */
    private void setAnswerResult() {
        // Content is the interval name for mInterval, or empty if no interval matches; setPs
        // receives IntervalRegoUtil.getResultStr().
        mAnswerView.setContent(IntervalData.getNameByInterval(this, mInterval));
        mAnswerView.setPs(IntervalRegoUtil.getResultStr());
        setMaxHit();
    }
}
