package com.jalnoro.EarPro.utils.config;

/**
 * 设置中
 */

public class ConfigDataUtil {

    // 音程大调
    public static final int INTERCAL_IN_GAMUT_GAMUT = 0;
    // 音程音程选择
    public static final int INTERCAL_IN_GAMUT_INERVAL = 1;
    // 和弦的大调
    public static final int CHORDS_IN_GAMUT_GAMUT = 2;
    // 和弦的功能
    public static final int CHORDS_IN_GAMUT_CHORDS = 3;
}
