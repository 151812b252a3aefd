/*
 * Gives one shared loader that puts a URL into an ImageView with Glide's cross-fade. It skips the
 * load and only logs when the given Activity is already destroyed.
 */
package app.videochat.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 专门用于加载图片的工具类
 */

public class ImageLoader {

    private String tag = "ImageLoader";
    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and exactly once under the JVM's class-init locking.
     */
    private static class SingletonHolder{
        private static final ImageLoader INSTANCE = new ImageLoader();
    }
    /**
     * 获取已经初始化的单例
     * */
    public static ImageLoader getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void load(Activity context, String url, ImageView imageView){
        /**
         *
         * 若该图片页面的Activity为Destroyed，会导致程序本身异常非常大
         * 所以需要判断，以要保证高度的健壮性
         * */
        if(!context.isDestroyed()){
            // Glide.with on a destroyed Activity throws, which is why the check above guards this
            // call.
            Glide.with(context)
                    .load(url)
                    .crossFade()
                    .into(imageView);
        }else{
            Log.i(tag,"Picture loading failed,activity is Destroyed");
        }
    }

}
