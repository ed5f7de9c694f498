package sapling.motionmodule.model;

/**
 * The comment the server stored, as it answers a new comment or reply.
 */
public class CommentSuccessModel {
    /**
     * Same fields as FeedListEntity.CommentModel, whose setters can take these values.
     */
    private String commentId;
    private String feedId;
    private String userId;
    private String message;
    private String originUid;

    public String getCommentId() {
        return commentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public String getOriginUid() {
        return originUid;
    }
}
