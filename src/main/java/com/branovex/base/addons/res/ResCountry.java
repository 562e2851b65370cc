/*
 * Maps the server's res.country model to a local res_country table with one text column, name; it
 * serves no content URI.
 */
package com.branovex.base.addons.res;

import android.content.Context;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

public class ResCountry extends OModel {

    OColumn name = new OColumn("Name", OVarchar.class);

    public ResCountry(Context context, OUser user) {
        super(context, "res.country", user);
    }
}
