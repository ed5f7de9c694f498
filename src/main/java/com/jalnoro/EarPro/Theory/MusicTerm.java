/*
 * Holds one term as four strings and builds display text from them; the two-argument constructor
 * leaves the other two as empty strings, which the getters treat as absent.
 */
package com.jalnoro.EarPro.Theory;

public class MusicTerm {
    public String mItalian = "";
    public String mItalianAbb = "";
    public String mChiness = "";
    public String mChinessMean = "";

    public MusicTerm(String italianAbb, String chiness)
    {
        mItalianAbb = italianAbb;
        mChiness = chiness;
    }

    public MusicTerm(String italian, String italianAbb, String chiness, String chinessMean)
    {
        mItalian = italian;
        mItalianAbb = italianAbb;
        mChiness = chiness;
        mChinessMean = chinessMean;
    }

    public String getItalian()
    {
        // For example, ("piano", "p", ...) gives "p(piano)", and an empty first argument gives "p"
        // alone.
        return ("".equals(mItalian))?mItalianAbb:mItalianAbb + "(" + mItalian + ")";
    }

    public String getChiness()
    {
        return ("".equals(mChinessMean)?mChiness:mChiness + "(" + mChinessMean + ")");
    }
}
