/** Stand-in for the Aliyun short-video SDK: a paster offered in the recorder's paster panel. */
package com.aliyun.struct.form;

public class PreviewPasterForm {
    private int id;
    private String name;
    private String icon;
    private String url;
    private boolean localRes;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLocalRes() {
        return localRes;
    }

    public void setLocalRes(boolean localRes) {
        this.localRes = localRes;
    }
}
