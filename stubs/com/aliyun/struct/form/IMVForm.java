/** Stand-in for the Aliyun short-video SDK: one MV (music video overlay) entry; path is its resource folder. */
package com.aliyun.struct.form;

public class IMVForm {
    private int id;
    private int type;
    private String name;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
