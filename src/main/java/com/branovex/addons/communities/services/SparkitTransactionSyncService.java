/*
 * Uploads locally stored receipt attachments of Sparkit transactions to the server once the
 * transaction sync completes. getSyncAdapter stores the context and builds the transaction
 * adapter; performDataSync runs the sync and registers this service as its finish listener, and
 * performNextSync then calls uploadAttachments. The upload reads rows and attachments through the
 * context saved in mContext, so getSyncAdapter must have run first.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitTransaction;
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

public class SparkitTransactionSyncService extends OSyncService implements ISyncFinishListener {
    /**
     * Set in getSyncAdapter and read by uploadAttachments; it stays null until the adapter has
     * been created.
     */
    private Context mContext;

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        mContext = context;
        return new OSyncAdapter(getApplicationContext(), SparkitTransaction.class, this, true);
    }

    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {
        adapter.syncDataLimit(0);
        // Passing this makes the adapter call back into performNextSync, which is where the
        // receipt upload happens.
        adapter.onSyncFinish(this);
    }
    private void uploadAttachments() {
        IrAttachment irAttachment = new IrAttachment(mContext, null);
        SparkitTransaction sparkitTransaction = new SparkitTransaction(mContext, null);
        String key = "receipt_attachment";
        // Rows whose receipt_attachment is not "0" still point at a local attachment that has not
        // been uploaded.
        List<ODataRow> rows = sparkitTransaction.select(new String[] {"id",key},
                key+" !=?",new String[] {"0"});
        if (!rows.isEmpty()) {
            ONotificationBuilder builder = new ONotificationBuilder(mContext, 1000);
            builder = builder.initAttachmentNotification(rows.size());
            int count = 0;
            for (ODataRow row : rows) {
                ODataRow attachment = irAttachment.browse(row.getInt(key));
                // A res_id of 0 means the attachment is not yet linked to a record, so only those
                // rows are sent; the others are only counted.
                if (attachment.getInt("res_id") == 0) {
                    // Links the attachment to the transaction's server id, for example id 42 gives
                    // res_id 42.
                    attachment.put("res_id", row.getInt("id"));
                    ORecordValues irRecord = OdooRecordUtils.createRecordValues(irAttachment, attachment);
                    irRecord.put("datas", BitmapUtils.uriToBase64(Uri.parse(attachment.getString("file_uri")),
                            getContentResolver(), true));

                    // The server-side id returned by the create call replaces the attachment's id
                    // before the local record is saved.
                    attachment.put("id", irAttachment.getServerDataHelper().createOnServer(irRecord));
                    irAttachment.update(attachment.getInt("_id"), attachment.toValues());
                    // Resetting the key to 0 stops the select above from picking this row up again
                    // on the next sync.
                    row.put(key, 0);
                    sparkitTransaction.update(row.getInt("_id"), row.toValues());
                }
                // Every row is counted, even skipped ones, so progress always ends at rows.size().
                count += 1;
                builder.updateProgress(count);
            }
            builder.completeAttachmentNotification();
        }
    }
    @Override
    public OSyncAdapter performNextSync(OUser currentUser, SyncResult syncResult) {
        uploadAttachments();
        // Returning null chains no further adapter after the upload.
        return null;
    }
}
