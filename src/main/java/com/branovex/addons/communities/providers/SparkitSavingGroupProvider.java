/*
 * Content provider for savings-group rows; note the authority string uses savings_group although
 * the class name says SavingGroup.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitSavingGroupProvider extends BaseModelProvider {
    public static final String TAG = SparkitSavingGroupProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_savings_group";
    }
}
