/*
 * Loads quiz melodies from resource arrays and turns them into playable notes. getRandomDatas
 * draws a random entry from a typed array of string-array ids. It skips recently used positions
 * and, when a difficulty is set, entries of any other difficulty. getItemByID parses one entry and
 * scales its speed. The recent positions live in a static list shared by all calls in the process.
 */
package com.jalnoro.EarPro.melody;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.StringUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.io.Serializable;
import java.util.ArrayList;

public class MelodyData implements Serializable {
	private static final long serialVersionUID = 3989526154031680765L;

	private int[] curResults;
    private int[] curTimes;
    private int difficult;
    private String name;
    private int speed;
 
    /**
     * Positions picked by recent calls, kept across calls and trimmed below so the list never
     * exceeds 10 entries.
     */
    private static ArrayList<Integer> mPreNumers = new ArrayList<>();
    
    /**
     * Returns a melody from the array res. Positions still in mPreNumers are redrawn. A
     * melody_difficult setting of 0 accepts any fresh position. Otherwise the entry is loaded and
     * kept only if its stored difficulty plus one equals the setting, so a setting of 1 matches a
     * stored 0. The chosen entry is loaded again at the end, after its position has been recorded.
     */
    public static MelodyData getRandomDatas(Context context, int res, int totalSpeed){
    	Resources resources = context.getResources();
        TypedArray typeArray = resources.obtainTypedArray(res);
    	int quize_length = typeArray.length();
    	
    	MelodyData melodyData = null;
    	//本次随机数位置
		int currentPosition = 0;
		//是否是一个符合要求的旋律
		boolean isDifficultRight = false;

		do {
			//随机数位置
			currentPosition = RandomNumberUtil.getRandomNumber(quize_length);
			
			//不在上一次出现过，且在难度设置范围内
			if (!mPreNumers.contains(currentPosition)) {
				int difficult = SettingUtil.getInt("melody_difficult");
				if (difficult == 0) {
					isDifficultRight = true;
				} else {
					int resid = typeArray.getResourceId(currentPosition, -1);
					if (resid != -1) {
						melodyData = getItemByID(context, resid, totalSpeed);
					}

					if (melodyData.getDifficult() + 1 == difficult) {
						isDifficultRight = true;
					}
				}
			}
		} while (!isDifficultRight);
    	
    	//记录上一次引用的题目
    	if (mPreNumers.size() >= 10) {
    		mPreNumers.remove(0);
    		mPreNumers.remove(0);
    		mPreNumers.remove(0);
    		mPreNumers.remove(0);
    		mPreNumers.remove(0);
		} 
    	mPreNumers.add(currentPosition);
    	
        int resid = typeArray.getResourceId(currentPosition, -1);
        if(resid != -1){
            melodyData = getItemByID(context, resid, totalSpeed);
        }

        typeArray.recycle();
        return melodyData;
    }
    
    /**
     * Each entry is a string array read by position: note indexes, note times, difficulty, name
     * and speed. The speed is changed by integer thirds of itself. With 300, VERY_FAST gives 100,
     * FAST 200, SLOW 400 and VERY_SLOW 500, and any other totalSpeed keeps 300.
     */
    public static MelodyData getItemByID(Context context, int id, int totalSpeed){
        Resources resources = context.getResources();
        String[] drill_array = resources.getStringArray(id);

        MelodyData melodyData = new MelodyData();
        melodyData.setCurResults(StringUtil.stringToIntArray(drill_array[0]));
        melodyData.setCurTimes(StringUtil.stringToIntArray(drill_array[1]));
        melodyData.setDifficult(Integer.valueOf(drill_array[2]));
        melodyData.setName(drill_array[3]);
        
        int speed = Integer.valueOf(drill_array[4]);
        if(totalSpeed == MelodyNote.TOTAL_SPEED_VERY_FAST) speed -= (speed * 2 / 3);
        else if(totalSpeed == MelodyNote.TOTAL_SPEED_FAST) speed -= (speed / 3);
        else if(totalSpeed == MelodyNote.TOTAL_SPEED_SLOW) speed += (speed / 3);
        else if(totalSpeed == MelodyNote.TOTAL_SPEED_VERY_SLOW) speed += (speed * 2 / 3);
        melodyData.setSpeed(speed);

        return melodyData;
    }
    
    /**
     * Builds one BasicNote per entry, taking the note at that index from
     * BasicNoteData.getAllNotes(), the time at the same position in curTimes, and the shared
     * speed. curTimes needs at least as many entries as curResults.
     */
    public BasicNote[] getPlayNotes(){
        int length = curResults.length;
        BasicNote[] result = new BasicNote[length];
        for (int i = 0; i < length; i++) {
            result[i] = new BasicNote(BasicNoteData.getAllNotes()[curResults[i]], curTimes[i], speed);
        }
        return result;
    }

    public int[] getCurResults() {
        return curResults;
    }

    public void setCurResults(int[] curResults) {
        this.curResults = curResults;
    }

    public int[] getCurTimes() {
        return curTimes;
    }

    public void setCurTimes(int[] curTimes) {
        this.curTimes = curTimes;
    }

    public int getDifficult() {
        return difficult;
    }

    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
