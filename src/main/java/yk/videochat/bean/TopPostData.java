/*
 * Read-only holder of a VideoEntity post with pos and clsid integers.
 */
package yk.videochat.bean;

public class TopPostData {
    private VideoEntity post;
    private int pos;
    private int clsid;

    public VideoEntity getPost() {
        return post;
    }

    public int getPos() {
        return pos;
    }

    public int getClsid() {
        return clsid;
    }
}
