/*
 * Syncs SparkitIndependentProject records and then chains syncs of SparkitProjectCategory and
 * SparkitProjectSubcategory. getSyncAdapter starts with the project model. performDataSync reads
 * the adapter's model name to choose which ISyncFinishListener to register. Each listener builds
 * the adapter for the next model, with this service as its owner.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitIndependentProject;
import com.branovex.addons.communities.models.SparkitProjectCategory;
import com.branovex.addons.communities.models.SparkitProjectSubcategory;
import com.branovex.core.service.ISyncFinishListener;
import com.branovex.core.service.OSyncAdapter;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;

public class SparkitIndependentProjectSyncService extends OSyncService {
    private Context mContext;
    /**
     * Returns the category adapter once a project sync finishes, passing this service as owner in
     * the same way getSyncAdapter does.
     */
    ISyncFinishListener projectCategorySync = new ISyncFinishListener() {
        @Override
        public OSyncAdapter performNextSync(OUser oUser, SyncResult syncResult) {
            return new OSyncAdapter(getApplicationContext(), SparkitProjectCategory.class,
                    SparkitIndependentProjectSyncService.this, true);
        }
    };
    /**
     * Returns the subcategory adapter; it is registered only when the finishing adapter's model is
     * the category model.
     */
    ISyncFinishListener projectSubCategorySync = new ISyncFinishListener() {
        @Override
        public OSyncAdapter performNextSync(OUser oUser, SyncResult syncResult) {
            return new OSyncAdapter(getApplicationContext(), SparkitProjectSubcategory.class,
                    SparkitIndependentProjectSyncService.this, true);
        }
    };

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        mContext = context;
        return new OSyncAdapter(getApplicationContext(), SparkitIndependentProject.class, this, true);

    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {
        // Chain syncs: projects, then categories, then subcategories
        String modelname = adapter.getModel().getModelName();
        // Names are matched exactly, and any other name, including the subcategory model,
        // registers no listener, which ends the chain.
        if (modelname.equals("sparkit.independentproject")) {
            adapter.onSyncFinish(projectCategorySync);
        } else if (modelname.equals("sparkit.projectcategory")) {
            adapter.onSyncFinish(projectSubCategorySync);
        }
    }
}
