/*
 * Runs a staff-reading quiz. Each round picks one note index, draws that note on a staff in a clef
 * chosen from a saved setting, and offers four note names as buttons, one of them right. A choice
 * is scored once through the inherited counters and reveals the right name, and the next round can
 * only start after an answer. The play button sounds the current note, and settings open from both
 * the action bar and a text button.
 */
package com.jalnoro.EarPro.quize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Staff.StaffView;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomAnswers;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.ScreenUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

import java.util.ArrayList;

/**
 * The counters come from QuizeBaseActivty, and mCountType picks the result category they update.
 * It is therefore set in onCreate before any answer can be counted.
 */
public class StaffSingleRecoActivity extends QuizeBaseActivty implements View.OnClickListener {
    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;
    @BindView(R.id.btns_scroll)
    public ScrollView mBtnsScroll;
    private ImageView mBtnPlay;
    private Button mBtn1, mBtn2, mBtn3, mBtn4;
    /**
     * Note indices into BasicNoteData.getAllNotes() behind the four choice buttons. Slot i is
     * shown on choose_(i+1) and judged by answer(i).
     */
    private int[] mNotes = new int[4];

    private StaffView mStaffView;

    private boolean mIsAnswered = false;     //是否已回答

    /**
     * mNoteIndex is the drawn note, used for drawing, playing and the revealed answer. mRightIndex
     * is the slot in mNotes, and so the 0-based button number, that holds it.
     */
    private int mNoteIndex, mRightIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quize_staff_single_reco);
        ButterKnife.bind(this);
        mCountType = ResultUtil.STAFF_SINGLE_RECO;

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);

        mBtn1 = (Button) findViewById(R.id.choose_1);
        mBtn2 = (Button) findViewById(R.id.choose_2);
        mBtn3 = (Button) findViewById(R.id.choose_3);
        mBtn4 = (Button) findViewById(R.id.choose_4);
        mBtnPlay = (ImageView) findViewById(R.id.btn_play);

        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        mBtn4.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);

        mStaffView = (StaffView) findViewById(R.id.staff_view);
        mStaffView.mNotesNumOfSeciton = 4;
        mStaffView.mNotesCount = 1;
        mStaffView.mNotesTogether = 4;

        // Must come after ButterKnife.bind and the button lookups, since it writes to mBtnsScroll,
        // mAnswerView and all four buttons.
        setNextQuestion();

        getSupportActionBar().setTitle(R.string.staff_single_reco);
        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StaffSingleRecoActivity.this,StaffSingleRecoSettingActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.choose_1:
                answer(0);
                break;
            case R.id.choose_2:
                answer(1);
                break;
            case R.id.choose_3:
                answer(2);
                break;
            case R.id.choose_4:
                answer(3);
                break;
            case R.id.btn_play:
                // Plays the same note drawn on the staff, both before and after answering.
                PlayThreadController.play(new PlayThread(this,BasicNoteData.getAllNotes()[mNoteIndex]));
                break;
            case R.id.btn_question_next:
                if (!mIsAnswered) {
                    ToastMaker.showToastShort(R.string.question_next_warn);
                    return;
                }
                setNextQuestion();
                break;
            case R.id.txt_right:
                startActivity(new Intent(StaffSingleRecoActivity.this,StaffSingleRecoSettingActivity.class));
                break;
        }
    }

    void setNextQuestion() {
        findViewById(R.id.btn_question_next).setVisibility(View.GONE);
        mBtnsScroll.setVisibility(View.VISIBLE);
        mIsAnswered = false;

        // Setting 0 mixes both clefs, 1 is treble and 2 is bass. Any other value matches no
        // branch, leaving mNoteIndex at its previous value (0 before the first round) and the clef
        // at treble.
        int clef_type = SettingUtil.getInt("staff_single_reco_clef");
        int staffClef = StaffView.STAFF_HIGH;//默认为高音谱号
        if (clef_type == 0) {//两种谱号都有
            mNoteIndex = RandomNumberUtil.getRandomNumberBetween(10, 73);
            // With both clefs allowed, index 20 is drawn in bass and 60 in treble. Index 40 lies
            // in the shared span from 31 to 51, where a coin flip picks the clef.
            if (mNoteIndex < 31) {//低谱范围
                staffClef = StaffView.STAFF_LOW;//切换为低音谱号
            } else if (mNoteIndex >= 31 && mNoteIndex <= 51) {//双谱范围
                if (RandomNumberUtil.getRandomNumber(2) == 0) {//双谱中随机切换谱号
                    staffClef = StaffView.STAFF_LOW;
                }
            }
        } else if (clef_type == 1) {//高音谱号
            mNoteIndex = RandomNumberUtil.getRandomNumberBetween(31, 73);
        } else if (clef_type == 2) {//低音谱号
            mNoteIndex = RandomNumberUtil.getRandomNumberBetween(10, 52);
            staffClef = StaffView.STAFF_LOW;
        }

        ArrayList<BasicNote> notesList = new ArrayList<>();
        BasicNote note = new BasicNote(BasicNoteData.getAllNotes()[mNoteIndex], 4);
        notesList.add(note);

        mStaffView.mStaffMode = staffClef;
        mStaffView.init(ScreenUtil.gitScreenWidth(StaffSingleRecoActivity.this), notesList);
        mStaffView.invalidate();
        mStaffView.requestLayout();

        // The right note goes in slot 0. Each other slot is redrawn until it differs from every
        // earlier one, giving four distinct names. The wrong notes use bounds 32 and 68 whatever
        // the clef setting.
        mNotes[0] = mNoteIndex;
        do {
            mNotes[1] = RandomNumberUtil.getRandomNumberBetween(32, 68);
        } while (mNotes[1] == mNotes[0]);
        do {
            mNotes[2] = RandomNumberUtil.getRandomNumberBetween(32, 68);
        } while (mNotes[2] == mNotes[0] || mNotes[2] == mNotes[1]);

        do {
            mNotes[3] = RandomNumberUtil.getRandomNumberBetween(32, 68);
        } while (mNotes[3] == mNotes[0] || mNotes[3] == mNotes[1] || mNotes[3] == mNotes[2]);

        // The loop finds which slot of the returned array holds mNoteIndex. For example, {55, 40,
        // 61, 33} with mNoteIndex 40 gives mRightIndex 1, the choose_2 button.
        mNotes = RandomAnswers.random(mNotes);
        for (int i = 0; i < mNotes.length; i++) {
            if (mNotes[i] == mNoteIndex) {
                mRightIndex = i;
                break;
            }
        }

        mBtn1.setText(BasicNoteData.getAllNotes()[mNotes[0]].getName());
        mBtn2.setText(BasicNoteData.getAllNotes()[mNotes[1]].getName());
        mBtn3.setText(BasicNoteData.getAllNotes()[mNotes[2]].getName());
        mBtn4.setText(BasicNoteData.getAllNotes()[mNotes[3]].getName());
        mAnswerView.setVisibility(View.GONE);
    }

    /**
     * A repeated tap after answering only shows a warning, so each round adds to the total exactly
     * once. addRightTotal is called only when the tapped slot equals mRightIndex.
     */
    private void answer(int index) {
        if (mIsAnswered) {
            ToastMaker.showToastShort(R.string.already_done_warn);
            return;
        }

        findViewById(R.id.btn_question_next).setVisibility(View.VISIBLE);
        mAnswerView.setVisibility(View.VISIBLE);
        mBtnsScroll.setVisibility(View.GONE);

        mIsAnswered = true;
        addTotal();
        if (index == mRightIndex) {
            mAnswerView.setIsRight(true);
            addRightTotal();
        } else {
            mAnswerView.setIsRight(false);
        }
        setAnswerResult();
    }

    /**
     * The right note's name is shown whether the choice was right or wrong.
     */
    private void setAnswerResult() {
        mAnswerView.setContent(BasicNoteData.getAllNotes()[mNoteIndex].getName());
    }
}
