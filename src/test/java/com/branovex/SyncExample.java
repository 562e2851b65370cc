/*
 * Runs each sync service once against the server named by system properties, then prints what each
 * model's provider holds. The first loop must finish before the second, because the second only
 * reads what the syncs stored. Each service gets its own SyncResult, and a failure is printed
 * rather than thrown, so one failing service does not stop the rest. The second loop prints a
 * fixed set of columns where a model has them.
 */
package com.branovex;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitActivity;
import com.branovex.addons.communities.models.SparkitCommunity;
import com.branovex.addons.communities.models.SparkitGroupTracking;
import com.branovex.addons.communities.models.SparkitIndependentMeeting;
import com.branovex.addons.communities.models.SparkitIndependentProject;
import com.branovex.addons.communities.models.SparkitIndependentProjectUpdate;
import com.branovex.addons.communities.models.SparkitMissedMeetingReason;
import com.branovex.addons.communities.models.SparkitPartnership;
import com.branovex.addons.communities.models.SparkitPartnershipUpdate;
import com.branovex.addons.communities.models.SparkitProject;
import com.branovex.addons.communities.models.SparkitSavingsGroup;
import com.branovex.addons.communities.models.SparkitSavingsGroupUpdate;
import com.branovex.addons.communities.models.SparkitStep;
import com.branovex.addons.communities.models.SparkitTransaction;
import com.branovex.addons.communities.models.SparkitVrf;
import com.branovex.addons.communities.services.CommunitySyncService;
import com.branovex.addons.communities.services.ResUsersSyncService;
import com.branovex.addons.communities.services.SparkitActivitySyncService;
import com.branovex.addons.communities.services.SparkitGroupTrackingSyncService;
import com.branovex.addons.communities.services.SparkitIndependentMeetingSyncService;
import com.branovex.addons.communities.services.SparkitIndependentProjectSyncService;
import com.branovex.addons.communities.services.SparkitIndependentProjectUpdateSyncService;
import com.branovex.addons.communities.services.SparkitMissedMeetingReasonSyncService;
import com.branovex.addons.communities.services.SparkitPartnershipSyncService;
import com.branovex.addons.communities.services.SparkitPartnershipUpdateSyncService;
import com.branovex.addons.communities.services.SparkitProjectSyncService;
import com.branovex.addons.communities.services.SparkitSavingsGroupSyncService;
import com.branovex.addons.communities.services.SparkitSavingsGroupUpdateSyncService;
import com.branovex.addons.communities.services.SparkitStepSyncService;
import com.branovex.addons.communities.services.SparkitTransactionSyncService;
import com.branovex.addons.communities.services.SparkitVrfSyncService;
import com.branovex.base.addons.res.ResPartner;
import com.branovex.base.addons.res.ResUsers;
import com.branovex.core.orm.OModel;
import com.branovex.core.service.OSyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The app's start, with Robolectric as its host: the host's part only. It adds the app's account,
 * runs every sync service once, communities first, and prints the rows that each provider serves.
 * Not part of the default test run; the README tells how to run it against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncExample {

    @Test
    public void run() {
        // Robolectric's application serves as the context. The account, the local database and the
        // providers all live in its simulated environment for this run only.
        Context context = RuntimeEnvironment.getApplication();
        // Each property falls back to a default aimed at port 8069 on this machine. user_id and
        // partner_id must parse as integers, or the run stops here with NumberFormatException.
        Account account = StandInServer.addAccount(context,
                System.getProperty("odoo.url", "http://127.0.0.1:8069"),
                System.getProperty("odoo.database", "sparkit"),
                System.getProperty("odoo.login", "amina"),
                System.getProperty("odoo.password", "spark"),
                Integer.parseInt(System.getProperty("odoo.user_id", "2")),
                Integer.parseInt(System.getProperty("odoo.partner_id", "3")));
        // CommunitySyncService comes first because the other services fetch records tied to the
        // communities already stored on the phone. The tests in SyncServicesTest do the same.
        for (Class<? extends OSyncService> type : Arrays.asList(CommunitySyncService.class,
                ResUsersSyncService.class, SparkitActivitySyncService.class, SparkitStepSyncService.class,
                SparkitGroupTrackingSyncService.class, SparkitMissedMeetingReasonSyncService.class,
                SparkitVrfSyncService.class, SparkitProjectSyncService.class, SparkitTransactionSyncService.class,
                SparkitSavingsGroupSyncService.class, SparkitSavingsGroupUpdateSyncService.class,
                SparkitIndependentProjectSyncService.class, SparkitIndependentProjectUpdateSyncService.class,
                SparkitIndependentMeetingSyncService.class, SparkitPartnershipSyncService.class,
                SparkitPartnershipUpdateSyncService.class)) {
            // A fresh SyncResult per service keeps one service's errors out of the next line's
            // report.
            SyncResult result = new SyncResult();
            // setupService creates the service and runs its onCreate. The adapter used on the next
            // line is a separate one, obtained from getSyncAdapter.
            OSyncService service = Robolectric.setupService(type);
            // onPerformSync is called directly rather than through the binder. The authority and
            // provider are null because the shown onPerformSync reads neither, only the account,
            // extras and result.
            service.getSyncAdapter(service, context).onPerformSync(account, new Bundle(), null, null, result);
            // hasError is true once any error counter in stats is above zero. This includes the
            // auth and I/O counts that the adapter raises.
            System.out.println(type.getSimpleName() + ": " + (result.hasError() ? "failed " + result.stats : "done"));
        }
        // This list covers the models synced above plus ResPartner, for which no service is named
        // in the first loop.
        for (Class<?> type : Arrays.asList(SparkitCommunity.class, ResUsers.class, ResPartner.class,
                SparkitActivity.class, SparkitStep.class, SparkitGroupTracking.class, SparkitMissedMeetingReason.class,
                SparkitVrf.class, SparkitProject.class, SparkitTransaction.class, SparkitSavingsGroup.class,
                SparkitSavingsGroupUpdate.class, SparkitIndependentProject.class, SparkitIndependentProjectUpdate.class,
                SparkitIndependentMeeting.class, SparkitPartnership.class, SparkitPartnershipUpdate.class)) {
            // A model with no user is enough here, because it is only used for its provider uri.
            OModel model = OModel.create(type, context, null);
            System.out.println(model.uri());
            // The query goes through the content resolver, so what prints is what the provider
            // serves for that uri.
            try (Cursor cursor = context.getContentResolver().query(model.uri(), null, null, null, null)) {
                while (cursor.moveToNext()) {
                    StringBuilder row = new StringBuilder("  ");
                    // getColumnIndex returns -1 for a column the model lacks. The check skips
                    // those and null values, so each row prints only the columns it actually has.
                    for (String column : Arrays.asList("id", "name", "community_name", "country_name", "facilitator_name",
                            "visit_date", "budget_item_name", "description", "update_description", "amount_in_bank")) {
                        int index = cursor.getColumnIndex(column);
                        if (index >= 0 && !cursor.isNull(index)) {
                            // getString returns the text form of numbers as well, so every column
                            // prints as text.
                            row.append(column).append('=').append(cursor.getString(index)).append("  ");
                        }
                    }
                    System.out.println(row);
                }
            }
        }
    }
}
