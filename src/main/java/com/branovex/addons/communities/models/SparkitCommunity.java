/*
 * Maps the server model sparkit.community to a local ORM model. It holds scalar and selection
 * columns, many-to-one links to country, users and partners, and one-to-many lists of child
 * records that point back through their community_id. Two stored functional columns copy the
 * display names of country_id and facilitator_id into text columns through storeCountryName and
 * storeFacilitatorName. defaultDomain narrows the domain to communities where the current user
 * holds one of four roles. The child models in this package build a SparkitCommunity to read its
 * local server ids and limit their own domains with them.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.base.addons.res.ResCountry;
import com.branovex.base.addons.res.ResPartner;
import com.branovex.base.addons.res.ResUsers;
import com.branovex.core.orm.OModel;
import com.branovex.core.orm.OValues;
import com.branovex.core.orm.annotation.Odoo;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OBoolean;
import com.branovex.core.orm.fields.types.OSelection;
import com.branovex.core.orm.fields.types.OText;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

import java.util.ArrayList;
import java.util.List;

public class SparkitCommunity extends OModel {

    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_community";
    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_community_name),
            OVarchar.class).setRequired();
    OColumn community_number = new OColumn(getContext().getString(R.string.field_sparkit_community_community_number),
            OVarchar.class);
    OColumn country_id = new OColumn(getContext().getString(R.string.field_sparkit_community_country_id)
            , ResCountry.class, OColumn.RelationType.ManyToOne);
    OColumn facilitator_id = new OColumn(getContext().getString(R.string.field_sparkit_community_facilitator_id),
            ResUsers.class, OColumn.RelationType.ManyToOne);
    OColumn description = new OColumn(getContext().getString(R.string.field_sparkit_community_description),
            OText.class);
    /**
     * Workflow stage as a selection: the keys are the stored values and the resource strings are
     * only their labels. New records start at community_identification.
     */
    OColumn state = new OColumn(getContext().getString(R.string.field_sparkit_community_state),
            OSelection.class)
            .addSelection("community_identification",
                    getContext()
                            .getString(R.string.field_selection_community_identification))
            .addSelection("introductions", getContext()
                    .getString(R.string.field_selection_introductions))
            .addSelection("partnership", getContext()
                    .getString(R.string.field_selection_partnership))
            .addSelection("community_building", getContext()
                    .getString(R.string.field_selection_community_building))
            .addSelection("goal_setting_goals", getContext()
                    .getString(R.string.field_selection_goal_setting_goals))
            .setDefaultValue("community_identification");
    /**
     * A separate selection from state, although both share the community_identification key and
     * default; the other keys differ, so a value valid for one is not necessarily valid for the
     * other.
     */
    OColumn phase = new OColumn(getContext().getString(R.string.field_sparkit_community_phase),
            OSelection.class)
            .addSelection("community_identification",
                    getContext()
                            .getString(R.string.field_selection_community_identification))
            .addSelection("planning", getContext()
                    .getString(R.string.field_selection_planning))
            .addSelection("implementation", getContext()
                    .getString(R.string.field_selection_implementation))
            .addSelection("post_implementation", getContext()
                    .getString(R.string.field_selection_post_implementation))
            .addSelection("graduated", getContext()
                    .getString(R.string.field_selection_graduated))
            .setDefaultValue("community_identification");

    /**
     * Boolean defaults are given as the string "false", the same form used for the other boolean
     * columns in these models.
     */
    OColumn is_partnered = new OColumn(getContext().getString(R.string.field_sparkit_community_is_partnered),
            OBoolean.class).setDefaultValue("false");
    OColumn is_oca1_completed = new OColumn(getContext().getString(R.string.field_sparkit_community_is_oca1_completed),
            OBoolean.class).setDefaultValue("false");
    /**
     * Each one-to-many below names community_id as its back-reference; the child models declare
     * that column as a required many-to-one to this class, so renaming either side breaks the
     * link.
     */
    OColumn vrf_ids = new OColumn(getContext().getString(R.string.field_sparkit_community_vrf_ids),
            SparkitVrf.class, OColumn.RelationType.OneToMany).setRelatedColumn("community_id");
    OColumn spark_project_ids = new OColumn(getContext().getString(R.string.field_sparkit_community_spark_project_ids),
            SparkitProject.class, OColumn.RelationType.OneToMany).setRelatedColumn("community_id");
    OColumn savings_group_ids = new OColumn(getContext().getString(R.string.field_sparkit_community_savings_group_ids),
            SparkitSavingsGroup.class, OColumn.RelationType.OneToMany).setRelatedColumn("community_id");
    OColumn independent_project_ids = new OColumn(getContext().getString(R.string.field_sparkit_community_independent_project_ids),
            SparkitIndependentProject.class, OColumn.RelationType.OneToMany).setRelatedColumn("community_id");
    OColumn independent_meeting_ids = new OColumn(getContext().getString(R.string.field_sparkit_community_independent_meeting_ids),
            SparkitIndependentMeeting.class, OColumn.RelationType.OneToMany).setRelatedColumn("community_id");
    OColumn partnership_ids = new OColumn(getContext().getString(R.string.field_sparkit_community_partnership_ids),
            SparkitPartnership.class, OColumn.RelationType.OneToMany).setRelatedColumn("community_id");
    OColumn implementation_partner_facilitator_id = new OColumn(getContext().getString(R.string.field_sparkit_community_implementation_partner_facilitator_id),
            ResPartner.class, OColumn.RelationType.ManyToOne);
    OColumn is_group_tracking_enabled = new OColumn(getContext().getString(R.string.field_sparkit_community_is_group_tracking_enabled),
            OBoolean.class);
    /**
     * Computed by storeCountryName from country_id and stored in a column marked with
     * setLocalColumn; its label is a literal, not a resource.
     */
    @Odoo.Functional(method = "storeCountryName",
            depends = {"country_id"}, store = true)
    OColumn country_name = new OColumn("Country Name", OVarchar.class).setLocalColumn();
    @Odoo.Functional(method = "storeFacilitatorName",
            depends = {"facilitator_id"}, store = true)
    OColumn facilitator_name = new OColumn("Facilitator Name", OVarchar.class).setLocalColumn();


    public SparkitCommunity(Context context, OUser user) {
        super(context, "sparkit.community", user);
    }

    @Override
    public ODomain defaultDomain() {
        ODomain domain = super.defaultDomain();
        // Odoo domains use prefix notation: three "|" followed by four terms read as A or (B or (C
        // or D)), so a record matches if any one role fits. Adding or removing a role term means
        // keeping the count of "|" at terms minus one, or the extra terms are joined by implicit
        // AND instead.
        domain.add("|");
        domain.add("|");
        domain.add("|");
        domain.add("facilitator_id", "=", getUser().getUserId());
        domain.add("co_facilitator_id", "=", getUser().getUserId());
        domain.add("program_manager_id", "=", getUser().getUserId());
        // Unlike the three terms above, this one compares against the user's partner id, because
        // the field links to ResPartner rather than ResUsers.
        domain.add("implementation_partner_facilitator_id", "=", getUser().getPartnerId()); //using partner_id
        return domain;
    }

    @Override
    public Uri uri() {
        return buildURI(AUTHORITY);
    }

    /**
     * A many-to-one value arrives either as the string false when unset or as a list [id, display
     * name]; for [12, "Kenya"] this returns "Kenya". A failure such as a value of unexpected shape
     * is printed and yields the empty string.
     */
    public String storeCountryName(OValues values) {
        try {
            if (!values.getString("country_id").equals("false")) {
                List<Object> parent_id = (ArrayList<Object>) values.get("country_id");
                return parent_id.get(1) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    /**
     * Same extraction as storeCountryName applied to facilitator_id, giving the facilitator's
     * display name, or "" when unset or malformed.
     */
    public String storeFacilitatorName(OValues values) {
        try {
            if (!values.getString("facilitator_id").equals("false")) {
                List<Object> parent_id = (ArrayList<Object>) values.get("facilitator_id");
                return parent_id.get(1) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    @Override
    public boolean checkForCreateDate() {
        return false;
    }

    /**
     * Adds no migration of its own; the base upgrade logic runs unchanged.
     */
    @Override
    public void onModelUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onModelUpgrade(db, oldVersion, newVersion);
    }
}
