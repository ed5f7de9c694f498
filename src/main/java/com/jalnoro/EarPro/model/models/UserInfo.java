package com.jalnoro.EarPro.model.models;

import com.telrevel.account.AccountManager;

/**
 * The signed-in user's profile, read again from the account session by init.
 */
public class UserInfo {
    private static UserInfo instance;

    private UserInfoModel userModel;

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    /**
     * Until this is called, and after a sign-out if it is not called again, getUserModel returns
     * null or the old profile.
     */
    public void init() {
        userModel = AccountManager.getInstance().currentUser(UserInfoModel.class);
    }

    public UserInfoModel getUserModel() {
        return userModel;
    }
}
