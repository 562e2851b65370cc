/*
 * Content provider for partnership rows, built on BaseModelProvider with only its authority string
 * set here.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitPartnershipProvider extends BaseModelProvider {
    public static final String TAG = SparkitPartnershipProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_partnership";
    }
}
