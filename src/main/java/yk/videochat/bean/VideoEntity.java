/*
 * Plain data holder for one video in a feed: its media links, text, author details, counters and
 * flags, plus an optional Product. It implements Serializable so a whole entry can be passed on,
 * for example in an Intent extra or Bundle. That only works if the Product in product is
 * Serializable too, because Java serialization throws NotSerializableException on a non-null field
 * that is not. Getters and setters only copy fields and do no checks.
 */
package yk.videochat.bean;

import java.io.Serializable;

public class VideoEntity implements Serializable {
    /**
     * id is a String while userId is an int; ClassifyVideoPresenter.addLookNum takes a video id as
     * a String and a user id as an int in the same way.
     */
    private String id;
    private int userId;
    private String url;
    private String preurl;
    private String title;
    private String content;
    private int direction;
    private int classify;
    private String avatar;
    private String username;
    /**
     * Counts are plain ints with no bounds check; a setter stores a negative value as given.
     */
    private int commentNum;
    private int praiseNum;
    private int shareNum;
    private int lookNum;
    private int music;
    private String musicinfo;
    private String musicicon;
    private String duration;
    private int isad;
    private int adid;
    private int vip;
    private int type;
    /**
     * May be null; nothing in this class creates a Product.
     */
    private Product product;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreurl() {
        return preurl;
    }

    public void setPreurl(String preurl) {
        this.preurl = preurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    /**
     * The fields from shareNum through type have getters only, so outside this class they change
     * only through deserialization or reflection and otherwise stay 0 or null.
     */
    public int getShareNum() {
        return shareNum;
    }

    public int getLookNum() {
        return lookNum;
    }

    public int getMusic() {
        return music;
    }

    public String getMusicinfo() {
        return musicinfo;
    }

    public String getMusicicon() {
        return musicicon;
    }

    public String getDuration() {
        return duration;
    }

    public int getIsad() {
        return isad;
    }

    public int getAdid() {
        return adid;
    }

    public int getVip() {
        return vip;
    }

    public int getType() {
        return type;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
