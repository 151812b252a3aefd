/** Stand-in for AccountKit: keeps the phone account signed in by the stand-in AccountKitActivity and answers for it. */
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

public final class AccountKit {
    private static AccessToken currentAccessToken;
    private static Account currentAccount;

    /** Called by the stand-in AccountKitActivity when it signs an account in. */
    public static synchronized void setCurrentAccount(AccessToken accessToken, Account account) {
        currentAccessToken = accessToken;
        currentAccount = account;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /** Answers on the main thread, as the account request finishes after the call returns. */
    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final Account account;
        synchronized (AccountKit.class) {
            account = currentAccount;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    callback.onSuccess(account);
                } else {
                    AccountKitError.Type type = AccountKitError.Type.LOGIN_INVALIDATED;
                    callback.onError(new AccountKitError(type, 0, type.getMessage()));
                }
            }
        });
    }
}
