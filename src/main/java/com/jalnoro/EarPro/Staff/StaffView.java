/*
 * Renders a list of BasicNote values as one or more rows of a five-line musical staff on an
 * Android View. init splits the notes into rows by how many note slots fit the width
 * (StaffOneLine.getLines), turns each row into NoteDrawInfo entries through DrawAnalysis.analysis,
 * and initHeight then derives each row's height and middle line so onMeasure can report the total
 * size. onDraw paints the staff lines, clef and time signature for each row, then walks the
 * entries left to right, shifting the canvas one slot per entry and drawing entries at or before
 * mPlayProgress in green. The paints, bitmaps and per-row lists are shared fields; until init has
 * run, only the background is painted, and saveBitmap renders the same drawing into an image file.
 */
package com.jalnoro.EarPro.Staff;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.BitmapUtil;
import com.jalnoro.EarPro.utils.MyPaint;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.note.BasicNote;

import java.util.ArrayList;

public class StaffView extends View {
    public static final int STAFF_HIGH = 0;  // 高音谱号
    public static final int STAFF_LOW = 1;   // 低音谱号
    private int mAllWidth;   // 总宽度
    private int mValidWidth;     // 画图宽度，需要去除padding宽度
    private int mTwoSidesPadding;    // 两边
    private int mBaseHeight;      // 基准高度
    private int mOneGridHeight;     // 格线高度
    /**
     * Nominal slot width from resources; it sets how many entries fit in a row and caps the real
     * per-row slot width at twice this value.
     */
    private int mSingleNoteWidth;   // 每个音符的宽度
    /**
     * Recomputed for every row in drawNote; all draw helpers read it as the current slot width.
     */
    private int mSingleWidth;       // 实际每个音符的宽度（去除padding）
    private int mFutouWidth;        // 实际音符头的宽度
    private int mAddLineWidth;    // 附加线宽度
    private int mWidthHeader;     // 头部的宽度
    private int mHeightMiddle;   // 竖直中间线的高度
    private int mWidthHeaderClerf;     // 头部调号宽度
    private int mWidthHeaderTempo;     // 头部节拍宽度
    private int mTotalHeight;   // 总高度
    /**
     * drawBase draws one staff even when this is 0, using the default row that initHeight adds.
     */
    private int mLineTotal = 1;    // 画几行
    private Context mContext;
    private ArrayList<ArrayList<NoteDrawInfo>> mListOfNoteDrawInfoList = new ArrayList<>();   // 每行的音符绘制信息
    /**
     * Set only by init(width, list); before that, onDraw paints the background alone.
     */
    private boolean mInitialed = false;     // 由于系统会自动初始化，所以需要在初始化中判断
    private ArrayList<StaffOneLine> mLines;

    /**
     * Passed to both StaffOneLine.getLines and DrawAnalysis.analysis in init, so a change takes
     * effect only when init runs again.
     */
    public int mNotesNumOfSeciton = 16;     // 每小节的音符数量(默认是4，最大为16即十六分音符)
    public int mNotesCount = 4;           // 分子（默认为4）
    /**
     * drawBase prints 16 / this as the lower time-signature number, e.g. 4 prints 4; a value of 0
     * makes that division throw.
     */
    public int mNotesTogether = 4;       // 几个音符一拍(默认4)
    /**
     * Entries whose mPosition is at or below this value are drawn green, so -1 keeps every entry
     * with a position of 0 or more in the text color.
     */
    public int mPlayProgress = -1;    // 播放的进度,为-1表示一个都没播放

    private int mColorText;  // 字体颜色
    private int mColorBg;    // 背景颜色
    private int mColorGreen;   // 已播放颜色
    private MyPaint mMyPaint = new MyPaint();    // 实心
    private MyPaint mEmptyPaint = new MyPaint(); // 空心
    private MyPaint mFuganPaint = new MyPaint(); // 符杆符尾

    private Bitmap bmp4, bmp2, bmp1;       // 空心音图片
    private Bitmap bmp4Played, bmp2Played, bmp1Played;    // 已播放的空心音
    private Bitmap bmpTreble, bmpBass;     // 高音g谱号和低音f谱号
    private Rect mSoureRect4, mSoureRect2, mSoureRect1;   // 空心的音图片的原图rect
    private Rect mDesRect4, mDesRect2, mDesRect1;         // 空心的音图片的目标rect
    private Rect mSoureRectTreble, mSoureRectBass;        // 高音和低音的位置rect
    private Rect mDesClef;                                // 高音和低音的目标位置rect

