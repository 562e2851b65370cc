/*
 * Maps sparkit.independentprojectupdate: dated progress notes on an independent project. Each note
 * requires a parent project and a description and carries a flag for whether the project is
 * sustaining. Its default domain limits updates to those of projects already stored locally.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OBoolean;
import com.branovex.core.orm.fields.types.ODate;
import com.branovex.core.orm.fields.types.OText;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

public class SparkitIndependentProjectUpdate extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_independent_project_update";
    OColumn independent_project_id = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_update_independent_project_id),
            SparkitIndependentProject.class, OColumn.RelationType.ManyToOne).setRequired();
    OColumn date = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_update_date), ODate.class);
    OColumn is_sustaining = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_update_is_sustaining),
            OBoolean.class);
    OColumn update_description = new OColumn(getContext().getString(R.string.field_sparkit_independent_project_update_update_description),
            OText.class).setRequired();

    public SparkitIndependentProjectUpdate(Context context, OUser user) {
        super(context, "sparkit.independentprojectupdate", user);
    }

    @Override
    public ODomain defaultDomain() {
        // Reads server ids from a fresh project model with a null user. Projects are themselves
        // filtered by local communities, so updates follow that chain, and an empty project list
        // makes the "in" term match nothing.
        SparkitIndependentProject independentProjectModel = new SparkitIndependentProject(getContext(), null);
        ODomain domain = super.defaultDomain();
        domain.add("independent_project_id", "in", independentProjectModel.getServerIds());
        return domain;
    }

    @Override
    public Uri uri() {
        return buildURI(AUTHORITY);
    }

}
