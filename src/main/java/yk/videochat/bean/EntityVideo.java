/*
 * Holds a video's file path, thumbnail path and duration, each assigned separately through its own
 * setter.
 */
package yk.videochat.bean;

public class EntityVideo {
    private String path;
    private String thumbPath;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
