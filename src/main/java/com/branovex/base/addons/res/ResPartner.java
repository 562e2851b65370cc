/*
 * Maps res.partner to the res_partner table with one text column, name, and answers uri() with a
 * content URI that buildURI makes from AUTHORITY and the model name.
 */
package com.branovex.base.addons.res;

import android.content.Context;
import android.net.Uri;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

public class ResPartner extends OModel {
    /**
     * A BaseModelProvider refuses any URI whose authority differs from what its authority()
     * returns, so this must match that provider.
     */
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.res_partner";

    OColumn name = new OColumn("Name", OVarchar.class);

    public ResPartner(Context context, OUser user) {
        super(context, "res.partner", user);
    }

    @Override
    public Uri uri() {
        return buildURI(AUTHORITY);
    }
}
