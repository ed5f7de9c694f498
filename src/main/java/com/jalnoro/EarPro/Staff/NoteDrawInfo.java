/*
 * Plain data for one drawing cell, filled by DrawAnalysis.analysis and read by StaffView. A
 * bar-line cell sets only mIsLine and mPosition. Lengths count in sixteenths and head positions in
 * half-spaces, while stem length and ledger lines count in spaces.
 */
package com.jalnoro.EarPro.Staff;

import java.util.ArrayList;

/**
 * 五线谱中一格的绘制信息：一个音符、一个休止符或一条小节线
 */
public class NoteDrawInfo {

    public int mPosition;       // 播放位置，与StaffView.mPlayProgress比较
    public boolean mIsLine;     // 小节线
    public boolean mIsRests;    // 休止符
    public int mTime;           // 时长（十六分音符为1）
    public boolean mHasFudian;  // 附点
    public int mNoteOffset;     // 符头在中线之上的半格数
    public boolean mIsEmptyPaint;   // 空心符头（二分、全音符）
    public String mHighLowStr;  // 升降号，没有为null
    /**
     * Holds k for each line from 3 outward. For example, a head at offset 8 or 9 gets [-3, -4].
     */
    public ArrayList<Integer> addLine = new ArrayList<>();  // 附加线，离中线的格数，正数在下
    public float mFuGanHeightCount; // 符杆长度（格），0为没有符杆
    public boolean mIsLeft;     // 符杆在左边向下

    public boolean mIsHasFuwei;     // 有符尾
    public boolean mIsSingleFuwei;  // 单独的符尾（不与相邻音符相连）
    /**
     * DrawAnalysis sets this to 1 for every non-rest note of length 2 or more, even without flags,
     * so it only counts when mIsHasFuwei is true.
     */
    public int mFuweiCount;         // 符尾数：1为八分，2为十六分
    public boolean mIsFuweiLeftOne, mIsFuweiLeftTwo, mIsFuweiRightOne, mIsFuweiRightTwo;   // 连向左右相邻音符的第一、二条符尾

    public boolean mConnectLineLeftShort, mConnectLineLeftLong, mConnectLineRightShort, mConnectLineRightLong;   // 连音线的左右半边，中间隔着小节线时为长的

    public boolean mIsTriple;   // 三连音的第一个音
}
