package sapling.motionmodule.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a feed: its items and the profiles of the users they name. Used for the practice
 * feed (category 1) and the message centre (category 2).
 */
public class FeedModel {
    /**
     * Either list is null when the reply leaves it out.
     */
    private List<FeedListEntity> feedList;
    /**
     * Items carry only user ids; names and avatars come from here, matched by userId.
     */
    private List<UserDataEntity> userData;

    public List<FeedListEntity> getFeedList() {
        return feedList;
    }

    public List<UserDataEntity> getUserData() {
        return userData;
    }

    public static class UserDataEntity {
        private String userId;
        private String nickname;
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * One feed item with its likes and comments embedded.
     */
    public static class FeedListEntity {
        private FeedEntity feed;
        /** 1 when the current user likes the feed. */
        private int isLike;
        /**
         * Start empty, so a like or comment added locally has a list to go to when the server
         * left the list out.
         */
        private List<CommentModel> likeList = new ArrayList<>();
        private List<CommentModel> commentList = new ArrayList<>();

        public FeedEntity getFeed() {
            return feed;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * When a like is toggled locally, change likeList as well, or the two disagree.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        /** Likes come as comments of which only the user id is set. */
        public List<CommentModel> getLikeList() {
            return likeList;
        }

        public List<CommentModel> getCommentList() {
            return commentList;
        }

        public static class FeedEntity {
            private String id;
            /** "practice_finish", "text", "correct_homework" or "check_list". */
            private String dataType;
            private String userId;
            private String content;
            /** Seconds. */
            private long time;
            /** A JSON text whose keys depend on the data type. */
            private String data;

            public String getId() {
                return id;
            }

            public String getDataType() {
                return dataType;
            }

            public String getUserId() {
                return userId;
            }

            public String getContent() {
                return content;
            }

            public long getTime() {
                return time;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }
        }

        /**
         * Likes use this type too, with only userId set, so anything shown as a comment needs a
         * message.
         */
        public static class CommentModel {
            private String commentId;
            private String feedId;
            private String userId;
            private String message;
            /** The author of the comment this one replies to; empty for a comment on the feed. */
            private String originUid;

            public String getCommentId() {
                return commentId;
            }

            /**
             * Setters let a comment posted from this device be added to commentList without a
             * reload.
             */
            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getFeedId() {
                return feedId;
            }

            public void setFeedId(String feedId) {
                this.feedId = feedId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getOriginUid() {
                return originUid;
            }

            public void setOriginUid(String originUid) {
                this.originUid = originUid;
            }
        }
    }
}
