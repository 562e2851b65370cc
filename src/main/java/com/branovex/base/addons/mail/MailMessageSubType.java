/*
 * Local model for the mail.message.subtype records of the signed-in user, holding only a name
 * column.
 */
package com.branovex.base.addons.mail;

import android.content.Context;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

public class MailMessageSubType extends OModel {
    public static final String TAG = MailMessageSubType.class.getSimpleName();

    /**
     * Stored as a varchar and labelled "Name".
     */
    OColumn name = new OColumn("Name", OVarchar.class);
    public MailMessageSubType(Context context, OUser user) {
        super(context, "mail.message.subtype", user);
    }
}
