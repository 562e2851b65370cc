/*
 * Content provider for res_users rows: BaseModelProvider supplies every behaviour and this
 * subclass only fixes the authority string.
 */
package com.branovex.addons.communities.providers;

import com.branovex.core.orm.provider.BaseModelProvider;

public class ResUsersProvider extends BaseModelProvider {
    public static final String TAG = ResUsersProvider.class.getSimpleName();

    @Override
    public String authority() {
        return "be.bhc.sparkmicrogrants.core.provider.content.sync.res_users";
    }
}
