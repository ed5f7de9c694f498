/*
 * Runs a quiz where a tonic and a chord are played and the user picks the chord's level from a
 * grid. Each question is built by ChordsLevelRecoUtil.reset, which returns the level that is the
 * answer. A tapped grid position is compared with that level. The result updates a running streak
 * in mMaxHit and the base class totals. Coming back from the settings screen rebuilds the question
 * without playing it.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.quize.QuizeStringAdapter;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

import java.util.ArrayList;

public class ChordsLevelRegoActivity extends QuizeBaseActivty implements
		View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;
	/**
	 * Shared static list from ChordsLevelData; its positions are the level numbers, so grid
	 * position and answer can be compared directly.
	 */
	public ArrayList<String> mLevelList = ChordsLevelData.getList();
	private GridView mGridView;
    private QuizeStringAdapter mChordsAdapter;
	private int mLevel;
    private boolean mIsAnswered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quize_chords_level_reco);
        ButterKnife.bind(this);
        // Tags this quiz as CHORDS_LEVEL_REGO for the base class's result counting.
        mCountType = ResultUtil.CHORDS_LEVEL_REGO;
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        mMaxHitView = (TextView)findViewById(R.id.txt_max_hit);
        mCurHitView = (TextView)findViewById(R.id.txt_cur_hit);
        mGridView = (GridView) findViewById(R.id.gridview);
        mChordsAdapter = new QuizeStringAdapter(this, mLevelList);
        mGridView.setAdapter(mChordsAdapter);
        mGridView.setOnItemClickListener(this);

        setMaxHit();
        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsResumeRefresh = true;
                startActivity(new Intent(ChordsLevelRegoActivity.this, ChordsLevelRegoSettingActivity.class));
            }
        });
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.chords_level_rego);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsResumeRefresh){
            // The flag is set before the settings screen opens, so the grid refreshes and a new
            // question is built on return. isPlay is false, so the user must press play.
            mChordsAdapter.notifyDataSetChanged();
            setNextQuestion(false);
            mIsResumeRefresh = false;
        }
    }

    @Override
	public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_play:
                // Replays the queue built by the last reset, so repeated presses play the same
                // question.
                ChordsLevelRecoUtil.play(this);
                break;
            case R.id.btn_question_next:
                if (!mIsAnswered){
                    ToastMaker.showToastShort(R.string.question_next_warn);
                }else {
                    setNextQuestion(true);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                mIsResumeRefresh = true;
                startActivity(new Intent(this, ChordsLevelRegoSettingActivity.class));
                break;
            default:
                break;
        }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // The grid position is passed unchanged, which relies on the grid order matching the level
        // numbering.
        answer(position);
	}

    void setNextQuestion(boolean isPlay) {
        findViewById(R.id.btn_question_next).setVisibility(View.INVISIBLE);
        mGridView.setVisibility(View.VISIBLE);
    	mIsAnswered = false;
        // reset replaces the shared play queue and chord name; mLevel is the answer for this
        // question.
        mLevel = ChordsLevelRecoUtil.reset(this);
        mAnswerView.setVisibility(View.GONE);
        if (isPlay) {
            ChordsLevelRecoUtil.play(this);
        }
    }

    private void answer(int index) {
        if (mIsAnswered){
            ToastMaker.showToastShort(R.string.already_done_warn);
        }else {
            findViewById(R.id.btn_question_next).setVisibility(View.VISIBLE);
            mAnswerView.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);

            mIsAnswered = true;
            addTotal();

            // A correct answer extends the streak; a wrong one sets it to 0 before setMaxHit shows
            // it.
            if (index == mLevel){
                mAnswerView.setIsRight(true);
                mMaxHit++;
                addRightTotal();
            }else {
                mAnswerView.setIsRight(false);
                mMaxHit = 0;
            }

            setAnswerResult();
        }
    }

	private void setAnswerResult() {
        // Shows the label for the right level plus a line naming the tonic and chord from the
        // util's static state.
        mAnswerView.setContent(mLevelList.get(mLevel));
        mAnswerView.setPs(ChordsLevelRecoUtil.getResultStr());
        setMaxHit();
	}

}
