/*
 * Base class for sync tests. Before each test it starts a new StandInServer and registers an
 * account on it, and after each test it closes that server. Subclasses call sync to run a sync
 * service's adapter, then check the outcome on the phone with storedIds or on the server with
 * serverRecords.
 */
package com.branovex.addons.communities.services;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.branovex.StandInServer;
import com.branovex.core.orm.OModel;
import com.branovex.core.orm.OValues;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Syncs run as Android runs them, through a service's adapter, against a fresh stand-in server.
 */
public abstract class SyncTestBase {
    protected final Context context = RuntimeEnvironment.getApplication();
    protected StandInServer server;
    protected Account account;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        account = server.addAccount(context, StandInServer.PASSWORD);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Syncs the account that startServer registered.
     */
    protected SyncResult sync(Class<? extends OSyncService> type) {
        return sync(type, account);
    }

    protected SyncResult sync(Class<? extends OSyncService> type, Account account) {
        SyncResult result = new SyncResult();
        OSyncService service = Robolectric.setupService(type);
        // The extras Bundle is empty, and the authority and provider client are null. The caller
        // reads what happened from the SyncResult that onPerformSync fills.
        service.getSyncAdapter(service, context).onPerformSync(account, new Bundle(), null, null, result);
        return result;
    }

    /**
     * The server ids of the rows stored on the phone, in order.
     */
    protected List<Integer> storedIds(Class<? extends OModel> type) {
        // The model is made without a user, because it only reads the local table. Sorting makes
        // the result independent of the table's row order.
        List<Integer> ids = new ArrayList<>(OModel.create(type, context, null).getServerIds());
        Collections.sort(ids);
        return ids;
    }

    /**
     * The records of that model on the server.
     */
    protected List<OValues> serverRecords(Class<? extends OModel> type, String... fields) {
        // The model is bound to the user of the given account, so its server helper searches that
        // account's server. The ODomain is empty, so no filter is added.
        return OModel.create(type, context, OUser.from(context, account)).getServerDataHelper()
                .searchRead(new ODomain(), Arrays.asList(fields));
    }
}
