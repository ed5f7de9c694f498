/*
 * Builds, once, a shared list of five playing-technique terms and returns that same list on every
 * later call.
 */
package com.jalnoro.EarPro.Theory;

import java.util.ArrayList;

public class PlayTerm {

    private static ArrayList<MusicTerm> mList = null;

    private PlayTerm()
    {
    }

    public static ArrayList<MusicTerm> getList()
    {
        if (mList == null) {
            mList = new ArrayList<>();
            mList.add(new MusicTerm("Legato", "连音"));
            mList.add(new MusicTerm("Staccato", "跳音"));
            mList.add(new MusicTerm("Sostenuto", "保持音"));
            // The four-argument form here makes getItalian give "gliss(glissando)".
            mList.add(new MusicTerm("glissando", "gliss", "滑音", ""));
            mList.add(new MusicTerm("Arpeggio", "琶音"));
        }

        return mList;
    }
}
