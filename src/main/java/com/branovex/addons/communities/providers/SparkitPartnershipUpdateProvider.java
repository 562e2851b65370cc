/*
 * Content provider for partnership update rows; every behaviour is inherited except the authority
 * string returned below.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitPartnershipUpdateProvider extends BaseModelProvider {
    public static final String TAG = SparkitPartnershipUpdateProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_partnership_update";
    }
}
