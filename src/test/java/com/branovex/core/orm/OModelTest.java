/*
 * Robolectric tests of OModel against the phone's database. Each test builds Sparkit models on the
 * application context with a null user and inserts or updates rows locally. It also stores records
 * through storeServerRecords in the form the server sends them. It then checks table columns,
 * column defaults, the _dirty flag, name columns derived from many-to-one pairs, onChange results
 * and default domains.
 */
package com.branovex.core.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.branovex.StandInServer;
import com.branovex.addons.communities.models.SparkitCommunity;
import com.branovex.addons.communities.models.SparkitIndependentMeeting;
import com.branovex.addons.communities.models.SparkitIndependentProject;
import com.branovex.addons.communities.models.SparkitPartnership;
import com.branovex.addons.communities.models.SparkitProject;
import com.branovex.addons.communities.models.SparkitSavingsGroup;
import com.branovex.addons.communities.models.SparkitTransaction;
import com.branovex.addons.communities.models.SparkitVrf;
import com.branovex.base.addons.res.ResCountry;
import com.branovex.base.addons.res.ResUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds OValues from alternating key and value arguments; for example, values("id", 9,
     * "name", "Gulu") puts id=9 and name="Gulu". An odd argument count fails at pairs[i + 1], and
     * a key that is not a String fails the cast.
     */
    private static OValues values(Object... pairs) {
        OValues values = new OValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1]);
        }
        return values;
    }

    /** A many-to-one as the server sends it. */
    private static ArrayList<Object> idAndName(int id, String name) {
        // Gives the [id, name] pair, e.g. [12, "Kenya"]. The tests send false instead when the
        // relation is empty.
        return new ArrayList<>(Arrays.asList(id, name));
    }

    @Test
    public void storesReadsAndUpdatesRowsInTheTableOfItsColumns() {
        SparkitCommunity communities = new SparkitCommunity(context, null);
        // insert returns the local _id, which browse and update take.
        int _id = communities.insert(values("name", "Kibera", "country_id", 4));
        try (Cursor cursor = communities.query(null, null, null, null)) {
            List<String> columns = Arrays.asList(cursor.getColumnNames());
            assertTrue(columns.containsAll(Arrays.asList("_id", "id", "name", "country_id", "country_name")));
            // vrf_ids gets no column in the table, while country_name is stored beside country_id.
            assertFalse(columns.contains("vrf_ids"));
        }
        ODataRow row = communities.browse(_id);
        assertEquals("Kibera", row.getString("name"));
        assertEquals(4, row.getInt("country_id"));
        // Columns not passed to insert take defaults; is_partnered reads back as the string
        // "false".
        assertEquals("community_identification", row.getString("state"));
        assertEquals("false", row.getString("is_partnered"));
        SparkitSavingsGroup groups = new SparkitSavingsGroup(context, null);
        assertEquals("weekly", groups.browse(groups.insert(values("name", "Umoja"))).getString("contribution_frequency"));

        assertTrue(communities.update(_id, values("name", "Kibera West", "state", "partnership")));
        List<ODataRow> rows = communities.select(new String[]{"name"}, "state = ?", new String[]{"partnership"});
        assertEquals(1, rows.size());
        assertEquals(_id, rows.get(0).getInt("_id"));
        assertEquals("Kibera West", rows.get(0).getString("name"));
        // Rows inserted on the phone carry no server id, so none are listed until a server record
        // arrives.
        assertEquals(Collections.emptyList(), communities.getServerIds());

        communities.storeServerRecords(Collections.singletonList(values("id", 9, "name", "Gulu")));
        // storeServerRecords adds the row with server id 9, and getServerIds now reports it.
        assertEquals(Collections.singletonList(9), communities.getServerIds());
    }

    @Test
    public void marksRowsWrittenOnThePhoneForUploadAndNotThoseFromTheServer() {
        SparkitPartnership partnerships = new SparkitPartnership(context, null);
        int local = partnerships.insert(values("name", "School meals"));
        partnerships.storeServerRecords(Collections.singletonList(values("id", 5, "name", "Clinic")));
        int synced = partnerships.selectRowId(5);
        // A phone insert is flagged dirty (1), while a row stored from the server is not (0).
        assertEquals(1, partnerships.browse(local).getInt("_dirty"));
        assertEquals(0, partnerships.browse(synced).getInt("_dirty"));

        // Not every column marks a row dirty: changing mou_attachment keeps 0, but changing
        // description sets 1.
        partnerships.update(synced, values("mou_attachment", 3));
        assertEquals(0, partnerships.browse(synced).getInt("_dirty"));
        partnerships.update(synced, values("description", "Clinic visits"));
        assertEquals(1, partnerships.browse(synced).getInt("_dirty"));
    }

    @Test
    public void computesStoredFunctionalColumnsFromTheServerValues() {
        SparkitCommunity communities = new SparkitCommunity(context, null);
        communities.storeServerRecords(Arrays.asList(
                values("id", 1, "name", "Kibera", "country_id", idAndName(12, "Kenya"), "facilitator_id", false),
                values("id", 2, "name", "Gulu", "country_id", false, "facilitator_id", idAndName(2, "Amina"))));
        ODataRow kibera = communities.browse(communities.selectRowId(1));
        // country_name is taken from the second element of the [12, "Kenya"] pair. A false
        // relation yields an empty name and a null id.
        assertEquals("Kenya", kibera.getString("country_name"));
        assertEquals("", kibera.getString("facilitator_name"));
        assertEquals(null, kibera.getString("facilitator_id"));
        ResCountry countries = new ResCountry(context, null);
        // The many-to-one holds the local _id of a ResCountry row created for server id 12, not
        // the server id itself.
        assertEquals(countries.selectRowId(12), kibera.getInt("country_id"));
        assertEquals("Kenya", countries.browse(kibera.getInt("country_id")).getString("name"));
        ODataRow gulu = communities.browse(communities.selectRowId(2));
        assertEquals("", gulu.getString("country_name"));
        assertEquals("Amina", gulu.getString("facilitator_name"));
        assertEquals("Amina", new ResUsers(context, null).browse(gulu.getInt("facilitator_id")).getString("name"));

        SparkitVrf vrfs = new SparkitVrf(context, null);
        vrfs.storeServerRecords(Collections.singletonList(values("id", 3, "community_id", idAndName(1, "Kibera"),
                "facilitator_id", idAndName(2, "Amina"), "visit_date", "2026-11-20")));
        ODataRow vrf = vrfs.browse(vrfs.selectRowId(3));
        assertEquals("Kibera", vrf.getString("community_name"));
        assertEquals("Amina", vrf.getString("facilitator_name"));
        // The VRF's community_id resolves server id 1 to Kibera's local _id, which was stored
        // above.
        assertEquals(kibera.getInt("_id"), vrf.getInt("community_id"));

        SparkitTransaction transactions = new SparkitTransaction(context, null);
        transactions.storeServerRecords(Arrays.asList(
                values("id", 4, "budget_item_id", idAndName(7, "Seeds"), "amount", 12.5),
                values("id", 5, "budget_item_id", false)));
        assertEquals("Seeds", transactions.browse(transactions.selectRowId(4)).getString("budget_item_name"));
        // A false budget_item_id gives an empty budget_item_name, just as a false country_id did.
        assertEquals("", transactions.browse(transactions.selectRowId(5)).getString("budget_item_name"));
    }

    @Test
    public void onChangeCallsReturnTheFieldsToChange() {
        // Each onChange call takes the chosen related row and returns the values to apply, with
        // its name copied into the matching *_name field.
        ODataRow chosen = new ODataRow();
        chosen.put("name", "Kibera");
        assertEquals("Kibera", new SparkitVrf(context, null).onCommunityIdChange(chosen).getString("community_name"));
        chosen.put("name", "Amina");
        assertEquals("Amina", new SparkitVrf(context, null).onFacilitatorIdChange(chosen).getString("facilitator_name"));
        chosen.put("name", "Seeds");
        assertEquals("Seeds", new SparkitTransaction(context, null).onBudgetItemIdChange(chosen)
                .getString("budget_item_name"));
    }

    @Test
    public void defaultDomainsNameTheCommunitiesOnThePhoneAndTheUser() {
        // The two numbers reappear in the domain: 2 in the first three leaves and 3 in the last.
        StandInServer.addAccount(context, "http://localhost", "sparkit", "amina", "spark", 2, 3);
        SparkitCommunity communities = new SparkitCommunity(context, null);
        // The domain is in prefix form: three "|" operators join the four leaves with OR.
        assertEquals(Arrays.asList("|", "|", "|", Arrays.asList("facilitator_id", "=", 2),
                        Arrays.asList("co_facilitator_id", "=", 2), Arrays.asList("program_manager_id", "=", 2),
                        Arrays.asList("implementation_partner_facilitator_id", "=", 3)),
                communities.defaultDomain().getDomain());

        communities.storeServerRecords(Arrays.asList(values("id", 1, "name", "Kibera"), values("id", 4, "name", "Kisumu")));
        // This row has no server id, so it is left out of the expected "in" list, which stays [1,
        // 4].
        communities.insert(values("name", "Not on the server yet"));
        List<Object> expected = Collections.singletonList(Arrays.asList("community_id", "in", Arrays.asList(1, 4)));
        for (OModel model : Arrays.asList(new SparkitVrf(context, null), new SparkitProject(context, null),
                new SparkitSavingsGroup(context, null), new SparkitIndependentProject(context, null),
                new SparkitIndependentMeeting(context, null), new SparkitPartnership(context, null))) {
            // The model name is the assertion message, so a failure names the model whose domain
            // differs.
            assertEquals(model.getModelName(), expected, model.defaultDomain().getDomain());
        }
    }
}
