/*
 * Local model for "sparkit.projectsubcategory": a named subcategory that must reference a
 * SparkitProjectCategory. With no defaultDomain override the inherited domain is used, and the
 * create-date check returns false.
 */
package com.branovex.addons.communities.models;

import android.content.Context;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

public class SparkitProjectSubcategory extends OModel {
    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_project_subcategory_name), OVarchar.class);
    /**
     * Marked required, so every subcategory row is expected to carry its parent category.
     */
    OColumn category_id = new OColumn(getContext().getString(R.string.field_sparkit_project_subcategory_category_id),
            SparkitProjectCategory.class, OColumn.RelationType.ManyToOne).setRequired();

    public SparkitProjectSubcategory(Context context, OUser user) {
        super(context, "sparkit.projectsubcategory", user);
    }
    @Override
    public boolean checkForCreateDate() {
        return false;
    }
}