    private ArrayList<Integer> mLineHeightList = new ArrayList<>();   // 每行的所需高度
    private ArrayList<Integer> mHeightMiddleList = new ArrayList<>();  // 每行对应的基线数组
    /**
     * Read by DrawAnalysis.analysis during init and by drawBase for the clef; adjustClerf
     * overwrites it, and note positions follow only after init.
     */
    public int mStaffMode = STAFF_HIGH;     // 默认为0：高音谱号， 1：低音谱号

    /**
     * Carries a tie's side from one entry's right half to the next entry's left half, so both
     * halves of the tie curve the same way.
     */
    private boolean mLastConnectLineIsLeft = true;  // 上一个连音线是否是靠左的

    public StaffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Paints and bitmaps are ready from construction, so a draw before init still finds the
        // background color set.
        initPenAndBmp();
    }

    // 初始化颜色画笔图片
    private void initPenAndBmp() {
        // staff_color: 0 grey background (the default), 1 white
        boolean isWhiteBg = SettingUtil.getInt("staff_color") == 1;
        // Both branches use black text; only the background color and the bitmap variants differ.
        if (isWhiteBg) {
            mColorText = mContext.getResources().getColor(R.color.Black_Standard);
            mColorBg = mContext.getResources().getColor(R.color.White_Standard);
            bmp4 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_4);
            bmp2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_2);
            bmp1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_1);
            bmpTreble = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.treble_clef);
            bmpBass = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bass_clef);
        } else {
            mColorText = mContext.getResources().getColor(R.color.Black_Standard);
            mColorBg = mContext.getResources().getColor(R.color.Gray_Shallow);
            bmp4 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_4_black);
            bmp2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_2_black);
            bmp1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_1_black);
            bmpTreble = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.treble_clef_black);
            bmpBass = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bass_clef_black);
        }
        // The played color and the played bitmaps below are the same for either background.
        mColorGreen = mContext.getResources().getColor(R.color.green);

        // Text size 32 is the default that drawBase restores after temporarily drawing the time
        // signature at 54.
        mMyPaint.setStrokeWidth(2);
        mMyPaint.setTextSize(32);
        mMyPaint.setTextAlign(Paint.Align.CENTER);  // 字体居中显示
        mMyPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mMyPaint.setColor(mColorText);

        mEmptyPaint.setStrokeWidth(4);
        mEmptyPaint.setStyle(Paint.Style.STROKE);
        mEmptyPaint.setColor(mColorText);

        mFuganPaint.setStrokeWidth(6);
        mFuganPaint.setColor(mColorText);
        // 已播放的空心音图片
        bmp4Played = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_4_played);
        bmp2Played = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_2_played);
        bmp1Played = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_1_played);

        // Clef source rects depend only on the loaded bitmaps; the rest-image rects depend on slot
        // width and are rebuilt per row in initEmptyRects.
        mSoureRectTreble = new Rect(0, 0, bmpTreble.getWidth(), bmpTreble.getHeight());
        mSoureRectBass = new Rect(0, 0, bmpBass.getWidth(), bmpBass.getHeight());
    }

    // 刷新颜色
    public void refreshColor() {
        // 重新刷新颜色
        initPenAndBmp();
        // Only colors and bitmaps change; layout and row data stay as they were.
        invalidate();
    }

    // 初始化，将数组转为列表，可选自动调整谱号
    public void init(int width, BasicNote[] notesList, boolean isAutoClerf) {
        // The array is copied into a list so adjustClerf and the list overload of init work on the
        // same data.
        ArrayList<BasicNote> notes = new ArrayList<>();
        for (BasicNote bn : notesList) {
            notes.add(bn);
        }
        // The clef is chosen before init so DrawAnalysis.analysis positions the notes for the new
        // mode.
        if (isAutoClerf) {
            adjustClerf(notes);
        }

        init(width, notes);
    }

    /**
     * Keeps the current mStaffMode.
     */
    public void init(int width, BasicNote[] notesList) {
        init(width, notesList, false);
    }

    // 初始化
    public void init(int width, ArrayList<BasicNote> notesList) {
        mAllWidth = width;

        Resources res = mContext.getResources();
        mTwoSidesPadding = (int) res.getDimension(R.dimen.staff_two_sides_padding);
        mOneGridHeight = (int) res.getDimension(R.dimen.staff_one_grid_height);
        mWidthHeader = (int) res.getDimension(R.dimen.staff_width_header);
        mWidthHeaderClerf = (int) res.getDimension(R.dimen.staff_width_header_clerf);
        mWidthHeaderTempo = (int) res.getDimension(R.dimen.staff_width_header_tempo);
        mSingleNoteWidth = (int) res.getDimension(R.dimen.staff_single_width);
        mAddLineWidth = (int) res.getDimension(R.dimen.staff_add_line_width);

        mValidWidth = mAllWidth - mTwoSidesPadding * 2;
        // Number of entry slots per row. Example: width 1080, padding 20 each side gives
        // mValidWidth 1040; a header of 200 and slot width 60 give (1040 - 200) / 60 = 14 slots.
        int count = (mValidWidth - mWidthHeader) / mSingleNoteWidth;
        mLines = StaffOneLine.getLines(notesList, count, mNotesNumOfSeciton);
        mLineTotal = mLines.size();
        mInitialed = true;

        // 初始化时就算出需要画的线的各种点
        mListOfNoteDrawInfoList.clear();
        mLineHeightList.clear();
        mHeightMiddleList.clear();
        mTotalHeight = 0;

        for (StaffOneLine staffOneLine : mLines) {
            mListOfNoteDrawInfoList.add(DrawAnalysis.analysis(staffOneLine, mNotesNumOfSeciton, mNotesTogether, mStaffMode));
        }
        initHeight();
        // Asks for a new measure pass so onMeasure picks up the new mTotalHeight.
        requestLayout();
    }

    // 调整调号
    public void adjustClerf(ArrayList<BasicNote> notesList) {
        // 空谱子无法求平均位置，保持当前谱号
        if (notesList.isEmpty()) {
            return;
        }
        // Averages mIndex with integer division and picks treble at an average of 39 or more.
        // Example: indexes 36, 40, 44 sum to 120, 120 / 3 = 40, so STAFF_HIGH.
        int position = 0;
        for (BasicNote bn : notesList) {
            position += bn.mIndex;
        }
        if (position / notesList.size() >= 39) {
            mStaffMode = STAFF_HIGH;
        } else {
            mStaffMode = STAFF_LOW;
        }

        // Only the mode changes here; row data keeps the old positions until init runs.
        requestLayout();
    }

    //onMeasure前算出来高度、中间基线
    public void initHeight() {
        // Offsets are in half grids (drawNote moves one mOneGridHeight / 2 per offset unit), and
        // the starting range of +4 to -4 is the staff itself, i.e. two grids above and below the
        // middle line.
        for (ArrayList<NoteDrawInfo> oneLineNote : mListOfNoteDrawInfoList) {
            int offsetMax = 4;
            int offsetMin = 0 - 4;
            for (NoteDrawInfo noteDrawInfo : oneLineNote) {
                int tmpMax;
                // An mIsLeft note has its stem pointing down (see drawFuGanFuWei), so it needs
                // only head room above and stem room below; other notes need the reverse.
                if (noteDrawInfo.mIsLeft) {
                    tmpMax = noteDrawInfo.mNoteOffset + 2;
                } else {
                    tmpMax = noteDrawInfo.mNoteOffset + 4;
                }
                if (tmpMax > offsetMax) {
                    offsetMax = tmpMax;
                }
                int i;
                if (!noteDrawInfo.mIsLeft) {
                    i = noteDrawInfo.mNoteOffset - 2;
                } else {
                    i = noteDrawInfo.mNoteOffset - 4;
                }

                if (i < offsetMin) {
                    offsetMin = i;
                }
            }
            // Half-grid range halved to grids plus four grids of margin. Example: staff only gives
            // (8 / 2 + 4) = 8 grids with the middle at (4 / 2 + 2) = 4 grids; a non-left note at
            // offset 10 gives max 14, height (18 / 2 + 4) = 13 grids and middle 9 grids; odd
            // offsets round down.
            int curHeight = ((offsetMax - offsetMin) / 2 + 4) * mOneGridHeight;
            mLineHeightList.add(curHeight);
            mHeightMiddleList.add((offsetMax / 2 + 2) * mOneGridHeight);
            mTotalHeight += curHeight;
        }

        // 当谱子为空时，给个默认值
        if (mTotalHeight == 0) {
            mTotalHeight = mOneGridHeight * 8;
            mHeightMiddleList.add(mOneGridHeight * 4);
            mLineHeightList.add(mTotalHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mColorBg);

        if (mInitialed) {
            // drawNote may leave mMyPaint green from the last played entry, so the base color is
            // reset every frame.
            mMyPaint.setColor(mColorText);
            drawBase(canvas);
            drawNote(canvas);
        }
    }

    // 画基本谱线
    private void drawBase(Canvas canvas) {

        canvas.save();
        int curLineTotal = (mLineTotal == 0) ? 1 : mLineTotal; // 默认来一个基本线
        for (int i = 0; i < curLineTotal; i++) {
            // The five staff lines are one grid apart, so the top and bottom lines sit two grids
            // from the row's middle.
            int top = mHeightMiddleList.get(i) - (mOneGridHeight * 2);
            int bottom = mHeightMiddleList.get(i) + (mOneGridHeight * 2);
            int left = mValidWidth + mTwoSidesPadding;

            // 最左竖线和最右竖线
            canvas.drawLine(mTwoSidesPadding, top, mTwoSidesPadding, bottom, mMyPaint);
            canvas.drawLine(left, top, left, bottom, mMyPaint);

            for (int j = 0; j < 5; j++) {
                canvas.drawLine(mTwoSidesPadding, top, left, top, mMyPaint);
                canvas.drawLine(mTwoSidesPadding, mOneGridHeight + top, left, mOneGridHeight + top, mMyPaint);
                canvas.drawLine(mTwoSidesPadding, mOneGridHeight * 2 + top, left, mOneGridHeight * 2 + top, mMyPaint);
                canvas.drawLine(mTwoSidesPadding, mOneGridHeight * 3 + top, left, mOneGridHeight * 3 + top, mMyPaint);
                canvas.drawLine(mTwoSidesPadding, mOneGridHeight * 4 + top, left, mOneGridHeight * 4 + top, mMyPaint);
            }

            // 高音、低音谱号
            if (mStaffMode == STAFF_HIGH) {
                // The treble image reaches one grid beyond the staff top and bottom within 10% to
                // 90% of the clef header width; the bass image spans from the top line to one grid
                // above the bottom, within 20% to 80%.
                mDesClef = new Rect(mTwoSidesPadding + mWidthHeaderClerf / 10, top - mOneGridHeight,
                        mTwoSidesPadding + mWidthHeaderClerf * 9 / 10, mOneGridHeight + bottom);
                canvas.drawBitmap(bmpTreble, mSoureRectTreble, mDesClef, mMyPaint);
            } else if (mStaffMode == STAFF_LOW) {
                mDesClef = new Rect(mTwoSidesPadding + mWidthHeaderClerf / 5, top,
                        mTwoSidesPadding + mWidthHeaderClerf * 4 / 5, bottom - mOneGridHeight);
                canvas.drawBitmap(bmpBass, mSoureRectBass, mDesClef, mMyPaint);
            }

            // 画节拍的数字
            mMyPaint.setTextSize(54);
            // Upper number sits just above the middle line and lower number just above the bottom
            // line, both centered in the tempo header column.
            canvas.drawText(String.valueOf(mNotesCount), mTwoSidesPadding + mWidthHeaderClerf + mWidthHeaderTempo / 2, mOneGridHeight * 2 + top - 3, mMyPaint);
            canvas.drawText(String.valueOf(16 / mNotesTogether), mTwoSidesPadding + mWidthHeaderClerf + mWidthHeaderTempo / 2, mOneGridHeight * 4 + top - 3, mMyPaint);
            mMyPaint.setTextSize(32);

            // Shifts down by this row's height so the next row's middle value, which is measured
            // from its own row top, lands correctly; restore undoes the total shift.
            canvas.translate(0, mLineHeightList.get(i));
        }
        canvas.restore();
    }

    // 画音符
    private void drawNote(Canvas canvas) {
        canvas.save();
        // Notes start after the header; every helper draws in x coordinates relative to the
        // current slot's left edge.
        canvas.translate(mTwoSidesPadding + mWidthHeader, 0);

        for (int m = 0; m < mListOfNoteDrawInfoList.size(); m++) {
            ArrayList<NoteDrawInfo> noteDrawInfoList = mListOfNoteDrawInfoList.get(m);
            mHeightMiddle = mHeightMiddleList.get(m);
            // Width is shared evenly among the row's entries but capped at twice the nominal
            // width. Example: 840 / 10 = 84 stays 84, while 840 / 4 = 210 is capped to 120 when
            // the nominal width is 60.
            mSingleWidth = (mValidWidth - mWidthHeader) / noteDrawInfoList.size();  // 间隔为左右各一半
            if (mSingleWidth > mSingleNoteWidth * 2) {
                mSingleWidth = mSingleNoteWidth * 2;
            }
            // 设置宽度和高度后的矩阵
            initEmptyRects(mSingleWidth, mHeightMiddle);

            // The head width from resources is capped at half the slot so heads never fill a
            // narrow slot.
            mFutouWidth = (int) mContext.getResources().getDimension(R.dimen.staff_single_futou_width);
            if (mFutouWidth > (mSingleWidth / 2)) {
                mFutouWidth = mSingleWidth / 2;
            }

            for (int i = 0; i < noteDrawInfoList.size(); i++) {
                NoteDrawInfo noteDrawInfo = noteDrawInfoList.get(i);

                // 根据播放进度选择颜色
                boolean isPlayed;
                // All three paints switch together so head, stem, flags and ties of one entry
                // share a color.
                if (noteDrawInfo.mPosition > mPlayProgress) {
                    mMyPaint.setColor(mColorText);
                    mEmptyPaint.setColor(mColorText);
                    mFuganPaint.setColor(mColorText);
                    isPlayed = false;
                } else {
                    mMyPaint.setColor(mColorGreen);
                    mEmptyPaint.setColor(mColorGreen);
                    mFuganPaint.setColor(mColorGreen);
                    isPlayed = true;
                }

                // 竖直大线用来分隔开小节
                if (noteDrawInfo.mIsLine) {
                    mMyPaint.setColor(mColorText);
                    canvas.drawLine(mSingleWidth / 2, mHeightMiddle - mOneGridHeight * 2, mSingleWidth / 2,
                            mHeightMiddle + mOneGridHeight * 2, mMyPaint);
                } else if (noteDrawInfo.mIsRests) {
                    drawEmpty(canvas, isPlayed, noteDrawInfo);
                } else {
                    // Y of the head center: each offset unit is half a grid, and positive offsets
                    // move up. Example: middle 180, grid 20, offset 3 gives 180 - 30 = 150; every
                    // helper below reads this value.
                    mBaseHeight = mHeightMiddle - noteDrawInfo.mNoteOffset * mOneGridHeight / 2;

                    // 符头
                    drawFutou(canvas, noteDrawInfo);
                    // 升降调符号
                    drawShengJiang(canvas, noteDrawInfo);
                    // 附加谱线 默认中间线为0
                    drawFuJiaXian(canvas, noteDrawInfo);
                    // 附杆 注意三连音辅杆
                    drawFuGanFuWei(canvas, noteDrawInfo);
                    // 附点
                    drawFuDian(canvas, noteDrawInfo);
                    // 连音线
                    drawLianYinXian(canvas, noteDrawInfo);
                    // 三连音
                    drawSanLianYin(canvas, noteDrawInfo);
                }

                // 画完移动
                canvas.translate(mSingleWidth, 0);
            }

            // 下一行
            canvas.translate(-mSingleWidth * noteDrawInfoList.size(), 0);
            // The previous line returns x to the row start; this moves down by the row's height.
            canvas.translate(0, mLineHeightList.get(m));
        }
        canvas.restore();
    }

    // 画空音符
    private void drawEmpty(Canvas canvas, boolean isPlayed, NoteDrawInfo noteDrawInfo) {
        // 先画休止符
        if (noteDrawInfo.mTime == 4 || noteDrawInfo.mTime == 6) {
            // mTime 4 or 6 uses the image labelled quarter in initEmptyRects, 1 the whole image
            // and 2 or 3 the half image, each with a played variant; other values get the filled
            // blocks or nothing.
            if (isPlayed) {
                canvas.drawBitmap(bmp4Played, mSoureRect4, mDesRect4, mMyPaint);
            } else {
                canvas.drawBitmap(bmp4, mSoureRect4, mDesRect4, mMyPaint);
            }
        } else if (noteDrawInfo.mTime == 1) {
            if (isPlayed) {
                canvas.drawBitmap(bmp1Played, mSoureRect1, mDesRect1, mMyPaint);
            } else {
                canvas.drawBitmap(bmp1, mSoureRect1, mDesRect1, mMyPaint);
            }
        } else if (noteDrawInfo.mTime == 2 || noteDrawInfo.mTime == 3) {
            if (isPlayed) {
                canvas.drawBitmap(bmp2Played, mSoureRect2, mDesRect2, mMyPaint);
            } else {
                canvas.drawBitmap(bmp2, mSoureRect2, mDesRect2, mMyPaint);
            }

        } else if (noteDrawInfo.mTime == 8 || noteDrawInfo.mTime == 12) {
            // A filled block half a grid tall sitting on the middle line; the mTime 16 block
            // instead hangs below the line one grid above the middle.
            canvas.drawRect(mSingleWidth / 4, mHeightMiddle - mOneGridHeight / 2, mSingleWidth * 3 / 4, mHeightMiddle, mMyPaint);
        } else if (noteDrawInfo.mTime == 16) {
            canvas.drawRect(mSingleWidth / 4, mHeightMiddle - mOneGridHeight, mSingleWidth * 3 / 4, mHeightMiddle - mOneGridHeight / 2, mMyPaint);
        }

        // 后画附点，需要对比是否需要画圆
        if (noteDrawInfo.mHasFudian) {
            // Rest dot placed right of the head area, half a grid above the middle line.
            canvas.drawCircle(mSingleWidth - (mSingleWidth - mFutouWidth) / 4, mHeightMiddle - mOneGridHeight / 2,
                    mContext.getResources().getDimension(R.dimen.staff_fudian_width), mMyPaint);
        }
    }

    // 画圆形的符头
    public void drawFutou(Canvas canvas, NoteDrawInfo noteDrawInfo) {
        // mIsEmptyPaint selects a stroked (hollow) head instead of a filled one; the oval is one
        // head width wide, one grid tall, centered in the slot on mBaseHeight.
        MyPaint paint = (noteDrawInfo.mIsEmptyPaint) ? mEmptyPaint : mMyPaint;

        canvas.drawOval(new RectF((mSingleWidth - mFutouWidth) / 2, mBaseHeight - mOneGridHeight / 2,
                mSingleWidth - (mSingleWidth - mFutouWidth) / 2, mBaseHeight + mOneGridHeight / 2), paint);
    }

    // 画升降号
    public void drawShengJiang(Canvas canvas, NoteDrawInfo noteDrawInfo) {
        // A null string means no accidental; the text is centered halfway between the slot's left
        // edge and the head's left edge.
        if (noteDrawInfo.mHighLowStr != null) {
            canvas.drawText(noteDrawInfo.mHighLowStr, (mSingleWidth - mFutouWidth) / 4,
                    mBaseHeight + mOneGridHeight / 2 - 2, mMyPaint);
        }
    }

    // 画附加线
    public void drawFuJiaXian(Canvas canvas, NoteDrawInfo noteDrawInfo) {
        // Each addLine value is a whole-grid offset from the middle line, positive meaning lower
        // on screen; each ledger line spans the head plus mAddLineWidth on both sides.
        for (int addLine : noteDrawInfo.addLine) {
            canvas.drawLine((mSingleWidth - mFutouWidth) / 2 - mAddLineWidth, mHeightMiddle + mOneGridHeight * addLine,
                    mSingleWidth - (mSingleWidth - mFutouWidth) / 2 + mAddLineWidth, mHeightMiddle + mOneGridHeight * addLine, mMyPaint);
        }
    }

    // 画符杆 注意三连音辅杆
    public void drawFuGanFuWei(Canvas canvas, NoteDrawInfo noteDrawInfo) {
        int fuganHeight = 0;
        int fuganX = 0;
        if (noteDrawInfo.mFuGanHeightCount > 0) {
            // mIsLeft puts the stem on the head's left edge going down; otherwise it sits on the
            // right edge going up, mFuGanHeightCount grids long with a 4px adjustment.
            if (noteDrawInfo.mIsLeft) {
                fuganHeight = mBaseHeight + (int) (noteDrawInfo.mFuGanHeightCount * mOneGridHeight - 4);
                fuganX = (mSingleWidth - mFutouWidth) / 2;
            } else {
                fuganHeight = mBaseHeight - (int) (noteDrawInfo.mFuGanHeightCount * mOneGridHeight + 4);
                fuganX = (mSingleWidth + mFutouWidth) / 2;
            }

            canvas.drawLine(fuganX, mBaseHeight, fuganX, fuganHeight, mMyPaint);
        }

        // 符尾
        if (noteDrawInfo.mIsHasFuwei) {
            // Separate flags: the k-th stroke starts k grids back from the stem end toward the
            // head and slants 3/4 of a head width to the right.
            if (noteDrawInfo.mIsSingleFuwei) {
                for (int k = 0; k < noteDrawInfo.mFuweiCount; k++) {
                    if (noteDrawInfo.mIsLeft) {
                        canvas.drawLine(fuganX, fuganHeight - mOneGridHeight * k, mFutouWidth * 3 / 4 + fuganX, fuganHeight - mOneGridHeight - mOneGridHeight * k, mFuganPaint);
                    } else {
                        canvas.drawLine(fuganX, mOneGridHeight * k + fuganHeight, mFutouWidth * 3 / 4 + fuganX, mOneGridHeight + fuganHeight + mOneGridHeight * k, mFuganPaint);
                    }
                }
            } else {
                // Beams: the first runs at the stem end and the second one grid toward the head;
                // the left/right flags choose whether each beam reaches the slot's left or right
                // edge, so neighbouring slots join into one beam.
                int oneHeight = fuganHeight;
                int twoHeight = fuganHeight + ((noteDrawInfo.mIsLeft) ? -mOneGridHeight : mOneGridHeight);

                if (noteDrawInfo.mIsFuweiLeftOne) {
                    canvas.drawLine(0, oneHeight, fuganX, oneHeight, mFuganPaint);
                }

                if (noteDrawInfo.mIsFuweiLeftTwo) {
                    canvas.drawLine(0, twoHeight, fuganX, twoHeight, mFuganPaint);
                }

                if (noteDrawInfo.mIsFuweiRightOne) {
                    canvas.drawLine(fuganX, oneHeight, mSingleWidth, oneHeight, mFuganPaint);
                }

                if (noteDrawInfo.mIsFuweiRightTwo) {
                    canvas.drawLine(fuganX, twoHeight, mSingleWidth, twoHeight, mFuganPaint);
                }
            }
        }
    }

    // 附点
    public void drawFuDian(Canvas canvas, NoteDrawInfo noteDrawInfo) {
        if (noteDrawInfo.mHasFudian) {
            // An even offset puts the head on a staff line, so the dot moves half a grid up into
            // the space; an odd offset already lies in a space.
            if (noteDrawInfo.mNoteOffset % 2 == 0) {
                canvas.drawCircle(mSingleWidth - (mSingleWidth - mFutouWidth) / 4, mBaseHeight - mOneGridHeight / 2,
                        mContext.getResources().getDimension(R.dimen.staff_fudian_width), mMyPaint);
            } else {
                canvas.drawCircle(mSingleWidth - (mSingleWidth - mFutouWidth) / 4, mBaseHeight,
                        mContext.getResources().getDimension(R.dimen.staff_fudian_width), mMyPaint);
            }
        }
    }

    // 连音线
    public void drawLianYinXian(Canvas canvas, NoteDrawInfo noteDrawInfo) {
        int endx;
        // Left half of a tie, drawn on the side recorded by the previous entry: it ends at this
        // slot's left edge when short, or at the previous slot's center when long.
        if (noteDrawInfo.mConnectLineLeftShort || noteDrawInfo.mConnectLineLeftLong) {
            Path path = new Path();
            if (noteDrawInfo.mConnectLineLeftShort) {
                endx = 0;
            } else {
                endx = 0 - mSingleWidth / 2 - 1;
            }
            // The curve starts one grid off the head and bends out to two grids.
            path.moveTo(mSingleWidth / 2, addByMode(mBaseHeight, mOneGridHeight, mLastConnectLineIsLeft));
            path.quadTo(mSingleWidth / 2, addByMode(mBaseHeight, mOneGridHeight * 2, mLastConnectLineIsLeft),
                    endx, addByMode(mBaseHeight, mOneGridHeight * 2, mLastConnectLineIsLeft));
            canvas.drawPath(path, mEmptyPaint);
        }

        if (noteDrawInfo.mConnectLineRightShort || noteDrawInfo.mConnectLineRightLong) {
            // Recorded before drawing so the next entry's left half uses the same side; addByMode
            // subtracts for mIsLeft, so those ties curve above.
            mLastConnectLineIsLeft = noteDrawInfo.mIsLeft;
            Path path = new Path();
            if (noteDrawInfo.mConnectLineRightShort) {
                endx = mSingleWidth;
            } else {
                endx = mSingleWidth + mSingleWidth / 2 + 1;
            }
            path.moveTo(mSingleWidth / 2, addByMode(mBaseHeight, mOneGridHeight, noteDrawInfo.mIsLeft));
            path.quadTo(mSingleWidth / 2, addByMode(mBaseHeight, mOneGridHeight * 2, noteDrawInfo.mIsLeft),
                    endx, addByMode(mBaseHeight, mOneGridHeight * 2, noteDrawInfo.mIsLeft));
            canvas.drawPath(path, mEmptyPaint);
        }
    }

    // 三连音
    public void drawSanLianYin(Canvas canvas, NoteDrawInfo noteDrawInfo) {
        if (noteDrawInfo.mIsTriple) {
            Path path = new Path();
            // Curve from this slot's center to the center of the slot two to the right, bowing out
            // over the middle slot, where the "3" is drawn above for mIsLeft notes and below
            // otherwise.
            path.moveTo(mSingleWidth / 2, addByMode(mBaseHeight, mOneGridHeight, noteDrawInfo.mIsLeft));
            path.quadTo(mSingleWidth * 3 / 2, addByMode(mBaseHeight, mOneGridHeight * 2, noteDrawInfo.mIsLeft),
                    mSingleWidth * 5 / 2, addByMode(mBaseHeight, mOneGridHeight, noteDrawInfo.mIsLeft));

            canvas.drawPath(path, mEmptyPaint);

            // 画3
            if (noteDrawInfo.mIsLeft) {
                canvas.drawText("3", mSingleWidth * 3 / 2, mBaseHeight - mOneGridHeight, mMyPaint);
            } else {
                canvas.drawText("3", mSingleWidth * 3 / 2, mBaseHeight + mOneGridHeight * 2, mMyPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: width is the value given to init and height is
        // mTotalHeight, both 0 before init.
        setMeasuredDimension(mAllWidth, mTotalHeight);
    }

    // 工具方法，根据mode选择加减
    private int addByMode(int number1, int number2, boolean isLeft) {
        // Subtracting moves up on screen, so isLeft places the result above the reference.
        return isLeft ? number1 - number2 : number1 + number2;
    }

    // 设置宽度和高度后的矩阵
    private void initEmptyRects(int singleWidth, int heightMiddle) {
        // 四分音
        int bmpWidth = bmp4.getWidth();
        // Each rest image is scaled to a fixed height with its aspect kept, then centered in the
        // slot. Example: a 40x120 bitmap with grid 20 gets height 60 and width 60 * 40 / 120 = 20;
        // this one spans 1.5 grids above and below the middle.
        int bmpHeight = bmp4.getHeight();
        mSoureRect4 = new Rect(0, 0, bmpWidth, bmpHeight);
        int newHeight = mOneGridHeight * 3;
        int newWidth = newHeight * bmpWidth / bmpHeight;
        mDesRect4 = new Rect((singleWidth - newWidth) / 2, (int) (heightMiddle - mOneGridHeight * 1.5f),
                (singleWidth + newWidth) / 2, (int) (heightMiddle + mOneGridHeight * 1.5f));

        // 全音
        bmpWidth = bmp1.getWidth();
        bmpHeight = bmp1.getHeight();
        mSoureRect1 = new Rect(0, 0, bmpWidth, bmpHeight);
        newWidth = mOneGridHeight * 3 * bmpWidth / bmpHeight;
        // Three grids tall, from one grid above the middle to two below.
        mDesRect1 = new Rect((singleWidth - newWidth) / 2, heightMiddle - mOneGridHeight, (singleWidth + newWidth) / 2, (int) (heightMiddle + mOneGridHeight * 2f));

        // 两分音
        bmpWidth = bmp2.getWidth();
        bmpHeight = bmp2.getHeight();
        mSoureRect2 = new Rect(0, 0, bmpWidth, bmpHeight);
        newWidth = mOneGridHeight * 2 * bmpWidth / bmpHeight;
        // Two grids tall, one grid above and below the middle.
        mDesRect2 = new Rect((singleWidth - newWidth) / 2, heightMiddle - mOneGridHeight, (singleWidth + newWidth) / 2, mOneGridHeight + heightMiddle);
    }

    // 保存图片
    public void saveBitmap() {
        setDrawingCacheEnabled(true);
        // UNSPECIFIED specs are enough because onMeasure ignores them and uses mAllWidth by
        // mTotalHeight.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));  //View的宽高等尺寸
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

        buildDrawingCache();
        Bitmap bmp = getDrawingCache();
        // 保存
        String fileName = BitmapUtil.saveImage(mContext, PathUtil.MY_ROOT_IMG, bmp);
        // A null file name means the save failed.
        if (fileName != null) {
            ToastMaker.showToastLong(EarProApplication.mApp.getString(R.string.save_to) + PathUtil.getPathName(fileName));
        } else {
            ToastMaker.showToastShort(R.string.save_fail);
        }

        // Disabling and destroying the cache after saving keeps the bitmap from being held by the
        // view.
        setDrawingCacheEnabled(false);
        destroyDrawingCache();
    }
}
