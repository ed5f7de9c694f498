/*
 * Maps each quiz-type id from 0 to 22 to three stored counter keys (answered total, correct total
 * and hit) and to a localized display name. The add methods look up a key and pass it to
 * SettingUtil.addInt. The get methods read it back through SettingUtil.getInt, and the clear
 * methods pass keys to SettingUtil.clearInt. The three key lookups and getName switch over the
 * same constants, so a new quiz type needs a case in each of them, and LENGTH must cover its id
 * for clearAll to reach it. An id with no case yields a null key, which the add and get methods
 * skip.
 */
package com.jalnoro.EarPro.mine;

import android.content.Context;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;

public class ResultUtil {
    /**
     * Count of quiz-type ids; clearAll walks ids 0 through LENGTH-1, so with 23 it reaches every
     * constant from INTERVAL_COMPARE (0) to STAFF_SINGLE_RECO (22). It is not final, so code that
     * changes it also changes how far clearAll reaches.
     */
    public static int LENGTH = 23;
    /**
     * The ids run contiguously from 0 so they double as loop indices in clearAll; each is also the
     * type argument taken by every public method here.
     */
    public final static int INTERVAL_COMPARE = 0; // 练耳->听音比较
    public final static int INTERVAL_REGO = 1; // 练耳->音程识别
    public final static int CINTERVAL_REGO = 2; // 练耳->和声音程识别
    public final static int INTERVAL_IN_GAMUT = 3; // 练耳->音程完成练习
    public final static int INTERVAL_LISTEN = 4; // 练耳->音程听
    public final static int CHORDS_REGO_1 = 5; // 练耳->和弦与和弦原位
    public final static int CHORDS_REGO_2 = 6; // 练耳->和弦与和弦转位
    public final static int CHORDS_CHANGE_1 = 7; // 练耳->和弦进行识别
    public final static int CHORDS_CHANGE_2 = 8; // 练耳->和弦进行完成练习
    public final static int CHORDS_ALL_1 = 9; // 练耳->和弦识别
    public final static int CHORDS_ALL_2 = 10; // 练耳->和弦完成练习
    public final static int CHORDS_IN_GAMUT = 11; // 练耳->和弦进行
    public final static int TEMPO_LISTEN = 12;// 练耳->节奏听
    public final static int MELODY = 13;
    public final static int RANDOM_MELODY = 14;
    public final static int RANDOM_MELODY_HIGH = 15;// 旋律高难度
    public final static int TEMPO_PITCH_LISTEN = 16;// 有调旋律听
    public final static int GAMUT_1 = 17;// 音程有序音组识别
    public final static int GAMUT_2 = 18;// 音程无序音组识别
    public final static int GAMUT_3 = 19;// 音程有序音组完成练习
    public final static int GAMUT_4 = 20;// 音程无序音组完成练习
    public final static int CHORDS_LEVEL_REGO = 21; // 练耳->和弦进行高阶识别
    public final static int STAFF_SINGLE_RECO = 22; // 五线谱单音识别

    /**
     * Adds to the answered-questions counter for this type through SettingUtil.addInt; an unknown
     * id gives a null key and nothing is written.
     */
    public static void addTotal(int type) {// 累加
        String str = getTotalStr(type);
        if (str != null) {
            SettingUtil.addInt(str);
        }
    }

    /**
     * An unknown id returns 0 without touching SettingUtil; a known id returns whatever
     * SettingUtil.getInt holds under its key.
     */
    public static int getTotal(int type) {// 获取总题数
        String str = getTotalStr(type);
        return str != null ? SettingUtil.getInt(str) : 0;
    }

