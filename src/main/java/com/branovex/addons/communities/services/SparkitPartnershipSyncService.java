/*
 * Syncs SparkitPartnership records and, once that sync finishes, uploads locally attached MOU
 * files. performDataSync registers the service itself as the finish listener, so performNextSync
 * runs uploadAttachments and then returns null instead of chaining another adapter.
 * uploadAttachments reads mContext, which only getSyncAdapter sets, so that method must run first.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitPartnership;
import com.branovex.base.addons.ir.IrAttachment;
import com.branovex.core.orm.ODataRow;
import com.branovex.core.rpc.helper.ORecordValues;
import com.branovex.core.service.ISyncFinishListener;
import com.branovex.core.service.OSyncAdapter;
import com.branovex.core.service.OSyncService;
import com.branovex.core.support.OUser;
import com.branovex.core.utils.BitmapUtils;
import com.branovex.core.utils.OdooRecordUtils;
import com.branovex.core.utils.notification.ONotificationBuilder;

import java.util.List;

public class SparkitPartnershipSyncService extends OSyncService implements ISyncFinishListener{
    private Context mContext;

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        mContext = context;
        return new OSyncAdapter(getApplicationContext(), SparkitPartnership.class, this, true);

    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {
        adapter.onSyncFinish(this);
    }

    // Uploads pending MOU attachments to the server and clears the local link on the partnership
    private void uploadAttachments() {
        IrAttachment attachment = new IrAttachment(mContext, null);
        SparkitPartnership partnership = new SparkitPartnership(mContext, null);
        String field = "mou_attachment";
        // Selects partnerships whose mou_attachment is not 0, meaning a local attachment row is
        // still linked to them.
        List<ODataRow> rows = partnership.select(new String[]{"id", field},
                field + " !=?", new String[]{"0"});
        if (!rows.isEmpty()) {
            // Notification 1000 is sized to the number of selected rows and is advanced once per
            // row.
            ONotificationBuilder builder = new ONotificationBuilder(mContext, 1000);
            builder = builder.initAttachmentNotification(rows.size());
            int count = 0;
            for (ODataRow row : rows) {
                ODataRow att = attachment.browse(row.getInt(field));
                // A res_id of 0 marks an attachment not yet tied to a partnership; rows failing
                // this test are skipped but still counted.
                if (att.getInt("res_id") == 0) {
                    // res_id takes the partnership's id column, while the local updates below are
                    // keyed by _id.
                    att.put("res_id", row.getInt("id"));
                    ORecordValues values = OdooRecordUtils.createRecordValues(attachment, att);
                    // The file at file_uri is read and sent base64-encoded as datas.
                    values.put("datas", BitmapUtils.uriToBase64(Uri.parse(att.getString("file_uri")), getContentResolver()));
                    // The id returned by the server is stored in the local attachment row before
                    // that row is saved.
                    att.put("id", attachment.getServerDataHelper().createOnServer(values));
                    attachment.update(att.getInt("_id"), att.toValues());
                    // Zeroing the field keeps this partnership out of the next upload query.
                    row.put(field, 0);
                    partnership.update(row.getInt("_id"), row.toValues());
                }
                // Example: with three rows, one of them already linked, there are two uploads and
                // progress goes 1, 2, 3.
                count++;
                builder.updateProgress(count);
            }
            builder.completeAttachmentNotification();
        }
    }

    @Override
    public OSyncAdapter performNextSync(OUser oUser, SyncResult syncResult) {
        uploadAttachments();
        return null;
    }
}
