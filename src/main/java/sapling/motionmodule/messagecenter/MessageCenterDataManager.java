/*
 * Process-wide cache from user id to user data, filled from feed pages so list rows can show
 * avatar and nickname. setUserDatas replaces the whole map for a first page, and addUserDatas
 * merges later pages without overwriting.
 */
package sapling.motionmodule.messagecenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sapling.motionmodule.model.FeedModel;

public class MessageCenterDataManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile MessageCenterDataManager instance;

    public static MessageCenterDataManager getInstance() {
        if (instance == null) {
            synchronized (MessageCenterDataManager.class) {
                if (instance == null) {
                    instance = new MessageCenterDataManager();
                }
            }
        }
        return instance;
    }

    private Map<String, FeedModel.UserDataEntity> mUserDatas = new HashMap<>();

    public FeedModel.UserDataEntity getUserInfo(String uid) {
        // An unknown uid gets a fresh empty entity that is not stored, so each later call for it
        // makes a new one.
        return mUserDatas.containsKey(uid) ? mUserDatas.get(uid) : new FeedModel.UserDataEntity();

    }

    public void setUserDatas(FeedModel feedModel) {
        // Clearing first drops users from an earlier list; within one list, a repeated id keeps
        // its last entry.
        mUserDatas.clear();
        List<FeedModel.UserDataEntity> userDataList = feedModel.getUserData();
        if (userDataList != null) {
            for (FeedModel.UserDataEntity userDataEntity : userDataList) {
                mUserDatas.put(userDataEntity.getUserId(), userDataEntity);
            }
        }
    }

    public void addUserDatas(FeedModel feedModel) {
        List<FeedModel.UserDataEntity> userDataList = feedModel.getUserData();
        if (userDataList != null) {
            for (FeedModel.UserDataEntity userDataEntity : userDataList) {
                // An id that is already stored keeps its first entry; later pages do not replace
                // it.
                if (!mUserDatas.containsKey(userDataEntity.getUserId())) {
                    mUserDatas.put(userDataEntity.getUserId(), userDataEntity);
                }
            }
        }
    }
}
