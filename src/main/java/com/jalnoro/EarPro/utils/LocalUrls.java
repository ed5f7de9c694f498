/*
 * Server addresses for interval, chord and gamut data, each built by appending a static path to
 * Const.AMAZE_HOST.
 */
package com.jalnoro.EarPro.utils;

public class LocalUrls {

    // 音程
    public static String INTERVAL = Const.AMAZE_HOST + "static/interval";
    // 和弦
    public static String CHORDS = Const.AMAZE_HOST + "static/chords";
    // 真人版含外域的公共基音音域
    public static String COLOR_IN_GAMUT = Const.AMAZE_HOST + "static/color_in_gamut";
}
