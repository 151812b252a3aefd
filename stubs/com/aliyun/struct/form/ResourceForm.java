/** Stand-in for the Aliyun short-video SDK: a downloadable effect resource. */
package com.aliyun.struct.form;

public class ResourceForm {
    private int id;
    private String name;
    private String description;
    private String icon;
    private String previewUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
