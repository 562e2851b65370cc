/*
 * Syncs Sparkit VRF records, then missed meeting reasons, then uploads pending meeting photo
 * attachments for the VRF rows. performDataSync is reached once per adapter and branches on the
 * adapter's model name. The VRF pass registers missedMeetingReasonSync, whose adapter is bound to
 * this service, so the second pass reaches the upload branch. mContext comes from getSyncAdapter
 * and must be set before the upload runs.
 */
package com.branovex.addons.communities.services;

import android.content.Context;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;

import com.branovex.addons.communities.models.SparkitMissedMeetingReason;
import com.branovex.addons.communities.models.SparkitVrf;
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

public class SparkitVrfSyncService extends OSyncService {
    private Context mContext;

    @Override
    public OSyncAdapter getSyncAdapter(OSyncService service, Context context) {
        mContext = context;
        return new OSyncAdapter(getApplicationContext(), SparkitVrf.class, this, true);
    }

    /**
     * Supplies the follow-up adapter for missed meeting reasons; because it passes this service,
     * performDataSync is called again for that model.
     */
    ISyncFinishListener missedMeetingReasonSync = new ISyncFinishListener() {
        @Override
        public OSyncAdapter performNextSync(OUser user, SyncResult syncResult) {
            return new OSyncAdapter(getApplicationContext(), SparkitMissedMeetingReason.class,
                SparkitVrfSyncService.this, true);
        }
    };
    // VRF sync chains the missed meeting reason sync, which then uploads the attachments
    @Override
    public void performDataSync(OSyncAdapter adapter, Bundle extras, OUser user) {
        // Any model name other than these two falls through both branches and does nothing.
        if(adapter.getModel().getModelName().equals("sparkit.vrf")){
            adapter.onSyncFinish(missedMeetingReasonSync);
        } else if(adapter.getModel().getModelName().equals("sparkit.missedmeetingreason")){
            uploadAttachments();
        }
    }
    private void uploadAttachments() {
        IrAttachment irAttachment = new IrAttachment(mContext, null);
        SparkitVrf sparkitVrf = new SparkitVrf(mContext, null);
        String key = "cmty_meeting_photo_attachment";
        // Selects VRF rows whose meeting photo still points at a local attachment, marked by a
        // value other than "0".
        List<ODataRow> rows = sparkitVrf.select(new String[] {"id",key},
                key+" !=?",new String[] {"0"});
        if (!rows.isEmpty()) {
            ONotificationBuilder builder = new ONotificationBuilder(mContext, 1000);
            builder = builder.initAttachmentNotification(rows.size());
            int count = 0;
            for (ODataRow row : rows) {
                ODataRow attachment = irAttachment.browse(row.getInt(key));

                // Only attachments without a res_id are uploaded; already linked ones are left
                // alone but still counted in the progress.
                if (attachment.getInt("res_id") == 0) {
                    attachment.put("res_id", row.getInt("id"));
                    ORecordValues irRecord = OdooRecordUtils.createRecordValues(irAttachment, attachment);
                    irRecord.put("datas", BitmapUtils.uriToBase64(Uri.parse(attachment.getString("file_uri")),
                            getContentResolver(), true));

                    // Stores the id returned by the server on the attachment so the local copy
                    // matches the server record.
                    attachment.put("id", irAttachment.getServerDataHelper().createOnServer(irRecord));
                    irAttachment.update(attachment.getInt("_id"), attachment.toValues());
                    // Clearing the photo key marks the row as done, so it is not uploaded twice.
                    row.put(key, 0);
                    sparkitVrf.update(row.getInt("_id"), row.toValues());
                }
                count += 1;
                builder.updateProgress(count);
            }
            builder.completeAttachmentNotification();
        }
    }
}
