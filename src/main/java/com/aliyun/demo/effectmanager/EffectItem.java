/** An effect resource in the effect manager with its downloaded/downloading flags; equal when the data is equal. */
package com.aliyun.demo.effectmanager;

public class EffectItem<T> {
    private T data;
    private boolean downloaded;
    private boolean downloading;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EffectItem)) {
            return false;
        }
        // Equality looks only at data: the downloaded and downloading flags are ignored, and two
        // items whose data are both null are equal.
        Object other = ((EffectItem) o).data;
        return data == null ? other == null : data.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so items equal by data share a hash code;
        // null data hashes to 0.
        return data == null ? 0 : data.hashCode();
    }
}
