/*
 * Gson-mapped score for one letter, pairing its id and name with a float score; the accessors
 * store and return values unchanged.
 */
package com.telrevel.sapling.foundation.model;

public class Score {
    private long letterId;
    /**
     * Missing keys leave letterId and score at 0.
     */
    private float score;
    private String letterName;

    public String getLetterName() {
        return letterName;
    }

    public void setLetterName(String letterName) {
        this.letterName = letterName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getLetterId() {
        return letterId;
    }

    public void setLetterId(long letterId) {
        this.letterId = letterId;
    }
}
