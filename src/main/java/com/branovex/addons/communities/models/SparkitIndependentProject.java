/*
 * Maps sparkit.independentproject: a project run by one community, classified by a required
 * category and subcategory. It has start and end dates and a one-to-many list of progress updates
 * that point back through independent_project_id. Its default domain is restricted to projects of
 * locally stored communities. SparkitIndependentProjectUpdate in turn restricts itself to the
 * server ids of locally stored projects, so the three models form a chain.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.annotation.Odoo;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.ODate;
import com.branovex.core.orm.fields.types.OText;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

public class SparkitIndependentProject extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_independent_project";
    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_name), OVarchar.class);
    OColumn community_id = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_community_id),
            SparkitCommunity.class, OColumn.RelationType.ManyToOne).setRequired();
    OColumn end_date = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_end_date), ODate.class);
    OColumn start_date = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_start_date), ODate.class);
    OColumn description = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_description), OText.class);
    OColumn project_category_id = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_project_category_id),
            SparkitProjectCategory.class, OColumn.RelationType.ManyToOne).setRequired();
    /**
     * The domain makes subcategory choices depend on the chosen category: with project_category_id
     * set to 3, only subcategories whose category_id is 3 match, so the category needs to be set
     * first.
     */
    @Odoo.Domain("[['category_id', '=', @project_category_id]]")
    OColumn project_subcategory_id = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_project_subcategory_id),
            SparkitProjectSubcategory.class, OColumn.RelationType.ManyToOne).setRequired();
    /**
     * This back-reference name must match the many-to-one declared in
     * SparkitIndependentProjectUpdate.
     */
    OColumn project_update_ids = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_project_update_ids),
            SparkitIndependentProjectUpdate.class,
            OColumn.RelationType.OneToMany).setRelatedColumn("independent_project_id");

    public SparkitIndependentProject(Context context, OUser user) {
        super(context, "sparkit.independentproject", user);
    }

    @Override
    public ODomain defaultDomain() {
        // Same community filter as the meeting model; with no local communities, no project
        // matches.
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
