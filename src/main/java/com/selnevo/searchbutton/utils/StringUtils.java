/*
 * Text helpers for search display: collapsing a string to one line, measuring its width with ASCII
 * counted as half a unit, and colouring the first case-insensitive match of a query in a title.
 */
package com.selnevo.searchbutton.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.selnevo.searchbutton.R;
import com.selnevo.support.ui.utils.ResourceUtils;

public class StringUtils {

    public static String oneLineString(String string) {
        if (string == null)
            return (null);
        // Trims first, then drops every newline and carriage return without putting a space in
        // their place, so " a\nb " becomes "ab".
        String ret = string.trim();
        ret = ret.replace("\n", "");
        ret = ret.replace("\r", "");
        return ret;
    }

    // 0--0, "1 23"->2
    public static int stringLength(String string) {
        if (string == null)
            return 0;

        int asciiCount = charCount(string);
        // Each char counts as two half units, minus one for each ASCII char, so ASCII weighs one
        // half and any other char weighs one whole.
        int halfUnits = string.length() * 2 - asciiCount;
        int retVal;

        // Rounds up to whole units, e.g. "ab中" gives halfUnits 4, so 2; "a中" gives halfUnits 3, so 2.
        if (halfUnits % 2 == 0)
            retVal = halfUnits / 2;
        else
            retVal = halfUnits / 2 + 1;
        return retVal;
    }

    // counts ASCII characters (1..127)
    public static int charCount(String string) {
        if (string == null)
            return 0;

        int asciiCount = 0;
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            if (ch > 0 && ch < 128)
                asciiCount++;
        }
        return asciiCount;
    }

    /**
     * 高亮显示字符串
     *
     * @param str    源字符串
     * @param subStr 高亮部分字符串
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder getTextWithHighlight(Context context, String str, String subStr) {
        SpannableStringBuilder ssb = null;
        if (str == null) {
            return null;
        }

        ssb = new SpannableStringBuilder(str);
        if (subStr == null) {
            return ssb;
        }
        // Both sides are lowercased so the match ignores case, and only the first occurrence is
        // coloured. An empty subStr matches at 0 with end 0 and colours nothing.
        int start = str.toLowerCase().indexOf(subStr.toLowerCase());
        if (start < 0) {
            return ssb;
        }
        int end = start + subStr.length();
        ssb.setSpan(new ForegroundColorSpan(ResourceUtils.resourceColor(context, R.color.color_default_classic)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
