/*
 * Draws one TempoData symbol as a fixed-size View: a note head with stem, dot, beams or flags, a
 * triplet group, a bar line, or an empty gap. The size comes from the symbol type alone, and
 * onDraw picks a set of shape helpers per type. Beams for ONE, TOW and THREE depend on the
 * neighbouring symbols given at construction, so a row of these views joins its beams across view
 * edges. setInitColor and setRightPlayed recolor both paints and redraw.
 */
package com.jalnoro.EarPro.tempo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.MyPaint;

//单个节拍符号的五线谱绘制视图
public class StaffTempoLayout extends View implements ITempoLayout {
    /**
     * mMyPaint is used for every shape except hollow heads and the triplet arc, which use
     * mEmptyPaint, set to STROKE below.
     */
    MyPaint mMyPaint = new MyPaint();
    MyPaint mEmptyPaint = new MyPaint();
    public Context mContext;

    private TempoData mTempoData;
    /**
     * The neighbours decide which edges of this view the beams reach.
     */
    private TempoData mPreData;
    private TempoData mNextData;

    private int mWidth;
    private int mHeight;
    /**
     * Size of one note slot from dimension resources; a triplet group lays three slots side by
     * side.
     */
    private int mSingleWidth;
    private int mSingleHeight;

    public StaffTempoLayout(Context context, TempoData tempoData,
                            TempoData preTempoData, TempoData nextTempoData) {
        super(context);
        mContext = context;
        mTempoData = tempoData;
        mPreData = preTempoData;
        mNextData = nextTempoData;

        mSingleWidth = (int)getResources().getDimension(R.dimen.staff_layout_width);
        mSingleHeight = (int)getResources().getDimension(R.dimen.staff_layout_height);

        //根据节拍类型计算宽度
        if(mTempoData.mType == TempoData.NOTE_NULL || mTempoData.mType == TempoData.NOTE_LINE){
            mWidth = (int) (getResources().getDimension(R.dimen.staff_layout_width_small));
        }
        else {
            if(mTempoData.isTriplets()){
                mWidth = mSingleWidth * 3;
            }
            else {
                mWidth = mSingleWidth;
            }
        }

        // The extra fifth of height below the slot holds the triplet digit and arc, which are
        // drawn between mSingleHeight and mHeight.
        mHeight = (int) (mSingleHeight * 1.2);

        //初始化画笔状态
        mMyPaint.setStrokeWidth(4);
        mMyPaint.setTextSize(28);
        mMyPaint.setTextAlign(Paint.Align.CENTER);
        mMyPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mEmptyPaint.setStrokeWidth(4);
        mEmptyPaint.setStyle(Paint.Style.STROKE);
        setInitColor();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent always gets the type-derived size.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Types without a case here, such as NOTE_NULL, FIVE or SEVEN, draw nothing and only take
        // up their width.
        switch (mTempoData.mType) {
            case TempoData.FOUR:
                drawFuTou(canvas, false);
                drawFuGan(canvas);
                break;
            case TempoData.EIGHT:
                drawFuTou(canvas, true);
                drawFuGan(canvas);
                break;
            case TempoData.SIXTEEN:
                drawFuTou(canvas, true);
                break;
            case TempoData.SIX:
                drawFuTou(canvas, false);
                drawFuGan(canvas);
                drawFudian(canvas);
                break;
            case TempoData.TWELVE:
                drawFuTou(canvas, true);
                drawFuGan(canvas);
                drawFudian(canvas);
                break;
            case TempoData.TOW:

                drawFuTou(canvas, false);
                drawFuGan(canvas);
                drawShiZhi(canvas);
                break;
            case TempoData.ONE:

                drawFuTou(canvas, false);
                drawFuGan(canvas);
                drawShiZhi(canvas);
                break;
            case TempoData.THREE:

                drawFuTou(canvas, false);
                drawFuGan(canvas);
                drawFudian(canvas);
                drawShiZhi(canvas);
                break;
            // The bar line runs down the middle of the narrow view, from 10% to 90% of the slot
            // height.
            case TempoData.NOTE_LINE:
                canvas.drawLine(mWidth * 0.5f, mSingleHeight * 0.1f, mWidth * 0.5f, mSingleHeight * 0.9f, mMyPaint);
                break;

            case TempoData.NOTE_TRIPLETS_1:
                //三连音
                drawFuTou(canvas, false);
                drawFuGan(canvas);

                // Translations accumulate, so the second note lands one slot right and the third
                // two slots right. restore returns to slot 0 before the shared beams and digit are
                // drawn in untranslated coordinates.
                canvas.save();
                canvas.translate(mSingleWidth, 0);
                drawFuTou(canvas, false);
                drawFuGan(canvas);

                canvas.translate(mSingleWidth, 0);
                drawFuTou(canvas, false);
                drawFuGan(canvas);
                canvas.restore();

                drawShiZhiLong(canvas);
                drawThree(canvas);
                break;
            case TempoData.NOTE_TRIPLETS_2:
                //三连音
                drawFuTou(canvas, false);
                drawFuGan(canvas);

                canvas.save();
                canvas.translate(mSingleWidth, 0);
                drawFuTou(canvas, false);
                drawFuGan(canvas);

                canvas.translate(mSingleWidth, 0);
                drawFuTou(canvas, false);
                drawFuGan(canvas);
                canvas.restore();

                drawShiZhiLong(canvas);
                drawThree(canvas);
                break;
            case TempoData.NOTE_TRIPLETS_3:
                //三连音
                drawFuTou(canvas, false);
                drawFuGan(canvas);

                canvas.save();
                canvas.translate(mSingleWidth, 0);
                drawFuTou(canvas, false);
                drawFuGan(canvas);

                canvas.translate(mSingleWidth, 0);
                drawFuTou(canvas, false);
                drawFuGan(canvas);
                canvas.restore();

                drawShiZhiLong(canvas);
                drawThree(canvas);
                break;
        }
    }

