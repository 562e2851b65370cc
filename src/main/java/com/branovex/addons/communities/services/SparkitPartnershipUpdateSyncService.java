/*
 * Sync service for SparkitPartnershipUpdate records; it returns an OSyncAdapter bound to that
 * model and, with an empty performDataSync, sets no limit or follow-up sync.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitPartnershipUpdate;
import com.branovex.core.service.OSyncAdapter;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;

public class SparkitPartnershipUpdateSyncService extends OSyncService {

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        return new OSyncAdapter(getApplicationContext(), SparkitPartnershipUpdate.class, this, true);
    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {

    }
}
