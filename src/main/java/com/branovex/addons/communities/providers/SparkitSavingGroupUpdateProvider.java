/*
 * Content provider for savings-group update rows, inheriting everything from BaseModelProvider
 * except the authority string it returns.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitSavingGroupUpdateProvider extends BaseModelProvider {
    public static final String TAG = SparkitSavingGroupUpdateProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_savings_group_update";
    }
}
