/*
 * Starts the Python script under stubs/ as a child process on a free local port. The constructor
 * waits for the script's first output line, and close kills the process. The static addAccount
 * stores an Android account whose user data carries the keys OUser reads back. A sync using that
 * account then reaches the script's server.
 */
package com.branovex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.support.OUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * The Odoo stand-in of stubs/ run on a free port of this machine, and the app's account for it.
 * The seed's user 2 (partner 3) has the password "spark".
 */
public class StandInServer implements AutoCloseable {
    public static final String DATABASE = "sparkit";
    public static final String PASSWORD = "spark";
    public final String url;
    private final Process mProcess;

    public StandInServer() throws IOException {
        int port;
        // Port 0 lets the system pick a free port. The number is kept, and the socket is closed so
        // the script can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        url = "http://127.0.0.1:" + port;
        File script = new File(System.getProperty("user.dir"), "stubs/odoo_server.py");
        // stderr is merged into stdout, so the single line read below comes from one stream.
        mProcess = new ProcessBuilder("python3", script.getPath(), String.valueOf(port))
                .redirectErrorStream(true).start();
        // The server prints one line once it listens.
        new BufferedReader(new InputStreamReader(mProcess.getInputStream())).readLine();
    }

    public static Account addAccount(Context context, String url, String database, String login,
                                     String password, int userId, int partnerId) {
        Account account = new Account(login, context.getString(R.string.account_type));
        Bundle data = new Bundle();
        data.putString(OUser.KEY_URL, url);
        data.putString(OUser.KEY_DATABASE, database);
        // Ids are stored as strings because account user data holds strings. OUser parses them
        // back with Integer.parseInt.
        data.putString(OUser.KEY_USER_ID, String.valueOf(userId));
        data.putString(OUser.KEY_PARTNER_ID, String.valueOf(partnerId));
        AccountManager.get(context).addAccountExplicitly(account, password, data);
        return account;
    }

    public Account addAccount(Context context, String password) {
        // User 2 with partner 3 matches the seeded data. The password comes from the caller, so a
        // test can pass a different one.
        return addAccount(context, url, DATABASE, "amina", password, 2, 3);
    }

    @Override
    public void close() {
        // Destroying the process makes the url unreachable. The failure test relies on this to get
        // an I/O error.
        mProcess.destroy();
    }
}
