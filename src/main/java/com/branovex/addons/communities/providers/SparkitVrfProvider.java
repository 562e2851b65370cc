/*
 * Content provider for vrf rows; apart from the authority string, all behaviour comes from
 * BaseModelProvider.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitVrfProvider extends BaseModelProvider {
    public static final String TAG = SparkitVrfProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_vrf";
    }
}
