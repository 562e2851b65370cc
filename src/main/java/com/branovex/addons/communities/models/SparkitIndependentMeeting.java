/*
 * Maps sparkit.independentmeeting: meetings held by a community, each tied to exactly one
 * SparkitCommunity through a required community_id, with a duration bucket, an attendance count, a
 * date and free text. defaultDomain limits the domain to meetings whose community is among the
 * locally stored communities. Communities must therefore be present locally before this model's
 * domain can match anything.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.ODate;
import com.branovex.core.orm.fields.types.OInteger;
import com.branovex.core.orm.fields.types.OSelection;
import com.branovex.core.orm.fields.types.OText;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

public class SparkitIndependentMeeting extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_independent_meeting";
    OColumn community_id = new OColumn(getContext().getString(R.string.field_sparkit_independent_meeting_community_id),
            SparkitCommunity.class, OColumn.RelationType.ManyToOne).setRequired();
    /**
     * Duration is recorded as a bucket key rather than a number of minutes: a meeting of one and a
     * half hours is stored as the key one_hour_thirty, and not_applicable is the default when
     * nothing is chosen.
     */
    OColumn duration = new OColumn(getContext().getString(R.string.field_sparkit_independent_meeting_duration),
            OSelection.class)
            .addSelection("not_applicable", getContext()
                    .getString(R.string.field_selection_not_applicable))
            .addSelection("thirty_minutes", getContext()
                    .getString(R.string.field_selection_thirty_minutes))
            .addSelection("one_hour", getContext()
                    .getString(R.string.field_selection_one_hour))
            .addSelection("one_hour_thirty", getContext()
                    .getString(R.string.field_selection_one_hour_thirty))
            .addSelection("two_hours", getContext()
                    .getString(R.string.field_selection_two_hours))
            .addSelection("two_hours_thirty", getContext()
                    .getString(R.string.field_selection_two_hours_thirty))
            .addSelection("three_hours", getContext()
                    .getString(R.string.field_selection_three_hours))
            .addSelection("over_three_hours", getContext()
                    .getString(R.string.field_selection_over_three_hours))
            .setDefaultValue("not_applicable");
    OColumn name = new OColumn(getContext().getString(R.string.field_sparkit_independent_meeting_name), OVarchar.class);
    OColumn attendance = new OColumn(getContext().getString(R.string.field_sparkit_independent_meeting_attendance), OInteger.class);
    OColumn date = new OColumn(getContext().getString(R.string.field_sparkit_independent_meeting_date), ODate.class);
    OColumn description = new OColumn(getContext().getString(R.string.field_sparkit_independent_meeting_description), OText.class);

    public SparkitIndependentMeeting(Context context, OUser user) {
        super(context, "sparkit.independentmeeting", user);
    }

    @Override
    public ODomain defaultDomain() {
        // A fresh community model with a null user is built only to read the server ids of
        // communities already stored; an empty list gives an "in" filter that matches no meeting.
        SparkitCommunity communityModel = new SparkitCommunity(getContext(), null);
        ODomain domain = super.defaultDomain();
        // Appended after whatever the base domain holds, so Odoo combines it with those terms by
        // implicit AND.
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
