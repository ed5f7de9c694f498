package com.jalnoro.EarPro.utils;

public class StringUtil {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A comma list such as "39, 41,43" as numbers.
     */
    public static int[] stringToIntArray(String str) {
        // A null string throws. An empty item, as in "" or "1,,2", makes parseInt throw
        // NumberFormatException. Trailing commas are dropped by split, so "39,41," gives two
        // numbers.
        String[] items = str.split(",");
        int[] numbers = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            numbers[i] = Integer.parseInt(items[i].trim());
        }
        return numbers;
    }
}
