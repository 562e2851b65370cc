/*
 * Maps sparkit.partnership: a community's partnership with a ResPartner. It has a required
 * outreach date, partner and description, optional start and end dates, a success flag and a
 * one-to-many list of SparkitPartnershipUpdate records. The default domain keeps partnerships of
 * locally stored communities. SparkitPartnershipUpdate filters on the server ids this model holds
 * locally, so partnerships must be present before their updates can match.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.base.addons.res.ResPartner;
import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OBlob;
import com.branovex.core.orm.fields.types.OBoolean;
import com.branovex.core.orm.fields.types.ODate;
import com.branovex.core.orm.fields.types.OInteger;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

public class SparkitPartnership extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_partnership";
    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_partnership_name), OVarchar.class);
    OColumn community_id = new OColumn(getContext().getString(R.string.field_sparkit_partnership_community_id),
            SparkitCommunity.class, OColumn.RelationType.ManyToOne).setRequired();
    OColumn start_date = new OColumn(getContext().getString(R.string.field_sparkit_partnership_start_date), ODate.class);
    OColumn end_date = new OColumn(getContext().getString(R.string.field_sparkit_partnership_end_date), ODate.class);
    OColumn date_reached_out = new OColumn(getContext().getString(R.string.field_sparkit_partnership_date_reached_out),
            ODate.class).setRequired();
    /**
     * The MOU content and its attachment number are both marked with setLocalColumn. The
     * attachment label is the MOU resource string with " Attachment" appended, for example "MOU
     * Attachment" if the resource reads "MOU".
     */
    OColumn mou = new OColumn(getContext().getString(R.string.field_sparkit_partnership_mou),
            OBlob.class).setLocalColumn();
    OColumn mou_attachment = new OColumn(getContext().getString(R.string.field_sparkit_partnership_mou) + " Attachment",
            OInteger.class).setLocalColumn();
    OColumn partner_id = new OColumn(getContext().getString(R.string.field_sparkit_partnership_partner_id),
            ResPartner.class, OColumn.RelationType.ManyToOne).setRequired();
    OColumn description = new OColumn(getContext().getString(R.string.field_sparkit_partnership_description),
            OVarchar.class).setRequired();
    /**
     * Defaults to the string "false", so new partnerships start as not successful.
     */
    OColumn succesful_partnership = new OColumn(getContext().getString(R.string.field_sparkit_partnership_successful_partnership),
            OBoolean.class).setDefaultValue("false");
    OColumn partnership_update_ids = new OColumn(getContext().getString(R.string.field_sparkit_partnership_partnership_update_ids),
            SparkitPartnershipUpdate.class,
            OColumn.RelationType.OneToMany).setRelatedColumn("partnership_id");

    public SparkitPartnership(Context context, OUser user) {
        super(context, "sparkit.partnership", user);
    }

    @Override
    public ODomain defaultDomain() {
        // Community-scoped filter: a null-user community model supplies local server ids, and an
        // empty list leaves no partnership matching.
        SparkitCommunity communityModel = new SparkitCommunity(getContext(), null);
        ODomain domain = super.defaultDomain();
        domain.add("community_id", "in", communityModel.getServerIds());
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
