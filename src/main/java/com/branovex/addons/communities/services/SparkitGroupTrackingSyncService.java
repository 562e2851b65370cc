/*
 * Sync service for SparkitGroupTracking records: getSyncAdapter builds the adapter for that model,
 * and performDataSync adds no limit or follow-up sync.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitGroupTracking;
import com.branovex.core.service.OSyncAdapter;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;

public class SparkitGroupTrackingSyncService extends OSyncService {

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        return new OSyncAdapter(getApplicationContext(), SparkitGroupTracking.class, this, true);
    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {

    }
}
