/*
 * Loads an image URL into an ImageView through Glide, centre-cropped and cross-faded. A loading
 * placeholder shows meanwhile and a fallback picture on failure. Both source and transformed
 * images go to the disk cache.
 */
package app.videochat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import yk.videochat.pk.R;

public class ImageDisplay {

    /**
     *
     * @param context
     * @param view  imageview of display picture
     * @param url
     */
    public static void display(Context context, ImageView view, String url) {
        // Only the view is checked; a null view fails before Glide is touched.
        if (view == null) {
            throw new IllegalArgumentException("argument error");
        }

        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.ic_image_loading)
                .error(R.mipmap.ic_empty_picture)
                .crossFade()
                .into(view);
    }
}
