/*
 * Maps an instrument id to its circle image, icon and color, with ids 1 (piano) and 2 (violin)
 * known.
 */
package com.telrevel.sapling.foundation.utils;

import com.telrevel.sapling.foundation.R;
import com.telrevel.sapling.foundation.style.Color;

public class InstrumentUtils {

    public static final long INSTRUMENT_ID_PIANO = 1;
    public static final long INSTRUMENT_ID_VIOLIN = 2;

    /**
     * Any id other than piano or violin, including 0, gets the "other" resource.
     */
    public static int instrumentCircle(long instruId) {
        return instruId == INSTRUMENT_ID_PIANO ? R.mipmap.circle_piano :
                instruId == INSTRUMENT_ID_VIOLIN ? R.mipmap.circle_violin : R.mipmap.circle_other;
    }

    public static int instrumentIcon(long instruId) {
        return instruId == INSTRUMENT_ID_PIANO ? R.mipmap.icon_piano :
                instruId == INSTRUMENT_ID_VIOLIN ? R.mipmap.icon_violin : R.mipmap.icon_other;
    }

    /**
     * Every id except violin yields Blue_Shallow; violin yields Blue_Deep.
     */
    public static int instrumentColor(long instruId) {
        return instruId == INSTRUMENT_ID_PIANO ? Color.Blue_Shallow :
                instruId == INSTRUMENT_ID_VIOLIN ? Color.Blue_Deep : Color.Blue_Shallow;
    }
}
