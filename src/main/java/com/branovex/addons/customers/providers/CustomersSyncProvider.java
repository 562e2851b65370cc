/*
 * Content provider for customer partner data, identified through the authority string below.
 */
package com.branovex.addons.customers.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class CustomersSyncProvider extends BaseModelProvider {
    public static final String TAG = CustomersSyncProvider.class.getSimpleName();

    @Override
    public String authority() {
        // The authority must match the one the sync framework uses for the res_partner sync.
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.res_partner";
    }
}
