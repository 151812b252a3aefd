/*
 * Serializable user record with account, profile and counter fields. Only id, username and
 * nickname have setters; the rest are read through getters.
 */
package yk.videochat.bean;

import java.io.Serializable;

public class UserEasyBean implements Serializable {
    private int id;
    private String uid;
    private String username;
    private String nickname;
    private String synopsis;
    private String avatar;
    /**
     * sex is an int code, and its values are not interpreted in this class.
     */
    private int sex;
    private String fid;
    private String gid;
    /**
     * password, email and mobile are plain strings on the object and are included whenever it is
     * serialized.
     */
    private String password;
    private String email;
    private String mobile;
    private String location;
    private String did;
    /**
     * The counters and limits from fans to limitsize are plain ints, each with a getter and no
     * setter.
     */
    private int fans;
    private int followers;
    private int points;
    private int postBigNum;
    private int postSmallNum;
    private int vip;
    private int looknum;
    private int sharenum;
    private int limitsize;

    public int getId() {
        return id;
    }

    /**
     * setId, setUsername and setNickname are the only mutators, so an instance can be re-keyed or
     * renamed without touching its other fields.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getFid() {
        return fid;
    }

    public String getGid() {
        return gid;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLocation() {
        return location;
    }

    public String getDid() {
        return did;
    }

    public int getFans() {
        return fans;
    }

    public int getFollowers() {
        return followers;
    }

    public int getPoints() {
        return points;
    }

    public int getPostBigNum() {
        return postBigNum;
    }

    public int getPostSmallNum() {
        return postSmallNum;
    }

    public int getVip() {
        return vip;
    }

    public int getLooknum() {
        return looknum;
    }

    public int getSharenum() {
        return sharenum;
    }

    public int getLimitsize() {
        return limitsize;
    }
}
