/*
 * Serializable product card with title, content, icon, url and btntext. Only id has a setter.
 */
package yk.videochat.bean;

import java.io.Serializable;

public class Product implements Serializable {
    private int id;
    private String title;
    private String content;
    private String icon;
    private String url;
    private String btntext;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getBtntext() {
        return btntext;
    }
}
