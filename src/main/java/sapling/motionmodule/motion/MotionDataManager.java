/*
 * Process-wide cache of feed user profiles keyed by user id, together with the logged-in user's id
 * and name. init must be called with a non-empty user id before getInstance, which otherwise
 * throws. setUserDatas replaces the cache from a feed response, addUserDatas merges into it while
 * keeping existing entries, and the current-user methods insert or drop a profile for the
 * logged-in user.
 */
package sapling.motionmodule.motion;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sapling.motionmodule.model.FeedModel;

public class MotionDataManager {

    private volatile static MotionDataManager instance;
    private Map<String, FeedModel.UserDataEntity> mUserDatas = new HashMap<>();
    /**
     * Static so that init can store the user before any instance exists.
     */
    private static String mCurrentUserId;
    private static String mCurrentUserName;

    public static MotionDataManager getInstance() {
        // Checked before creation, so no instance is returned while the id is null or empty.
        if (TextUtils.isEmpty(mCurrentUserId)) {
            throw new RuntimeException("need call init()  method  first");
        }
        if (instance == null) {
            synchronized (MotionDataManager.class) {
                if (instance == null) {
                    instance = new MotionDataManager();
                }
            }
        }
        return instance;
    }

    public static void init(String userId, String userName) {
        mCurrentUserId = userId;
        mCurrentUserName = userName;
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    /**
     * An unknown id gets a fresh empty entity that is not stored in the map, so callers never
     * receive null here, but anything set on it is not kept.
     */
    public FeedModel.UserDataEntity getUserInfo(String uid) {
        FeedModel.UserDataEntity data;
        if (mUserDatas.containsKey(uid)) {
            data = mUserDatas.get(uid);
        } else {
            data = new FeedModel.UserDataEntity();
        }

        return data;
    }

    public void setUserDatas(FeedModel feed) {
        // Clearing first also drops a current-user entry added earlier; addCurrentUserToData has
        // to run again afterwards to restore it.
        mUserDatas.clear();
        List<FeedModel.UserDataEntity> data = feed.getUserData();
        if (data != null) {
            for (FeedModel.UserDataEntity userDataEntity : data) {
                mUserDatas.put(userDataEntity.getUserId(), userDataEntity);
            }
        }
    }

    /**
     * Adds an entry only when the id is absent, so a profile already supplied by the server is
     * kept.
     */
    public void addCurrentUserToData() {
        if (!mUserDatas.containsKey(mCurrentUserId)) {
            //服务器返回的userdata里面没有自己, 这里做一下处理
            FeedModel.UserDataEntity data1 = new FeedModel.UserDataEntity();
            data1.setUserId(mCurrentUserId);
            data1.setNickname(mCurrentUserName);
            mUserDatas.put(mCurrentUserId, data1);
        }
    }

    /**
     * 从用户数据中移除当前登录用户
     */
    public void RemoveCurrentUserToData() {
        if (mUserDatas.containsKey(mCurrentUserId)) {
            mUserDatas.remove(mCurrentUserId);
        }
    }

    /**
     * @param feedModel 服务器返回的进行添加 不影响 登录用户名添加
     */
    public void addUserDatas(FeedModel feedModel) {
        List<FeedModel.UserDataEntity> data = feedModel.getUserData();
        if (data != null) {
            for (FeedModel.UserDataEntity userDataEntity : data) {
                // The first entry per id wins: ids already cached, or repeated later in the same
                // response, keep the earlier entity.
                if (!mUserDatas.containsKey(userDataEntity.getUserId())) {
                    mUserDatas.put(userDataEntity.getUserId(), userDataEntity);
                }
            }
        }
    }
}
