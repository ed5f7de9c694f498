/*
 * Holds named color ints as mutable statics, read directly or looked up by name through
 * reflection.
 */
package com.telrevel.sapling.foundation.style;

import java.lang.reflect.Field;

public final class Color {

    /**
     * None of these fields is assigned here, so each reads 0 until other code sets it.
     */
    public static int Translucent;

    public static int Blue_Deep;
    public static int Blue_Deep2;
    public static int Blue_Main;
    public static int Blue_Bright;
    public static int Blue_Shallow;

    public static int Yellow_Bright;
    public static int Yellow_Bright2;

    public static int Pink_Medium;

    public static int Orange_Main;

    public static int Green_Standard;

    public static int Purple_Main;

    public static int Brown_Deep;

    public static int Gray_Deep;
    public static int Gray_Dark;
    public static int Gray_Main;
    public static int Gray_Medium;
    public static int Gray_Light1;
    public static int Gray_Light2;
    public static int Gray_Shallow;

    public static int Black_Standard;
    public static int Black_Main;

    public static int White_Standard;

    public static int Red_Delete;

    /**
     * Finds the public field with exactly this name and returns its value; getInt ignores its
     * argument for static fields. An unknown or differently cased name such as "blue_main" throws
     * inside and yields 0, the same as an unset color.
     */
    public static int color(String name) {
        int color = 0;

        try {
            Field field = Color.class.getField(name);
            color = field.getInt(name);
        } catch (Throwable ignored) {
        }

        return color;
    }
}
