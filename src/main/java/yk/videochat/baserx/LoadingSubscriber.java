/*
 * Adapts an RxJava subscriber to two callbacks. When asked, it brackets the request with the
 * shared loading dialog.
 */
package yk.videochat.baserx;

import android.app.Activity;
import android.content.Context;

import rx.Subscriber;
import yk.videochat.view.LoadingDialog;

/**
 * Subscriber that hands the result to onSuccess and any error message to onFailure, and shows the
 * loading dialog while the request runs when showDialog is set.
 */
public abstract class LoadingSubscriber<T> extends Subscriber<T> {

    private Context mContext;
    private boolean showDialog;

    public LoadingSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog needs an Activity; with any other context the request runs without showing
        // it.
        if (showDialog && mContext instanceof Activity) {
            LoadingDialog.showDialogForLoading((Activity) mContext);
        }
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onNext(T t) {
        // Called once per emitted item; completion itself has no separate callback.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        e.printStackTrace();
        // A null message falls back to toString(), so onFailure always receives a non-null string.
        onFailure(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String msg);
}
