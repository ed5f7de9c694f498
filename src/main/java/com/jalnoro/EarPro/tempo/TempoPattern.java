/*
 * Loads rhythm patterns from the string arrays listed in R.array.tempo_patterns. In each array,
 * item 0 is the pattern, 1 the total length, 2 a weight, 3 the difficulty and 4 the note index.
 * getRandomDatas builds a static weighted index list on its first call through
 * initRandomController. It then keeps drawing patterns until one passes the length and difficulty
 * rules. getDefultVolumeLevel maps a stored level to a gain factor.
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
 * 节奏数据
 * 
 *
 */

public class TempoPattern {

	/**
	 * 基础节奏的组合
	 */
	private int[] baseTempoList;

	/**
	 * 总长度
	 */
	private int totalLenth;

	/**
	 * 难度
	 */
	private int difficult;

	/**
	 * 
	 *	关于音符组的开始位置索引
	 */
	private int noteIndex;

	/**
	 * Holds each TypedArray index repeated as many times as its weight, so a uniform draw is
	 * weighted. Example: weights 3 and 1 give [0,0,0,1], and index 0 comes up 3 times in 4. It is
	 * built once and reused by later calls.
	 */
	private static ArrayList<Integer> mRandomController = null;

	/**
	 * 获得一个随机数据
	 * @param context
	 * @param maxLenth 最大长度
	 * @return
	 */
	public static TempoPattern getRandomDatas(Context context, int maxLenth) {
		boolean isReGet = true;
		TempoPattern result = null;
		TypedArray ta = context.getResources().obtainTypedArray(
				R.array.tempo_patterns);
		// Difficulty ceiling; patterns with a higher item 3 are refused.
		int level = SettingUtil.getInt("learn_tempo_diff", LEVEL_NORMAL);
		do {
			if (mRandomController == null) {
				initRandomController(context, ta);
			}
			// 获得随机的索引，然后获的随机的ID
			int rid = mRandomController.get(RandomNumberUtil
					.getRandomNumber(mRandomController.size()));
			int resouce_id = ta.getResourceId(rid, -1);
			if (resouce_id != -1) {
				result = getItemByID(context, resouce_id);
			}
			// noteIndex >= 17 的节奏有三分之二的概率重新获取
			if (result.getNoteIndex() >= 17 && RandomNumberUtil.getRandomNumber(3) != 0) {
				isReGet = true;
			} else {
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 超过最大长度或难度的不要
				if (result.getTotalLenth() > maxLenth
						|| result.getDifficult() > level) {
					isReGet = true;
				} else {
					// 非最高难度时，最大长度不为2则不要长度为2的节奏
					if (level < LEVEL_HARD) {
						// Example: at LEVEL_NORMAL, a length-2 pattern is refused when maxLenth is
						// 4 and kept when maxLenth is 2.
						if (maxLenth != 2 && result.getTotalLenth() == 2) {
							isReGet = true;
						} else {
							isReGet = false;
						}
					} else {
						isReGet = false;
					}
				}
			}
		} while (isReGet);
		// Recycled only after the loop, because initRandomController may still read ta inside it.
		ta.recycle();
		return result;
	}

	/**
	 * 初始化随机生成器,随机数为TypedArray的索引，权重为list中出现的次数
	 * @param context
	 * @param ta
	 */
	 public static void initRandomController(Context context, TypedArray ta) {
	 	Resources res = context.getResources();
		mRandomController = new ArrayList<Integer>();
		int length = ta.length();
		for (int i = 0; i < length; i++) {
			int resouce_id = ta.getResourceId(i, -1);
			if (resouce_id != -1) {
				String[] items = res.getStringArray(resouce_id);
				int time = Integer.valueOf(items[2]);
				for (int j = 0; j < time; j++) {
					mRandomController.add(i);
				}
			}
		}
	 }
	
	/**
	 * 获取音量
	 * @return
	 */
	public static float getDefultVolumeLevel(String settingStr){
		// Stored level 1 gives 0.8, 2 gives 0.5 and 3 gives 0.2; any other value keeps full
		// volume, 1.
		float vl = 1;
		int l = SettingUtil.getInt(settingStr);
		switch (l) {
		case 1:
				vl = 0.8f;
				break;
		case 2:
			vl = 0.5f;
			break;
		case 3:
			vl = 0.2f;
			break;
		}
		return vl;
	}

	/**
	 * 通过ID获得数据
	 * 
	 * @param context
	 * @param resouce_id
	 * @return
	 */
	public static TempoPattern getItemByID(Context context, int resouce_id) {
		Resources rouce = context.getResources();
		// Integer.valueOf throws NumberFormatException if item 1, 3 or 4 is not numeric.
		String[] items = rouce.getStringArray(resouce_id);
		TempoPattern result = new TempoPattern();
		// 基础节奏的组合
		result.setBaseTempoList(StringUtil.stringToIntArray(items[0]));
		// 总长度
		result.setTotalLenth(Integer.valueOf(items[1]));
		// 难度值
		result.setDifficult(Integer.valueOf(items[3]));
		// 关于音符组的开始位置索引
		result.setNoteIndex(Integer.valueOf(items[4]));
		return result;
	}

	/**
	 * 换音符给出的节奏数据
	 * 
	 * @return the baseTempoList
	 */
	public int[] getBaseTempoList() {
		return baseTempoList;
	}

	/**
	 * 设置音符给出的节奏数据
	 * 
	 * @param baseTempoList
	 *            the baseTempoList to set
	 */
	public void setBaseTempoList(int[] baseTempoList) {
		this.baseTempoList = baseTempoList;
	}

	/**
	 * @return the totalLenth
	 */
	public int getTotalLenth() {
		return totalLenth;
	}

	/**
	 * @param totalLenth
	 *            the totalLenth to set
	 */
	public void setTotalLenth(int totalLenth) {
		this.totalLenth = totalLenth;
	}

	/**
	 * @return the difficult
	 */
	public int getDifficult() {
		return difficult;
	}

	/**
	 * @param difficult
	 *            the difficult to set
	 */
	public void setDifficult(int difficult) {
		this.difficult = difficult;
	}

	/**
	 * @return the noteIndex
	 */
	public int getNoteIndex() {
		return noteIndex;
	}

	/**
	 * @param noteIndex
	 *            the noteIndex to set
	 */
	public void setNoteIndex(int noteIndex) {
		this.noteIndex = noteIndex;
	}
	
	public static final int VOLUME_LEVEL_NO = 0;
	public static final int VOLUME_LEVEL_WEAK = 1;
	public static final int VOLUME_LEVEL_NORMAL = 2;
	public static final int VOLUME_LEVEL_STRONG = 3;
	
	/**
	 * Difficulty scale, compared against item 3 of each pattern and the "learn_tempo_diff"
	 * setting.
	 */
	public static final int LEVEL_VERY_EASY = 0;
	public static final int LEVEL_EASY = 1;
	public static final int LEVEL_NORMAL = 2;
	public static final int LEVEL_HARD = 3;

	
}
