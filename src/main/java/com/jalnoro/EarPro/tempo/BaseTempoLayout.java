/*
 * Draws one rhythm symbol as a RelativeLayout. The TempoData constructor inflates a main text and
 * two underline views, then picks the glyph string and underline visibility from the data's type.
 * After that, the colour methods repaint all three views white, green or red as the symbol's play
 * state changes. OldTempoLearnActivity builds one of these per TempoData and drives the colour
 * calls through ITempoLayout.
 */
package com.jalnoro.EarPro.tempo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

public class BaseTempoLayout extends RelativeLayout implements ITempoLayout {
    /**
     * Used for resource and colour lookups; only the TempoData constructor sets it.
     */
    private Context mContext;
    private TempoData mTempoData;
    private RelativeLayout mTopView;
    private TextView mMain;
    private TextView mLine1;
    private TextView mLine2;

    /**
     * Only the TempoData constructor inflates the children and applies the type, and the colour
     * methods need those views.
     */
    public BaseTempoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTempoLayout(Context context, TempoData tempoData) {
        super(context);
        mContext = context;
        setmTempoData(tempoData);
        // Wrap-content margin params let the symbol size itself to its glyph inside the row that
        // holds it.
        setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Views must be inflated before initType, because initType writes to them.
        initViews();
        initType();
    }

    private void initViews() {
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // mTopView is this layout itself.
        mTopView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.base_tempo_layout, this);
        mMain = (TextView) mTopView.findViewById(R.id.main);
        mLine1 = (TextView) mTopView.findViewById(R.id.underline1);
        mLine2 = (TextView) mTopView.findViewById(R.id.underline2);
    }

    // 音符类型以十六分音符为单位，17、18 为标记
    private void initType() {
        // Each case sets the glyph text and which underlines show. Lines are hidden with INVISIBLE
        // rather than GONE so they keep their space and every symbol stays the same height. A type
        // with no case keeps the layout file's own text and visibility.
        switch (getTempoData().mType) {
            case TempoData.ONE:
                mMain.setText(R.string.tempo_note);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.VISIBLE);
                break;
            case TempoData.TOW:
                mMain.setText(R.string.tempo_note);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                break;
            case TempoData.THREE:
                mMain.setText(R.string.tempo_half_note);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                break;
            case TempoData.FOUR:
                mMain.setText(R.string.tempo_note);
                mLine1.setVisibility(View.INVISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                break;
            case TempoData.SIX:
                mMain.setText(R.string.tempo_half_note);
                mLine1.setVisibility(View.INVISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                break;
            case TempoData.EIGHT:
                mMain.setText(R.string.tempo_long1_note);
                mLine1.setVisibility(View.INVISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                break;
            case TempoData.TWELVE:
                mMain.setText(R.string.tempo_long2_note);
                mLine1.setVisibility(View.INVISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                break;
            case TempoData.SIXTEEN:
                mMain.setText(R.string.tempo_long3_note);
                mLine1.setVisibility(View.INVISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                break;
            case TempoData.NOTE_NULL: // 空白用作系统识别间隔
                mMain.setText(R.string.tempo_null);
                mLine1.setVisibility(View.INVISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                break;
            case TempoData.NOTE_LINE:
                mMain.setText(R.string.tempo_line);
                mLine1.setVisibility(View.INVISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setInitColor() {
        // The underlines are plain views, so they are coloured through their background while the
        // glyph uses its text colour.
        mMain.setTextColor(mContext.getResources().getColor(R.color.text_color_white));
        mLine1.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_white));
        mLine2.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_white));
    }

    @Override
    public void setRightPlayed() {
        mMain.setTextColor(mContext.getResources().getColor(R.color.green));
        mLine1.setBackgroundColor(mContext.getResources().getColor(R.color.green));
        mLine2.setBackgroundColor(mContext.getResources().getColor(R.color.green));
    }

    @Override
    public TempoData getTempoData() {
        return mTempoData;
    }

    /**
     * This method is not part of ITempoLayout, so callers holding the interface must cast to use
     * it.
     */
    public void setWrongPlayed() {
        mMain.setTextColor(mContext.getResources().getColor(R.color.red));
        mLine1.setBackgroundColor(mContext.getResources().getColor(R.color.red));
        mLine2.setBackgroundColor(mContext.getResources().getColor(R.color.red));
    }

    /**
     * Replacing the data after construction does not redraw, because initType only runs in the
     * constructor.
     */
    public void setmTempoData(TempoData mTempoData) {
        this.mTempoData = mTempoData;
    }
}
