/*
 * Picks a random rhythm pattern from the tempo_patterns string-array resource and turns it into a
 * TempoPattern. Each entry is itself a string array: index 0 holds the beat list, 1 the total
 * length, 2 a draw weight, 3 the difficulty and 4 the note index. initRandomController expands the
 * weights into a static index list once. getRandomDatas draws from that list until a pattern fits
 * the caller's length limit and the difficulty setting, and getItemByID parses one entry.
 */
package com.jalnoro.EarPro.tempo;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.StringUtil;

import java.util.ArrayList;

/**
 * Class Note: 节奏数据类
 */
public class OldTempoPattern {
    /**
     * Difficulty levels, compared against each pattern's field 3 and the learn_tempo_diff setting.
     */
    public static final int LEVEL_VERY_EASY = 0;
    public static final int LEVEL_EASY = 1;
    public static final int LEVEL_NORMAL = 2;
    public static final int LEVEL_HARD = 3;

    /**
     * Values of the learn_tempo_volume setting; OldTempoUtil sets accent volumes only when the
     * setting differs from LEARN_TEMPO_VOLUME_NO.
     */
    public static final int LEARN_TEMPO_VOLUME_NO = 0;
    public static final int LEARN_TEMPO_VOLUME_YES = 1;


    private int[] baseTempoList;			//基础节拍列表
    private int totalLenth;				//节拍总长度
    private int difficult;		        //难度系数
    private int noteIndex;              //音符索引

    public int[] getBaseTempoList() {
        return baseTempoList;
    }
    public void setBaseTempoList(int[] baseTempoList) {
        this.baseTempoList = baseTempoList;
    }
    public int getTotalLenth() {
        return totalLenth;
    }
    public void setTotalLenth(int totalLenth) {
        this.totalLenth = totalLenth;
    }
    public int getDifficult() {
        return difficult;
    }
    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }
    public int getNoteIndex() {
        return noteIndex;
    }
    public void setNoteIndex(int noteIndex) {
        this.noteIndex = noteIndex;
    }

    //按难度和最大长度随机获取节奏数据
    public static TempoPattern getRandomDatas(Context context, int maxLenth){
        // isReGet stays true while the drawn pattern must be rejected; the do-while always draws
        // at least once.
        boolean isReGet = false;
        TypedArray array = context.getResources().obtainTypedArray(R.array.tempo_patterns);
        // Patterns whose difficulty is above this level are redrawn; without a saved setting
        // LEVEL_NORMAL is used.
        int level = SettingUtil.getInt("learn_tempo_diff", LEVEL_NORMAL);
        TempoPattern mDatas = null;
        do {
            // The weight list is built once and kept in a static field, so later calls reuse it;
            // it is built from array before array is recycled below.
            if(mRandomController == null){
                //获取控制随机数
                initRandomController(context, array);
            }
            int numb = RandomNumberUtil.getRandomNumber(mRandomController.size());
            int baseDataID = mRandomController.get(numb);
            int itemID = array.getResourceId(baseDataID, -1);

            if(itemID != -1){
                //获取对应ID的数组内容，封装为对象并返回
                mDatas = getItemByID(context, itemID);
            }

            // A pattern with a note index of 17 or more is always redrawn, whatever its length or
            // difficulty.
            if(mDatas.getNoteIndex() >= 17){
                //音符索引过大，重新改变随机数
                isReGet = true;
            }
            else {
                //短暂休眠后再判断
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Example: at LEVEL_NORMAL with maxLenth 4, a pattern of total length 2 is redrawn
                // by the next branch, while with maxLenth 2 it is accepted, since any longer
                // pattern already fails this first check.
                if(mDatas.getTotalLenth() > maxLenth || mDatas.getDifficult() > level){
                    //难度设置不正确，重新改变随机数
                    isReGet = true;
                }
                else if(level < LEVEL_HARD && maxLenth != 2 && mDatas.getTotalLenth() == 2){
                    //非最高难度不能出现快节奏
                    isReGet = true;
                }
                else {
                    isReGet = false;
                }
            }

        } while (isReGet);

        // The loop only ends once a draw passes every check, so the TypedArray is released only
        // after the final pattern is chosen.
        array.recycle();
        return mDatas;
    }
    private static ArrayList<Integer> mRandomController = null;

    /**
     * Example: entries 0 and 1 with weights 2 and 1 give the list [0, 0, 1], so entry 0 appears
     * twice as often as entry 1. A weight of 0 or a missing resource ID adds nothing for that
     * entry.
     */
    public static void initRandomController(Context context, TypedArray array){
        Resources res = context.getResources();
        mRandomController = new ArrayList<Integer>();
        int arrayLength = array.length();
        for(int i = 0;i < arrayLength;i++){

            int itemID = array.getResourceId(i, -1);
            if(itemID != -1){
                String[] item = res.getStringArray(itemID);
                int controlNum = Integer.valueOf(item[2]);
                for(int j = 0;j < controlNum;j++){
                    mRandomController.add(i);
                }
            }
        }
    }
    //根据ID获取数组对应项的内容
    public static TempoPattern getItemByID(Context context, int id){
        // Field 2, the weight, is skipped here and read only by initRandomController;
        // Integer.valueOf throws NumberFormatException on non-numeric text.
        Resources res = context.getResources();
        String[] item = res.getStringArray(id);
        TempoPattern pattern = new TempoPattern();
        pattern.setBaseTempoList(StringUtil.stringToIntArray(item[0]));
        pattern.setTotalLenth(Integer.valueOf(item[1]));
        pattern.setDifficult(Integer.valueOf(item[3]));
        pattern.setNoteIndex(Integer.valueOf(item[4]));

        return pattern;
    }

}
