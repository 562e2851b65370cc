/*
 * Defines the local model for the server model "sparkit.sparkproject": a name, a required link to
 * a community, and a one-to-many list of transactions whose project_id points back here. The
 * default domain keeps only projects whose community_id is among the server ids the community
 * model currently holds. uri builds the content URI from the sync authority.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

public class SparkitProject extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_project";

    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_project_name), OVarchar.class);
    /**
     * Inverse side of SparkitTransaction.project_id; setRelatedColumn names the transaction column
     * that stores this project's id.
     */
    OColumn transaction_ids = new OColumn(getContext().getString(R.string.field_sparkit_project_transaction_ids),
            SparkitTransaction.class, OColumn.RelationType.OneToMany).setRelatedColumn("project_id");

    // Link to community
    OColumn community_id = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_community_id),
            SparkitCommunity.class, OColumn.RelationType.ManyToOne).setRequired();

    public SparkitProject(Context context, OUser user) {
        super(context, "sparkit.sparkproject", user);
    }
    /**
     * Builds a community model with a null user only to read its server ids, then appends a
     * community_id "in" condition to the inherited domain.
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
