/*
 * Applied with compose(), it moves subscription work to the io scheduler and result callbacks to
 * the Android main thread.
 */
package yk.videochat.baserx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the request on the io scheduler and delivers its result on the main thread.
 */
public class IoMainTransformer<T> implements Observable.Transformer<T, T> {

    /**
     * Static factory so that T is inferred at the compose() call.
     */
    public static <T> IoMainTransformer<T> create() {
        return new IoMainTransformer<T>();
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
