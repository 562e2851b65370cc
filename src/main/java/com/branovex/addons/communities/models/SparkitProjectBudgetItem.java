/*
 * Local model for "sparkit.projectbudgetitem": named budget lines, each required to belong to a
 * project. Its default domain keeps only items whose project_id is among the server ids held by
 * the project model. SparkitTransaction limits its budget_item_id choices to items of the same
 * project.
 */
package com.branovex.addons.communities.models;

import android.content.Context;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

public class SparkitProjectBudgetItem extends OModel {

    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_project_budget_item_name), OVarchar.class);
    OColumn project_id = new OColumn(
            getContext().getString(R.string.field_sparkit_project_budget_item_project_id),
            SparkitProject.class, OColumn.RelationType.ManyToOne).setRequired();

    public SparkitProjectBudgetItem(Context context, OUser user) {
        super(context, "sparkit.projectbudgetitem", user);
    }
    /**
     * The user-less SparkitProject instance is used only to collect server ids for the "in"
     * condition.
     */
    public ODomain defaultDomain() {
        SparkitProject sparkitProject = new SparkitProject(getContext(), null);
        ODomain domain = super.defaultDomain();
        domain.add("project_id", "in", sparkitProject.getServerIds());
        return domain;
    }
}
