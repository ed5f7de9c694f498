package com.jalnoro.EarPro.Pitch;

import com.jalnoro.EarPro.utils.SettingUtil;

/**
 * Frequencies against the 88 keys of BasicNoteData (A0 = 0, A4 = 48 at 440 Hz, C8 = 87).
 */
public class Music {
    private static final int A4_INDEX = 48;
    private static final double A4_HZ = 440.0;
    /**
     * How far off a sung note may be and still count, in cents, for the "sing_difficult" setting
     * 0, 1 and 2.
     */
    private static final double[] HIT_CENTS = {50, 35, 20};

    /**
     * The nearest key's index; outside 0..87 for a pitch off the keyboard, -1 for no pitch.
     */
    public static int hzToNoteIndex(double hz) {
        if (hz <= 0) {
            return -1;
        }
        // For example, 440 Hz gives 48, 880 Hz gives 60, and 261.63 Hz gives 12 × log2(0.5946) =
        // -9, so 39.
        return (int) Math.round(12 * Math.log(hz / A4_HZ) / Math.log(2)) + A4_INDEX;
    }

    /**
     * True when hz is within the tolerance of the sing difficulty setting of noteHz.
     */
    public static boolean isHit(double noteHz, double hz) {
        // The stored setting is clamped to 0..2. The default is 1, which allows 35 cents.
        int difficult = Math.max(0, Math.min(HIT_CENTS.length - 1, SettingUtil.getInt("sing_difficult", 1)));
        // hz is checked first, so a frame with no pitch never counts as a hit.
        return hz > 0 && Math.abs(cents(noteHz, hz)) <= HIT_CENTS[difficult];
    }

    /**
     * How far hz is from noteHz: 0 in tune, -1..-3 flat and 1..3 sharp, by steps of 10, 25 and 40
     * cents.
     */
    public static int getPitchAccuracy(double noteHz, double hz) {
        double cents = cents(noteHz, hz);
        double off = Math.abs(cents);
        // For example, 30 cents sharp gives 2 and 12 cents flat gives -1.
        int level = off < 10 ? 0 : off < 25 ? 1 : off < 40 ? 2 : 3;
        return cents < 0 ? -level : level;
    }

    private static double cents(double noteHz, double hz) {
        // A ratio of 2 is 1200 cents. hz of 0 gives negative infinity, which getPitchAccuracy
        // reports as -3.
        return 1200 * Math.log(hz / noteHz) / Math.log(2);
    }
}
