/*
 * Holds one symbol of a rhythm line: its type and its start position in time units. Types 1 to 16
 * last as many units as their value, and the three triplet types cover 2, 4 and 8 units as a
 * group. NOTE_NULL and NOTE_LINE mark pattern ends and bar lines.
 */
package com.jalnoro.EarPro.tempo;

/**
 * 节拍数据
 *
 */
public class TempoData {
    //节拍类型
    public static final int NOTE_NULL = 17;
    public static final int NOTE_LINE = 18;
    public static final int ONE = 1;
    public static final int TOW = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    public static final int TEN = 10;
    public static final int ELEVEN = 11;
    public static final int TWELVE = 12;
    public static final int THIRTEEN = 13;
    public static final int FOURTEEN = 14;
    public static final int FIFTEEN = 15;
    public static final int SIXTEEN = 16;

    /**
     * Triplet groups whose total lengths getTime gives as 2, 4 and 8 units, so NOTE_TRIPLETS_2
     * spans as much time as a FOUR.
     */
    public static final int NOTE_TRIPLETS_1 = 100;
    public static final int NOTE_TRIPLETS_2 = 101;
    public static final int NOTE_TRIPLETS_3 = 102;

    public int mType;			//节拍类型

    /**
     * Start time in units; OldTempoUtil sets it to the length already built, count-in included.
     */
    public int mPosition;

    public TempoData(int tempoType, int position){
        mType = tempoType;
        mPosition = position;
    }

    /**
     * Example: TWELVE gives 12 and NOTE_TRIPLETS_2 gives 4. NOTE_NULL, NOTE_LINE and any other
     * type fall to the default of 1.
     */
    public int getTime(){
        int time = 1;
        switch (mType) {
            case ONE:
                time = 1;
                break;

            case TOW:
                time = 2;
                break;

            case THREE:
                time = 3;
                break;

            case FOUR:
                time = 4;
                break;

            case FIVE:
                time = 5;
                break;

            case SIX:
                time = 6;
                break;

            case SEVEN:
                time = 7;
                break;

            case EIGHT:
                time = 8;
                break;

            case NINE:
                time = 9;
                break;

            case TEN:
                time = 10;
                break;

            case ELEVEN:
                time = 11;
                break;

            case TWELVE:
                time = 12;
                break;

            case THIRTEEN:
                time = 13;
                break;

            case FOURTEEN:
                time = 14;
                break;

            case FIFTEEN:
                time = 15;
                break;

            case SIXTEEN:
                time = 16;
                break;

            case NOTE_TRIPLETS_1:
                time = 2;
                break;

            case NOTE_TRIPLETS_2:
                time = 4;
                break;

            case NOTE_TRIPLETS_3:
                time = 8;
                break;

            default:
                break;
        }

        return time;
    }

    /**
     * The layout uses this to widen the view to three slots, and OldTempoUtil uses it to emit
     * three playback notes.
     */
    public boolean isTriplets(){
        return (mType == NOTE_TRIPLETS_1 ||
                mType == NOTE_TRIPLETS_2 ||
                mType == NOTE_TRIPLETS_3);
    }
}
