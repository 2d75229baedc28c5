/*
 * Receives every notification the system posts and keeps only WhatsApp's ones that have both a
 * title and a text. It encodes the sender's large icon if that icon loads as a bitmap, and formats
 * the post time. It inserts a row unless the same package, title and text are already stored.
 * After a new row it calls the recovery screen's static setAdapter and ignores any exception from
 * that call.
 */
package galtenix.bkb.whatswebscan.Service;

import android.app.Notification;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Base64;

import galtenix.bkb.whatswebscan.GALTENIX_RecoverMessageActivity;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MysqliteHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores each WhatsApp message the system shows as a notification in MessageTable, once, so that
 * it can still be read after the sender deletes it.
 */
public class GALTENIX_NotificationReaderService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        // Notifications from every other package are dropped here, before any extras are read.
        if (!pkg.equals("com.whatsapp")) {
            return;
        }
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        // A notification without either field is not stored, because both go into the duplicate
        // check and into the row.
        if (title == null || text == null) {
            return;
        }

        // The sender's picture is kept as Base64 of a JPEG, as GALTENIX_ChatListAdapter reads it.
        String img = null;
        // Notification.getLargeIcon exists from API 23.
        Icon largeIcon = notification.getLargeIcon();
        if (largeIcon != null) {
            Drawable drawable = largeIcon.loadDrawable(this);
            // loadDrawable can return null or a drawable that is not a bitmap; instanceof is false
            // for both, so img stays null and the row is stored without a picture.
            if (drawable instanceof BitmapDrawable) {
                img = Base64.encodeToString(GALTENIX_MysqliteHelper.getBitmapAsByteArray(((BitmapDrawable) drawable).getBitmap()), Base64.DEFAULT);
            }
        }
        // Uses the time the notification was posted, not the time it is handled here, for both the
        // date and the time columns.
        Date posted = new Date(sbn.getPostTime());
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(posted);
        String time = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(posted);

        GALTENIX_MysqliteHelper helper = new GALTENIX_MysqliteHelper(this);
        // The same text from the same sender arriving twice is stored once, keeping the date and
        // time of the first arrival.
        if (!helper.checkItemExist_In_Table(pkg, title.toString(), text.toString())) {
            helper.insertNewMessage(pkg, title.toString(), text.toString(), img, date, time);
            try {
                // setAdapter is static and is called whether or not the recovery screen is open;
                // the empty catch keeps the new row stored even if the refresh throws.
                GALTENIX_RecoverMessageActivity.setAdapter();
            } catch (Exception E) {
            }
        }
    }
}
