/**
 * Stand-in for the AccountKit phone login screen: shows nothing and at once signs in the account the run gives
 * (system property videochat.signin.account = "id|name|email|phone|photoUrl"), or returns cancelled when none is given.
 * The result always carries an AccountKitLoginResult under "account_kit_log_in_result".
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

import java.util.UUID;

public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitActivity.configuration";

    public enum ResponseType {
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub never reads the ACCOUNT_KIT_ACTIVITY_CONFIGURATION extra, so the login type
        // makes no difference; AccountKit's screen uses it to choose between phone and email
        // login.
        String[] account = (System.getProperty("videochat.signin.account", "") + "||||").split("\\|", -1);
        Intent data = new Intent();
        if (account[0].isEmpty()) {
            data.putExtra(AccountKitLoginResult.RESULT_KEY, new AccountKitLoginResult(null, true));
            setResult(RESULT_CANCELED, data);
        } else {
            AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(), account[0]);
            AccountKit.setCurrentAccount(accessToken,
                    new Account(account[0], account[3].isEmpty() ? null : new PhoneNumber(account[3])));
            data.putExtra(AccountKitLoginResult.RESULT_KEY, new AccountKitLoginResult(accessToken, false));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
