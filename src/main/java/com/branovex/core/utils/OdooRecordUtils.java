package com.branovex.core.utils;

import com.branovex.core.orm.ODataRow;
import com.branovex.core.orm.OModel;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OBoolean;
import com.branovex.core.rpc.helper.ORecordValues;

public class OdooRecordUtils {

    /**
     * The row's server columns as the server takes them: a many-to-one as the related row's server
     * id, a boolean as a boolean, an unset value as false.
     */
    public static ORecordValues createRecordValues(OModel model, ODataRow row) {
        ORecordValues values = new ORecordValues();
        for (String name : model.getServerColumns()) {
            OColumn column = model.getColumns().get(name);
            Object value = row.get(name);
            if (value != null && column.getRelationType() == OColumn.RelationType.ManyToOne) {
                ODataRow related = model.getRelatedModel(column).browse(row.getInt(name));
                value = related == null || related.getInt("id") == 0 ? null : related.getInt("id");
            } else if (column.getType() == OBoolean.class) {
                value = "true".equals(value);
            }
            values.put(name, value == null ? false : value);
        }
        return values;
    }
}
