/*
 * Reads and writes app settings as ints and booleans in one private SharedPreferences file, using
 * the string keys declared here. init() stores the application context once; every getter and
 * setter reads that static field, so a call before init() throws NullPointerException. Each setter
 * opens an editor, writes one value and commits it synchronously, while the getters fall back to a
 * default when the key is absent. Only the key strings reach storage, so renaming a constant is
 * harmless, but changing its string value leaves earlier saved values unreachable.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingUtil
{
    /**
     * Keys are case-sensitive, and ints and booleans share one file; reading a key with the other
     * type's getter makes SharedPreferences throw ClassCastException.
     */
    public static final String PIANO_TENUTO = "piano_tenuto";
    public static final String TEMPO_MODE = "tempo_mode";
    public static final String TEMPO_SPEED = "tempo_speed";
    public static final String TEMPO_PREVIEW = "tempo_preview";
    public static final String TEMPO_ORIGINAL = "tempo_original";
    public static final String TEMPO_RESTS = "tempo_rests";
    public static final String TEMPO_CONNECT = "tempo_connect";
    public static final String MUSIC_TERM_MODE = "music_term_mode";
    public static final String CHORDS_UPDOWN = "chords_updown";
    public static final String CHORDS_MODE = "chords_mode";
    public static final String GAMUT_UPDOWN = "gamut_updown";
    public static final String CHORDS_CHANGE_TYPE = "chords_change_type";
    public static final String CHORDS_SPEED = "chords_speed";
    public static final String INTERVAL_MODE = "interval_mode";
    public static final String INTERVAL_UPDOWN_MODE = "interval_updown_mode";
    public static final String INTERVAL_RANGE_MODE = "interval_range_mode";
    public static final String GAMUT_SPEED = "gamut_speed";
    public static final String RANDOM_MELODY_COUNTS = "random_melody_counts";
    public static final String RANDOM_MELODY_GAMUT = "random_melody_gamut";
    public static final String RANDOM_MELODY_SPEED = "random_melody_speed";
    /**
     * The strings of the melody range keys drop the random_ prefix of their constant names, so
     * searching storage for the constant name will not find them.
     */
    public static final String RANDOM_MELODY_RANGE_HIGH = "melody_range_high";
    public static final String RANDOM_MELODY_RANGE_LOW = "melody_range_low";
    public static final String RANDOM_MELODY_ADD_STANDARD = "melody_range_add_standard";
    public static final String SING_DIFFICULT = "sing_difficult";
    public static final String SING_SEX = "sing_sex";
    public static final String SING_RANGE_LOW = "sing_range_low";
    public static final String SING_RANGE_HIGH = "sing_range_high";
    public static final String SING_RESPONSE = "sing_response";
    public static final String MELODY_DIFFICULT = "melody_difficult";
    public static final String MELODY_SPEED = "melody_speed";
    public static final String CHORDS_CHANGE2_TYPE = "chords_change2_type";
    public static final String CHORDS_LEVEL_MODE = "chords_level_mode";
    /**
     * These strings use the singular chord_, while the chords_level keys beside them use chords_.
     */
    public static final String CHORD_RECO_LOW = "chord_reco_low";
    public static final String CHORD_RECO_HIGH = "chord_reco_high";
    public static final String CHORDS_LEVEL_RECO_LOW = "chords_level_reco_low";
    public static final String CHORDS_LEVEL_RECO_HIGH = "chords_level_reco_high";
    public static final String CHORDS_LEVEL_RECO_CHANGE = "chords_level_reco_change";
    public static final String CHORDS_IS_ADD_STANDARD = "chords_is_add_standard";
    public static final String CHORDS_IS_LOOP = "chords_is_loop";

    /**
     * Five numbered keys, chord_1_0 to chord_1_4; the strings use chord_ while the constants use
     * CHORDS_.
     */
    public static final String CHORDS_1_0 = "chord_1_0";
    public static final String CHORDS_1_1 = "chord_1_1";
    public static final String CHORDS_1_2 = "chord_1_2";
    public static final String CHORDS_1_3 = "chord_1_3";
    public static final String CHORDS_1_4 = "chord_1_4";

    /**
     * Eight numbered keys, chord_2_0 to chord_2_7; code that builds these strings from an index
     * must match this numbering.
     */
    public static final String CHORDS_2_0 = "chord_2_0";
    public static final String CHORDS_2_1 = "chord_2_1";
    public static final String CHORDS_2_2 = "chord_2_2";
    public static final String CHORDS_2_3 = "chord_2_3";
    public static final String CHORDS_2_4 = "chord_2_4";
    public static final String CHORDS_2_5 = "chord_2_5";
    public static final String CHORDS_2_6 = "chord_2_6";
    public static final String CHORDS_2_7 = "chord_2_7";
    /**
     * Thirteen keys numbered from 1, not 0, unlike the chord_1_ and chord_2_ groups.
     */
    public static final String CHORDS_THREE_ALL_1 = "chord_three_all_1";
    public static final String CHORDS_THREE_ALL_2 = "chord_three_all_2";
    public static final String CHORDS_THREE_ALL_3 = "chord_three_all_3";
    public static final String CHORDS_THREE_ALL_4 = "chord_three_all_4";
    public static final String CHORDS_THREE_ALL_5 = "chord_three_all_5";
    public static final String CHORDS_THREE_ALL_6 = "chord_three_all_6";
    public static final String CHORDS_THREE_ALL_7 = "chord_three_all_7";
    public static final String CHORDS_THREE_ALL_8 = "chord_three_all_8";
    public static final String CHORDS_THREE_ALL_9 = "chord_three_all_9";
    public static final String CHORDS_THREE_ALL_10 = "chord_three_all_10";
    public static final String CHORDS_THREE_ALL_11 = "chord_three_all_11";
    public static final String CHORDS_THREE_ALL_12 = "chord_three_all_12";
    public static final String CHORDS_THREE_ALL_13 = "chord_three_all_13";
    /**
     * Twenty-one keys numbered 1 to 21.
     */
    public static final String CHORDS_SEVEN_ALL_1 = "chord_seven_all_1";
    public static final String CHORDS_SEVEN_ALL_2 = "chord_seven_all_2";
    public static final String CHORDS_SEVEN_ALL_3 = "chord_seven_all_3";
    public static final String CHORDS_SEVEN_ALL_4 = "chord_seven_all_4";
    public static final String CHORDS_SEVEN_ALL_5 = "chord_seven_all_5";
    public static final String CHORDS_SEVEN_ALL_6 = "chord_seven_all_6";
    public static final String CHORDS_SEVEN_ALL_7 = "chord_seven_all_7";
    public static final String CHORDS_SEVEN_ALL_8 = "chord_seven_all_8";
    public static final String CHORDS_SEVEN_ALL_9 = "chord_seven_all_9";
    public static final String CHORDS_SEVEN_ALL_10 = "chord_seven_all_10";
    public static final String CHORDS_SEVEN_ALL_11 = "chord_seven_all_11";
    public static final String CHORDS_SEVEN_ALL_12 = "chord_seven_all_12";
    public static final String CHORDS_SEVEN_ALL_13 = "chord_seven_all_13";
    public static final String CHORDS_SEVEN_ALL_14 = "chord_seven_all_14";
    public static final String CHORDS_SEVEN_ALL_15 = "chord_seven_all_15";
    public static final String CHORDS_SEVEN_ALL_16 = "chord_seven_all_16";
    public static final String CHORDS_SEVEN_ALL_17 = "chord_seven_all_17";
    public static final String CHORDS_SEVEN_ALL_18 = "chord_seven_all_18";
    public static final String CHORDS_SEVEN_ALL_19 = "chord_seven_all_19";
    public static final String CHORDS_SEVEN_ALL_20 = "chord_seven_all_20";
    public static final String CHORDS_SEVEN_ALL_21 = "chord_seven_all_21";

    /**
     * Thirteen keys numbered 0 to 12.
     */
    public static final String INTERVAL_ENABLE_0 = "interval_enable_0";
    public static final String INTERVAL_ENABLE_1 = "interval_enable_1";
    public static final String INTERVAL_ENABLE_2 = "interval_enable_2";
    public static final String INTERVAL_ENABLE_3 = "interval_enable_3";
    public static final String INTERVAL_ENABLE_4 = "interval_enable_4";
    public static final String INTERVAL_ENABLE_5 = "interval_enable_5";
    public static final String INTERVAL_ENABLE_6 = "interval_enable_6";
    public static final String INTERVAL_ENABLE_7 = "interval_enable_7";
    public static final String INTERVAL_ENABLE_8 = "interval_enable_8";
    public static final String INTERVAL_ENABLE_9 = "interval_enable_9";
    public static final String INTERVAL_ENABLE_10 = "interval_enable_10";
    public static final String INTERVAL_ENABLE_11 = "interval_enable_11";
    public static final String INTERVAL_ENABLE_12 = "interval_enable_12";

    public static final String INTERVAL_FREE_UPDOWN_MODE = "interval_free_updown_mode";
    public static final String INTERVAL_RECO_LOW = "interval_reco_low";
    public static final String INTERVAL_RECO_HIGH = "interval_reco_high";
    public static final String INTERVAL_RECO_STAN_LOW = "interval_reco_stan_low";
    public static final String INTERVAL_RECO_STAN_HIGH = "interval_reco_stan_high";
    public static final String INTERVAL_RECO_SPEED = "interval_reco_speed";
    public static final String INTERVAL_RECO_HINT_COUNT = "interval_reco_hint_count";
    public static final String INTERVAL_RECO_IS_ADD_STANDARD = "interval_reco_is_add_standard";
    public static final String INTERVAL_RECO_IS_LOOP = "interval_reco_is_loop";

    public static final String LEARN_GAMUT_BASE = "learn_gamut_base";

    public static final String LEARN_CHORDS_MODE = "learn_chords_mode";

    public static final String LEARN_INTERVAL_MODE = "learn_interval_mode";
    public static final String LEARN_INTERVAL_UPDOWN_MODE = "learn_interval_updown_mode";
    public static final String LEARN_INTERVAL_FREE_INDEX = "learn_interval_free_index";

    public static final String PIANO_NAME_SHOW = "piano_name_show";
    public static final String PIANO_GROUP_SHOW = "piano_group_show";
    public static final String PIANO_SCREEN_NUMBER = "piano_screen_number";
    public static final String PIANO_NUMBER = "piano_number";

    public static final String LEARN_TEMPO_COUNT = "learn_tempo_count";
    public static final String LEARN_TEMPO_DIFF = "learn_tempo_diff";
    public static final String LEARN_TEMPO_VOLUME = "learn_tempo_volume";
    public static final String LEARN_TEMPO_ORIGINAL = "learn_tempo_original";

    //单音识谱的谱号设置
    public static final String STAFF_SINLGE_RECO_CLEF = "staff_single_reco_clef";

    /**
     * The string carries a _222 suffix that the constant name lacks; a different suffix gives a
     * key with no stored value, so getBoolean then returns its default of false.
     */
    public static final String UPDATA_CONTENT_SHOWED = "updata_content_showed_222";
    public static final String CINTERVAL_COUNT = "cinterval_count";

    public static final String STAFF_MAKE_SPEED = "staff_make_speed";
    public static final String STAFF_COLOR = "staff_color";

    public static final String METRONOME_MODE = "metronome_mode";
    public static final String METRONOME_VOLUME = "metronome_volume";
    public static final String METRONOME_SPEED = "metronome_speed";

    public static final String AUTO_NEXT_QUESTION_CHORDS_IN_GAMUT = "auto_next_question_chords_in_gamut";
    public static final String AUTO_NEXT_QUESTION_INTERVAL_IN_GAMUT = "auto_next_question_interval_in_gamut";
    public static final String AUTO_NEXT_QUESTION_INTERVAL = "auto_next_question_interval";
    public static final String AUTO_NEXT_QUESTION_CINTERVAL = "auto_next_question_cinterval";

    /**
     * Name of the single preferences file that every method here opens in MODE_PRIVATE.
     */
    private static final String SETTING = "setting";
    /**
     * Holds the application context rather than an activity, so this static field does not keep a
     * finished activity alive.
     */
    private static Context mAppContext;

    /**
     * Must run before any other method here; calling it again replaces the stored context.
     */
    public static void init(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static void setInt(String key, int value) {
        // getSharedPreferences is called on every write; commit() blocks until the value is
        // written, and its boolean result is not used.
        SharedPreferences.Editor mEditor = mAppContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public static int getInt(String key) {
        SharedPreferences mPreferences = mAppContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        // Returns 0 for a missing key, which callers cannot tell apart from a stored 0.
        return mPreferences.getInt(key, 0);
    }

    public static int getInt(String key, int defult) {
        SharedPreferences mPreferences = mAppContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        // The default is returned only when the key is absent, not when it holds 0.
        return mPreferences.getInt(key, defult);
    }

    public static void addInt(String key) {
        // Example: a missing key reads 0 and is stored as 1; a stored Integer.MAX_VALUE wraps to
        // Integer.MIN_VALUE.
        int old = getInt(key);
        setInt(key, old + 1);
    }

    public static void clearInt(String key) {
        // Writes 0 instead of removing the key, so a later getInt(key, d) returns 0 rather than d.
        setInt(key, 0);
    }

    /**
     * Takes a boxed Boolean; a null value throws NullPointerException when putBoolean unboxes it.
     */
    public static void setBoolean(String key, Boolean bool) {
        SharedPreferences.Editor mEditor = mAppContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();
        mEditor.putBoolean(key, bool);
        mEditor.commit();
    }

    public static Boolean getBoolean(String key) {
        // An absent key reads as false.
        return getBoolean(key, false);
    }

    /**
     * The primitive result is boxed on return, so it is never null.
     */
    public static Boolean getBoolean(String key, boolean defult) {
        SharedPreferences mPreferences = mAppContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(key, defult);
    }
}
