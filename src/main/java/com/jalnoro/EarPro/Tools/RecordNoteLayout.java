/*
 * Displays a detected pitch as the nearest note name and group, with an indicator of how far above
 * or below that note it lies. setNoteFrequency maps a frequency in hertz to a note index with
 * Music.hzToNoteIndex and looks up the BasicNote. It then compares the note's own frequency with
 * the input through Music.getPitchAccuracy to pick one of seven states from -3 to 3. setTextColor
 * applies the state's color to all four texts.
 */
package com.jalnoro.EarPro.Tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.Pitch.Music;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

public class RecordNoteLayout extends RelativeLayout {
    /**
     * Holds the value inflate returns in initViews, which is this layout itself.
     */
    private RelativeLayout mTopView;

    @BindView(R.id.note_low_img)
    public ImageView mLowImg;
    @BindView(R.id.note_high_img)
    public ImageView mHighImg;
    @BindView(R.id.note_low_txt)
    public TextView mLowTxt;
    @BindView(R.id.note_high_txt)
    public TextView mHighTxt;

    @BindView(R.id.main_note)
    public TextView mMainView;
    @BindView(R.id.main_group)
    public TextView mGroupView;

    public RecordNoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // bind fills the @BindView fields from this layout's own children.
        mTopView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.record_note_layout, this);
        ButterKnife.bind(mTopView, this);
    }

    public void setNoteFrequency(double hz) {
        int noteIndex = Music.hzToNoteIndex(hz);
        // Indices outside 0 to NOTE_NUMBER - 1 return early and leave the previous note on screen.
        if (noteIndex <= -1 || noteIndex >= BasicNoteData.NOTE_NUMBER) {
            return;
        }
        BasicNote basicNote = BasicNoteData.getAllNotes()[noteIndex];
        mMainView.setText(basicNote.mShowName);
        mGroupView.setText(basicNote.getGroupName());

        // All four indicators are hidden first, so only the side matching the new state is shown;
        // at 0 none stays visible.
        mLowTxt.setVisibility(View.INVISIBLE);
        mLowImg.setVisibility(View.INVISIBLE);
        mHighTxt.setVisibility(View.INVISIBLE);
        mHighImg.setVisibility(View.INVISIBLE);

        int noteAccuracy = Music.getPitchAccuracy(basicNote.mHz, hz);

        // Negative values use the low text and image and positive values the high ones, while the
        // magnitude picks the string, drawable and color, e.g. -2 and 2 both use note_offset_2.
        // Values outside -3 to 3 leave the indicators hidden and the colors unchanged.
        switch (noteAccuracy) {
            case -3:
                mLowTxt.setText(R.string.note_low_3);
                mLowImg.setImageResource(R.drawable.note_low_3);
                mLowTxt.setVisibility(View.VISIBLE);
                mLowImg.setVisibility(View.VISIBLE);
                setTextColor(getResources().getColor(R.color.note_offset_3));
                break;
            case -2:
                mLowTxt.setText(R.string.note_low_2);
                mLowImg.setImageResource(R.drawable.note_low_2);
                mLowTxt.setVisibility(View.VISIBLE);
                mLowImg.setVisibility(View.VISIBLE);
                setTextColor(getResources().getColor(R.color.note_offset_2));
                break;
            case -1:
                mLowTxt.setText(R.string.note_low_1);
                mLowImg.setImageResource(R.drawable.note_low_1);
                mLowTxt.setVisibility(View.VISIBLE);
                mLowImg.setVisibility(View.VISIBLE);
                setTextColor(getResources().getColor(R.color.note_offset_1));
                break;
            case 0:
                setTextColor(getResources().getColor(R.color.note_right));
                break;
            case 1:
                mHighTxt.setText(R.string.note_high_1);
                mHighImg.setImageResource(R.drawable.note_high_1);
                mHighTxt.setVisibility(View.VISIBLE);
                mHighImg.setVisibility(View.VISIBLE);
                setTextColor(getResources().getColor(R.color.note_offset_1));
                break;
            case 2:
                mHighTxt.setText(R.string.note_high_2);
                mHighImg.setImageResource(R.drawable.note_high_2);
                mHighTxt.setVisibility(View.VISIBLE);
                mHighImg.setVisibility(View.VISIBLE);
                setTextColor(getResources().getColor(R.color.note_offset_2));
                break;
            case 3:
                mHighTxt.setText(R.string.note_high_3);
                mHighImg.setImageResource(R.drawable.note_high_3);
                mHighTxt.setVisibility(View.VISIBLE);
                mHighImg.setVisibility(View.VISIBLE);
                setTextColor(getResources().getColor(R.color.note_offset_3));
                break;

        }
    }

    /**
     * Colors the four texts only; the low and high images keep their drawables.
     */
    public void setTextColor(int color) {
        mMainView.setTextColor(color);
        mGroupView.setTextColor(color);
        mLowTxt.setTextColor(color);
        mHighTxt.setTextColor(color);
    }
}
