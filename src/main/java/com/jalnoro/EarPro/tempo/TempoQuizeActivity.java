/*
 * Runs a rhythm dictation quiz. Each question loads the tempo settings into TempoUtil, which
 * generates and holds the correct notes, and gives the user an empty staff to fill. Key callbacks
 * from StaffInputLayout feed StaffMakeData, which calls onChanged to redraw the user's staff. The
 * answer button compares the entered notes with the stored correct ones via NoteUtil and, on a
 * miss, shows the correct staff plus a button to replay the user's own notes. A boolean extra
 * switches to a pitch-and-rhythm mode with its own result counter and input layout. Opening the
 * settings screen flags a refresh, so onResume starts a fresh question with the new settings.
 */
package com.jalnoro.EarPro.tempo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Staff.StaffInputLayout;
import com.jalnoro.EarPro.Staff.StaffMakeData;
import com.jalnoro.EarPro.Staff.StaffView;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.ScreenUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.NoteUtil;
import com.jalnoro.EarPro.utils.note.SpeedUtil;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

import java.util.ArrayList;

public class TempoQuizeActivity extends QuizeBaseActivty implements View.OnClickListener,
        StaffMakeData.OnDataChange, StaffInputLayout.OnKeyClick {
    private Button mAnswerBtn;
    @BindView(R.id.btn_question_next)
    public Button mNextBtn;
    private TextView mRightGridViewText;
    private Button mButtonMy;

    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;

    private StaffView mRightStaffView;
    private StaffView mStaffView;
    /**
     * True while the user's own notes are playing, so onPlay(TempoEvent) leaves the start
     * indicator alone.
     */
    private boolean mIsPlayMy = false;
    /**
     * Holds the notes the user has entered; a new instance is made for each question by initial.
     */
    private StaffMakeData mStaffMakeData;

    private int mSreenWidth;
    private StaffInputLayout mStaffInputLayout;

    /**
     * Shallow copy of the list TempoUtil.reset returns: the list is separate but the note objects
     * are shared.
     */
    private ArrayList<BasicNote> mRightNotes;

    /**
     * Intent extra key; true selects pitch mode and is passed on unchanged to the settings screen.
     */
    public static final String MODE = "mode";
    private Boolean mIsPitchMode = false;

    private TempoStartLayout mTempoStartLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quize_tempo);
        ButterKnife.bind(this);

        mAnswerView.setSmallMode();

        // The result counter depends on the mode, so it is chosen before any question is answered.
        mCountType = ResultUtil.TEMPO_LISTEN;
        mIsPitchMode = getIntent().getBooleanExtra(MODE, false);
        if (mIsPitchMode) {
            mCountType = ResultUtil.TEMPO_PITCH_LISTEN;
        }

        mRightGridViewText = (TextView) findViewById(R.id.txt_below);
        mStaffView = (StaffView) findViewById(R.id.staff_view);
        mRightStaffView = (StaffView) findViewById(R.id.right_staff_view);
        getSupportActionBar().setTitle(R.string.tempo_listen);


        mStaffInputLayout = (StaffInputLayout) findViewById(R.id.staff_input);
        if (!mIsPitchMode) {
            mStaffInputLayout.setTempoMode();
        } else {
            getSupportActionBar().setTitle(R.string.melody_listen);
            ((TextView) findViewById(R.id.txt_title)).setText(R.string.melody_listen);
            mStaffInputLayout.setTestMode();
        }


        mAnswerBtn = (Button) findViewById(R.id.btn_answer);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_answer).setOnClickListener(this);

        mButtonMy = (Button) findViewById(R.id.btn_melody_my);
        mButtonMy.setOnClickListener(this);

        mTempoStartLayout = (TempoStartLayout) findViewById(R.id.tempo_start_layout);

        // Needs every view above already looked up, since it toggles their visibility.
        nextQuestion();

        // The action bar button does the same as the txt_right click: it flags a refresh and opens
        // the settings in quiz mode.
        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsResumeRefresh = true;

                Intent intent = new Intent(TempoQuizeActivity.this, LearnTempoSettingActivity.class);
                intent.putExtra(MODE, mIsPitchMode);
                intent.putExtra(LearnTempoSettingActivity.TEMPO_TYPE, LearnTempoSettingActivity.TEMPO_TYPE_QIUZE);
                startActivity(intent);
            }
        });
    }

    private void nextQuestion() {
        mNextBtn.setVisibility(View.GONE);
        mAnswerBtn.setVisibility(View.VISIBLE);
        // Settings must be copied into TempoUtil before reset, because reset builds the question
        // from this speed and mode.
        TempoUtil.mTempoOriginal = SettingUtil.getInt("learn_tempo_original");
        TempoUtil.setMode(SettingUtil.getInt("tempo_mode", 2));
        // The stored tempo (default DEFAULT_SPEED) is converted by SpeedUtil using the section
        // length into the speed the notes play at.
        int rightSpeed = SpeedUtil.getRightSpeed(SettingUtil.getInt("tempo_speed", TempoLearnActivity.DEFAULT_SPEED),
                TempoUtil.mSingleSectionLength);
        TempoUtil.resetSpeed(rightSpeed);
        // One more than the stored count, e.g. a setting of 3 gives 4.
        TempoUtil.mTotalCount = 1 + SettingUtil.getInt("learn_tempo_count", 3);

        mRightNotes = (ArrayList<BasicNote>) TempoUtil.reset(this, rightSpeed, mIsPitchMode)
                .clone();
        ArrayList<BasicNote> noteList = new ArrayList<>();

        // An empty list gives the user a blank staff to write the answer on.
        initial(TempoUtil.mOneSection, TempoUtil.mSingleSectionLength, noteList);

        // Hides everything that belongs to the answer display from the previous question.
        mRightGridViewText.setVisibility(View.GONE);
        mRightStaffView.setVisibility(View.GONE);
        mAnswerView.setVisibility(View.GONE);
        mButtonMy.setVisibility(View.GONE);
        mStaffInputLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a return from the settings screen starts a new question; the flag is cleared either
        // way, so an ordinary resume keeps the current one.
        if (mIsResumeRefresh) {
            mStaffView.refreshColor();
            mRightStaffView.refreshColor();
            nextQuestion();
        }

        mIsResumeRefresh = false;

    }

    /**
     * Replaces StaffMakeData with one over the given list and sets the staff geometry. mNotesCount
     * is integer division, e.g. 16 and 4 give 4.
     */
    private void initial(int notesNumOfSeciton, int notesTogether, ArrayList<BasicNote> notes) {
        mStaffMakeData = new StaffMakeData(notesNumOfSeciton, notesTogether, this, notes);
        mStaffView.mNotesNumOfSeciton = notesNumOfSeciton;
        mStaffView.mNotesCount = notesNumOfSeciton / notesTogether;
        mStaffView.mNotesTogether = notesTogether;
        mStaffView.mStaffMode = StaffView.STAFF_HIGH;
        mStaffInputLayout.setKeyListener(this);

        mSreenWidth = ScreenUtil.gitScreenWidth(this);
        // Draws the staff straight away, before any key is pressed.
        onChanged();
    }

    /**
     * Uses the same geometry as the user's staff but always draws mRightNotes.
     */
    private void initialRight(int notesNumOfSeciton, int notesTogether, ArrayList<BasicNote> notes) {
        mRightStaffView.mNotesNumOfSeciton = notesNumOfSeciton;
        mRightStaffView.mNotesCount = notesNumOfSeciton / notesTogether;
        mRightStaffView.mNotesTogether = notesTogether;
        mRightStaffView.mStaffMode = StaffView.STAFF_HIGH;

        mSreenWidth = ScreenUtil.gitScreenWidth(this);
        mRightStaffView.init(mSreenWidth, mRightNotes);
        mRightStaffView.invalidate();
    }

    @Override
    public void onClick(View v) {
        // Every click handled here first halts playback and hides the start indicator, so sounds
        // never overlap.
        stopPlay();

        switch (v.getId()) {
            case R.id.btn_play:
                // Marks this as question playback, so onPlay(TempoEvent) may show the start
                // indicator.
                mIsPlayMy = false;
                TempoUtil.play(this);
                break;
            case R.id.btn_question_next:
                nextQuestion();
                break;
            case R.id.btn_answer:

                answer();
                break;
            case R.id.btn_melody_my:
                mIsPlayMy = true;
                // Speed is recomputed from the settings and written into the user's own note
                // objects. Triplet notes get a third, e.g. 600 becomes 200.
                int rightSpeed = SpeedUtil.getRightSpeed(SettingUtil.getInt("tempo_speed", TempoLearnActivity.DEFAULT_SPEED),
                        TempoUtil.mSingleSectionLength);

                for (BasicNote bn : mStaffMakeData.getNotes()) {
                    if (bn.mIsThriple) {
                        bn.setSpeed(rightSpeed / 3);
                    } else {
                        bn.setSpeed(rightSpeed);
                    }
                }

                PlayThreadController.play(new PlayThread(TempoQuizeActivity.this, mStaffMakeData.getNotes()));
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                // Flags onResume to start a new question with whatever settings the user saves.
                mIsResumeRefresh = true;

                Intent intent = new Intent(this, LearnTempoSettingActivity.class);
                intent.putExtra(MODE, mIsPitchMode);
                intent.putExtra(LearnTempoSettingActivity.TEMPO_TYPE, LearnTempoSettingActivity.TEMPO_TYPE_QIUZE);
                startActivity(intent);
        }
    }

    /**
     * Swaps the answer button for the next button and hides the input keys, so the answer can't be
     * edited after checking.
     */
    private void answer() {
        mAnswerBtn.setVisibility(View.GONE);
        mNextBtn.setVisibility(View.VISIBLE);
        mAnswerView.setVisibility(View.VISIBLE);
        mStaffInputLayout.setVisibility(View.GONE);

        // Passing clones means list-level changes made by isTempoSame don't reach the stored
        // lists; the notes themselves are shared.
        boolean same = NoteUtil.isTempoSame((ArrayList<BasicNote>) mStaffMakeData.getNotes().clone(),
                (ArrayList<BasicNote>) mRightNotes.clone(),
                mIsPitchMode);

        if (same) {
            mAnswerView.setIsRight(true);
            addRightTotal();
        } else {
            // A wrong answer shows the correct staff, its caption and the replay-my-notes button;
            // a right one shows only the verdict.
            mRightStaffView.setVisibility(View.VISIBLE);
            mRightGridViewText.setVisibility(View.VISIBLE);
            mButtonMy.setVisibility(View.VISIBLE);
            mAnswerView.setIsRight(false);
            initialRight(TempoUtil.mOneSection, TempoUtil.mSingleSectionLength, mRightNotes);
        }

        // Counted for every checked answer, right or wrong.
        addTotal();
    }

    @Override
    protected boolean isOnGestureBack(MotionEvent e) {
        return false;
    }

    @Override
    public void onChanged() {
        // Called by StaffMakeData on each edit, and by initial and onChangeClerf. The staff gets a
        // copy of the list, not the live one.
        mStaffView.init(mSreenWidth, (ArrayList<BasicNote>) mStaffMakeData.getNotes().clone());
        mStaffView.invalidate();
    }

    @Override
    public void onInsert(BasicNote basicNote) {
        // In rhythm-only mode every inserted note gets the fixed pitch chosen in the settings
        if (!mIsPitchMode) {
            // A value of mTempoOriginal outside 0–2 keeps the default 48. In pitch mode the index
            // the key supplied is kept.
            int index = 48;
            switch (TempoUtil.mTempoOriginal) {
                case 0:
                    index = 48;
                    break;
                case 1:
                    index = 39;
                    break;
                case 2:
                    index = 89;
                    break;
            }
            basicNote.mIndex = index;
        }

        mStaffMakeData.insert(basicNote);
    }

    @Override
    public void onErase() {
        mStaffMakeData.erase();
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onSave() {

    }

    @Override
    public void onChangeClerf(boolean isG) {
        // Switches between the high and low staff, then redraws with the same notes.
        if (isG) {
            mStaffView.mStaffMode = StaffView.STAFF_HIGH;
        } else {
            mStaffView.mStaffMode = StaffView.STAFF_LOW;
        }
        onChanged();
    }

    @Override
    public void onPlay(TempoEvent event) {
        // Reacts only to question playback, and only while the tempo_preview setting is on
        // (default true).
        if (!mIsPlayMy && SettingUtil.getBoolean("tempo_preview", true)) {
            // Events are grouped by section length: with length 4 and mOneSection 16, indices 0–12
            // map to groups 0–3, and later events are ignored.
            if (event.mIndex <= TempoUtil.mOneSection - TempoUtil.mSingleSectionLength) {
                int index = event.mIndex / TempoUtil.mSingleSectionLength;
                // The first group sizes and shows the indicator; groups 1 to 6 each light one more
                // image, and higher groups light none.
                if (index == 0) {
                    mTempoStartLayout.setLength(TempoUtil.mSingleSectionCount);
                    mTempoStartLayout.setVisibility(View.VISIBLE);
                    mTempoStartLayout.setImg1();
                } else if (index == 1) {
                    mTempoStartLayout.setImg2();
                } else if (index == 2) {
                    mTempoStartLayout.setImg3();
                } else if (index == 3) {
                    mTempoStartLayout.setImg4();
                } else if (index == 4) {
                    mTempoStartLayout.setImg5();
                } else if (index == 5) {
                    mTempoStartLayout.setImg6();
                } else if (index == 6) {
                    mTempoStartLayout.setImg7();
                }

                // After the last of mSingleSectionCount groups is reached the indicator is hidden
                // and reset, e.g. with a count of 4 at group 3.
                if ((index + 1) == TempoUtil.mSingleSectionCount) {
                    mTempoStartLayout.setVisibility(View.GONE);
                    mTempoStartLayout.reset();
                }

            }
        }
    }

    /**
     * Also used before any new playback, so the indicator always starts from a cleared state.
     */
    private void stopPlay() {
        mTempoStartLayout.setVisibility(View.GONE);
        mTempoStartLayout.reset();
        PlayThreadController.stopPlay();
    }


}
