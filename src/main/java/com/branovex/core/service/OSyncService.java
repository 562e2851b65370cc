package com.branovex.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.branovex.core.support.OUser;

/**
 * The service that Android binds to sync a model: its binder is its adapter's.
 */
public abstract class OSyncService extends Service {
    private OSyncAdapter mSyncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        mSyncAdapter = getSyncAdapter(this, getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mSyncAdapter.getSyncAdapterBinder();
    }

    public abstract OSyncAdapter getSyncAdapter(OSyncService service, Context context);

    /**
     * Runs before each sync of an adapter of this service, to set its limit or the next sync.
     */
    public abstract void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user);
}
