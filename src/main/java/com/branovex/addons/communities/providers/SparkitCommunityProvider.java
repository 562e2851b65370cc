/*
 * Content provider for community rows, inheriting everything from BaseModelProvider except the
 * authority string returned below.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitCommunityProvider extends BaseModelProvider {
    public static final String TAG = SparkitCommunityProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_community";
    }
}
