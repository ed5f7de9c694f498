package com.telrevel.account.model;

/**
 * 用户：the least of the user JSON that the account module reads.
 */
public class User {
    /**
     * Other fields of the user JSON are ignored when it is read into this.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }
}
