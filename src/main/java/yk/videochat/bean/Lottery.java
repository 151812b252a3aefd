/*
 * One lottery entry with id, name, namear and icon.
 */
package yk.videochat.bean;

import android.graphics.Bitmap;

public class Lottery {
    private int id;
    private String name;
    private String namear;
    private String icon;
    /**
     * transient keeps the Bitmap out of serialization. It stays null until setBitmap() is called.
     */
    private transient Bitmap bitmap;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNamear() {
        return namear;
    }

    public String getIcon() {
        return icon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
