/*
 * Runs an interval ear-training quiz: the grid lists the intervals enabled in settings,
 * IntervalRegoUtil picks and plays a question, and a tap on a grid cell is judged against the
 * interval that IntervalRegoUtil.reset returned. onResume loads the enabled list when
 * mIsResumeRefresh is set and prepares the first question. After that, setNextQuestion and answer
 * alternate, and mIsAnswered decides which of them the buttons and grid may trigger. Each answer
 * updates the inherited totals and streak, is recorded through DBIntervalResult, and may start the
 * next question automatically or show a hint toast.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.DataBase.DBIntervalResult;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Staff.StaffView;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.LanguageUtil;
import com.jalnoro.EarPro.utils.ScreenUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.Umeng;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.jalnoro.EarPro.utils.ui.MyAlertDialog;
import com.selnevo.support.ui.utils.ResourceUtils;

import java.util.ArrayList;

public class IntervalRecoActivity extends QuizeBaseActivty implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public IntervalRecoActivity() {
        super();
    }

    /**
     * True from an answer until the next question; it blocks a second answer and lets the next
     * button proceed.
     */
    private boolean mIsAnswered = false;
    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;
    private View mAnswerLayout;
    private GridView mGridView;
    private StaffView mStaffView;
    private View mHintTxt;
    private IntervalRecoAdapter mIntervalRecoAdapter;
    /**
     * Enabled intervals, shared with the grid adapter so that a grid position indexes this list;
     * it stays null until onResume reloads it.
     */
    private ArrayList<IntervalData> mList = null;
    /**
     * Correct interval of the current question, as returned by IntervalRegoUtil.reset.
     */
    private int mInterval;
    /**
     * Wrong answers in a row since the last correct answer or the last hint toast.
     */
    protected int mWrongNumber = 0;
    /**
     * Counts auto-next toasts. The toast shows while the count is at most 3, so four times in a
     * row, and the count returns to 0 only when a correct answer arrives with auto-next off.
     */
    private int mAutoNextCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCountType = ResultUtil.INTERVAL_REGO;
        setContentView(R.layout.activity_quize_interval_rego);
        ButterKnife.bind(this);

        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        findViewById(R.id.btn_play_single).setOnClickListener(this);
        findViewById(R.id.btn_play_together).setOnClickListener(this);
        findViewById(R.id.btn_play_together).setOnClickListener(this);

        findViewById(R.id.btn_result).setOnClickListener(this);

        mHintTxt = findViewById(R.id.hint_txt);
        mAnswerLayout = findViewById(R.id.answer_layout);
        mStaffView = (StaffView) findViewById(R.id.staff_view);

        mMaxHitView = (TextView) findViewById(R.id.txt_max_hit);
        mCurHitView = (TextView) findViewById(R.id.txt_cur_hit);

        mGridView = (GridView) findViewById(R.id.gridview);
        // false is the flag passed on to each GridChooseItem; the settings screen passes true.
        mIntervalRecoAdapter = new IntervalRecoAdapter(this, false);
        mGridView.setAdapter(mIntervalRecoAdapter);
        mGridView.setOnItemClickListener(this);
        setMaxHit();

        // The result analysis button is shown only when LanguageUtil reports a non-English
        // language.
        if (!LanguageUtil.isEnglish(this)) {
            findViewById(R.id.btn_result).setVisibility(View.VISIBLE);
        }

        // The right title button also opens settings; setting mIsResumeRefresh first makes
        // onResume reload the interval list on return.
        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsResumeRefresh = true;
                startActivity(new Intent(IntervalRecoActivity.this, IntervalRecoSettingActivity.class));
            }
        });
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.interval_reco);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the flag is set, as after opening settings. The list is reloaded, the
        // grid refreshed and a new question prepared without playing it. The flag is then cleared,
        // so later resumes keep the current question.
        if (mIsResumeRefresh) {
            mList = IntervalData.getOKIntervalData(this);
            mIntervalRecoAdapter.setList(mList);
            mIntervalRecoAdapter.notifyDataSetChanged();
            this.setNextQuestion(false);
            Umeng.onEvent(this, Umeng.INTERVAL_REDO_COUNT, String.valueOf(mList.size()));
            mIsResumeRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_single:
                IntervalRegoUtil.play(this, IntervalRegoUtil.MODE_SINGLE);
                break;
            case R.id.btn_play_together:
                IntervalRegoUtil.play(this, IntervalRegoUtil.MODE_TOGETHER);
                break;
            case R.id.btn_play:
                IntervalRegoUtil.play(this);
                break;
            case R.id.btn_result:
                // Shows the stored result summary; the positive button deletes all stored interval
                // results.
                new MyAlertDialog(this).setMyTitle(R.string.result_analyse)
                        .setMessage(DBIntervalResult.getResultString(this))
                        .setNegativeButton(getString(R.string.ok), null)
                        .setPositiveButton(getString(R.string.reult_clear), new MyAlertDialog.MyOnClickListener() {
                            @Override
                            public void onClick() {
                                DBIntervalResult.clear(IntervalRecoActivity.this);
                                ToastMaker.showToastLong(R.string.clear_result_interval);
                            }
                        }).show();
                break;
            case R.id.btn_question_next:
                // A new question is allowed only after the current one has been answered.
                if (!mIsAnswered) {
                    ToastMaker.showToastShort(R.string.question_next_warn);
                } else {
                    this.setNextQuestion(true);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                mIsResumeRefresh = true;
                startActivity(new Intent(this, IntervalRecoSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Hides the answer panel, shows the grid again and asks IntervalRegoUtil.reset for a new
     * question drawn from mList, keeping its return value as the expected answer; isPlay plays the
     * question at once.
     */
    void setNextQuestion(boolean isPlay) {
        mAnswerLayout.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);
        mIsAnswered = false;
        mInterval = IntervalRegoUtil.reset(this, mList);
        mAnswerView.setVisibility(View.GONE);
        if (isPlay) {
            IntervalRegoUtil.play(this);
        }
    }

    private void answer(int interval) {
        // Only the first tap on a question counts; later taps just show a warning.
        if (mIsAnswered) {
            ToastMaker.showToastShort(R.string.already_done_warn);
        } else {
            mAnswerLayout.setVisibility(View.VISIBLE);
            mAnswerView.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
            mHintTxt.setVisibility(View.GONE);
            // The staff is drawn from IntervalRegoUtil.mNotes before any auto-next below calls
            // setNextQuestion and so IntervalRegoUtil.reset. The hint text hidden here is not
            // shown again by setNextQuestion.
            mStaffView.init(ScreenUtil.gitScreenWidth(this), IntervalRegoUtil.mNotes, true);
            mIsAnswered = true;
            // 统计点击总数
            addTotal();

            boolean isCorrect;
            // Auto-next below overwrites IntervalRegoUtil.mNotes, so the record keeps a copy.
            BasicNote[] notes = IntervalRegoUtil.mNotes.clone();

            // mMaxHit acts as the current streak: each correct answer adds one and any wrong
            // answer sets it to 0.
            if (interval == mInterval) {
                mAnswerView.setIsRight(true);
                mMaxHit++;
                mWrongNumber = 0;
                // 统计点击正确数
                addRightTotal();
                isCorrect = true;
                Umeng.onEvent(this, Umeng.INTERVAL_REDO_RIGHT, "正确");

                // With auto-next on, a correct answer prepares and plays the next question
                // straight away, and setNextQuestion hides the answer panel again.
                if (SettingUtil.getBoolean("auto_next_question_interval")) {
                    this.setNextQuestion(true);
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

                // Example: three wrong answers in a row raise mWrongNumber to 3, which shows the
                // hint and restarts the count at 0. The hint appears only while the stored
                // interval_reco_hint_count is below 5, and each showing calls SettingUtil.addInt
                // on it.
                if (mWrongNumber >= 3 && SettingUtil.getInt("interval_reco_hint_count") < 5) {
                    ToastMaker.showToastLong(R.string.interval_reco_hint);
                    mWrongNumber = 0;
                    SettingUtil.addInt("interval_reco_hint_count");
                }
                isCorrect = false;
                Umeng.onEvent(this, Umeng.INTERVAL_REDO_RIGHT, "错误");
            }
            // The record stores the copied notes and the tapped interval, not the expected one.
            DBIntervalResult.insert(this, isCorrect, notes, interval);
            setAnswerResult();
        }
    }

    /**
     * Fills the answer view from mInterval and IntervalRegoUtil.getResultStr, then refreshes the
     * streak display.
     */
    private void setAnswerResult() {
        mAnswerView.setContent(IntervalData.getNameByInterval(this, mInterval));
        mAnswerView.setPs(IntervalRegoUtil.getResultStr());
        setMaxHit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Grid positions match mList because the adapter was given the same list.
        this.answer(mList.get(index).mInteval);
    }
}
