/*
 * Converts a tempo in beats per minute and a per-beat division into milliseconds per note.
 */
package com.jalnoro.EarPro.utils.note;

import com.jalnoro.EarPro.utils.SettingUtil;

public class SpeedUtil {
    private static final int DEFAULT_SPEED = 80;

    public static int getRightSpeed(int bmpNo, int length) {
        // At 80 beats and length 2, 60000 / 80 = 750 and / 2 = 375; a zero argument throws
        // ArithmeticException.
        return 60 * 1000 / bmpNo / length;
    }

    // 每个音符的播放时间,例如1/2拍等于1/2个四分音符,为2;1/16为16;(四分音符为一拍)
    public static int getRightSpeed(String settingConfig, int length) {
        int bmpNo;// 每分钟多少拍

        bmpNo = SettingUtil.getInt(settingConfig, DEFAULT_SPEED);

        return 60 * 1000 / bmpNo / length;
    }
}
