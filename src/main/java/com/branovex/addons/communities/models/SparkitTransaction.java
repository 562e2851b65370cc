/*
 * Local model for "sparkit.transaction", one spending entry of a project with date, amount,
 * receipt number, notes and a budget item drawn from that project's items. receipt and
 * receipt_attachment are local-only columns, and budget_item_name is a stored local copy of the
 * chosen item's name: storeBudgetItemName computes it from budget_item_id, and
 * onBudgetItemIdChange fills it when the item changes. The default domain limits transactions to
 * projects whose server ids the project model holds.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.core.orm.ODataRow;
import com.branovex.core.orm.OModel;
import com.branovex.core.orm.OValues;
import com.branovex.core.orm.annotation.Odoo;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OBlob;
import com.branovex.core.orm.fields.types.OBoolean;
import com.branovex.core.orm.fields.types.ODate;
import com.branovex.core.orm.fields.types.OFloat;
import com.branovex.core.orm.fields.types.OInteger;
import com.branovex.core.orm.fields.types.OText;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

import java.util.ArrayList;
import java.util.List;

public class SparkitTransaction extends OModel {
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_transaction";

    // Link to project
    OColumn project_id = new OColumn(getContext().getString(R.string.field_sparkit_transaction_project_id),
            SparkitProject.class, OColumn.RelationType.ManyToOne).setRequired();

    OColumn date = new OColumn(getContext().getString(R.string.field_sparkit_transaction_date), ODate.class);

    // Link to project budget item
    @Odoo.Domain("[['project_id', '=', @project_id]]")
    @Odoo.onChange(method = "onBudgetItemIdChange")
    OColumn budget_item_id = new OColumn(getContext().getString(R.string.field_sparkit_transaction_budget_item_id),
            SparkitProjectBudgetItem.class, OColumn.RelationType.ManyToOne);

    OColumn amount = new OColumn(getContext().getString(R.string.field_sparkit_transaction_amount), OFloat.class);
    OColumn receipt_number = new OColumn(getContext().getString(R.string.field_sparkit_transaction_receipt_number), OVarchar.class);
    OColumn notes = new OColumn(getContext().getString(R.string.field_sparkit_transaction_notes), OText.class);
    /**
     * setLocalColumn keeps the receipt blob and the integer beside it on the device only; the
     * second label reuses the receipt string with " Attachments" appended.
     */
    OColumn receipt = new OColumn(getContext().getString(R.string.field_sparkit_transaction_receipt), OBlob.class).setLocalColumn();
    OColumn receipt_attachment = new OColumn(getContext().getString(R.string.field_sparkit_transaction_receipt) + " Attachments",
            OInteger.class).setLocalColumn();
    OColumn spark_receipt = new OColumn(getContext().getString(R.string.field_sparkit_transaction_spark_receipt), OBoolean.class);


    /**
     * Functional, local-only column that depends on budget_item_id; storeBudgetItemName supplies
     * the value that is stored.
     */
    @Odoo.Functional(depends = "budget_item_id", store = true, method = "storeBudgetItemName")
    OColumn budget_item_name = new OColumn(getContext().getString(R.string.field_sparkit_transaction_budget_item_name), OVarchar.class)
            .setLocalColumn();

    public SparkitTransaction(Context context, OUser user) {
        super(context, "sparkit.transaction", user);
    }
    public ODomain defaultDomain() {
        SparkitProject sparkitProject = new SparkitProject(getContext(), null);
        ODomain domain = super.defaultDomain();
        // Only transactions of the projects known to the project model
        domain.add("project_id", "in", sparkitProject.getServerIds());
        return domain;
    }
    /**
     * Expects budget_item_id either as the string "false" for no item or as a list whose second
     * element is the display name, e.g. [7, "Seeds"] yields "Seeds".
     */
    public String storeBudgetItemName(OValues values) {
        try {

            // Any exception, such as a ClassCastException when the value is not an ArrayList or an
            // index error on a shorter list, is printed and the method falls back to the empty
            // string.
            if (!values.getString("budget_item_id").equals("false")) {
                List<Object> parent_id = (ArrayList<Object>) values.get("budget_item_id");
                // Concatenating with "" turns the name object into a String; a null element
                // becomes "null".
                return parent_id.get(1) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Named by the onChange annotation on budget_item_id; it returns a row carrying only
     * budget_item_name, taken from the "name" value of the row it is given.
     */
    public ODataRow onBudgetItemIdChange(ODataRow row) {
        ODataRow obj = new ODataRow();
        obj.put("budget_item_name", row.getString("name"));
        return obj;
    }
    @Override
    public Uri uri() {
        return buildURI(AUTHORITY);
    }
}
