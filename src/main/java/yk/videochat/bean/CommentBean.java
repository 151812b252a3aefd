/*
 * One comment with author id, username, avatar, text and creation time. Everything is read-only
 * except the praise count.
 */
package yk.videochat.bean;

public class CommentBean {
    private String id;
    private int uid;
    private String username;
    private String avatar;
    private String comment;
    private String createAt;
    private int praiseNum;

    public String getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateAt() {
        return createAt;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * Lets the praise count be changed on an existing instance.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }
}
