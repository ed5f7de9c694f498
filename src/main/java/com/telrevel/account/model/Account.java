package com.telrevel.account.model;

import com.google.gson.JsonObject;

/**
 * 登录返回的账号：accessToken 和用户。The user is kept as the server's JSON, so every field it
 * sends survives in the cache and can be read into any model.
 */
public class Account {
    private String accessToken;
    /**
     * Read it with Gson into User or any model whose fields match.
     */
    private JsonObject user;

    public String getAccessToken() {
        return accessToken;
    }

    public JsonObject getUser() {
        return user;
    }
}
