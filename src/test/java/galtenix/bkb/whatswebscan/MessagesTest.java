/*
 * Checks that notifications handed to the notification reader service end up in the database, and
 * that the recovered-messages list and the personal chat screen show them. setUp resets the
 * statics of GALTENIX_RecoverMessageActivity, pins the default zone to UTC, creates the user table
 * and builds the service. post then calls onNotificationPosted directly, with no
 * NotificationManager in between. Each test posts a few notifications, then either reads
 * GALTENIX_MysqliteHelper or opens the activities through Robolectric and reads their views.
 */
package galtenix.bkb.whatswebscan;

import static galtenix.bkb.whatswebscan.TestSupport.app;
import static galtenix.bkb.whatswebscan.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galtenix.bkb.whatswebscan.Adapter.GALTENIX_ChatListAdapter;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MessageModel;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MysqliteHelper;
import galtenix.bkb.whatswebscan.Service.GALTENIX_NotificationReaderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private static final long TEN_AM = 1797501600000L; // 2026-12-17 10:00 UTC
    private GALTENIX_NotificationReaderService service;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // As in a new process: the Recovered Messages screen has not been opened yet.
        Field screen = GALTENIX_RecoverMessageActivity.class.getDeclaredField("context");
        // setAccessible lets the reflective write through whatever access the field has; the null
        // target in set works because the field is static.
        screen.setAccessible(true);
        screen.set(null, null);
        // Also static, so it could otherwise still hold the list view of an activity from an
        // earlier test.
        GALTENIX_RecoverMessageActivity.rv_chatList = null;
        // The expected strings such as 10:00 AM depend on this, since TEN_AM formats to that hour
        // only in UTC, whatever zone the test machine uses.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Created before any post, since the service stores each message in this database.
        new GALTENIX_MysqliteHelper(app()).createUserTable();
        service = Robolectric.buildService(GALTENIX_NotificationReaderService.class).create().get();
    }

    private void post(String pkg, String title, String text, Bitmap picture, long when) {
        // The channel id need not exist: the notification is never posted to the system, only
        // passed to the service.
        Notification notification = new Notification.Builder(app(), "messages")
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(title).setContentText(text).setLargeIcon(picture).build();
        // Arguments are package, op package, id, tag, uid, pid, the notification, user, group key
        // and post time; the times asserted below match this post time. Reusing id 1 is harmless,
        // as no NotificationManager sees these.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, when));
    }

    /**
     * Four posts: a message with a picture, the same title and text again a second later without
     * one, a group message, and one from another package. The repeat and the foreign package
     * should not be stored, and the first copy should be the one kept.
     */
    @Test
    public void storesEachWhatsAppMessageOnce() {
        post("com.whatsapp", "Ann", "hi", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), TEN_AM);
        post("com.whatsapp", "Ann", "hi", null, TEN_AM + 1000);
        post("com.whatsapp", "Family: Bob", "dinner?", null, TEN_AM);
        post("com.other", "Spam", "win", null, TEN_AM);

        // getTableTitle gives the chat titles and getDataOFChat one message list per title; list 0
        // should be Ann's, the chat posted first.
        ArrayList<GALTENIX_MessageModel> stored = new GALTENIX_MysqliteHelper(app()).getDataOFChat(new GALTENIX_MysqliteHelper(app()).getTableTitle()).get(0);
        assertEquals(1, stored.size());
        GALTENIX_MessageModel message = stored.get(0);
        assertEquals("com.whatsapp", message.getItem_Package());
        assertEquals("17/12/2026", message.getItem_date());
        // Both Ann posts format as 10:00 AM, because the repeat is only 1000 ms later, so the time
        // alone cannot tell which copy was kept; the picture check below does.
        assertEquals("10:00 AM", message.getItem_time());
        assertNotNull("the sender's picture", message.getBitmap());
        // Ann's single message plus the group's one make 2; the com.other post adds none.
        assertEquals(2, new GALTENIX_MysqliteHelper(app()).getMessageData().size());
    }

    /**
     * Posts at TEN_AM, +60 000 ms and +120 000 ms, that is 10:00, 10:01 and 10:02, with the middle
     * one from another chat.
     */
    @Test
    public void listsOneRowPerChatWithItsOwnLastTimeAndOpensItsMessages() {
        post("com.whatsapp", "Ann", "hi", null, TEN_AM);
        post("com.whatsapp", "Family: Bob", "dinner?", null, TEN_AM + 60_000);
        post("com.whatsapp", "Ann", "how are you", null, TEN_AM + 120_000);

        GALTENIX_RecoverMessageActivity activity = Robolectric.buildActivity(GALTENIX_RecoverMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Three messages but two chats: there is one row per chat, and Ann's comes first because
        // she posted first.
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder ann = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder family = list.findViewHolderForAdapterPosition(1);
        assertEquals("Ann", ((TextView) ann.itemView.findViewById(R.id.item_tv)).getText().toString());
        // Ann's row takes her own latest time, 10:02 from the +120 000 ms post, not the 10:01 of
        // the group message posted between her two.
        assertEquals("10:02 AM", ((TextView) ann.itemView.findViewById(R.id.tv_time)).getText().toString());
        // The title Family: Bob is listed as Family, the part before the colon.
        assertEquals("Family", ((TextView) family.itemView.findViewById(R.id.item_tv)).getText().toString());
        assertEquals("10:01 AM", ((TextView) family.itemView.findViewById(R.id.tv_time)).getText().toString());
        assertNull("no picture was sent", GALTENIX_RecoverMessageActivity.list.get(0).getItem_img());

        // Robolectric records the started activity instead of launching it, so its intent is read
        // back and passed to a freshly built chat activity.
        ann.itemView.findViewById(R.id.item_layout).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        GALTENIX_ShowPersonalChatActivity chat = Robolectric.buildActivity(GALTENIX_ShowPersonalChatActivity.class, opened).setup().get();
        assertEquals("Ann", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView messages = chat.findViewById(R.id.listViewUser);
        // Ann's two messages appear in the order posted; the group message is not among them.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals("hi", ((TextView) messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv)).getText().toString());
        assertEquals("how are you", ((TextView) messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_tv)).getText().toString());

        // A chat with no stored messages still shows its title.
        chat = Robolectric.buildActivity(GALTENIX_ShowPersonalChatActivity.class, new Intent().putExtra("title", "Zoe")).setup().get();
        assertEquals("Zoe", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        // Built from the titles alone, the adapter reads each chat's messages itself.
        list.setAdapter(new GALTENIX_ChatListAdapter(activity, GALTENIX_RecoverMessageActivity.list));
        // A new adapter gets no view holders until the RecyclerView is measured and laid out
        // again; measure(0, 0) passes UNSPECIFIED specs, and the layout bounds are fixed at 1080
        // by 1920 pixels.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("10:02 AM", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * The list is built with one chat, then a second chat posts while the activity is still open.
     */
    @Test
    public void anOpenListShowsAChatThatWritesWhileItIsOpen() {
        post("com.whatsapp", "Ann", "hi", null, TEN_AM);
        GALTENIX_RecoverMessageActivity activity = Robolectric.buildActivity(GALTENIX_RecoverMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());

        post("com.whatsapp", "Family: Bob", "dinner?", null, TEN_AM + 60_000);
        // Drains the main looper so anything the service queued there for the open list runs
        // before the count is read.
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The new chat is added after Ann's, at position 1.
        assertEquals("Family", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_tv)).getText().toString());
    }
}
