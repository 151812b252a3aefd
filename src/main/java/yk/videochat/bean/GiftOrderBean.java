/*
 * One gift-order entry with username, avatar and point. id and avatar have setters, while username
 * and point can only be read.
 */
package yk.videochat.bean;

public class GiftOrderBean {
    private int id;
    private String username;
    private String avatar;
    private int point;

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPoint() {
        return point;
    }
}
