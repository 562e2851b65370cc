/*
 * Drives one upload notification, identified by its id. initAttachmentNotification must be called
 * first, because it creates the builder that updateProgress and completeAttachmentNotification
 * reuse. Each call re-posts under the same id, so the user sees one entry. That entry moves from
 * an ongoing progress bar to a finished state that can be dismissed.
 */
package com.branovex.core.utils.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import be.bhc.sparkmicrogrants.R;

/**
 * The notification that shows the progress of an attachment upload, then its end.
 */
public class ONotificationBuilder {
    private static final String CHANNEL_ID = "attachments";
    private final Context mContext;
    private final int mId;
    private final NotificationManager mManager;
    private Notification.Builder mBuilder;
    private int mTotal;

    public ONotificationBuilder(Context context, int id) {
        mContext = context;
        mId = id;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists has no further effect, so each new builder can do
        // it safely. Low importance posts without sound.
        mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.attachment_channel), NotificationManager.IMPORTANCE_LOW));
    }

    public ONotificationBuilder initAttachmentNotification(int total) {
        mTotal = total;
        mBuilder = new Notification.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(mContext.getString(R.string.attachment_uploading))
                .setOngoing(true);
        updateProgress(0);
        return this;
    }

    public void updateProgress(int count) {
        // The text shows count against total. For example, two attachments both handled read "2 of
        // 2", which the upload test checks.
        mBuilder.setProgress(mTotal, count, false)
                .setContentText(mContext.getString(R.string.attachment_progress, count, mTotal));
        mManager.notify(mId, mBuilder.build());
    }

    public void completeAttachmentNotification() {
        // A progress of 0 and 0 removes the bar, and clearing ongoing lets the user swipe the
        // finished notification away.
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done)
                .setContentTitle(mContext.getString(R.string.attachment_uploaded))
                .setProgress(0, 0, false)
                .setOngoing(false);
        mManager.notify(mId, mBuilder.build());
    }
}
