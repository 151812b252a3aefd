/** Stand-in for brucetoo VideoPlayer's DefaultMetaData (the app's fork: url, title, show-title flag and the list item). */
package com.brucetoo.videoplayer.videomanage.meta;

public class DefaultMetaData implements MetaData {
    private final String url;
    private final String title;
    private final boolean showTitle;
    private final Object item;

    public DefaultMetaData(String url, String title, boolean showTitle, Object item) {
        this.url = url;
        this.title = title;
        this.showTitle = showTitle;
        this.item = item;
    }

    @Override
    public String getVideoUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public Object getItem() {
        return item;
    }
}