    /**
     * These strings are the storage names of the counters, so renaming one means the value already
     * saved under the old name is no longer read. Each key here ends in "_total", e.g.
     * CINTERVAL_REGO (2) maps to "quize_cinterval_rego_total".
     */
    private static String getTotalStr(int type) {
        String str = null;
        switch (type) {
            case INTERVAL_COMPARE:
                str = "quize_interval_compare_total";
                break;
            case INTERVAL_REGO:
                str = "quize_interval_rego_total";
                break;
            case CINTERVAL_REGO:
                str = "quize_cinterval_rego_total";
                break;
            case INTERVAL_IN_GAMUT:
                str = "quize_interval_in_gamut_total";
                break;
            case INTERVAL_LISTEN:
                str = "quize_interval_listen_total";
                break;
            case CHORDS_REGO_1:
                str = "quize_chords_1_total";
                break;
            case CHORDS_REGO_2:
                str = "quize_chords_2_total";
                break;
            case CHORDS_CHANGE_1:
                str = "quize_chords_change_total";
                break;
            case CHORDS_CHANGE_2:
                str = "quize_chords_change2_total";
                break;
            case CHORDS_ALL_1:
                str = "quize_chords_all_total";
                break;
            case CHORDS_ALL_2:
                str = "quize_chords_all2_total";
                break;
            case CHORDS_IN_GAMUT:
                str = "chords_in_gamut_total";
                break;
            case TEMPO_LISTEN:
                str = "tempo_listen_total";
                break;
            case MELODY:
                str = "quize_melody_total";
                break;
            case RANDOM_MELODY:
                str = "quize_random_melody_total";
                break;
            case RANDOM_MELODY_HIGH:
                str = "quize_random_melody_high_total";
                break;
            case TEMPO_PITCH_LISTEN:
                str = "tempo_pitch_total";
                break;
            case GAMUT_1:
                str = "quize_gamut_1_total";
                break;
            case GAMUT_2:
                str = "quize_gamut_2_total";
                break;
            case GAMUT_3:
                str = "quize_gamut_3_total";
                break;
            case GAMUT_4:
                str = "quize_gamut_4_total";
                break;
            case CHORDS_LEVEL_REGO:
                str = "quize_chords_level_reco_total";
                break;
            case STAFF_SINGLE_RECO:
                str = "staff_single_reco_total";
                break;
            // Ids outside 0..22 fall through with str still null.
            default:
                break;
        }
        return str;
    }

    /**
     * Same null rule as addTotal, applied to the correct-answers key from getRightTotalStr.
     */
    public static void addRightTotal(int type) {// 累加
        String str = getRightTotalStr(type);
        if (str != null) {
            SettingUtil.addInt(str);
        }
    }

    /**
     * Unknown ids read 0, as in getTotal; a known id gives the stored count of correct answers,
     * which sits beside getTotal of the same id, e.g. 7 right out of 10 answered.
     */
    public static int getRightTotal(int type) {// 获取正确题数
        String str = getRightTotalStr(type);
        return str != null ? SettingUtil.getInt(str) : 0;
    }

