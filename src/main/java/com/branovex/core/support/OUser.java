package com.branovex.core.support;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import be.bhc.sparkmicrogrants.R;

/**
 * The user of an account of the app's type: the server it reaches and who it is there. The
 * account's name is the login, its password the user's password, and its user data the rest.
 */
public class OUser {
    public static final String KEY_URL = "url";
    public static final String KEY_DATABASE = "database";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_PARTNER_ID = "partner_id";

    private final String mUrl;
    private final String mDatabase;
    private final String mPassword;
    private final int mUserId;
    private final int mPartnerId;

    private OUser(AccountManager manager, Account account) {
        mUrl = manager.getUserData(account, KEY_URL);
        mDatabase = manager.getUserData(account, KEY_DATABASE);
        mPassword = manager.getPassword(account);
        mUserId = Integer.parseInt(manager.getUserData(account, KEY_USER_ID));
        mPartnerId = Integer.parseInt(manager.getUserData(account, KEY_PARTNER_ID));
    }

    public static OUser from(Context context, Account account) {
        return new OUser(AccountManager.get(context), account);
    }

    /**
     * The user of the app's account on the phone, or null when there is none.
     */
    public static OUser current(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(context.getString(R.string.account_type));
        return accounts.length == 0 ? null : from(context, accounts[0]);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getDatabase() {
        return mDatabase;
    }

    public String getPassword() {
        return mPassword;
    }

    public int getUserId() {
        return mUserId;
    }

    public int getPartnerId() {
        return mPartnerId;
    }
}
