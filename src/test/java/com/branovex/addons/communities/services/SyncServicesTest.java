/*
 * Runs the sync services against the server that SyncTestBase provides. Each test then checks what
 * ends up in the phone's models, and on the server when something was pushed. Every test syncs
 * communities first, because the other services bring in records tied to them. storedIds and
 * serverRecords compare both sides by server id. The last test closes the server partway through
 * to get an I/O error.
 */
package com.branovex.addons.communities.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SyncResult;

import com.branovex.StandInServer;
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
import com.branovex.addons.communities.models.SparkitProjectCategory;
import com.branovex.addons.communities.models.SparkitProjectSubcategory;
import com.branovex.addons.communities.models.SparkitSavingsGroup;
import com.branovex.addons.communities.models.SparkitSavingsGroupUpdate;
import com.branovex.addons.communities.models.SparkitStep;
import com.branovex.addons.communities.models.SparkitTransaction;
import com.branovex.addons.communities.models.SparkitVrf;
import com.branovex.base.addons.res.ResCountry;
import com.branovex.base.addons.res.ResUsers;
import com.branovex.core.orm.ODataRow;
import com.branovex.core.orm.OValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncServicesTest extends SyncTestBase {

    @Test
    public void communitySyncStoresTheCommunitiesOfTheUserWithTheirCountryAndFacilitator() {
        SyncResult result = sync(CommunitySyncService.class);
        // Neither error counter moved, so the sync reached the server and the login was accepted.
        assertEquals(0, result.stats.numIoExceptions + result.stats.numAuthExceptions);
        // 1: facilitator, 2: co-facilitator, 3: program manager, 4: the user's partner implements it.
        assertEquals(Arrays.asList(1, 2, 3, 4), storedIds(SparkitCommunity.class));
        SparkitCommunity communities = new SparkitCommunity(context, null);
        ODataRow kibera = communities.browse(communities.selectRowId(1));
        // The country and facilitator names are stored on the row next to the related ids. Those
        // ids resolve to local rows holding the same names.
        assertEquals("Kenya", kibera.getString("country_name"));
        assertEquals("Amina Odhiambo", kibera.getString("facilitator_name"));
        assertEquals("partnership", kibera.getString("state"));
        // Booleans are stored and read back as the text "true".
        assertEquals("true", kibera.getString("is_partnered"));
        assertEquals("Kenya", new ResCountry(context, null).browse(kibera.getInt("country_id")).getString("name"));
        assertEquals("Amina Odhiambo", new ResUsers(context, null).browse(kibera.getInt("facilitator_id")).getString("name"));
        // A community with no country stores an empty name rather than null.
        assertEquals("", communities.browse(communities.selectRowId(3)).getString("country_name"));
    }

    @Test
    public void servicesStoreTheRecordsOfTheCommunitiesAndParentsOnThePhoneWithinTheirDataLimit() {
        sync(CommunitySyncService.class);
        // Each service runs exactly once, after communities, in this single pass.
        for (Class<? extends com.branovex.core.service.OSyncService> service : Arrays.asList(
                SparkitVrfSyncService.class, SparkitProjectSyncService.class, SparkitSavingsGroupSyncService.class,
                SparkitIndependentProjectSyncService.class, SparkitIndependentMeetingSyncService.class,
                SparkitPartnershipSyncService.class, SparkitTransactionSyncService.class,
                SparkitSavingsGroupUpdateSyncService.class, SparkitIndependentProjectUpdateSyncService.class,
                SparkitPartnershipUpdateSyncService.class, SparkitActivitySyncService.class,
                SparkitStepSyncService.class, SparkitGroupTrackingSyncService.class,
                SparkitMissedMeetingReasonSyncService.class, ResUsersSyncService.class)) {
            sync(service);
        }
        // Each of these models ends with server record 1 only, within the data limit its service
        // applies.
        List<Integer> first = Arrays.asList(1);
        assertEquals(first, storedIds(SparkitVrf.class));
        assertEquals(first, storedIds(SparkitProject.class));
        assertEquals(first, storedIds(SparkitSavingsGroup.class));
        assertEquals(first, storedIds(SparkitIndependentProject.class));
        assertEquals(first, storedIds(SparkitIndependentMeeting.class));
        assertEquals(first, storedIds(SparkitPartnership.class));
        // Created in 2020: fetched where the service sets no data limit.
        assertEquals(first, storedIds(SparkitTransaction.class));
        assertEquals(first, storedIds(SparkitSavingsGroupUpdate.class));
        assertEquals(first, storedIds(SparkitIndependentProjectUpdate.class));
        // Update 2 of partnership 1 was created in 2020, before the adapter's own limit.
        assertEquals(first, storedIds(SparkitPartnershipUpdate.class));
        // These models keep both server records, 1 and 2.
        List<Integer> both = Arrays.asList(1, 2);
        assertEquals(both, storedIds(SparkitActivity.class));
        assertEquals(both, storedIds(SparkitStep.class));
        assertEquals(both, storedIds(SparkitGroupTracking.class));
        assertEquals(both, storedIds(SparkitMissedMeetingReason.class));
        // Only users 2, 5 and 6 are stored after the pass.
        assertEquals(Arrays.asList(2, 5, 6), storedIds(ResUsers.class));
    }

    @Test
    public void independentProjectSyncSyncsCategoriesThenSubcategoriesInTheSameRun() {
        sync(CommunitySyncService.class);
        // One call to this service also stores categories and subcategories. OSyncAdapter's
        // finish-listener chain runs their adapters in the same onPerformSync.
        sync(SparkitIndependentProjectSyncService.class);
        assertEquals(Arrays.asList(1), storedIds(SparkitIndependentProject.class));
        // Category and subcategory 2 belong to no stored project: only the chain brings them.
        assertEquals(Arrays.asList(1, 2), storedIds(SparkitProjectCategory.class));
        assertEquals(Arrays.asList(1, 2), storedIds(SparkitProjectSubcategory.class));
    }

    @Test
    public void vrfSyncSyncsMissedMeetingReasonsInTheSameRun() {
        sync(CommunitySyncService.class);
        // The visit adapter's listener chains the missed meeting reason adapter, so one call
        // stores both.
        sync(SparkitVrfSyncService.class);
        assertEquals(Arrays.asList(1), storedIds(SparkitVrf.class));
        assertEquals(Arrays.asList(1, 2), storedIds(SparkitMissedMeetingReason.class));
    }

    @Test
    public void rowsWrittenOnThePhoneAreCreatedOrWrittenOnTheServerOnce() {
        sync(CommunitySyncService.class);
        SparkitVrf vrfs = new SparkitVrf(context, null);
        ContentValues values = new ContentValues();
        values.put("community_id", new SparkitCommunity(context, null).selectRowId(1));
        values.put("visit_date", "2026-12-15");
        values.put("activity1_accomplished", "true");
        // The row is inserted through the provider uri and has server id 0 until a sync creates it
        // on the server.
        int _id = (int) ContentUris.parseId(context.getContentResolver().insert(vrfs.uri(), values));

        sync(SparkitVrfSyncService.class);
        // After the sync, the local row holds the id the server returned on create.
        int id = vrfs.browse(_id).getInt("id");
        assertNotEquals(0, id);
        assertEquals(Arrays.asList(1, id), storedIds(SparkitVrf.class));
        // get(2) is the third server record. The two seeded visits come first and the new one
        // last.
        OValues created = serverRecords(SparkitVrf.class, "community_id", "visit_date", "activity1_accomplished", "cmty_meeting_frequency").get(2);
        assertEquals(id, created.get("id"));
        // The server returns a many-to-one as [id, name]. community_id went up as server id 1,
        // although the phone stored a local _id; OdooRecordUtils maps one to the other.
        assertEquals(Arrays.asList(1, "Kibera"), created.get("community_id"));
        // The text "true" stored on the phone reached the server as a boolean.
        assertEquals(true, created.get("activity1_accomplished"));
        assertEquals("weekly", created.get("cmty_meeting_frequency"));

        OValues change = new OValues();
        change.put("visit_type", "committee_meeting");
        // The row now has a server id, so once this change is synced, the sync writes to the
        // existing record instead of creating one.
        vrfs.update(_id, change);
        sync(SparkitVrfSyncService.class);
        List<OValues> onServer = serverRecords(SparkitVrf.class, "visit_type");
        // There are still three server records: the change was a write, not a second create.
        assertEquals(3, onServer.size());
        assertEquals("committee_meeting", onServer.get(2).get("visit_type"));
        assertEquals(Arrays.asList(1, id), storedIds(SparkitVrf.class));
    }

    @Test
    public void aRefusedLoginOrAnUnreachableServerEndsTheSyncWithTheRowsAsTheyWere() {
        sync(CommunitySyncService.class);
        SparkitVrf vrfs = new SparkitVrf(context, null);
        OValues values = new OValues();
        values.put("visit_date", "2026-12-15");
        int _id = vrfs.insert(values);

        // This is an account for the same server with a wrong password. The refused login counts
        // once as an auth error.
        SyncResult refused = sync(SparkitVrfSyncService.class, StandInServer.addAccount(context, server.url,
                StandInServer.DATABASE, "intruder", "wrong", 2, 3));
        assertEquals(1, refused.stats.numAuthExceptions);
        // Closing the server makes the next sync fail to connect, and that failure is counted as
        // an I/O error.
        server.close();
        SyncResult unreachable = sync(CommunitySyncService.class);
        assertEquals(1, unreachable.stats.numIoExceptions);

        // The rows stored by the first sync survive both failed syncs.
        assertEquals(Arrays.asList(1, 2, 3, 4), storedIds(SparkitCommunity.class));
        // The visit was never sent: it still has no server id and is still dirty.
        assertEquals(0, vrfs.browse(_id).getInt("id"));
        assertEquals(1, vrfs.browse(_id).getInt("_dirty"));
    }
}
