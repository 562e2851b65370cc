/*
 * Sync service for SparkitMissedMeetingReason records, supplying an OSyncAdapter for that model
 * and doing nothing extra in performDataSync.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitMissedMeetingReason;
import com.branovex.core.service.OSyncAdapter;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;

public class SparkitMissedMeetingReasonSyncService extends OSyncService {

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        return new OSyncAdapter(getApplicationContext(), SparkitMissedMeetingReason.class, this, true);
    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {

    }
}