    private void drawFuTou(Canvas canvas, boolean isEmpty){
        canvas.save();
        // The oval is tilted 20 degrees anticlockwise around its own centre, at 0.55 and 0.25 of
        // the slot; save and restore keep the rotation from affecting later shapes.
        canvas.rotate(-20, mSingleWidth * 0.55f, mSingleHeight * 0.25f);
        if(isEmpty){
            //绘制空心椭圆符头
            canvas.drawOval(new RectF(mSingleWidth * 0.3f, mSingleHeight * 0.15f,
                    mSingleWidth * 0.8f, mSingleHeight * 0.35f), mEmptyPaint);
        }
        else{
            //绘制实心椭圆符头
            canvas.drawOval(new RectF(mSingleWidth * 0.3f, mSingleHeight * 0.15f,
                    mSingleWidth * 0.8f, mSingleHeight * 0.35f), mMyPaint);
        }
        canvas.restore();
    }

    private void drawFuGan(Canvas canvas){
        // The stem runs at 33% of the slot width down to 90% of its height, where beams and flags
        // attach.
        canvas.drawLine(mSingleWidth * 0.33f, mSingleHeight * 0.27f, mSingleWidth * 0.33f,
                mSingleHeight * 0.9f, mMyPaint);
    }

    /**
     * The digit is centred on the middle note's stem at 1.33 slot widths, with its baseline at the
     * bottom of the view. Only NOTE_TRIPLETS_3, which has no beam, also gets an arc from the first
     * stem end to the third, pulled toward the bottom centre.
     */
    private void drawThree(Canvas canvas){
        //绘制数字3
        canvas.drawText("3", (int) (mSingleWidth * 1.33), mHeight, mMyPaint);
        if(mTempoData.mType == TempoData.NOTE_TRIPLETS_3){
            //绘制连接线
            Path linePath = new Path();
            linePath.moveTo(mSingleWidth * 0.33f,mSingleHeight);
            linePath.quadTo(mWidth / 2, mHeight,mSingleWidth * 2.33f,mSingleHeight);
            canvas.drawPath(linePath, mEmptyPaint);
        }
    }

