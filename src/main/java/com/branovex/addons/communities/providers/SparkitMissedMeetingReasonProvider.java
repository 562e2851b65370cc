/*
 * Content provider for missed-meeting-reason rows; BaseModelProvider handles access and this
 * subclass contributes nothing beyond its authority string.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitMissedMeetingReasonProvider extends BaseModelProvider {
    public static final String TAG = SparkitMissedMeetingReasonProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_missedmeetingreason";
    }
}
