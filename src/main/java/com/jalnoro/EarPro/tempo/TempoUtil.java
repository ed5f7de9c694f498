/*
 * Builds random rhythm exercises as lists of BasicNote and passes them to a PlayThread for
 * playback. setMode first fixes the bar length and count-in shape in shared static fields. reset
 * then fills mPlayNotes with an optional count-in followed by mTotalCount bars drawn from
 * TempoPattern, sets each note's volume, ties notes and marks rests through randomNotes, and
 * returns the notes after the count-in as mStaffNotes. play and resetSpeed act on whatever
 * mPlayNotes the last reset built, so reset must run before them.
 */
package com.jalnoro.EarPro.tempo;

import android.content.Context;

import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.ArrayList;

/**
 * 节奏工具类
 */
public class TempoUtil {

	/**
	 * Mode codes read by setMode; each one selects a bar length and a count-in shape.
	 */
	public static final int TMPO_4_2 = 0;
	public static final int TMPO_4_3 = 1;
	public static final int TMPO_4_4 = 2;
	public static final int TMPO_8_3 = 3;
	public static final int TMPO_8_6 = 4;
	public static final int TMPO_8_7 = 5;
	public static final int TMPO_2_2 = 6;
	/**
	 * Chooses the fixed pitch used for the count-in and for unpitched notes in reset: 0, 1 and 2
	 * pick preset indices into BasicNoteData.getAllNotes(), and any other value keeps the default
	 * index.
	 */
	public static int mTempoOriginal;
	/**
	 * Bar length in time units; reset counts a bar only when the running total is a multiple of
	 * this value.
	 */
	public static int mOneSection = 16;
	/**
	 * Number of count-in notes; randomNotes and the staff list also skip this many leading notes.
	 */
	public static int mSingleSectionCount = 4;
	public static int mSingleSectionLength = 4;
	/**
	 * Number of bars reset generates after the count-in.
	 */
	public static int mTotalCount = 4;
	/**
	 * Speed used by the last reset or resetSpeed, with 0 meaning none yet; reset also compares
	 * notes against it to find triplet notes, which were built at speed/3.
	 */
	public static int mOldSpeed = 0;

	public static ArrayList<BasicNote> mPlayNotes; // 包括预览音符
	public static ArrayList<BasicNote> mStaffNotes;

	public static void play(Context context) {
		PlayThreadController.play(new PlayThread(context, mPlayNotes));
	}

	/**
	 * 重新设置播放速度
	 */
	public static void resetSpeed(int speed) {
		if (mPlayNotes != null) {
			for (BasicNote playNote : mPlayNotes) {
				// Scales each note by the ratio of new to old speed, so triplet notes keep their
				// third-speed relation; e.g. old 120 and new 90 turn a triplet note at 40 into 30.
				playNote.mSpeed = mOldSpeed == 0 ? speed : (int) (playNote.mSpeed * ((float) speed / (float) mOldSpeed));
			}
		}
		mOldSpeed = speed;
	}

	public static ArrayList<BasicNote> reset(Context context, int speed) {
		return reset(context, speed, false);
	}