    /**
     * Public, unlike getTotalStr, so other code can reach this key directly. Each key is the
     * matching total key with "_right" inserted before "_total", e.g. GAMUT_3 (19) gives
     * "quize_gamut_3_right_total".
     */
    public static String getRightTotalStr(int type) {
        String str = null;
        switch (type) {
            case INTERVAL_COMPARE:
                str = "quize_interval_compare_right_total";
                break;
            case INTERVAL_REGO:
                str = "quize_interval_rego_right_total";
                break;
            case CINTERVAL_REGO:
                str = "quize_cinterval_rego_right_total";
                break;
            case INTERVAL_IN_GAMUT:
                str = "quize_interval_in_gamut_right_total";
                break;
            case INTERVAL_LISTEN:
                str = "quize_interval_listen_right_total";
                break;
            case CHORDS_REGO_1:
                str = "quize_chords_1_right_total";
                break;
            case CHORDS_REGO_2:
                str = "quize_chords_2_right_total";
                break;
            case CHORDS_CHANGE_1:
                str = "quize_chords_change_right_total";
                break;
            case CHORDS_CHANGE_2:
                str = "quize_chords_change2_right_total";
                break;
            case CHORDS_ALL_1:
                str = "quize_chords_all_right_total";
                break;
            case CHORDS_ALL_2:
                str = "quize_chords_all2_right_total";
                break;
            case CHORDS_IN_GAMUT:
                str = "chords_in_gamut_right_total";
                break;
            case TEMPO_LISTEN:
                str = "tempo_listen_right_total";
                break;
            case MELODY:
                str = "quize_melody_right_total";
                break;
            case RANDOM_MELODY:
                str = "quize_random_melody_right_total";
                break;
            case RANDOM_MELODY_HIGH:
                str = "quize_random_melody_high_right_total";
                break;
            case TEMPO_PITCH_LISTEN:
                str = "tempo_pitch_right_total";
                break;
            case GAMUT_1:
                str = "quize_gamut_1_right_total";
                break;
            case GAMUT_2:
                str = "quize_gamut_2_right_total";
                break;
            case GAMUT_3:
                str = "quize_gamut_3_right_total";
                break;
            case GAMUT_4:
                str = "quize_gamut_4_right_total";
                break;
            case CHORDS_LEVEL_REGO:
                str = "quize_chords_level_reco_right_total";
                break;
            case STAFF_SINGLE_RECO:
                str = "staff_single_reco_right_total";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Despite the name, the key goes straight to SettingUtil.addInt exactly as in addTotal; this
     * method compares nothing against a previous value.
     */
    public static void addHitMax(int type) {// 累加
        String str = getHitStr(type);
        if (str != null) {
            SettingUtil.addInt(str);
        }
    }

    /**
     * Returns the stored hit value for the type, or 0 for an unknown id.
     */
    public static int getHitMax(int type) {// 获取最大连对
        String str = getHitStr(type);
        return str != null ? SettingUtil.getInt(str) : 0;
    }

    /**
     * An id outside the known constants gets null: addHitMax ignores it and getHitMax reports 0.
     */
    public static String getHitStr(int type) {
        // Hit keys replace the "_total" suffix with "_hit", e.g. TEMPO_LISTEN (12) gives
        // "tempo_listen_hit", so each type owns three distinct keys.
        String str = null;
        switch (type) {
            case INTERVAL_COMPARE:
                str = "quize_interval_compare_hit";
                break;
            case INTERVAL_REGO:
                str = "quize_interval_rego_hit";
                break;
            case CINTERVAL_REGO:
                str = "quize_cinterval_rego_hit";
                break;
            case INTERVAL_IN_GAMUT:
                str = "quize_interval_in_gamut_hit";
                break;
            case INTERVAL_LISTEN:
                str = "quize_interval_listen_hit";
                break;
            case CHORDS_REGO_1:
                str = "quize_chords_1_hit";
                break;
            case CHORDS_REGO_2:
                str = "quize_chords_2_hit";
                break;
            case CHORDS_CHANGE_1:
                str = "quize_chords_change_hit";
                break;
            case CHORDS_CHANGE_2:
                str = "quize_chords_change2_hit";
                break;
            case CHORDS_ALL_1:
                str = "quize_chords_all_hit";
                break;
            case CHORDS_ALL_2:
                str = "quize_chords_all2_hit";
                break;
            case CHORDS_IN_GAMUT:
                str = "chords_in_gamut_hit";
                break;
            case TEMPO_LISTEN:
                str = "tempo_listen_hit";
                break;
            case MELODY:
                str = "quize_melody_hit";
                break;
            case RANDOM_MELODY:
                str = "quize_random_melody_hit";
                break;
            case RANDOM_MELODY_HIGH:
                str = "quize_random_melody_high_hit";
                break;
            case TEMPO_PITCH_LISTEN:
                str = "tempo_pitch_hit";
                break;
            case GAMUT_1:
                str = "quize_gamut_1_hit";
                break;
            case GAMUT_2:
                str = "quize_gamut_2_hit";
                break;
            case GAMUT_3:
                str = "quize_gamut_3_hit";
                break;
            case GAMUT_4:
                str = "quize_gamut_4_hit";
                break;
            case CHORDS_LEVEL_REGO:
                str = "quize_chords_level_reco_hit";
                break;
            case STAFF_SINGLE_RECO:
                str = "staff_single_reco_hit";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Resets all three counters for each id 0..LENGTH-1 by passing every key to
     * SettingUtil.clearInt; with LENGTH at 23 each id in the loop has a case, so every key passed
     * is a real one.
     */
    public static void clearAll() {
        for (int i = 0; i < LENGTH; i++) {
            SettingUtil.clearInt(getTotalStr(i));
            SettingUtil.clearInt(getRightTotalStr(i));
            SettingUtil.clearInt(getHitStr(i));
        }
    }

    /**
     * Resets the total, correct and hit counters of one type only, using the same three lookups as
     * the counters, so the other types keep their values.
     */
    public static void clearOne(int which) {
        SettingUtil.clearInt(getTotalStr(which));
        SettingUtil.clearInt(getRightTotalStr(which));
        SettingUtil.clearInt(getHitStr(which));
    }

    /**
     * Resolves the type's display label from string resources through the given Context, so it
     * needs a Context to work; an unknown id returns null rather than a label.
     */
    public static String getName(Context con, int type) {
        String str = null;
        switch (type) {
            case INTERVAL_COMPARE:
                str = con.getString(R.string.interval_compare);
                break;
            case INTERVAL_REGO:
                str = con.getString(R.string.interval_reco);
                break;
            case CINTERVAL_REGO:
                str = con.getString(R.string.cinterval_reco);
                break;
            case INTERVAL_IN_GAMUT:
                str = con.getString(R.string.interval_in_gmaut);
                break;
            case INTERVAL_LISTEN:
                str = con.getString(R.string.interval_listen);
                break;
            case CHORDS_REGO_1:
                str = con.getString(R.string.chords_reco_1);
                break;
            case CHORDS_REGO_2:
                str = con.getString(R.string.chords_reco_2);
                break;
            case CHORDS_CHANGE_1:
                str = con.getString(R.string.chords_change_quize);
                break;
            case CHORDS_CHANGE_2:
                str = con.getString(R.string.chords_change_quize_2);
                break;
            case CHORDS_ALL_1:
                str = con.getString(R.string.chords_all_quize);
                break;
            case CHORDS_ALL_2:
                str = con.getString(R.string.chords_all_quize_2);
                break;
            case CHORDS_IN_GAMUT:
                str = con.getString(R.string.chords_in_gmaut);
                break;
            case TEMPO_LISTEN:
                str = con.getString(R.string.tempo_listen);
                break;
            case MELODY:
                str = con.getString(R.string.quiz_melody);
                break;
            case RANDOM_MELODY:
                str = con.getString(R.string.quiz_random_melody);
                break;
            case RANDOM_MELODY_HIGH:
                str = con.getString(R.string.quiz_random_melody_high);
                break;
            case TEMPO_PITCH_LISTEN:
                str = con.getString(R.string.melody_listen);
                break;
            case GAMUT_1:
                str = con.getString(R.string.gamut_reco_1);
                break;
            case GAMUT_2:
                str = con.getString(R.string.gamut_reco_2);
                break;
            case GAMUT_3:
                str = con.getString(R.string.gamut_reco_3);
                break;
            case GAMUT_4:
                str = con.getString(R.string.gamut_reco_4);
                break;
            case CHORDS_LEVEL_REGO:
                str = con.getString(R.string.chords_level_rego);
                break;
            case STAFF_SINGLE_RECO:
                str = con.getString(R.string.staff_single_reco);
                break;
            // Unknown ids leave str null, and that null is what the caller receives.
            default:
                break;
        }
        return str;
    }
}
