package com.telrevel.account.model;

/**
 * A string value kept in the account cache.
 */
public class StringCacheModel {
    private String value;

    /**
     * The cache holds models, so a plain string is stored wrapped in one.
     */
    public StringCacheModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
