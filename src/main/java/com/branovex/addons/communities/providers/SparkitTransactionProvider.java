/*
 * Content provider for transaction rows, built on BaseModelProvider with only the authority string
 * overridden.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class SparkitTransactionProvider extends BaseModelProvider {
    public static final String TAG = SparkitTransactionProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_transaction";
    }
}
