/*
 * Content provider for independent-project update rows, inheriting all behaviour from
 * BaseModelProvider and overriding only the authority string.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitIndependentProjectUpdateProvider extends BaseModelProvider {
    public static final String TAG = SparkitIndependentProjectUpdateProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_independent_project_update";
    }
}
