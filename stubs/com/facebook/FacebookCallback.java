/** Stand-in for the Facebook SDK callback of a login or share: success, cancel or error. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
