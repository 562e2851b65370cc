package com.branovex.core.service;

import android.content.SyncResult;

import com.branovex.core.support.OUser;

/**
 * Called when an adapter's sync is done; the adapter it returns, if any, is synced next in the same
 * run.
 */
public interface ISyncFinishListener {
    OSyncAdapter performNextSync(OUser user, SyncResult syncResult);
}
