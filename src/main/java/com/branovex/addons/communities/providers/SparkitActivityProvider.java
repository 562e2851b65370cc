/*
 * Content provider for SparkitActivity rows; all query and write handling comes from
 * BaseModelProvider, and this class just names its authority.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitActivityProvider extends BaseModelProvider {
    public static final String TAG = SparkitActivityProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_activity";
    }
}
