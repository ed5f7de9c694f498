/*
 * Moves the first answer to a random slot of the same array, changing the caller's array in place.
 */
package com.jalnoro.EarPro.utils;

public class RandomAnswers
{

    /**
     * 将第一个答案与随机位置的答案交换，打乱第一个答案的位置，并返回
     * */
    public static int[] random(int[] answers) {
        int length = answers.length;
        // The index is in [0, length); an empty array makes nextInt throw.
        int random = RandomNumberUtil.getRandomNumberBetween(0, length);
        int tmp = answers[0];
        answers[0] = answers[random];
        answers[random] = tmp;
        return answers;
    }
}
