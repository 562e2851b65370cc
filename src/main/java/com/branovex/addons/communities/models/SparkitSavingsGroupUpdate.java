/*
 * Local model for "sparkit.savingsgroupupdate", a dated report on one savings group: money in
 * circulation and in the bank, interest earned, household count and a sustaining flag. Each update
 * must point to a savings group, and SparkitSavingsGroup lists them back through
 * savings_group_update_ids. The default domain keeps only updates whose group is among the savings
 * group model's server ids. It does not override checkForCreateDate, so the base behaviour
 * applies.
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
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

public class SparkitSavingsGroupUpdate extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_savings_group_update";
    /**
     * The three money figures are required floats; date and number_hh are left optional.
     */
    OColumn amount_in_circulation = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_update_amount_in_circulation),
            OFloat.class).setRequired();
    OColumn amount_in_bank = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_update_amount_in_bank),
            OFloat.class).setRequired();
    OColumn date = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_update_date), ODate.class);
    OColumn interest_earned = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_update_interest_earned),
            OFloat.class).setRequired();
    OColumn number_hh = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_update_number_hh),
            OInteger.class);

    // Link to the savings group this update belongs to
    OColumn savings_group_id = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_update_savings_group_id),
            SparkitSavingsGroup.class, OColumn.RelationType.ManyToOne).setRequired();

    OColumn is_sustaining = new OColumn(getContext().getString(R.string.field_sparkit_savings_group_update_is_sustaining),
            OBoolean.class).setDefaultValue("false");
    public SparkitSavingsGroupUpdate(Context context, OUser user) {
        super(context, "sparkit.savingsgroupupdate", user);
    }
    /**
     * Creates a savings group model with a null user just to read its server ids for the
     * savings_group_id filter.
     */
    @Override
    public ODomain defaultDomain() {
        SparkitSavingsGroup sparkitSavingsGroup = new SparkitSavingsGroup(getContext(), null);
        ODomain domain = super.defaultDomain();
        domain.add("savings_group_id", "in", sparkitSavingsGroup.getServerIds());
        return domain;
    }
    @Override
    public Uri uri() {
        return buildURI(AUTHORITY);
    }
}
