/*
 * Sync service for ResUsers records: it supplies an OSyncAdapter bound to the ResUsers model and
 * adds no per-sync settings, since performDataSync does nothing.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.os.Bundle;

import com.branovex.base.addons.res.ResUsers;
import com.branovex.core.service.OSyncAdapter;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;

public class ResUsersSyncService extends OSyncService {

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        return new OSyncAdapter(getApplicationContext(), ResUsers.class, this, true);
    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {

    }
}
