/*
 * Read-only record of one ad with id, adtype, url, title and icon, all exposed through getters.
 */
package yk.videochat.bean;

public class AdBean {
    private int id;
    private int adtype;
    private String url;
    private String title;
    private String icon;

    public int getId() {
        return id;
    }

    public int getAdtype() {
        return adtype;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
