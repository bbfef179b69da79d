/*
 * Bean built from a Firestore document through the implicit no-argument constructor and the
 * setters. Every field stays at its Java default until it is set.
 */
package in.peldatra.pgdca.Model;

/**
 * A discussion topic read from Firestore; topicOwner is true for the signed-in user's own topics.
 */
public class DiscussionTopics {

    private String topicId;
    private String topicSummary;
    private String creationDate;
    private String userName;
    private String userId;
    /**
     * Like topicViews and replies, this is an int, so a document without the field reads as 0
     * rather than null.
     */
    private int likes;
    private int topicViews;
    private int replies;
    /**
     * Starts as false. A topic is treated as someone else's unless the stored field or a
     * setTopicOwner call makes it true.
     */
    private boolean topicOwner;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicSummary() {
        return topicSummary;
    }

    public void setTopicSummary(String topicSummary) {
        this.topicSummary = topicSummary;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getTopicViews() {
        return topicViews;
    }

    public void setTopicViews(int topicViews) {
        this.topicViews = topicViews;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public boolean isTopicOwner() {
        return topicOwner;
    }

    public void setTopicOwner(boolean topicOwner) {
        this.topicOwner = topicOwner;
    }
}
