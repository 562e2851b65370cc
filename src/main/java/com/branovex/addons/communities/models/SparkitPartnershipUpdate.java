/*
 * Maps sparkit.partnershipupdate: dated notes on a partnership with a level-of-support rating and
 * a description, each requiring a parent SparkitPartnership. Its default domain is limited to
 * updates of partnerships already stored locally, the last link of the community, partnership and
 * update chain.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.ODate;
import com.branovex.core.orm.fields.types.OSelection;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

public class SparkitPartnershipUpdate extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_partnership_update";
    OColumn date = new OColumn(getContext().getString(R.string.field_sparkit_partnership_update_date), ODate.class);
    /**
     * Levels are stored as the string keys "1" to "5", not as integers, so code reading this
     * column gets a string such as "3"; the default is "1".
     */
    OColumn level_of_support = new OColumn(getContext().getString(R.string.field_sparkit_partnership_update_level_of_support),
            OSelection.class)
            .addSelection("1",
                    getContext().getString(R.string.field_selection_level_1))
            .addSelection("2",
                    getContext().getString(R.string.field_selection_level_2))
            .addSelection("3",
                    getContext().getString(R.string.field_selection_level_3))
            .addSelection("4",
                    getContext().getString(R.string.field_selection_level_4))
            .addSelection("5",
                    getContext().getString(R.string.field_selection_level_5))
            .setDefaultValue("1");
    OColumn partnership_id = new OColumn(getContext().getString(R.string.field_sparkit_partnership_update_partnership_id),
            SparkitPartnership.class, OColumn.RelationType.ManyToOne).setRequired();
    OColumn description = new OColumn(getContext().getString(R.string.field_sparkit_partnership_update_description),
            OVarchar.class);

    public SparkitPartnershipUpdate(Context context, OUser user) {
        super(context, "sparkit.partnershipupdate", user);
    }

    @Override
    public ODomain defaultDomain() {
        // Server ids come from a fresh partnership model with a null user; an empty result makes
        // the "in" term match no update.
        SparkitPartnership partnershipModel = new SparkitPartnership(getContext(), null);
        ODomain domain = super.defaultDomain();
        domain.add("partnership_id", "in", partnershipModel.getServerIds());
        return domain;
    }

    @Override
    public Uri uri() {
        return buildURI(AUTHORITY);
    }
}
