/*
 * Content provider for independent-project rows; the only override is authority(), which returns a
 * string unique among this package's providers.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitIndependentProjectProvider extends BaseModelProvider {
    public static final String TAG = SparkitIndependentProjectProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_independent_project";
    }
}
