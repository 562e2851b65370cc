/*
 * Runs one model's two-way sync, and any adapters chained after it, inside a single Android sync
 * call. onPerformSync reads the account's user once and passes it along the chain. Each syncModel
 * step runs in a fixed order: the owning service configures the adapter, rows flagged dirty are
 * pushed, and the server's records are pulled. The finish listener then picks the next adapter. A
 * server failure raised as UncheckedIOException ends the whole chain and is counted in the shared
 * SyncResult.
 */
package com.branovex.core.service;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.branovex.core.orm.ODataRow;
import com.branovex.core.orm.OModel;
import com.branovex.core.orm.ServerDataHelper;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.rpc.helper.ORecordValues;
import com.branovex.core.support.OUser;
import com.branovex.core.utils.OdooRecordUtils;

import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Syncs one model with the server for the sync account's user: the rows written on the phone go
 * up (created where they have no server id yet, else written), then the server's records of the
 * model's default domain come down. The finish listener may hand on the next adapter.
 */
public class OSyncAdapter extends AbstractThreadedSyncAdapter {
    public static final String TAG = OSyncAdapter.class.getSimpleName();
    /**
     * Days back that a sync fetches the records of a model that checks their create date.
     */
    public static final int DEFAULT_DATA_LIMIT = 30;

    private final Context mContext;
    private final Class<? extends OModel> mModelClass;
    private final OSyncService mService;
    private OModel mModel;
    private ISyncFinishListener mFinishListener;
    /**
     * Zero turns the create-date filter off. The service's performDataSync may change this before
     * each sync, because it runs before the query is built.
     */
    private int mDataLimit = DEFAULT_DATA_LIMIT;

    public OSyncAdapter(Context context, Class<? extends OModel> model, OSyncService service,
                        boolean autoInitialize) {
        super(context, autoInitialize);
        mContext = context;
        mModelClass = model;
        mService = service;
        // This model is built with no user so that getModel answers before any sync. Each
        // syncModel call replaces it with a model for the syncing user.
        mModel = OModel.create(model, context, null);
    }

    public OModel getModel() {
        return mModel;
    }

    public OSyncAdapter onSyncFinish(ISyncFinishListener listener) {
        mFinishListener = listener;
        return this;
    }

    /**
     * Fetch only the records created in that many last days; 0 fetches all.
     */
    public OSyncAdapter syncDataLimit(int days) {
        mDataLimit = days;
        return this;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        OUser user = OUser.from(mContext, account);
        try {
            // Each pass syncs one adapter and returns whatever its listener picks next; a null
            // return ends the run. The same user and SyncResult are passed to every adapter in the
            // chain.
            for (OSyncAdapter adapter = this; adapter != null; ) {
                adapter = adapter.syncModel(user, extras, syncResult);
            }
        } catch (UncheckedIOException e) {
            Log.e(TAG, "Sync failed", e);
            // A cause of AccessDenied counts as a refused login; any other cause counts as an I/O
            // failure. Either way, the adapters still waiting in the chain do not run.
            if (e.getCause() instanceof ServerDataHelper.AccessDenied) {
                syncResult.stats.numAuthExceptions++;
            } else {
                syncResult.stats.numIoExceptions++;
            }
        }
    }

    private OSyncAdapter syncModel(OUser user, Bundle extras, SyncResult syncResult) {
        mModel = OModel.create(mModelClass, mContext, user);
        // This runs before anything touches the server, so a data limit or finish listener set
        // here already applies to this sync.
        mService.performDataSync(this, extras, user);
        ServerDataHelper server = mModel.getServerDataHelper();
        // setUploaded runs right after each row's own server call. So if the server fails partway
        // through, only the rows already sent have been recorded, and the rest are still selected
        // as dirty next time.
        for (ODataRow row : mModel.select(null, "_dirty = 1", null)) {
            int id = row.getInt("id");
            ORecordValues values = OdooRecordUtils.createRecordValues(mModel, row);
            // A server id of 0 means the server has never seen the row, so it is created and the
            // new id is kept. Otherwise the existing record is written over.
            if (id == 0) {
                id = server.createOnServer(values);
            } else {
                server.updateOnServer(id, values);
            }
            mModel.setUploaded(row.getInt("_id"), id);
        }
        ODomain domain = mModel.defaultDomain();
        // The condition is appended with no prefix operator, so it is required alongside the
        // default domain. With 30 days the cutoff is 30 × 86400000 = 2,592,000,000 ms back. The L
        // suffix keeps this in long; as an int the product would pass 2,147,483,647 and wrap.
        if (mModel.checkForCreateDate() && mDataLimit != 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            domain.add("create_date", ">=", format.format(new Date(System.currentTimeMillis() - mDataLimit * 86400000L)));
        }
        mModel.storeServerRecords(server.searchRead(domain, mModel.getServerColumns()));
        // The listener gets the same user and SyncResult, so errors from the next adapter add to
        // the same stats.
        return mFinishListener == null ? null : mFinishListener.performNextSync(user, syncResult);
    }
}
