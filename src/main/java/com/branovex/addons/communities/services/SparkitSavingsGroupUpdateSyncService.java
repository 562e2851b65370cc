/*
 * Sync service for SparkitSavingsGroupUpdate records; like the independent-project update service,
 * it sets a data limit on the adapter each time a sync runs.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitSavingsGroupUpdate;
import com.branovex.core.service.OSyncAdapter;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;

public class SparkitSavingsGroupUpdateSyncService extends OSyncService {

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        return new OSyncAdapter(getApplicationContext(), SparkitSavingsGroupUpdate.class, this, true);
    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {
        // The limit of 0 is interpreted by OSyncAdapter and is applied on every call.
        adapter.syncDataLimit(0);
    }
}
