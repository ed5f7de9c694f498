/*
 * Runs the melody dictation quiz. MelodyUtil.reset picks a melody and returns its note indexes.
 * The first note is revealed and the rest start blank, and the player fills them in on the note
 * grid with the MelodyInputLayout keys. Taps on grid cells choose which note the keys edit, and
 * DONE grades the whole sequence at once by comparing index arrays. A right answer extends the hit
 * streak; a wrong one clears it and shows the correct melody in a second grid, plus a button that
 * replays the player's own version. Returning from MelodySettingActivity loads a new question.
 */
package com.jalnoro.EarPro.melody;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.Umeng;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class MelodyActivity extends QuizeBaseActivty
		implements View.OnClickListener, AdapterView.OnItemClickListener, MelodyInputLayout.OnKeyClick {
	private MelodyInputLayout mMelodyInputLayout;
    /**
     * 当前的旋律数据
     */
    private MelodyNote[] mCurMelodyData;
    /**
     * Note indexes of the correct melody as returned by MelodyUtil.reset. They use the same scale
     * that MelodyNote.getIndexByMelodyNote produces, so grading compares plain ints.
     */
    private int[] mCurResults;
    /**
     * 当前选中的数据
     */
    private int mCurChooseIndex;
    /**
     * 是否已经回答
     */
    private boolean mIsAnswered = false;

    private GridView mGridView;
    private GridView mRightGridView;
    private TextView mRightGridViewText;
    private Button mButtonMy;
    private TextView mMelodyFromView;

    /**
     * Adapter for the player's editable grid, with the selection highlighted. mMelodyRightAdapter
     * is built with isQuestion true so it never highlights, and it is filled only after a wrong
     * answer.
     */
    private MelodyAdapter mMelodyAdapter;
    private MelodyAdapter mMelodyRightAdapter;

    @BindView(R.id.btn_question_next)
    public Button mBtnNext;
    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCountType = ResultUtil.MELODY;
        
        setContentView(R.layout.activity_quize_melody);
        // Binds mBtnNext and mAnswerView. It must run after setContentView so the views exist, and
        // before mAnswerView is used on the next line.
        ButterKnife.bind(this);

        mAnswerView.setSmallMode();

        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        mButtonMy = (Button) findViewById(R.id.btn_melody_my);
        mButtonMy.setOnClickListener(this);

        mMaxHitView = (TextView) findViewById(R.id.txt_max_hit);
        mCurHitView = (TextView) findViewById(R.id.txt_cur_hit);

        mMelodyFromView = (TextView) findViewById(R.id.txt_melody_from);

        mGridView = (GridView) findViewById(R.id.gridview);
        mMelodyAdapter = new MelodyAdapter(this, false);
        mGridView.setAdapter(mMelodyAdapter);
        
        mRightGridView = (GridView) findViewById(R.id.right_gridview);
        mRightGridViewText = (TextView) findViewById(R.id.txt_below);
        mMelodyRightAdapter = new MelodyAdapter(this, true);
        mRightGridView.setAdapter(mMelodyRightAdapter);
        
        mMelodyInputLayout = (MelodyInputLayout) findViewById(R.id.melody_input);
        mMelodyInputLayout.setKeyListener(this);

        mGridView.setOnItemClickListener(this);
        // The correct-answer grid plays the right note for a tapped cell, read from mCurResults at
        // the same position.
        mRightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlayThreadController.play(new PlayThread(MelodyActivity.this, mCurResults[position]));
			}
		});
        
        setMaxHit();

        // Both this title-bar button and the txt_right view open settings with mIsResumeRefresh
        // set, so onResume loads a fresh question afterwards.
        enableRightButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsResumeRefresh = true;
	    		startActivity(new Intent(MelodyActivity.this, MelodySettingActivity.class));
			}
		});
    }
    
    @Override
	protected String title() {
		return ResourceUtils.resourceString(this, R.string.quiz_melody);
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	//从Setting页面返回时，刷新题目
    	if (mIsResumeRefresh) {
    		// Speed falls back to the middle one when unset, which MelodyData leaves unscaled.
    		MelodyUtil.mTotleSpeed = SettingUtil.getInt("melody_speed", MelodyNote.TOTAL_SPEED_MIDDLE);
    		// Passes false so the new question is loaded without playing. The flag is then
    		// cleared, so later resumes keep the current question.
    		setNextQuestion(false);
    		mIsResumeRefresh = false;
    	}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                MelodyUtil.play(MelodyActivity.this);
                break;
            case R.id.btn_question_next:
                setNextQuestion(true);
                break;
            case R.id.btn_melody_my:
                Umeng.onEvent(this, Umeng.MELODY_MY, "点击");

                // Rebuilds the player's answer as note indexes so MelodyUtil.playMy can play what
                // was entered, to be heard against the correct melody.
                int answer_count = mCurMelodyData.length;
                int[] curAnswers = new int[answer_count];
                for (int i = 0; i < answer_count; i++) {
                    curAnswers[i] = MelodyNote.getIndexByMelodyNote(mCurMelodyData[i]);
                }
                MelodyUtil.playMy(this, curAnswers);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
            	mIsResumeRefresh = true;
        		startActivity(new Intent(this, MelodySettingActivity.class));
                break;
        }
    }

    /**
     * Resets the screen to input mode for a new melody. Playback is stopped first so the old
     * melody does not keep sounding over the new one. The grid gets one fresh MelodyNote per
     * correct note, except cell 0, which shows the real first note as a reference, and editing
     * starts at cell 1. This needs reset to return at least one note. isPlay is true for the Next
     * button and false when returning from settings.
     */
    void setNextQuestion(boolean isPlay) {
    	PlayThreadController.stopPlay();

    	mRightGridView.setVisibility(View.INVISIBLE);
        mRightGridViewText.setVisibility(View.INVISIBLE);
        mButtonMy.setVisibility(View.INVISIBLE);
        mMelodyInputLayout.setVisibility(View.VISIBLE);
        
        mAnswerView.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);

        mIsAnswered = false;
        mCurResults = MelodyUtil.reset(this, mMelodyFromView);
        //init melody data
        int count = mCurResults.length;
        mCurMelodyData = new MelodyNote[count];
        for (int i = 0; i < count; i++) {
            mCurMelodyData[i] = new MelodyNote();
        }
        //init first data
        mCurMelodyData[0] = MelodyNote.getMelodyNoteByIndex(mCurResults[0]);

        mMelodyAdapter.setMelodyData(mCurMelodyData);
        mMelodyAdapter.notifyDataSetChanged();

        setCurChooseIndex(1);
        
        if (isPlay) {
        	MelodyUtil.play(this);
		}
    }

    /**
     * Grades the entered melody once. The selection is set to -1 first, which makes baseNoteClick
     * and controlCilck ignore keys from then on. Each cell is converted to a note index and
     * compared with mCurResults in order, and the first mismatch fails the whole answer. For
     * example, with a correct melody of indexes 10, 12, 14 and an entry of 10, 12, 15, the check
     * fails at position 2.
     */
    private void answer() {
        if (!mIsAnswered) {
            int count = mCurMelodyData.length;

            mMelodyInputLayout.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.VISIBLE);

            mIsAnswered = true;
            setCurChooseIndex(-1);
            addTotal();

            //Check answer is same as question
            int isSame = 1;
            int[] curAnswers = new int[count];
            for (int i = 0; i < count; i++) {
                curAnswers[i] = MelodyNote.getIndexByMelodyNote(mCurMelodyData[i]);
            }
            for (int i = 0; i < count; i++) {
                if (curAnswers[i] != mCurResults[i]) {
                    isSame = 0;
                    break;
                }
            }
            if (isSame == 1) {
            	Umeng.onEvent(this, Umeng.MELODY_RIGHT, "正确");
                mAnswerView.setIsRight(true);
                // A right answer extends the streak by one; a wrong one resets it to 0 below.
                mMaxHit++;

                addRightTotal();
                mAnswerView.setVisibility(View.VISIBLE);
            } else {
                Umeng.onEvent(this, Umeng.MELODY_RIGHT, "错误");
                mAnswerView.setIsRight(false);
                mMaxHit = 0;

                mRightGridView.setVisibility(View.VISIBLE);
                mRightGridViewText.setVisibility(View.VISIBLE);
                
                mAnswerView.setVisibility(View.VISIBLE);
                mButtonMy.setVisibility(View.VISIBLE);

                // Builds MelodyNote cells from the correct indexes so the second grid shows the
                // answer in the same notation as the player's grid.
                MelodyNote[] righytMelodyData = new MelodyNote[count];
                for (int i = 0; i < count; i++) {
                    righytMelodyData[i] = MelodyNote.getMelodyNoteByIndex(mCurResults[i]);
                }

                mMelodyRightAdapter.setMelodyData(righytMelodyData);
                mMelodyRightAdapter.notifyDataSetChanged();
            }
            setAnswerResult();
        } else {
            ToastMaker.showToastShort(R.string.already_done_warn);
        }
    }

    private void setAnswerResult() {
        setMaxHit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (!mIsAnswered) {
            if (index != 0) {
                //choose index
                setCurChooseIndex(index);
            }
        } else {
            //play the clicked data
            PlayThreadController.play(new PlayThread(this, MelodyNote.getIndexByMelodyNote(mCurMelodyData[index])));
        }
    }

    @Override
    public void baseNoteClick(int number) {
        if (getCurChooseIndex() > 0) {
            mCurMelodyData[getCurChooseIndex()].setBaseNote(number);
            mMelodyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void controlCilck(int keyCode) {
        if (getCurChooseIndex() > 0) {
            MelodyNote current_note = mCurMelodyData[getCurChooseIndex()];
            switch (keyCode) {
                case MelodyInputLayout.UP:
                    current_note.setUpOrDown(MelodyNote.UP);
                    break;
                case MelodyInputLayout.DOWN:
                    current_note.setUpOrDown(MelodyNote.DOWN);
                    break;
                case MelodyInputLayout.HIGHER:
                    // Raising the level stops at MelodyNote.HIGH_2, and extra presses leave it
                    // there. LOWER mirrors this at LOW_2.
                    int level_h = current_note.getLevel();
                    level_h++;
                    if (level_h > MelodyNote.HIGH_2) level_h = MelodyNote.HIGH_2;
                    current_note.setLevel(level_h);
                    break;
                case MelodyInputLayout.LOWER:
                    int level_l = current_note.getLevel();
                    level_l--;
                    if (level_l < MelodyNote.LOW_2) level_l = MelodyNote.LOW_2;
                    current_note.setLevel(level_l);
                    break;
                // BACK resets the cell's up/down mark to MelodyNote.ORIGINAL without moving the
                // selection.
                case MelodyInputLayout.BACK:
                    current_note.setUpOrDown(MelodyNote.ORIGINAL);
                    break;
                case MelodyInputLayout.DONE:
                    answer();
                    break;
                case MelodyInputLayout.PRE:
                    // PRE and NEXT keep the selection within 1 to length-1: from cell 1 PRE stays
                    // put, and from the last cell NEXT stays put.
                    int pre_index = (mCurChooseIndex - 1);
                    if (!mIsAnswered) {
                        if(pre_index > 0) setCurChooseIndex(pre_index);
                    }
                    break;
                case MelodyInputLayout.NEXT:
                    if (!mIsAnswered) {
                        int next_index = (mCurChooseIndex + 1);
                        if(next_index < mCurMelodyData.length) setCurChooseIndex(next_index);
                    }
                    break;
            }

            mMelodyAdapter.notifyDataSetChanged();
        }
    }

    private int getCurChooseIndex() {
        return mCurChooseIndex;
    }

    /**
     * Keeps the activity's index and the adapter's highlight in step. Every selection change goes
     * through here, so the two never differ.
     */
    private void setCurChooseIndex(int index) {
        mCurChooseIndex = index;
        mMelodyAdapter.setSelectIndex(index);
        mMelodyAdapter.notifyDataSetChanged();
    }
}