    private void drawShiZhi(Canvas canvas){
        // A null neighbour counts as NOTE_NULL, which is never beamed, so the ends of a row get no
        // beam on that side.
        int preType = mPreData == null ? TempoData.NOTE_NULL:mPreData.mType;
        int nextType = mNextData == null ? TempoData.NOTE_NULL:mNextData.mType;
        // A neighbour of type TOW or below, or a THREE, has a beam, so the beam is drawn across to
        // the left edge.
        boolean preBeamed = preType <= TempoData.TOW || preType == TempoData.THREE;
        boolean nextBeamed = nextType <= TempoData.TOW || nextType == TempoData.THREE;
        // The beam at 90% height reaches the view edge, meeting the neighbour's beam drawn from
        // its own side.
        if(preBeamed){
            //绘制左侧延长线
            canvas.drawLine(0, mSingleHeight * 0.9f, mWidth * 0.33f, mSingleHeight * 0.9f, mMyPaint);
            // For ONE, the left second beam is drawn when the left neighbour is also ONE, or when
            // it is TOW or THREE and the right neighbour is not ONE. E.g. in TOW, ONE, ONE the
            // first ONE gets its second beam only on the right, so the double beam joins just the
            // two ONEs.
            if(mTempoData.mType == TempoData.ONE){
                //绘制左侧第二条横线
                if(preType == TempoData.ONE ||
                        (preType > TempoData.ONE && nextType != TempoData.ONE)){
                    canvas.drawLine(0, mSingleHeight * 0.8f, mWidth * 0.33f, mSingleHeight * 0.8f, mMyPaint);
                }
            }
        }
        if(nextBeamed){
            //绘制右侧延长线
            canvas.drawLine(mWidth * 0.33f, mSingleHeight * 0.9f, mWidth, mSingleHeight * 0.9f, mMyPaint);
            if(mTempoData.mType == TempoData.ONE){
                //绘制右侧第二条横线
                if(nextType == TempoData.ONE ||
                        (nextType > TempoData.ONE && preType != TempoData.ONE)){
                    canvas.drawLine(mWidth * 0.33f, mSingleHeight * 0.8f, mWidth, mSingleHeight * 0.8f, mMyPaint);
                }
            }
        }
        // With no beamed neighbour the note gets a short diagonal flag from the stem end instead,
        // and ONE gets a second flag above it.
        if(!preBeamed && !nextBeamed){
            canvas.drawLine(mWidth * 0.33f, mSingleHeight * 0.9f, mWidth * 0.6f, mSingleHeight * 0.6f, mMyPaint);
            if(mTempoData.mType == TempoData.ONE){
                canvas.drawLine(mWidth * 0.33f, mSingleHeight * 0.8f, mWidth * 0.6f, mSingleHeight * 0.5f, mMyPaint);
            }
        }
    }

    private void drawShiZhiLong(Canvas canvas){
        // NOTE_TRIPLETS_1 gets two beams and NOTE_TRIPLETS_2 one, each spanning the first to the
        // third stem at 0.33 and 2.33 slot widths; NOTE_TRIPLETS_3 gets none and shows the arc
        // from drawThree.
        if(mTempoData.mType == TempoData.NOTE_TRIPLETS_1){
            //绘制三连音横线
            canvas.drawLine(mSingleWidth * 0.33f, mSingleHeight * 0.8f, mSingleWidth * 2.33f, mSingleHeight * 0.8f, mMyPaint);
        }
        if(mTempoData.mType == TempoData.NOTE_TRIPLETS_1 || mTempoData.mType == TempoData.NOTE_TRIPLETS_2){
            //绘制三连音横线
            canvas.drawLine(mSingleWidth * 0.33f, mSingleHeight * 0.9f, mSingleWidth * 2.33f, mSingleHeight * 0.9f, mMyPaint);
        }
    }

    private void drawFudian(Canvas canvas){
        // The dot sits near the right edge at head height, with a radius of 5% of the view width.
        canvas.drawCircle(mWidth * 0.92f, mHeight * 0.25f, mWidth * 0.05f, mMyPaint);
    }

    @Override
    public void setInitColor() {
        // Also called from the constructor, so every symbol starts white; invalidate makes the
        // color change visible.
        mMyPaint.setColor(mContext.getResources().getColor(R.color.text_color_white));
        mEmptyPaint.setColor(mContext.getResources().getColor(R.color.text_color_white));

        invalidate();
    }

    @Override
    public void setRightPlayed() {
        // Turns the whole symbol green; it stays green until setInitColor is called.
        mMyPaint.setColor(mContext.getResources().getColor(R.color.green));
        mEmptyPaint.setColor(mContext.getResources().getColor(R.color.green));

        invalidate();
    }

    @Override
    public TempoData getTempoData() {
        return mTempoData;
    }

}
