/*
 * Robolectric tests of the main screen's start-up and buttons. Before each test,
 * GALTENIX_ConstValue.isFirstTime is set back to true, as in a new process. Each test then
 * launches GALTENIX_MainActivity with the launcher intent and checks what it did: the tables and
 * backup folders, the permission and notification-access requests, the two started services, the
 * autostart dialog and the intents the buttons send. Robolectric records started activities and
 * services in queues, so each getNext call takes the next one in start order.
 */
package galtenix.bkb.whatswebscan;

import static galtenix.bkb.whatswebscan.TestSupport.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import galtenix.bkb.whatswebscan.Helper.GALTENIX_MysqliteHelper;
import galtenix.bkb.whatswebscan.Service.GALTENIX_FileObserverService;
import galtenix.bkb.whatswebscan.Service.GALTENIX_NotificationReaderService;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_ConstValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void newProcess() {
        // Static fields keep their values from one test to the next, so each test starts from true
        // as a fresh process would.
        GALTENIX_ConstValue.isFirstTime = true;
    }

    private GALTENIX_MainActivity launch() {
        // The package's launcher intent gives the activity the same intent as a tap on the app
        // icon.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup drives create, start, resume and making the window visible, so the whole start-up
        // path has run before any check.
        return Robolectric.buildActivity(GALTENIX_MainActivity.class, launch).setup().get();
    }

    private static List<String> tables() {
        SQLiteDatabase db = new GALTENIX_MysqliteHelper(app()).getReadableDatabase();
        List<String> names = new ArrayList<>();
        // sqlite_master lists every table in the database file, so this returns the names the
        // helper created.
        try (Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table'", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void firstStartSetsUpAndAsksForAccess() {
        GALTENIX_MainActivity activity = launch();

        assertTrue(tables().containsAll(List.of("MessageTable", "FileMessageTable")));
        // Each kind names one backup folder, for example Images gives
        // Android/.com.example.whatswebscan/.WhatsWebScan Images; Other has no entry in the
        // observer service's FOLDERS.
        for (String kind : new String[]{"Images", "Videos", "Audio", "GIF", "Doc", "Other"}) {
            assertTrue(kind, new File(Environment.getExternalStorageDirectory(), "Android/.com.example.whatswebscan/.WhatsWebScan " + kind).isDirectory());
        }
        ShadowActivity.PermissionsRequest permissions = shadowOf(activity).getLastRequestedPermission();
        // assertArrayEquals compares element by element, so the three permissions must be asked
        // for in this order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, permissions.requestedPermissions);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.intent.getAction());
        // The notification reader is expected to start before the file observer, since the queue
        // returns services in start order.
        assertEquals(GALTENIX_NotificationReaderService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(GALTENIX_FileObserverService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // With no ShadowBuild.setManufacturer call, the manufacturer is not a listed brand, so no
        // dialog is expected.
        assertNull("no autostart dialog on other brands", ShadowDialog.getLatestDialog());
        assertEquals("no ad is shown", View.GONE, activity.findViewById(R.id.flNativeAds).getVisibility());

        // Coming back without access opens the settings again.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(456, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void laterStartKeepsTheStoredData() {
        launch();
        new GALTENIX_MysqliteHelper(app()).insertNewMessage("com.whatsapp", "Ann", "hi", null, "01/01/2026", "10:00 AM");
        // Reset as a new process would, so only the stored preference can tell the second launch
        // that setup already ran.
        GALTENIX_ConstValue.isFirstTime = true;

        launch();

        // The message inserted between the two launches survives the second start-up.
        assertEquals(1, new GALTENIX_MysqliteHelper(app()).getMessageData().size());
        assertFalse(app().getSharedPreferences("2131558473", 0).getBoolean("firstTime", true));
    }

    @Test
    public void anyDeniedPermissionClosesTheApp() {
        GALTENIX_MainActivity activity = launch();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;

        // One denial among three grants is enough to finish the activity.
        activity.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedNotificationAccessIsNotAskedAgain() {
        // enabled_notification_listeners holds package/class entries for each allowed listener;
        // this entry marks the reader as granted.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                app().getPackageName() + "/" + GALTENIX_NotificationReaderService.class.getName());

        GALTENIX_MainActivity activity = launch();

        ShadowActivity.IntentForResult started;
        // Drains every activity started for a result; each must carry code 123, so no
        // notification-settings request is among them.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            assertEquals(123, started.requestCode);
        }
        assertTrue(GALTENIX_ConstValue.isNotificationAccess);
    }

    @Test
    public void listedBrandIsOfferedAutostartOnce() {
        // Robolectric resets ShadowBuild values between tests, so the brand applies to this test
        // only.
        ShadowBuild.setManufacturer("Xiaomi");
        GALTENIX_MainActivity activity = launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Takes the notification-settings request off the queue, so the next request read is the
        // one the dialog sends.
        shadowOf(activity).getNextStartedActivityForResult();

        ShadowDialog.getLatestDialog().findViewById(R.id.tvallow).performClick();
        ShadowActivity.IntentForResult autostart = shadowOf(activity).getNextStartedActivityForResult();
        // For this brand, the allow button opens a screen in com.miui.securitycenter.
        assertEquals("com.miui.securitycenter", autostart.intent.getComponent().getPackageName());
        shadowOf(activity).receiveResult(autostart.intent, Activity.RESULT_CANCELED, null);

        // reset clears the record of shown dialogs, so a null afterwards means the second launch
        // showed no dialog, since the offer was already made once.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        GALTENIX_MainActivity activity = launch();
        int[] buttons = {R.id.imgStart, R.id.imgWeb, R.id.imgMedia, R.id.imgDirect, R.id.imgMsg, R.id.imgPrivacy};
        // Buttons and screens are paired by index; a change to one array needs the same change to
        // the other.
        Class<?>[] screens = {GALTENIX_StatusActivity.class, GALTENIX_WhatsAppWebActivity.class, GALTENIX_WhatsappMediaRecoverActivity.class,
                GALTENIX_DirectChatActivity.class, GALTENIX_RecoverMessageActivity.class, GALTENIX_PolicyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shareSendsTheStoreLinkAndRateFallsBackToTheWeb() {
        GALTENIX_MainActivity activity = launch();
        activity.findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=galtenix.bkb.whatswebscan", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.imgRate).performClick();
        // The market scheme is handled by a store app; Robolectric records the intent without
        // resolving it at this point.
        assertEquals("market://details?id=galtenix.bkb.whatswebscan", shadowOf(activity).getNextStartedActivity().getDataString());

        // Without a store app, the store's web page opens.
        shadowOf(app()).checkActivities(true);
        // Registers a browser for http VIEW intents so the fallback link has an activity to
        // resolve to.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        ComponentName browser = new ComponentName("browser", "browser.Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
        activity.findViewById(R.id.imgRate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=galtenix.bkb.whatswebscan", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
