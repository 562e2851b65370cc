/*
 * Local model for "sparkit.savingsgroup", a community savings group with its name, dates,
 * contribution settings and household counts. Each group must belong to a community, and its
 * periodic updates are reached through savings_group_update_ids, the inverse of
 * SparkitSavingsGroupUpdate.savings_group_id. The default domain restricts groups to communities
 * whose server ids the community model holds, and SparkitSavingsGroupUpdate filters on this
 * model's server ids the same way. uri exposes the rows under the savings-group sync authority.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OBoolean;
import com.branovex.core.orm.fields.types.ODate;
import com.branovex.core.orm.fields.types.OFloat;
import com.branovex.core.orm.fields.types.OInteger;
import com.branovex.core.orm.fields.types.OSelection;
import com.branovex.core.orm.fields.types.OText;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

public class SparkitSavingsGroup extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_savings_group";

    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_name), OVarchar.class);

    // Link to community
    OColumn community_id = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_community_id),
            SparkitCommunity.class, OColumn.RelationType.ManyToOne).setRequired();

    // Link up to the savings group updates
    OColumn savings_group_update_ids = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_savings_group_update_ids),
            SparkitSavingsGroupUpdate.class, OColumn.RelationType.OneToMany).setRelatedColumn("savings_group_id");

    /**
     * end_date stays optional, while start_date on the next line is required.
     */
    OColumn end_date = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_end_date), ODate.class);
    OColumn start_date = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_start_date), ODate.class).setRequired();
    /**
     * Defaults are given as strings; "false" is the default for both boolean flags in this model.
     */
    OColumn is_existing = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_is_existing), OBoolean.class)
            .setDefaultValue("false");
    /**
     * The first argument of each addSelection is the key that gets stored, the second its
     * translated label from resources. The default "weekly" has to match one of these keys, not a
     * label.
     */
    OColumn contribution_frequency = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_contribution_frequency), OSelection.class)
            .addSelection("weekly", getContext().getString(R.string.field_selection_weekly))
            .addSelection("biweekly", getContext().getString(R.string.field_selection_biweekly))
            .addSelection("monthly", getContext().getString(R.string.field_selection_monthly))
            .addSelection("frequently", getContext().getString(R.string.field_selection_frequently))
            .addSelection("other", getContext().getString(R.string.field_selection_other))
            .setDefaultValue("weekly");
    OColumn description = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_description), OText.class);
    /**
     * contribution_amount is an optional float, whereas number_hh_at_start below is a required
     * integer.
     */
    OColumn contribution_amount = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_contribution_amount), OFloat.class);
    OColumn number_hh_at_start = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_number_hh_at_start), OInteger.class).setRequired();
    OColumn uses_households = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_uses_households), OBoolean.class).setDefaultValue("false");
    public SparkitSavingsGroup(Context context, OUser user) {
        super(context, "sparkit.savingsgroup", user);
    }

    /**
     * Same pattern as the project model: a community model with a null user supplies server ids
     * for a community_id "in" condition appended to the base domain.
     */
    public ODomain defaultDomain() {
        SparkitCommunity sparkitCommunity = new SparkitCommunity(getContext(), null);
        ODomain domain = super.defaultDomain();
        domain.add("community_id", "in", sparkitCommunity.getServerIds());
        return domain;
    }

    @Override
    public Uri uri() {
        return buildURI(AUTHORITY);
    }

    @Override
    public boolean checkForCreateDate() {
        return false;
    }
}
