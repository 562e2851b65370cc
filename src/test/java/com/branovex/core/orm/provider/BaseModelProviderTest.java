/*
 * Tests that content providers serve the models' tables through the ContentResolver. A model's uri
 * lists all its rows, and that uri with an _id appended gives the single row. The VRF provider
 * inserts, updates, deletes and reports the item MIME type. It throws IllegalArgumentException for
 * another model's uri and for an unknown model under its own authority.
 */
package com.branovex.core.orm.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.branovex.addons.communities.models.SparkitActivity;
import com.branovex.addons.communities.providers.SparkitVrfProvider;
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
import com.branovex.base.addons.res.ResPartner;
import com.branovex.base.addons.res.ResUsers;
import com.branovex.core.orm.OModel;
import com.branovex.core.orm.OValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseModelProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * Runs an unfiltered query and returns its row count; try-with-resources closes the cursor.
     */
    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void eachProviderServesTheRowsOfItsModelAtTheModelsUri() {
        for (Class<?> type : Arrays.asList(SparkitActivity.class, SparkitCommunity.class, SparkitGroupTracking.class,
                SparkitIndependentMeeting.class, SparkitIndependentProject.class, SparkitIndependentProjectUpdate.class,
                SparkitMissedMeetingReason.class, SparkitPartnership.class, SparkitPartnershipUpdate.class,
                SparkitProject.class, SparkitSavingsGroup.class, SparkitSavingsGroupUpdate.class, SparkitStep.class,
                SparkitTransaction.class, SparkitVrf.class, ResUsers.class, ResPartner.class)) {
            OModel model = OModel.create(type, context, null);
            // Two inserts with empty OValues: the expected count of 2 shows both rows are listed,
            // and relies on each table being empty when the test starts.
            model.insert(new OValues());
            int _id = model.insert(new OValues());
            assertEquals(type.getName(), 2, count(model.uri()));
            try (Cursor cursor = resolver.query(ContentUris.withAppendedId(model.uri(), _id), null, null, null, null)) {
                // The cursor must be moved onto its row before getInt can read the _id.
                cursor.moveToFirst();
                assertEquals(type.getName(), 1, cursor.getCount());
                assertEquals(_id, cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            }
        }
    }

    @Test
    public void insertsUpdatesAndDeletesRowsOfTheModelAndRefusesOtherAuthorities() {
        SparkitVrf vrfs = new SparkitVrf(context, null);
        ContentValues values = new ContentValues();
        values.put("visit_date", "2026-12-01");
        Uri row = resolver.insert(vrfs.uri(), values);
        // The uri returned by insert ends in the new _id, which parseId reads back.
        int _id = (int) ContentUris.parseId(row);
        // Inserting through the provider still fills model defaults such as visit_type.
        assertEquals("community_meeting", vrfs.browse(_id).getString("visit_type"));
        assertEquals("vnd.android.cursor.item/sparkit.vrf", resolver.getType(row));

        values.put("visit_date", "2026-12-02");
        // An update through the row uri touches only that row, so 1 row is changed.
        assertEquals(1, resolver.update(row, values, null, null));
        assertEquals("2026-12-02", vrfs.browse(_id).getString("visit_date"));
        resolver.insert(vrfs.uri(), values);
        // The second insert shares the date, so the selection update over the model uri matches
        // both rows.
        assertEquals(2, resolver.update(vrfs.uri(), values, "visit_date = ?", new String[]{"2026-12-02"}));

        assertEquals(1, resolver.delete(row, null, null));
        // Deleting by row uri leaves only the second VRF.
        assertEquals(1, count(vrfs.uri()));

        // The provider is called directly, because the resolver would route the community uri to
        // the community's own provider, and the test needs the VRF provider itself to reject it.
        SparkitVrfProvider provider = Robolectric.setupContentProvider(SparkitVrfProvider.class);
        assertThrows(IllegalArgumentException.class, () -> provider.query(new SparkitCommunity(context, null).uri(),
                null, null, null, null));
        // Same authority as the VRF provider but a model path it does not serve, so insert through
        // the resolver throws.
        Uri unknownModel = Uri.parse("content://" + SparkitVrf.AUTHORITY + "/sparkit.unknown");
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(unknownModel, values));
    }
}
