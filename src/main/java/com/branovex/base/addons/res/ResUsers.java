package com.branovex.base.addons.res;

import android.content.Context;
import android.net.Uri;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

public class ResUsers extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.res_users";

    OColumn name = new OColumn("Name", OVarchar.class);

    public ResUsers(Context context, OUser user) {
        super(context, "res.users", user);
    }

    @Override
    public Uri uri() {
        return buildURI(AUTHORITY);
    }

    /**
     * False means a sync with a data limit fetches users whatever their create date, rather than
     * only those created within the limit.
     */
    @Override
    public boolean checkForCreateDate() {
        return false;
    }
}
