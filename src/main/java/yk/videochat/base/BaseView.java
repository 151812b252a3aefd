/*
 * Loading and error callbacks shared by all contract views.
 */
package yk.videochat.base;

/**
 * Callbacks every contract view offers to its presenter.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
