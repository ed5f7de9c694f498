/*
 * Lazily builds one shared list of sixteen dynamics terms, ordered from softest to loudest and
 * then the changing and accent markings, and returns that same list to every caller.
 */
package com.jalnoro.EarPro.Theory;

import java.util.ArrayList;

public class StrengthTerm {

    private static ArrayList<MusicTerm> mList = null;

    private StrengthTerm()
    {
    }

    public static ArrayList<MusicTerm> getList()
    {
        if (mList == null) {
            mList = new ArrayList<>();
            // Marks with no full word pass an empty first argument, so getItalian shows only the
            // abbreviation, such as "pppp". The fourth argument is empty throughout this list, so
            // getChiness never adds brackets here.
            mList.add(new MusicTerm("", "pppp","极弱", ""));
            mList.add(new MusicTerm("", "ppp","最弱", ""));
            mList.add(new MusicTerm("pianissimo", "pp","很弱", ""));
            mList.add(new MusicTerm("piano", "p","弱", ""));
            mList.add(new MusicTerm("mezzo-piano", "mp","中弱", ""));
            mList.add(new MusicTerm("mezzo-forte", "mf","中强", ""));
            mList.add(new MusicTerm("forte", "f","强", ""));
            mList.add(new MusicTerm("fortissimo", "ff","很强", ""));
            mList.add(new MusicTerm("", "fff","最强", ""));
            mList.add(new MusicTerm("", "ffff","极强", ""));
            mList.add(new MusicTerm("crescendo", "cresc.","渐强", ""));
            mList.add(new MusicTerm("diminuendo", "dim.","渐弱", ""));
            mList.add(new MusicTerm("sforzando", "sf或sfz","特强(个别音加强)", ""));
            mList.add(new MusicTerm("rinforzando", "rf","突强(一列音突强)", ""));
            mList.add(new MusicTerm("forte-piano", "fp","强后即弱", ""));
            mList.add(new MusicTerm("sforzando piano", "sfp","特强后弱", ""));
        }
        return mList;
    }
}