	/**
	 * 重置播放节奏
	 */
	public static ArrayList<BasicNote> reset(Context context, int speed, boolean isPitch) {
		// Stored first because the volume pass below uses it to recognise triplet notes.
		mOldSpeed = speed;
		int firstNote = 48;
		switch (mTempoOriginal) {
			case 0:
				firstNote = 48;
				break;
			case 1:
				firstNote = 39;
				break;
			case 2:
				firstNote = 89;
				break;
		}
		mPlayNotes = new ArrayList<BasicNote>();
		mStaffNotes = new ArrayList<BasicNote>();
		int totleLength = 0;
		// The count-in uses the fixed pitch, e.g. 4 notes of length 4 in 4/4, which fill the first
		// 16 units.
		if (SettingUtil.getBoolean("tempo_preview", true)) {
			for (int i = 0; i < mSingleSectionCount; i++) {
				mPlayNotes.add(new BasicNote(BasicNoteData.getAllNotes()[firstNote], mSingleSectionLength, speed)
						.setPosition(totleLength));
				totleLength += mSingleSectionLength;
			}
		}
		int barCount = 0;// 小节数
		while (barCount < mTotalCount) {
			// Asks for a pattern that fits the space left in the current bar, e.g. a total of 20
			// with a 16-unit bar requests 12 units.
			int[] tempos = TempoPattern.getRandomDatas(context, mOneSection - totleLength % mOneSection)
					.getBaseTempoList();
			for (int rhythmVal : tempos) {
				TempoData td = new TempoData(rhythmVal, totleLength);
				// A triplet adds three notes at the same position, each at a third of the speed,
				// but the total then advances only once by td.getTime().
				if (td.isTriplets()) {
					// 三连音
					for (int i = 0; i < 3; i++) {
						int pitchIndex = firstNote;
						if (isPitch) {
							pitchIndex = getPitchIndex();
						}
						mPlayNotes.add(new BasicNote(BasicNoteData.getAllNotes()[pitchIndex], td.getTime(), speed / 3)
								.setPosition(totleLength).setIsTriple(true).setTripleIndex(i + 1));
					}
				} else {
					int pitchIndex = firstNote;
					if (isPitch) {
						pitchIndex = getPitchIndex();
					}
					mPlayNotes.add(new BasicNote(BasicNoteData.getAllNotes()[pitchIndex], td.getTime(), speed)
							.setPosition(totleLength));
				}

				totleLength += td.getTime();
				if (totleLength % mOneSection == 0) {
					barCount++;
				}
			}

			try { // 稍作延迟
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		int defValueVal = SettingUtil.getInt("learn_tempo_volume");
		if (defValueVal != TempoPattern.VOLUME_LEVEL_NO) {
			float volume = TempoPattern.getDefultVolumeLevel("learn_tempo_volume");
			// 每小节第一拍保持满音量，其余音符使用设置的音量
			int counter = 0;
			for (int i = 0; i < mPlayNotes.size(); i++) {
				BasicNote tn = mPlayNotes.get(i);
				// counter holds the start time of each note, so only notes that begin a bar get
				// full volume.
				if (counter % mOneSection == 0) {
					tn.mVolume = 1F;
				} else {
					tn.mVolume = volume;
				}

				// 被分解的节拍
				if (tn.mSpeed != mOldSpeed) {
					counter += tn.mTime;
					mPlayNotes.get(i + 1).mVolume = volume;
					mPlayNotes.get(i + 2).mVolume = volume;
					i += 2;
				} else {
					counter += tn.mTime;
				}
			}
		}

		// Runs after the volume pass; a merged note keeps the volume of its first half.
		randomNotes(mPlayNotes);

		// 取要出题的音符
		int startCourt = mSingleSectionCount;
		if (!SettingUtil.getBoolean("tempo_preview", true)) {
			startCourt = 0;
		}
		for (int i = startCourt; i < mPlayNotes.size(); i++) {
			mStaffNotes.add(mPlayNotes.get(i));
		}
		return mStaffNotes;
	}

	/**
	 * 将音符随机连接和随机休止
	 */
	private static void randomNotes(ArrayList<BasicNote> playNotes) {
		if (playNotes != null && playNotes.size() > 0) {
			if (SettingUtil.getBoolean("tempo_connect", true)) {// 连接
				// Makes up to nine tie attempts. Each picks a random index past the count-in and
				// may merge the following note into it, but only if the pair totals 16 units or
				// less and neither note is a triplet note.
				for (int i = 0; i <= 8; i++) {
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					int size = playNotes.size() - 1;

					// Stops once three or fewer notes remain past the first mSingleSectionCount.
					if (size - mSingleSectionCount <= 2) {
						break;
					}

					int index = RandomNumberUtil.getRandomNumberBetween(mSingleSectionCount, size);
					BasicNote tn0 = playNotes.get(index);
					BasicNote tn1 = playNotes.get(index + 1);

					if (tn0.mTime + tn1.mTime <= 16 && !tn0.mIsThriple && !tn1.mIsThriple) {
						int connectMode = -1;
						// A merge is considered for two base durations, or otherwise only when
						// getRandomNumber(4) returns 0. Mode 0 always merges; mode 1 merges only
						// if the sum is not a base duration. E.g. 4+4=8 merges only under mode 0,
						// while 4+1=5 merges under either mode.
						if ((isBaseTempo(tn0.mTime) && isBaseTempo(tn1.mTime))
								|| (RandomNumberUtil.getRandomNumber(4) < 1)) {
							connectMode = RandomNumberUtil.getRandomNumber(2);// 是否连接
						}
						if (connectMode == 0) {
							tn1 = playNotes.remove(index + 1);
							playNotes.get(index).mTime += tn1.mTime;
						} else if (connectMode == 1) {
							if (!isBaseTempo(tn0.mTime + tn1.mTime)) {
								BasicNote note = playNotes.remove(index + 1);
								playNotes.get(index).mTime += note.mTime;
							}
						}
					}
				}
			}

			// Makes up to four tries to turn a note past the count-in into a rest. Triplet notes
			// are skipped, the last note is never marked, and a note is marked only when neither
			// neighbour is already a rest.
			if (SettingUtil.getBoolean("tempo_rests", true)) {// 休止符
				for (int i = 0; i <= 3; i++) {
					int minIndex = 0;
					if (SettingUtil.getBoolean("tempo_preview", true)) {
						minIndex = mSingleSectionCount;
					}
					int index = RandomNumberUtil.getRandomNumberBetween(minIndex, playNotes.size());
					BasicNote tn = playNotes.get(index);
					if (tn.mIsThriple) {
						continue;
					}

					// A draw of 0 or 1 ends all rest marking at once, not just this try.
					if (RandomNumberUtil.getRandomNumber(3) <= 1)
						return;
					if (index != playNotes.size() - 1
							&& ((index - 1 < 0 || !playNotes.get(index - 1).mIsRests) && (index >= playNotes.size() - 1 || !playNotes
									.get(index + 1).mIsRests))) {
						playNotes.get(index).mIsRests = true;
					}
				}
			}
		}
	}

	public static void setMode(int mode) {

		// In every case the bar length equals the count-in notes times their length, e.g. 8_6
		// gives 6×2 = 12 units. Unknown codes leave the previous values.
		switch (mode) {
			case TMPO_2_2:
				mOneSection = 16;// 一节中最大的小节数
				mSingleSectionCount = 2;// 每节前沙蒙数量
				mSingleSectionLength = 8;// 单节沙蒙时值
				break;
			case TMPO_4_2:
				mOneSection = 8;// 一节中最大的小节数
				mSingleSectionCount = 2;// 每节前沙蒙数量
				mSingleSectionLength = 4;// 单节沙蒙时值
				break;
			case TMPO_8_6:
				mOneSection = 12;// 一节中最大的小节数
				mSingleSectionCount = 6;// 每节前沙蒙数量
				mSingleSectionLength = 2;// 单节沙蒙时值
				break;
			case TMPO_8_7:
				mOneSection = 14;// 一节中最大的小节数
				mSingleSectionCount = 7;// 每节前沙蒙数量
				mSingleSectionLength = 2;// 单节沙蒙时值
				break;
			case TMPO_4_4:
				mOneSection = 16;// 一节中最大的小节数
				mSingleSectionCount = 4;// 每节前沙蒙数量
				mSingleSectionLength = 4;// 单节沙蒙时值
				break;
			case TMPO_8_3:
				mOneSection = 6;
				mSingleSectionCount = 3;
				mSingleSectionLength = 2;
				break;
			case TMPO_4_3:
				mOneSection = 12;
				mSingleSectionCount = 3;
				mSingleSectionLength = 4;
				break;
		}
	}

	public static boolean isBaseTempo(int time) {
		// randomNotes uses this set of durations to decide which pairs of notes may be tied.
		boolean b = false;
		switch (time) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 8:
			case 12:
			case 16:
				b = true;
				break;
		}
		return b;
	}

	// 随机取一个音符指数
	public static int getPitchIndex() {
		// Draws an index from the configured melody range, offset by 15. It redraws until the note
		// fits the chosen gamut: setting 0 requires isBaseGamut, 2 requires isArtGamut, and any
		// other value accepts any note.
		int rangeLow = SettingUtil.getInt("melody_range_low", 24);// 最低音
		int rangeHigh = SettingUtil.getInt("melody_range_high", 36);// 最高音
		rangeLow += 15;
		rangeHigh += 15;
		int noteIndex = RandomNumberUtil.getRandomNumberBetween(rangeLow, rangeHigh + 1);

		int dataIndex = SettingUtil.getInt("random_melody_gamut", 1);
		if (dataIndex == 0) {
			while (!BasicNoteData.getAllNotes()[noteIndex].isBaseGamut()) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				noteIndex = RandomNumberUtil.getRandomNumberBetween(rangeLow, rangeHigh + 1);
			}
		} else if (dataIndex == 2) {
			while (!BasicNoteData.getAllNotes()[noteIndex].isArtGamut()) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				noteIndex = RandomNumberUtil.getRandomNumberBetween(rangeLow, rangeHigh + 1);
			}
		}
		return noteIndex;
	}
}
