/*
 * Describes one playable piano key, beat sound or silent note: its pitch identity (table index,
 * group, sound resource, frequency) plus the timing and playback settings that the rhythm and
 * melody comparisons read. Pitch identity comes from entries in the BasicNoteData table. The copy
 * constructors and static factories make per-use copies with their own duration, and the chained
 * setters adjust the remaining fields. Display names are built from mShowName and mGroup, and the
 * result depends on LanguageUtil.isEnglish().
 */
package com.jalnoro.EarPro.utils.note;

import com.jalnoro.EarPro.utils.LanguageUtil;

import java.io.Serializable;

public class BasicNote implements Serializable {
    public String mShowName;//显示名称
    public int mIndex;//索引
    public int mGroup;//0为0组
    public int mRawId;//播放资源的id
    public int mSpeed = 180;//音响的速度
    /**
     * Duration in units where BASE_TIME (4) is the base value; getStandard and getRawLong both use
     * 8, twice the base.
     */
    public int mTime = BASE_TIME;//时长
    public float mVolume = 1.0f;//音量
    public int mPosition = 0;//声道的位置
    public double mHz = 0;//频率
    public boolean mIsThriple = false;//是否是三连音符
    public int mThripleIndex = 0;//三连音第几个
    public int mConnectId = -1;//断句Id
    public boolean mIsLine = false;
    public boolean mIsRests = false;//是否是休止符
    /**
     * Holds one of the UPDOWN_ constants below, UPDOWN_RANDOM (0) by default.
     */
    public int mUpDown = 0;//音高走向

    public static final int BASE_TIME = 4;//四分音符为基准

    //上下走向
    public static final int UPDOWN_RANDOM = 0;
    public static final int UPDOWN_UP = 1;
    public static final int UPDOWN_DOWN = 2;

    public BasicNote() {

    }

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

    /**
     * Copies only the pitch identity (raw id, name, index, group, Hz) from bn, so position,
     * volume, rest, triplet, connect id and direction return to their defaults rather than taking
     * bn's values.
     */
    public BasicNote(BasicNote bn, int time, int speed) {
        this(bn.mRawId, bn.mShowName, bn.mIndex, bn.mGroup, bn.mHz);
        mTime = time;
        mSpeed = speed;
    }

    /**
     * Copies every field from bn except mSpeed, which stays at the default 180, and mTime, which
     * is replaced by the argument.
     */
    public BasicNote(BasicNote bn, int time) {
        this(bn.mRawId, bn.mShowName, bn.mIndex, bn.mGroup, bn.mHz);
        mTime = time;
        mPosition = bn.mPosition;
        mIsRests = bn.mIsRests;
        mVolume = bn.mVolume;
        mIsThriple = bn.mIsThriple;
        mIsLine = bn.mIsLine;
        mThripleIndex = bn.mThripleIndex;
        mConnectId = bn.mConnectId;
        mUpDown = bn.mUpDown;
    }

    public String getGroupName() {
        return NoteGroup.getGroupName(mGroup);
    }

    public String getName() {
        // English returns only the octave-suffixed name (for example C4); other languages put the
        // group name from NoteGroup and a space before mShowName.
        return LanguageUtil.isEnglish() ? getSimpleName() : getGroupName() + " " + mShowName;
    }

    public boolean isBaseGamut() {
        return !mShowName.contains("#");
    }

    public boolean isArtGamut() {
        // True for natural names and for the two accidental names in the table that contain "#F"
        // or "bB", namely "#F/bG" and "#A/bB".
        return !mShowName.contains("#") || mShowName.contains("#F") || mShowName.contains("bB");
    }

    public String getVerySimpleName() {
        // Accidental names in the table have the form "#C/bD", so keeping the first two characters
        // leaves the sharp spelling, e.g. "#C".
        return isBaseGamut() ? mShowName : mShowName.substring(0, 2);
    }

