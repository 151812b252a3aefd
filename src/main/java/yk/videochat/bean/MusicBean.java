/*
 * Serializable music record with id, name, author, url, icon, duration text, usenum and type. It
 * also carries two in-memory flags, play and expand.
 */
package yk.videochat.bean;

import java.io.Serializable;

public class MusicBean implements Serializable {
    private int id;
    private String name;
    private String author;
    private String url;
    private String icon;
    /**
     * duration is kept as a String, not a number.
     */
    private String duration;
    private int usenum;
    private int type;
    /**
     * Both flags are transient, so they are dropped on serialization and read back as false.
     */
    private transient boolean play;
    private transient boolean expand;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDuration() {
        return duration;
    }

    public int getUsenum() {
        return usenum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public String toString() {
        // Lists only the stored fields; play and expand are left out.
        return "MusicBean{id=" + id + ", name='" + name + "', author='" + author + "', url='" + url + "', icon='" + icon + "', duration='" + duration + "', usenum=" + usenum + ", type=" + type + "}";
    }
}
