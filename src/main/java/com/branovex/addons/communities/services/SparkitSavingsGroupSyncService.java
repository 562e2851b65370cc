/*
 * Sync service for SparkitSavingsGroup records; getSyncAdapter binds the adapter to that model and
 * performDataSync leaves it unchanged, with no follow-up sync.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitSavingsGroup;
import com.branovex.core.service.OSyncAdapter;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;

public class SparkitSavingsGroupSyncService extends OSyncService {
    private Context mContext;

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        mContext = context;
        return new OSyncAdapter(getApplicationContext(), SparkitSavingsGroup.class, this, true);

    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {

    }
}