    /**
     * English appends the group number itself (A in group 0 gives A0, C in group 4 gives C4).
     * Otherwise groups 0 and 1 append 2 and 1, groups 2 and 3 append nothing, groups 4 to 8 append
     * 1 to 5, and letter case separates low from high: C in group 4 becomes c1, while C in group 2
     * stays C. Groups outside 0 to 8, such as -1 or -100, get no suffix.
     */
    public String getSimpleName() {
        String name;
        StringBuffer nameStr = new StringBuffer(mShowName);
        //在音名后按组别追加数字
        if (LanguageUtil.isEnglish()) {
            switch (mGroup) {
                case 0:
                    nameStr.append("0");//如同A0
                    break;
                case 1:
                    nameStr.append("1");//如同C1
                    break;
                case 2:
                    nameStr.append("2");//如同C2
                    break;
                case 3:
                    nameStr.append("3");//如同C3
                    break;
                case 4:
                    nameStr.append("4");//如同C4
                    break;
                case 5:
                    nameStr.append("5");
                    break;
                case 6:
                    nameStr.append("6");
                    break;
                case 7:
                    nameStr.append("7");
                    break;
                case 8:
                    nameStr.append("8");//如同C8
                    break;
            }
            name = nameStr.toString();
        } else {
            switch (mGroup) {
                case 0:
                    nameStr.append("2");//如同A2
                    break;
                case 1:
                    nameStr.append("1");//如同C1
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    nameStr.append("1");//如同c1
                    break;
                case 5:
                    nameStr.append("2");//如同c2
                    break;
                case 6:
                    nameStr.append("3");//如同c3
                    break;
                case 7:
                    nameStr.append("4");//如同c4
                    break;
                case 8:
                    nameStr.append("5");//如同c5
                    break;
            }
            // Groups up to 2, negative ones included, are upper-cased, and higher groups are
            // lower-cased. The whole string is converted, so "#C/bD" in group 5 becomes "#c/bd2".
            name = mGroup <= 2 ? nameStr.toString().toUpperCase() : nameStr.toString().toLowerCase();
        }
        return name;
    }

    /**
     * 标准音
     */
    public static BasicNote getStandard() {
        // Index 48 is A at 440 Hz. Going through the copy constructor leaves the shared table
        // entry unmodified and gives the result twice the base duration.
        return new BasicNote(BasicNoteData.getAllNotes()[48], BASE_TIME * 2);
    }

    public static BasicNote getRaw() {
        // Placeholder note not backed by a table entry: raw id and group are -100, and index 90 is
        // one past the table's last slot, 89.
        return new BasicNote(-100, "", 90, -100);
    }

    /**
     * 时长为两倍基准的空音
     */
    public static BasicNote getRawLong() {
        return new BasicNote(getRaw(), BASE_TIME * 2);
    }

    /**
     * 将音符+休止符
     */
    public static BasicNote[] getNoteAndRaw(BasicNote[] notes) {
        // The result holds the same note references as notes, not copies, followed by one new long
        // empty note; an empty input yields a one-element array.
        BasicNote[] returnNotes = new BasicNote[notes.length + 1];

        for (int i = 0, length = notes.length; i < length; i++) {
            returnNotes[i] = notes[i];
        }
        returnNotes[notes.length] = getRawLong();
        return returnNotes;
    }

    /**
     * Setters return this so calls can be chained after a constructor or factory.
     */
    public BasicNote setConnectId(int connectId) {
        mConnectId = connectId;
        return this;
    }

    public BasicNote setIsTriple(boolean isTriple) {
        mIsThriple = isTriple;
        return this;
    }

    public BasicNote setIsRests(boolean isRests) {
        mIsRests = isRests;
        return this;
    }

    public BasicNote setPosition(int position) {
        mPosition = position;
        return this;
    }

    public BasicNote setTripleIndex(int tripleIndex) {
        mThripleIndex = tripleIndex;
        return this;
    }

    public BasicNote setSpeed(int speed) {
        mSpeed = speed;
        return this;
    }

    public BasicNote setVolume(float volume) {
        mVolume = volume;
        return this;
    }

    public BasicNote setUpDown(int updown) {
        mUpDown = updown;
        return this;
    }

    public boolean isBaseTempo() {
        // Triplets never count; otherwise only these eight durations pass, so for example 5 or 10
        // returns false.
        return !mIsThriple && (mTime == 1
                || mTime == 2
                || mTime == 3
                || mTime == 4
                || mTime == 6
                || mTime == 8
                || mTime == 12
                || mTime == 16);
    }

    /**
     * 判断是否同一类节奏
     * 但不判断高低，高低单独判断
     */
    public boolean isTempoEqule(BasicNote bn) {
        // Rhythm equality ignores pitch, speed, volume and position: only duration, the triplet
        // flag and the rest flag must match. Each pair of flag checks together requires the two
        // booleans to be equal.
        boolean isEqual = true;
        if (mTime != bn.mTime) isEqual = false;
        if (mIsThriple && !bn.mIsThriple) isEqual = false;
        if (!mIsThriple && bn.mIsThriple) isEqual = false;
        if (mIsRests && !bn.mIsRests) isEqual = false;
        if (!mIsRests && bn.mIsRests) isEqual = false;
        return isEqual;
    }

    /**
     * 判断是否同样音符
     */
    public boolean isMelodyEqule(BasicNote bn) {
        // Adds table index equality, so the same key with the same rhythm counts as equal, while
        // the same letter an octave apart does not.
        return isTempoEqule(bn) && mIndex == bn.mIndex;
    }
}
