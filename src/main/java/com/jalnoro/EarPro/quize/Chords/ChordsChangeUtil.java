/*
 * Static helper shared by the chord-progression quiz. reset picks a random start note inside the
 * stored range and a random progression, resolves the chord array resource for the chosen mode,
 * loads its notes, and may reverse them. It then re-times them and mixes them into a wav. play,
 * getResultStr and the quiz's staff drawing all read the static mPlayNotes, so reset must have run
 * first, and each reset replaces the notes for every caller.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Context;

import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.learn.GamutData;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.WavUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.NoteUtil;
import com.jalnoro.EarPro.utils.note.SpeedUtil;

public class ChordsChangeUtil {

	public static final int MODE_SINGLE = 0;
	public static final int MODE_TOGETHER = 1;
	public static final int MODE_ALL = 2;

	/**
	 * Holds the current question's notes; written only by reset and read by play, generateWav and
	 * getResultStr.
	 */
	public static BasicNote[] mPlayNotes;
	/**
	 * Values of the "chords_change_type" setting accepted by getChordIdThree.
	 */
	public static final int DASAN = 0;
	public static final int XIAOSAN = 1;
	public static final int JIANSAN = 2;
	public static final int SUS4 =3;

	/**
	 * Values of the "chords_change2_type" setting accepted by getChordIdSeven.
	 */
	public static int DAXIAO = 0;
	public static int DADA = 1;
	public static int XIAOXIAO = 2;
	public static int XIAODA = 3;
	public static int JIANXIAO = 4;


	/**
	 * Uses the play mode stored under "chords_mode", the key the settings screen's mode chooser is
	 * set up with.
	 */
	public static void play(Context context) {
		int playMode = SettingUtil.getInt("chords_mode");
		play(context, playMode);
	}

	/**
	 * The loop setting picks the thread flags and playMode picks the notes; a playMode other than
	 * the three constants plays nothing.
	 */
	public static void play(Context context, int playMode) {
		boolean isAddStan = SettingUtil.getBoolean("chords_is_add_standard");
		boolean isLoop = SettingUtil.getBoolean("chords_is_loop");
		if (!isLoop) {//不循环
			if (playMode == MODE_SINGLE) {
				PlayThreadController.play(new PlayThread(context, mPlayNotes).setAddStandard(isAddStan));
			} else if (playMode == MODE_TOGETHER) {
				// Unlike the single-note branch, this thread is told not to stop by time.
				PlayThreadController.play(new PlayThread(context, BasicNote.getRaw())
						.setAddStandard(isAddStan).setStopByTime(false));
			} else if (playMode == MODE_ALL) {
				PlayThreadController.play(new PlayThread(context, BasicNote.getNoteAndRaw(mPlayNotes))
						.setAddStandard(isAddStan).setIsOpenEnd(true));

			}
		} else {
			if (playMode == MODE_SINGLE) {
				// In loop mode every branch makes the thread endless instead of using the one-shot
				// flags.
				PlayThreadController.play(new PlayThread(context, mPlayNotes)
						.setAddStandard(isAddStan).setIsEndless(true));
			} else if (playMode == MODE_TOGETHER) {
				PlayThreadController.play(new PlayThread(context, BasicNote.getRawLong())
						.setAddStandard(isAddStan).setIsEndless(true));
			} else if (playMode == MODE_ALL) {
				PlayThreadController.play(new PlayThread(context, BasicNote.getNoteAndRaw(mPlayNotes))
						.setAddStandard(isAddStan).setIsEndless(true));

			}
		}
	}

    /**
     * 重置
     * @return 随机产生的和弦进行type
     */

    public static int reset(Context context, int type) {
		// Stored picker positions are shifted by CHORDS_LOW into the global note table; for
		// example, the defaults 0 and 35 give notes 27 through 62.
		int max = SettingUtil.getInt("chord_reco_high", ChordsRecoSettingActivity.CHORDS_HIGH_DEFAULT) + ChordsRecoSettingActivity.CHORDS_LOW;
		// Both bounds come from the same keys the settings screen's range chooser stores.
		int min = SettingUtil.getInt("chord_reco_low", ChordsRecoSettingActivity.CHORDS_LOW_DEFAULT) + ChordsRecoSettingActivity.CHORDS_LOW;

		// Passes max+1 as the upper argument.
		int noteStart = RandomNumberUtil.getRandomNumberBetween(min, max+1);

						// Becomes both the progression choice and the return value, which the
						// activity keeps as the correct answer index.
						int changeType;
		//三和弦进行
		if (type == ChordsChangeActivity.CHORDS_TYPE_THREE) {
			// 随机选取一种和弦进行
			changeType = RandomNumberUtil.getRandomNumber(3);
		} else {
			// 七和弦进行中随机选取一种
			changeType = RandomNumberUtil.getRandomNumber(4);
		}

		int id;
		// 根据preference中的练习类型和随机的和弦进行取得和弦
		if (type == ChordsChangeActivity.CHORDS_TYPE_THREE) {
			// The stored mode and the random progression together pick one array resource; for
			// example mode XIAOSAN (1) with changeType 2 gives chord_change_6.
			id = getChordIdThree(
					SettingUtil.getInt("chords_change_type"), changeType);
		} else {
			id = getChordIdSeven(
					SettingUtil.getInt("chords_change2_type"), changeType);
		}

		// Builds the chord notes from the array resource, starting at noteStart.
		GamutData gamutData = GamutData.getNoteItemByID(context,id, noteStart);
		mPlayNotes = gamutData.notes;

		// Mode 0 reverses at random, mode 2 always reverses, and any other value keeps the loaded
		// order.
		int updownMode = SettingUtil.getInt("chords_updown");
		if (updownMode == 0) {
			boolean reverse = RandomNumberUtil.getRandomBoolean();
			// 随机一个布尔值，为true时reverse
			if (reverse) {
				NoteUtil.reserveNotes(mPlayNotes);
			}
		} else if (updownMode == 2) {
			NoteUtil.reserveNotes(mPlayNotes);
		}
		int speed = SpeedUtil.getRightSpeed("chords_speed", 4);
		// Copies, so the shared note table keeps its own speed for the other screens.
		for (int i = 0; i < mPlayNotes.length; i++) {
			mPlayNotes[i] = new BasicNote(mPlayNotes[i], 4, speed);
		}
		// Must run after mPlayNotes is set and reordered, because the mixed wav is built from its
		// notes.
		generateWav(context);
		// Returns only the progression index; the notes are left in mPlayNotes.
		return changeType;
	}

	/**
	 * 获得三和弦进行的和弦数组资源id
	 *
	 * @param changeType
	 *            和弦转接
	 * @return 和弦数组资源id
	 */
	public static int getChordIdThree(int modeType,int changeType) {
		// Any modeType outside the four constants returns -1. Any changeType other than 0 or 1
		// falls to the third array, giving twelve arrays in all.
		int id = -1;
		if(modeType == DASAN){
			if (changeType == 0) {
				id = R.array.chord_change_1;
			} else if (changeType == 1) {
				id = R.array.chord_change_2;
			} else {
				id = R.array.chord_change_3;
			}
		}else if(modeType == XIAOSAN) {
			if (changeType == 0) {
				id = R.array.chord_change_4;
			} else if (changeType == 1) {
				id = R.array.chord_change_5;
			} else {
				id = R.array.chord_change_6;
			}
		}else if(modeType == JIANSAN) {
			if (changeType == 0) {
				id = R.array.chord_change_7;
			} else if (changeType == 1) {
				id = R.array.chord_change_8;
			} else {
				id = R.array.chord_change_9;
			}
		}else if(modeType == SUS4) {
			if (changeType == 0) {
				id = R.array.chord_change_10;
			} else if (changeType == 1) {
				id = R.array.chord_change_11;
			} else {
				id = R.array.chord_change_12;
			}
		}
		return id;
	}

	/**
	 * 获得七和弦进行的和弦数组资源id
	 *
	 * @param changeType
	 *            和弦转接
	 * @return 和弦数组资源id
	 */
	public static int getChordIdSeven(int modeType, int changeType) {
		// Five modes with four progressions each give twenty arrays; changeType 3 or any other
		// value past 2 takes the fourth. For example, DADA (1) with changeType 3 gives
		// chord_change2_8. An unknown modeType returns -1.
		int id = -1;
		if (modeType == DAXIAO) {
			if (changeType == 0) {
				id = R.array.chord_change2_1;
			} else if (changeType == 1) {
				id = R.array.chord_change2_2;
			} else if (changeType == 2) {
				id = R.array.chord_change2_3;
			} else {
				id = R.array.chord_change2_4;
			}
		} else if (modeType == DADA) {
			if (changeType == 0) {
				id = R.array.chord_change2_5;
			} else if (changeType == 1) {
				id = R.array.chord_change2_6;
			} else if (changeType == 2) {
				id = R.array.chord_change2_7;
			} else {
				id = R.array.chord_change2_8;
			}
		} else if (modeType == XIAOXIAO) {
			if (changeType == 0) {
				id = R.array.chord_change2_9;
			} else if (changeType == 1) {
				id = R.array.chord_change2_10;
			} else if (changeType == 2) {
				id = R.array.chord_change2_11;
			} else {
				id = R.array.chord_change2_12;
			}
		} else if (modeType == XIAODA) {
			if (changeType == 0) {
				id = R.array.chord_change2_13;
			} else if (changeType == 1) {
				id = R.array.chord_change2_14;
			} else if (changeType == 2) {
				id = R.array.chord_change2_15;
			} else {
				id = R.array.chord_change2_16;
			}
		} else if (modeType == JIANXIAO) {
			if (changeType == 0) {
				id = R.array.chord_change2_17;
			} else if (changeType == 1) {
				id = R.array.chord_change2_18;
			} else if (changeType == 2) {
				id = R.array.chord_change2_19;
			} else {
				id = R.array.chord_change2_20;
			}
		}
		return id;
	}

	public static void generateWav(Context context) {
		// Mixes every note, so a seventh chord keeps its top note.
		WavUtil.combine16BitWav(context, mPlayNotes);
		// Loads the newly written wav after mixing, so playback uses the current question's sound.
		SoundUtil.loadSDWav(context, false);
	}

	/**
	 * Needs reset to have run. Notes are joined with line breaks, and each of the first four gets
	 * its position label before its name, so three notes give three labelled lines. A fifth note
	 * or later would be added with no label.
	 */
	public static String getResultStr() {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (BasicNote note : mPlayNotes) {
			if (i!=0) {
				sb.append("\n");
			}
			switch(i) {
				case 0:
					sb.append(EarProApplication.mApp.getString(R.string.answer_note_1));
					break;
				case 1:
					sb.append(EarProApplication.mApp.getString(R.string.answer_note_2));

					break;
				case 2:
					sb.append(EarProApplication.mApp.getString(R.string.answer_note_3));

					break;
				case 3:
					sb.append(EarProApplication.mApp.getString(R.string.answer_note_4));

					break;
			}
			i++;
			sb.append(note.getName());
		}
		return sb.toString();
	}
}
