/*
 * Local model for "sparkit.fcapstep", a named step that can refer to another step of the same
 * model through step_id. It keeps the inherited domain, exposes a content URI from its sync
 * authority, and returns false for the create-date check.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

public class SparkitStep extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_step";

    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_step_name), OVarchar.class);
    /**
     * Self-referencing many-to-one that is not marked required, so a step may have no linked step.
     */
    OColumn step_id = new OColumn(getContext().getString(R.string.field_sparkit_step_step_id),
            SparkitStep.class, OColumn.RelationType.ManyToOne);

    public SparkitStep(Context context, OUser user) {
        super(context, "sparkit.fcapstep", user);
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
