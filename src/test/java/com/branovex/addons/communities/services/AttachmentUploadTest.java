/*
 * Checks that sync services upload files linked to rows as attachment records on the server, and
 * that each file goes up only once. Each test first syncs communities and the parent records. It
 * then links a local file through attach, syncs again, and reads the server's attachment records
 * back through serverRecords. The progress notification is read from Robolectric's shadow
 * NotificationManager.
 */
package com.branovex.addons.communities.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import com.branovex.addons.communities.models.SparkitPartnership;
import com.branovex.addons.communities.models.SparkitTransaction;
import com.branovex.addons.communities.models.SparkitVrf;
import com.branovex.base.addons.ir.IrAttachment;
import com.branovex.core.orm.ODataRow;
import com.branovex.core.orm.OModel;
import com.branovex.core.orm.OValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttachmentUploadTest extends SyncTestBase {
    /**
     * Built with no user, like the other models here, and used only for local inserts and browses.
     */
    private final IrAttachment attachments = new IrAttachment(context, null);

    /**
     * Attaches the file to the row as the larger app does; returns the attachment's _id.
     */
    private int attach(OModel model, int rowId, String column, File file, int resId) {
        // res_id 0 leaves the server id for the upload to fill once the parent row has one. The
        // third test shows that a nonzero res_id marks an attachment the sync does not send again.
        OValues attachment = new OValues();
        attachment.put("name", file.getName());
        attachment.put("res_model", model.getModelName());
        attachment.put("res_id", resId);
        // Only the file's uri is stored; the file's bytes are read when the sync uploads it.
        attachment.put("file_uri", Uri.fromFile(file).toString());
        int _id = attachments.insert(attachment);
        OValues link = new OValues();
        // The row's column points at the attachment's local _id. After a successful upload the
        // tests expect it back at 0.
        link.put(column, _id);
        model.update(rowId, link);
        return _id;
    }

    private File picture(String name) throws IOException {
        // A small green PNG is used, so the JPEG produced by the upload can be told apart from the
        // input by its first bytes.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Notification notification() {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Returns null when nothing has been posted; otherwise the first posted notification.
        return all.isEmpty() ? null : all.get(0);
    }

    @Test
    public void partnershipSyncUploadsThePendingMouOnce() throws IOException {
        sync(CommunitySyncService.class);
        sync(SparkitPartnershipSyncService.class);
        // A sync with nothing attached posts no notification at all.
        assertEquals(null, notification());

        File mou = new File(context.getFilesDir(), "mou.pdf");
        Files.write(mou.toPath(), "Memorandum of understanding".getBytes(StandardCharsets.UTF_8));
        SparkitPartnership partnerships = new SparkitPartnership(context, null);
        // selectRowId(1) gives the local _id of the row with server id 1, which attach and update
        // need.
        int partnership = partnerships.selectRowId(1);
        int _id = attach(partnerships, partnership, "mou_attachment", mou, 0);

        sync(SparkitPartnershipSyncService.class);
        List<OValues> onServer = serverRecords(IrAttachment.class, "name", "res_model", "res_id", "datas");
        assertEquals(1, onServer.size());
        OValues uploaded = onServer.get(0);
        assertEquals("mou.pdf", uploaded.get("name"));
        assertEquals("sparkit.partnership", uploaded.get("res_model"));
        // The upload filled res_id with the partnership's server id, 1, because attach passed 0.
        assertEquals(1, uploaded.get("res_id"));
        assertEquals("Memorandum of understanding",
                new String(Base64.decode(uploaded.getString("datas"), Base64.DEFAULT), StandardCharsets.UTF_8));
        // The local attachment row now holds the server's id, and the partnership's link has been
        // cleared to 0.
        assertEquals(uploaded.get("id"), attachments.browse(_id).getInt("id"));
        assertEquals(0, partnerships.browse(partnership).getInt("mou_attachment"));

        // A further sync finds nothing pending, so the server still holds one attachment.
        sync(SparkitPartnershipSyncService.class);
        assertEquals(1, serverRecords(IrAttachment.class, "name").size());
    }

    @Test
    public void receiptsAndMeetingPhotosGoUpCompressedOnceTheirRecordsAreOnTheServer() throws IOException {
        sync(CommunitySyncService.class);
        sync(SparkitProjectSyncService.class);
        sync(SparkitTransactionSyncService.class);
        SparkitTransaction transactions = new SparkitTransaction(context, null);
        attach(transactions, transactions.selectRowId(1), "receipt_attachment", picture("receipt.png"), 0);
        sync(SparkitTransactionSyncService.class);

        SparkitVrf vrfs = new SparkitVrf(context, null);
        OValues vrf = new OValues();
        vrf.put("visit_date", "2026-12-16");
        // This visit exists only on the phone, so its photo can only go up once the same sync has
        // created the visit and obtained a server id to use as res_id.
        int vrfRow = vrfs.insert(vrf);
        attach(vrfs, vrfRow, "cmty_meeting_photo_attachment", picture("meeting.png"), 0);
        sync(SparkitVrfSyncService.class);

        List<OValues> onServer = serverRecords(IrAttachment.class, "res_model", "res_id", "datas");
        assertEquals(2, onServer.size());
        assertEquals("sparkit.transaction", onServer.get(0).get("res_model"));
        assertEquals(1, onServer.get(0).get("res_id"));
        assertEquals("sparkit.vrf", onServer.get(1).get("res_model"));
        int vrfId = vrfs.browse(vrfRow).getInt("id");
        // The server already holds visits 1 and 2, so the newly created visit gets an id above 2.
        assertTrue(vrfId > 2);
        assertEquals(vrfId, onServer.get(1).get("res_id"));
        for (OValues attachment : onServer) {
            byte[] data = Base64.decode(attachment.getString("datas"), Base64.DEFAULT);
            // 0xFF 0xD8 opens every JPEG stream, so both PNG files were re-encoded before upload.
            assertEquals("a JPEG picture", (byte) 0xFF, data[0]);
            assertEquals((byte) 0xD8, data[1]);
        }
        assertEquals(0, transactions.browse(transactions.selectRowId(1)).getInt("receipt_attachment"));
        assertEquals(0, vrfs.browse(vrfRow).getInt("cmty_meeting_photo_attachment"));
    }

    @Test
    public void linkedAttachmentsAreNotSentAgainButCountTowardsTheProgress() throws IOException {
        sync(CommunitySyncService.class);
        sync(SparkitPartnershipSyncService.class);
        SparkitPartnership partnerships = new SparkitPartnership(context, null);
        OValues second = new OValues();
        second.put("name", "Second partnership");
        int secondRow = partnerships.insert(second);
        File mou = new File(context.getFilesDir(), "mou.pdf");
        Files.write(mou.toPath(), "MOU".getBytes(StandardCharsets.UTF_8));
        attach(partnerships, partnerships.selectRowId(1), "mou_attachment", mou, 0);
        // res_id 99 marks this attachment as already linked, so the sync skips it even though it
        // points at the same file.
        int linked = attach(partnerships, secondRow, "mou_attachment", mou, 99);

        sync(SparkitPartnershipSyncService.class);
        assertEquals(1, serverRecords(IrAttachment.class, "name").size());
        // The skipped attachment gets no server id, and the second row keeps its link to it.
        assertEquals(0, attachments.browse(linked).getInt("id"));
        ODataRow row = partnerships.browse(secondRow);
        assertEquals(linked, row.getInt("mou_attachment"));

        Notification done = notification();
        assertEquals("Attachments uploaded", done.extras.getString(Notification.EXTRA_TITLE));
        // Both attachments count towards the progress and the total, although only one was sent.
        assertEquals("2 of 2", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
