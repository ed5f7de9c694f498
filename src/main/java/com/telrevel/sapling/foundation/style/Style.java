/*
 * Default colors copied from Color when Style first loads; later Color changes do not reach them.
 */
package com.telrevel.sapling.foundation.style;

public class Style {
    public static int mainColor = Color.Black_Standard;
    public static int barTintColor = Color.White_Standard;
}
