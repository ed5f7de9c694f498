package com.selnevo.leappplayer.manager;

import com.selnevo.leappplayer.model.VideoDisplayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist handed to the player: either the videos themselves or their display ids, which
 * the player fetches, and the position to start at. The lists are never null.
 */
public class PlayInfoManager {
    /**
     * Made when the class loads, so getInstance needs no locking.
     */
    private static final PlayInfoManager instance = new PlayInfoManager();

    private List<VideoDisplayModel> videoDisplayModelList = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    private int currentVideoPosition;

    private PlayInfoManager() {
    }

    public static PlayInfoManager getInstance() {
        return instance;
    }

    public List<VideoDisplayModel> getVideoDisplayModelList() {
        // Returns the stored list itself, so a caller's changes show here.
        return videoDisplayModelList;
    }

    public void setVideoDisplayModelList(List<VideoDisplayModel> videoDisplayModelList) {
        // null becomes an empty list, keeping the never-null rule.
        this.videoDisplayModelList = videoDisplayModelList != null ? videoDisplayModelList : new ArrayList<VideoDisplayModel>();
    }

    public List<String> getVideoList() {
        return videoList;
    }

    /**
     * Hands over a playlist by display ids; the videos of an earlier playlist are dropped so the
     * player fetches these.
     */
    public void setVideoList(List<String> videoList) {
        this.videoList = videoList != null ? videoList : new ArrayList<String>();
        this.videoDisplayModelList = new ArrayList<>();
    }

    public int getCurrentVideoPosition() {
        return currentVideoPosition;
    }

    public void setCurrentVideoPosition(int currentVideoPosition) {
        // There is no range check here. The value should index whichever list is in use.
        this.currentVideoPosition = currentVideoPosition;
    }
}
