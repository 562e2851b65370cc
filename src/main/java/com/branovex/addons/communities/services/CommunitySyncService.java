/*
 * Sync service for SparkitCommunity records: getSyncAdapter hands back an OSyncAdapter bound to
 * that model, and the empty performDataSync leaves it unchanged, so no follow-up sync is chained
 * here.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitCommunity;
import com.branovex.core.service.OSyncAdapter;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;

public class CommunitySyncService extends OSyncService {
    private Context mContext = null;

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        mContext = context;
        // The adapter is built from the service's application context rather than from the context
        // argument.
        return new OSyncAdapter(getApplicationContext(), SparkitCommunity.class, this, true);
    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {

    }
}
