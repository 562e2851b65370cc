/*
 * Sync service for SparkitActivity records, returning an OSyncAdapter bound to that model and
 * leaving the adapter untouched in the empty performDataSync.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitActivity;
import com.branovex.core.service.OSyncAdapter;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;

public class SparkitActivitySyncService extends OSyncService {

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        return new OSyncAdapter(getApplicationContext(), SparkitActivity.class, this, true);
    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {

    }
}
