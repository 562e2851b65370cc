/*
 * Declares the local ORM model for the server model sparkit.fcapactivity, with a name column and a
 * many-to-one link to SparkitStep, exposed through its own content URI built from AUTHORITY.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

public class SparkitActivity extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_activity";

    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_activity_name), OVarchar.class);

    /**
     * Many-to-one link to SparkitStep; its label is read from a string resource, so it follows the
     * device locale.
     */
    OColumn step_id = new OColumn(getContext().getString(R.string.field_sparkit_activity_step_id),
            SparkitStep.class, OColumn.RelationType.ManyToOne);

    public SparkitActivity(Context context, OUser user) {
        super(context, "sparkit.fcapactivity", user);
    }

    @Override
    public boolean checkForCreateDate() {
        return false;
    }

    @Override
    public Uri uri() {
        return buildURI(AUTHORITY);
    }
}
