/*
 * Value object for one note: sound resource, name, index, group, pitch, time, tempo, volume and
 * flags. Copy constructors derive timed variants, and each keeps a different subset of fields.
 * Static helpers build a filler note and append it to arrays, and the name methods derive labels
 * from mShowName and mGroup.
 */
package com.jalnoro.EarPro.utils;

import java.io.Serializable;

public class BasicNote implements Serializable {
	public static final int BASE_TIME = 4;// 四分音符为基本单拍
	public int mRawId;// R.raw.***
	public String mShowName;// 比如：do
	public int mIndex;// NoteNames序号
	public int mGroup;// 音组序号
	public int mSpeed = 180;// 音符速度bpm，默认180
	public int mTime = BASE_TIME;// 小节节拍
	public float mVolume = 1.0f;// 音量
	public int mPosition = 0;// 播放系列音符的位置
	public double mHz = 0d;// 音名的频率
	public boolean mIsThriple = false;// 是否是切分音符，重音以及和弦的连接音符
	public int mThripleIndex = 0;// 切分(和弦系列)音符的位置
	public int mConnectId = -1;// 和弦音符的链接ID
	public boolean mIsLine = false;// 是否画线
	public boolean mIsRests = false;// 是否是休止符

	// 空音符，字段需手动设置
	public BasicNote() {

	}

	// 不变的音符的完整信息
	public BasicNote(int rawId, String showName, int index, int group) {
		mRawId = rawId;
		mShowName = showName;
		mIndex = index;
		mGroup = group;
	}

	public BasicNote(int rawId, String showName, int index, int group, double hz) {
		this(rawId, showName, index, group);
		mHz = hz;
	}

	// 复制音符并设置时值，保留位置、休止符标记和音量
	public BasicNote(BasicNote note, int time) {
		this(note.mRawId, note.mShowName, note.mIndex, note.mGroup, note.mHz);
		// Unlike the (note, time, speed) form, this keeps position, rest flag and volume, while
		// speed reverts to 180.
		mTime = time;
		mPosition = note.mPosition;
		mIsRests = note.mIsRests;
		mVolume = note.mVolume;
	}

	// 复制音符并设置时值和速度
	public BasicNote(BasicNote note, int time, int speed) {
		this(note.mRawId, note.mShowName, note.mIndex, note.mGroup, note.mHz);
		// Position, volume and rest flag are not copied here and stay at their defaults.
		mTime = time;
		mSpeed = speed;
	}

	public BasicNote(BasicNote note, int time, int speed, int position) {
		this(note, time, speed);
		mPosition = position;
	}

	public BasicNote(BasicNote note, int time, float volume) {
		// Keeps position but not the rest flag, which stays false.
		this(note.mRawId, note.mShowName, note.mIndex, note.mGroup, note.mHz);
		mTime = time;
		mVolume = volume;
		mPosition = note.mPosition;
	}

	///////////////////////////////////////////////////////////////

	// 扩充raw音符
	public static BasicNote[] getNoteAndRaw(BasicNote[] notes) {
		int length = notes.length;
		// The result is one slot longer, the input is left unchanged and its notes are shared. For
		// example, three notes give four, and the last comes from getRawLong().
		BasicNote[] newNotes = new BasicNote[notes.length + 1];
		for (int i = 0; i < length; i++) {
			newNotes[i] = notes[i];
		}
		newNotes[notes.length] = getRawLong();
		return newNotes;
	}

	public static BasicNote getRaw() {
		BasicNote raw = new BasicNote(-100, "", 90, -100);
		return raw;
	}

	public static BasicNote getRawLong() {
		BasicNote raw = getRaw();
		// Time 8 is twice BASE_TIME.
		return new BasicNote(raw, 8);
	}

	public static BasicNote getStandard() {
		// Entry 48 of NoteTable.all(), with time 8 and speed 180.
		BasicNote note = new BasicNote(NoteTable.all()[48], 8, 180);
		return note;
	}

	///////////////////////////////////////////////////////////////
	public String getGroupName() {
		return NoteNames.nameOf(mGroup);
	}

	// 组名加音名
	public String getName() {
		return getGroupName() + " " + mShowName;
	}

	// 简称：音名加组号，低音组大写
	public String getSimpleName() {
		StringBuilder lastName = new StringBuilder();
		lastName.append(mShowName);
		// Groups 0 and 5 add 2, groups 1 and 4 add 1, and groups 6 to 8 add 3 to 5. Other groups,
		// such as 2 and 3, add nothing.
		switch (mGroup) {
		case 0:
			lastName.append("2");
			break;
		case 1:
			lastName.append("1");
			break;
		case 4:
			lastName.append("1");
			break;
		case 5:
			lastName.append("2");
			break;
		case 6:
			lastName.append("3");
			break;
		case 7:
			lastName.append("4");
			break;
		case 8:
			lastName.append("5");
			break;
		}
		// For example "do" in group 1 gives "DO1", and in group 5 it gives "do2".
		return mGroup <= 2 ? lastName.toString().toUpperCase()
				: lastName.toString().toLowerCase();
	}

	public int getTimeNT() {
		return mIsThriple ? -100 : mTime;
	}

	// 省略名称(只有基本音符显示，半音显示头2位)
	public String getVerySimpleName() {
		// Names with '#' keep only their first two characters, so such names need at least two.
		return isBaseGamut() ? mShowName : mShowName.substring(0, 2);
	}

	// 艺术音域
	public boolean isArtGamut() {
		// True for any name without '#'; a name with '#' passes only if it contains "#F" or "bB".
		return !mShowName.contains("#") || mShowName.contains("#F")
				|| mShowName.contains("bB");
	}

	// 基本音域
	public boolean isBaseGamut() {
		return !mShowName.contains("#");
	}

	// 基本节拍(不包含极限节拍和切分音)
	public boolean isBaseTempo() {
		// A mIsThriple note never qualifies, whatever its time.
		if (!mIsThriple) {
			return mTime == 1 || mTime == 2 || mTime == 3 || mTime == 4
					|| mTime == 6 || mTime == 8 || mTime == 12 || mTime == 16;
		}
		return false;

	}

	// Setter
	public BasicNote setConnectId(int connectId) {
		mConnectId = connectId;
		return this;
	}

	public BasicNote setIsRests(boolean isRests) {
		mIsRests = isRests;
		return this;
	}

	public BasicNote setIsTriple(boolean isTriple) {
		mIsThriple = isTriple;
		return this;
	}

	public BasicNote setPosition(int position) {
		mPosition = position;
		return this;
	}

	public BasicNote setTripleIndex(int index) {
		mThripleIndex = index;
		return this;
	}

	public BasicNote setVolume(float volume) {
		mVolume = volume;
		return this;
	}
}
