/*
 * Local model for "sparkit.projectcategory", holding just a name. It keeps the inherited default
 * domain and answers false to the create-date check; subcategories point to it through their
 * category_id.
 */
package com.branovex.addons.communities.models;

import android.content.Context;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

public class SparkitProjectCategory extends OModel {
    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_project_category_name), OVarchar.class);

    public SparkitProjectCategory(Context context, OUser user) {
        super(context, "sparkit.projectcategory", user);
    }
    @Override
    public boolean checkForCreateDate() {
        return false;
    }
}
