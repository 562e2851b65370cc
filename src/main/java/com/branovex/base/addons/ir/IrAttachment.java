package com.branovex.base.addons.ir;

import android.content.Context;

import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OInteger;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.support.OUser;

/**
 * A file attached to a record: res_model and res_id name the record on the server, file_uri the
 * file on the phone that the upload reads.
 */
public class IrAttachment extends OModel {

    OColumn name = new OColumn("Name", OVarchar.class);
    OColumn res_model = new OColumn("Resource Model", OVarchar.class);
    OColumn res_id = new OColumn("Resource ID", OInteger.class);
    OColumn file_uri = new OColumn("File", OVarchar.class).setLocalColumn();

    public IrAttachment(Context context, OUser user) {
        super(context, "ir.attachment", user);
    }
}
