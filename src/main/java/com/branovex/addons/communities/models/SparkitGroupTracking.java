/*
 * Local ORM model for the server model sparkit.grouptracking, holding only a name column; it
 * publishes its data under its own AUTHORITY-based URI and answers false to the base create-date
 * check.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

public class SparkitGroupTracking extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_grouptracking";
    /**
     * Label is read from a string resource through the model's context.
     */
    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_group_tracking_name), OVarchar.class);

    public SparkitGroupTracking(Context context, OUser user) {
        super(context, "sparkit.grouptracking", user);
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
