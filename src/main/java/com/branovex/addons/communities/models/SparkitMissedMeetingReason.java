/*
 * Local ORM model for the server model sparkit.missedmeetingreason, a list of named reasons;
 * unlike the sibling models, its name label is the literal "Name" rather than a string resource,
 * so it is not localized.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

public class SparkitMissedMeetingReason extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_missedmeetingreason";
    OColumn name = new OColumn("Name", OVarchar.class);

    public SparkitMissedMeetingReason(Context context, OUser user) {
        super(context, "sparkit.missedmeetingreason", user);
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
