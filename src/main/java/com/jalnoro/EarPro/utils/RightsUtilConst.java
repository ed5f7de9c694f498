/*
 * Fixed text pieces that RightsUtil joins into a package name and a message.
 */
package com.jalnoro.EarPro.utils;

public class RightsUtilConst {
    public static String R = "ggyd";
    public static String D = "Pro";
    public static String M = "你的软件是盗版的！";
}
