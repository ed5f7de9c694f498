/*
 * Random-number helpers that build a new Random, seeded from System.nanoTime(), on every call.
 */
package com.jalnoro.EarPro.utils;

import java.util.Random;

public class RandomNumberUtil {

    /**
     * 获取[0, maxNumber)范围内的随机数
     */
    public static int getRandomNumber(int maxNumber){
        Random ran = new Random(System.nanoTime());
        return ran.nextInt(maxNumber);
    }

    /**
     * [startumber，endNumber)之间的随机数
     */
    public static int getRandomNumberBetween(int startumber,int endNumber) {
        Random ran = new Random(System.nanoTime());
        // conut must be positive, or nextInt throws IllegalArgumentException; e.g. (3, 7) yields 3
        // to 6.
        int conut = endNumber - startumber;
        return ran.nextInt(conut) + startumber;
    }

    /**
     * 获取随机boolean值
     */
    public static boolean getRandomBoolean(){
        Random ran = new Random(System.nanoTime());
        int ranNumber = ran.nextInt(2);
        return ranNumber == 0;
    }

    /**
     *获取一定范围的随机有正负的数
     */
    public static int getRandomNumberUpDowm(int maxNumber) {
        Random ran = new Random(System.nanoTime());
        // The result lies in -(maxNumber-1) to maxNumber-1; 0 stays 0 whichever sign is chosen.
        int number = ran.nextInt(maxNumber);
        if (getRandomBoolean()) {
            number = -number;
        }
        return number;
    }
}
