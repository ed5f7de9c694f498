/*
 * Splits note indexes 0 to 87 into nine numbered groups, held in one lazily built shared array. It
 * also gives each group number a localized name from the application's string resources. getGroup
 * and getGroupName agree by number, because array slot, mGroup and the switch case hold the same
 * value.
 */
package com.jalnoro.EarPro.utils.note;

import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.R;

public class NoteGroup
{
    /**
     * For groups built by getGroup, this equals the group's slot in the returned array.
     */
    public int mGroup = 0;

    /**
     * mMin and mMax are inclusive bounds; each group's mMin is one above the previous group's
     * mMax, so the ranges meet without gaps.
     */
    public int mMax = 0;

    public int mMin = 0;

    public NoteGroup(int group, int min, int max) {
        mGroup = group;
        mMin = min;
        mMax = max;
    }

    private static NoteGroup[] sGroupList = null;

    /**
     * Built on the first call, after which the same array is returned. Groups 1 to 7 each span 12
     * indexes, for example group 4 covers 39 to 50. Group 0 spans 0 to 2, and group 8 holds only
     * 87.
     */
    public static NoteGroup[] getGroup() {
        if (sGroupList == null) {
            sGroupList = new NoteGroup[9];
            sGroupList[0] = new NoteGroup(0, 0, 2);
            sGroupList[1] = new NoteGroup(1, 3, 14);
            sGroupList[2] = new NoteGroup(2, 15, 26);
            sGroupList[3] = new NoteGroup(3, 27, 38);
            sGroupList[4] = new NoteGroup(4, 39, 50);
            sGroupList[5] = new NoteGroup(5, 51, 62);
            sGroupList[6] = new NoteGroup(6, 63, 74);
            sGroupList[7] = new NoteGroup(7, 75, 86);
            sGroupList[8] = new NoteGroup(8, 87, 87);
        }

        return sGroupList;
    }

    /**
     * Strings come from EarProApplication.mApp, and a number outside 0 to 8 yields an empty
     * string.
     */
    public static String getGroupName(int group) {
        StringBuilder sb = new StringBuilder();
        switch (group) {
            case 0:
                sb.append(EarProApplication.mApp.getString(R.string.sub_contra));
                break;
            case 1:
                sb.append(EarProApplication.mApp.getString(R.string.contra));
                break;
            case 2:
                sb.append(EarProApplication.mApp.getString(R.string.great_octave));
                break;
            case 3:
                sb.append(EarProApplication.mApp.getString(R.string.small));
                break;
            case 4:
                sb.append(EarProApplication.mApp.getString(R.string.small_1));
                break;
            case 5:
                sb.append(EarProApplication.mApp.getString(R.string.small_2));
                break;
            case 6:
                sb.append(EarProApplication.mApp.getString(R.string.small_3));
                break;
            case 7:
                sb.append(EarProApplication.mApp.getString(R.string.small_4));
                break;
            case 8:
                sb.append(EarProApplication.mApp.getString(R.string.small_5));
                break;
            default:

                break;
        }
        return sb.toString();
    }
}
