/*
 * Main menu screen that settles ad consent, requests storage, phone-state and
 * notification-listener access, and routes taps to the recovery, direct-chat and web screens.
 * onCreate builds the consent helper and then calls goToMain, either at once or from the consent
 * callback for online users in the EEA who have not consented yet. goToMain asks for permissions
 * and notification access, then builds the interstitial and native ads. Ads are requested only
 * when isStoreVersion found a store installer. Each menu tap shows a loaded interstitial first and
 * navigates once it closes, creating the hidden media folders before every navigation. State is
 * shared through the static isfromplay flag, GALTENIX_ConstValue flags and several
 * SharedPreferences files.
 */
package galtenix.bkb.whatswebscan;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import galtenix.bkb.whatswebscan.Helper.GALTENIX_MysqliteHelper;
import galtenix.bkb.whatswebscan.Service.GALTENIX_FileObserverService;
import galtenix.bkb.whatswebscan.Service.GALTENIX_NotificationReaderService;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_ConstValue;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Launcher menu. Most of its work happens in onCreate, the permission and activity-result
 * callbacks, and the tile click handlers.
 */
public class GALTENIX_MainActivity extends AppCompatActivity {

    Context context;
    LinearLayout layMain, lay_b1, lay_b2;
    ImageView logo, imgStart, imgDirect, imgMedia, imgMsg,
            imgWeb, imgShare, imgRate, imgPrivacy;
    InterstitialAd interstitialAd;

    /**
     * Static, so it outlives this instance, but onCreate recomputes it on every launch before any
     * ad object is built.
     */
    public static boolean isfromplay;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private UnifiedNativeAdView nativeAdView;
    private FrameLayout flNativeAds;
    /**
     * Kept in a field because its own listeners call isLoading() on it after build() has assigned
     * it.
     */
    private AdLoader adLoader;
    private ConsentSDK consentSDK;

    /**
     * Request code for the vendor autostart screen; onActivityResult matches it to record that the
     * user has been there.
     */
    private static final int AUTOSTART = 333;
    /**
     * These statics are filled by the branch that deviceCheck picks from the device brand.
     * PACKAGE_NAME and PACKAGE_ACTIVITY form the component that the dialog button opens.
     */
    private static String PACKAGE_ACTIVITY = "";
    private static String PACKAGE_NAME = "";
    private static String TITLE = "";
    /**
     * Becomes 1 when the user returns from the autostart screen and is saved under "AUTO_START".
     * checkPermissions calls deviceCheck only while the saved value is 0.
     */
    private static int AUTO_START = 0;

    @TargetApi(23)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.galtenix_activity_main);
        context = this;

        // The consent helper must exist before checkConsent below uses it.
        initConsentSDK(this);

        // Store installs are the only ones that ever request ads. See loadInterstitial and
        // loadNativeAds. The flag is set before goToMain, which makes those requests.
        isfromplay = isStoreVersion(this);

        // All three must hold to show the consent form. For example, an offline user, or one
        // outside the EEA, goes straight to goToMain with no form.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // Recording isDone makes isConsentDone true on later launches, so the form is
                    // not shown again whatever the user chose.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        } else {
            goToMain();
        }


        // goToMain may already have run. Its view lookups only need setContentView, which has been
        // called, not the fields bound in UI().
        UI();
        // The logo is shown only when there is no network.
        if (isNetworkAvailable()) {
            logo.setVisibility(View.GONE);
        }
        // Clearing the static flag first makes forFirstTime run at most once per process.
        // forFirstTime then reloads the real value from preferences.
        if (GALTENIX_ConstValue.isFirstTime) {
            GALTENIX_ConstValue.isFirstTime = false;
            forFirstTime();
        }


        // Both background services are started on every launch. Any exception from starting them
        // is ignored, so the menu still opens.
        try {

            Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_NotificationReaderService.class);
            startService(intent);
            Intent intent1 = new Intent(GALTENIX_MainActivity.this, GALTENIX_FileObserverService.class);
            startService(intent1);


        } catch (Exception e) {
        }


    }

    /**
     * Binds the views, then sizes them. Only three tiles get listeners here, and each one
     * delegates to the matching public click method.
     */
    private void UI() {
        layMain = findViewById(R.id.layMain);
        logo = findViewById(R.id.logo);
        imgStart = findViewById(R.id.imgStart);
        imgDirect = findViewById(R.id.imgDirect);
        imgMedia = findViewById(R.id.imgMedia);
        imgMsg = findViewById(R.id.imgMsg);
        imgWeb = findViewById(R.id.imgWeb);
        imgShare = findViewById(R.id.imgShare);
        imgRate = findViewById(R.id.imgRate);
        imgPrivacy = findViewById(R.id.imgPrivacy);
        lay_b1 = findViewById(R.id.lay_b1);
        lay_b2 = findViewById(R.id.lay_b2);


        resize();

        imgDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDirectMSg(view);
            }
        });

        imgMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickWhatsAPPMedia(view);
            }
        });

        imgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickWhatsAppDeleteMsg(view);
            }
        });


    }

    /**
     * getheightandwidth is called before any setSize or setMargin call. The figures below are
     * passed to GALTENIX_Helper unchanged.
     */
    private void resize() {
        GALTENIX_Helper.getheightandwidth(context);

        GALTENIX_Helper.setSize(imgStart, 370, 122);
        GALTENIX_Helper.setMargin(imgStart, 0, 0, 0, 50);

        // One LayoutParams object is shared by both button rows, and both rows are centred
        // horizontally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lay_b1.setGravity(Gravity.CENTER_HORIZONTAL);
        lay_b2.setGravity(Gravity.CENTER_HORIZONTAL);
        lay_b1.setLayoutParams(lp);
        lay_b2.setLayoutParams(lp);

        GALTENIX_Helper.setMargin(lay_b1, 0, 0, 0, 25);
        GALTENIX_Helper.setMargin(imgPrivacy, 0, 0, 25, 0);


        // The four main tiles get the same 257 by 302 size. The three bottom buttons share a
        // height of 191 but have different widths.
        GALTENIX_Helper.setSize(imgWeb, 257, 302);
        GALTENIX_Helper.setSize(imgMedia, 257, 302);
        GALTENIX_Helper.setSize(imgDirect, 257, 302);
        GALTENIX_Helper.setSize(imgMsg, 257, 302);

        GALTENIX_Helper.setSize(imgShare, 265, 191);
        GALTENIX_Helper.setSize(imgRate, 271, 191);
        GALTENIX_Helper.setSize(imgPrivacy, 262, 191);

        GALTENIX_Helper.setPadding(imgRate, 0, 0, 10, 0);
        GALTENIX_Helper.setPadding(imgPrivacy, 0, 0, 15, 0);

        GALTENIX_Helper.setPadding(imgShare, 5, 0, 0, 0);

        GALTENIX_Helper.setMargin(imgDirect, 20, 0, 0, 0);

        GALTENIX_Helper.setMargin(imgShare, 0, 30, 0, 0);
        GALTENIX_Helper.setMargin(imgRate, 0, 30, 0, 0);
        GALTENIX_Helper.setMargin(imgPrivacy, 0, 30, 0, 0);


    }


    /**
     * Asks for runtime permissions with request code 123, which onRequestPermissionsResult checks.
     * It then makes sure this app is an enabled notification listener.
     */
    private void checkPermissions() {
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

        // Runtime permission requests exist only above LOLLIPOP_MR1, that is from API 23. Older
        // devices go to onSuccess instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            SharedPreferences preferences = getSharedPreferences("2131558473", Context.MODE_PRIVATE);
            requestPermissions(PERMISSIONS, 123);
            // AUTO_START stays 0 until onActivityResult saves 1, so the autostart dialog logic
            // runs on each launch until the user has visited the vendor screen once.
            int autostart = preferences.getInt("AUTO_START", 0);

            if (autostart == 0) {
                deviceCheck();
            }

        } else {
            onSuccess();
        }


        // This secure setting holds the enabled listener components as text. Searching it for this
        // app's package name tells whether this app is among them.
        String notiListenerString = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");

        if (notiListenerString != null && notiListenerString.contains(getApplicationContext().getPackageName())) {

            SharedPreferences.Editor editor = getSharedPreferences("2131558473", MODE_PRIVATE).edit();

            editor.putBoolean("notification access", true);

            // The static flag mirrors the stored boolean so other code can read it without opening
            // preferences.
            GALTENIX_ConstValue.isNotificationAccess = true;
            editor.commit();

        } else {
            GALTENIX_ConstValue.isNotificationAccess = false;
            // Opens the listener settings with code 456. onActivityResult re-checks on return and
            // opens the settings again while access is still missing.
            Intent intent1 = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivityForResult(intent1, 456);

        }


    }

    /**
     * Shows the autostart dialog for a few known brands unless the user ticked "don't show again".
     * The button opens that vendor's autostart screen for a result.
     */
    public void deviceCheck() {
        final String manufacturer = Build.MANUFACTURER;

        View view = LayoutInflater.from(this).inflate(R.layout.galtenix_auto_dialog, null);

        final SharedPreferences preferences = getSharedPreferences("auto", Context.MODE_PRIVATE);

        // Stored in the separate "auto" file. Any value other than "checked", including the
        // default, lets the dialog show.
        final String skipMessage = preferences.getString("skipMessage", "NOT checked");

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        TextView tvallow = view.findViewById(R.id.tvallow);

        TextView tvptext = view.findViewById(R.id.tvptext);
        final CheckBox dontShowAgain = view.findViewById(R.id.skip);

        tvptext.setText("Your device requires additional AUTO START permission to work efficiently.");
        tvallow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Leaving the box unticked keeps the earlier stored value, so an earlier "checked"
                // is never reset here.
                String checkbox = skipMessage;

                if (dontShowAgain.isChecked())
                    checkbox = "checked";


                SharedPreferences.Editor editor = getSharedPreferences("auto", Context.MODE_PRIVATE).edit();
                editor.putString("skipMessage", checkbox);
                editor.commit();


                dialog.dismiss();
                Intent intent = new Intent();
                // PACKAGE_NAME and PACKAGE_ACTIVITY are read at click time. The branches below
                // assign them before the dialog is shown, so it is fine that they come after this
                // listener is set.
                intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACTIVITY));
                // Any return from this screen counts. onActivityResult sets AUTO_START to 1
                // whatever the result code is.
                startActivityForResult(intent, AUTOSTART);

                Toast.makeText(getApplicationContext(), "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();


            }
        });

        // The first test reads Build.MANUFACTURER and the rest read Build.BRAND, all ignoring
        // case; the first match wins. On a device that matches none of them no dialog is shown,
        // and the statics keep whatever they held before.
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACTIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";

            if (!skipMessage.equals("checked")) {
                dialog.show();
            }

        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACTIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }


        } else if (Build.BRAND.equalsIgnoreCase("Honor")) {
            TITLE = "Honor device detected";
            PACKAGE_NAME = "com.huawei.systemmanager";
            PACKAGE_ACTIVITY = "com.huawei.systemmanager.optimize.process.ProtectActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }

        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACTIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }

        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACTIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }


        } else if (Build.BRAND.equalsIgnoreCase("oneplus")) {
            TITLE = "oneplus device detected";
            PACKAGE_NAME = "com.oneplus.security";
            PACKAGE_ACTIVITY = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }


        }


    }

    private void onSuccess() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the request made in checkPermissions, a single denied permission finishes the
        // screen. For example, results of granted, denied, granted lead to finish().
        if (requestCode == 123) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        closeNow();
                    }
                }
            }
        }

        switch (requestCode) {
            // For this code only, a denial of the first permission is logged and nothing else
            // happens.
            case 3000:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission", "Denied");
                }
                break;
        }
    }

    private void closeNow() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Return from the notification listener settings. The same test as in checkPermissions is
        // made, and the settings are opened again if access is still off.
        if (requestCode == 456) {

            String notiListenerString = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");

            if (notiListenerString != null && notiListenerString.contains(getApplicationContext().getPackageName())) {

                SharedPreferences.Editor editor = getSharedPreferences("2131558473", MODE_PRIVATE).edit();

                editor.putBoolean("notification access", true);

                GALTENIX_ConstValue.isNotificationAccess = true;
                editor.commit();


            } else {
                GALTENIX_ConstValue.isNotificationAccess = false;
                Intent intent1 = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivityForResult(intent1, 456);

            }


        }


        // Saved in the same file that checkPermissions reads, which stops deviceCheck on later
        // launches. The "don't show again" choice lives in a different file.
        if (requestCode == AUTOSTART) {
            AUTO_START = 1;
            SharedPreferences.Editor editor = getSharedPreferences("2131558473", MODE_PRIVATE).edit();
            editor.putInt("AUTO_START", AUTO_START);
            editor.commit();
        }
    }


    /**
     * When an interstitial is ready, navigation waits for onAdClosed. A new ad is then requested,
     * because loadInterstitial builds a fresh object for the next tap. Without a loaded ad the
     * user navigates at once and no new ad is requested.
     */
    public void onClickStatus(View view) {
        if (interstitialAd.isLoaded()) {


            // The listener is replaced on each tap, so only the screen from the latest tap opens
            // when the ad closes.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    makeDir();
                    Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_StatusActivity.class);
                    startActivity(intent);
                    loadInterstitial();


                }
            });
            interstitialAd.show();
        } else {
            makeDir();

            Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_StatusActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Same ad-then-navigate flow as onClickStatus, opening the web screen.
     */
    public void onClickWhatsAppWeb(View view) {

        if (interstitialAd.isLoaded()) {


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    makeDir();
                    Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_WhatsAppWebActivity.class);
                    startActivity(intent);
                    loadInterstitial();


                }
            });
            interstitialAd.show();
        } else {
            makeDir();

            Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_WhatsAppWebActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same ad-then-navigate flow as onClickStatus, opening the deleted-message screen.
     */
    public void onClickWhatsAppDeleteMsg(View view) {
        if (interstitialAd.isLoaded()) {


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    makeDir();
                    Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_RecoverMessageActivity.class);
                    startActivity(intent);
                    loadInterstitial();


                }
            });
            interstitialAd.show();
        } else {
            makeDir();

            Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_RecoverMessageActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same ad-then-navigate flow as onClickStatus, opening the direct-chat screen.
     */
    public void onClickDirectMSg(View view) {
        if (interstitialAd.isLoaded()) {


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    makeDir();
                    Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_DirectChatActivity.class);
                    startActivity(intent);
                    loadInterstitial();


                }
            });
            interstitialAd.show();
        } else {
            makeDir();

            Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_DirectChatActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Runs once per process from onCreate. It saves the first-launch flag as false, makes sure the
     * user table exists, and creates the media folders.
     */
    private void forFirstTime() {
        SharedPreferences pre = getSharedPreferences("2131558473", MODE_PRIVATE);
        // Whatever is read here, the flag ends up false: true is cleared and saved below, and
        // false stays false.
        GALTENIX_ConstValue.isFirstTime = pre.getBoolean("firstTime", true);

        if (GALTENIX_ConstValue.isFirstTime) {
            GALTENIX_ConstValue.isFirstTime = false;
            SharedPreferences.Editor pref1 = pre.edit();
            pref1.putBoolean("firstTime", GALTENIX_ConstValue.isFirstTime);
            pref1.commit();
        }

        GALTENIX_MysqliteHelper helper = new GALTENIX_MysqliteHelper(this);
        // Opening the database lets the helper create or open its file before the table check
        // runs.
        helper.getReadableDatabase();

        if (!helper.doesTableExist()) {
            helper.createUserTable();

        }
        helper.close();
        makeDir();
    }

    /**
     * Creates six sibling folders under a dot-prefixed folder in external storage. The exists
     * checks make repeated calls cheap, and mkdirs also creates any missing parents. The result of
     * mkdirs is not checked.
     */
    private void makeDir() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan Images";

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan Videos";


        File getVideoDir = new File(videoPath);
        if (!getVideoDir.exists()) {
            getVideoDir.mkdirs();
        }

        String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan Audio";

        File getAudioDir = new File(audioPath);
        if (!getAudioDir.exists()) {
            getAudioDir.mkdirs();
        }

        String gifPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan GIF";

        File getGIFDir = new File(gifPath);
        if (!getGIFDir.exists()) {
            getGIFDir.mkdirs();
        }

        String docPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan Doc";

        File getDocDir = new File(docPath);
        if (!getDocDir.exists()) {
            getDocDir.mkdirs();
        }

        String otherPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan Other";

        File getOtherDir = new File(otherPath);
        if (!getOtherDir.exists()) {
            getOtherDir.mkdirs();
        }

    }

    /**
     * Same ad-then-navigate flow as onClickStatus, opening the media recovery screen.
     */
    public void onClickWhatsAPPMedia(View view) {
        if (interstitialAd.isLoaded()) {


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    makeDir();
                    Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_WhatsappMediaRecoverActivity.class);
                    startActivity(intent);
                    loadInterstitial();


                }
            });
            interstitialAd.show();
        } else {
            makeDir();

            Intent intent = new Intent(GALTENIX_MainActivity.this, GALTENIX_WhatsappMediaRecoverActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Sends the app's store listing URL as plain text through ACTION_SEND without a chooser, so
     * the system decides how the target is picked.
     */
    public void onClickShare(View view) {


        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        share.setType("text/plain");
        startActivity(share);

    }

    public void onClickRAte(View view) {

        // Tries the market scheme first. If no app handles it, ActivityNotFoundException triggers
        // the web URL fallback below.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store as its own task and document, and keep it out of the back
        // stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }


    }

    public void onClickPrivacy(View view) {
        Intent in = new Intent(GALTENIX_MainActivity.this, GALTENIX_PolicyActivity.class);
        startActivity(in);
    }

    /**
     * Always builds a new ad object, so interstitialAd is non-null after goToMain even when no
     * request is made. In that case isLoaded stays false and taps navigate directly.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        if (isfromplay) {
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        }
    }

    private void initConsentSDK(Context context) {
        // Configures the consent form with the privacy policy link and publisher id from
        // resources.
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag for logs
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url
                .addPublisherId(getString(R.string.admob_publisher_id)) // Add your admob publisher id
                .build();
    }

    /**
     * Runs either directly from onCreate or from the consent callback, so for users who get the
     * form, ads are set up only after it closes.
     */
    private void goToMain() {
        checkPermissions();
        loadInterstitial();
        initNativeAdvanceAds();
    }

    /**
     * apply writes in the background, but the in-memory value is visible to isConsentDone at once.
     */
    void setPref() {
        SharedPreferences.Editor _SharedPref = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        _SharedPref.putBoolean("isDone", true);
        _SharedPref.apply();
    }

    boolean isConsentDone() {
        return getSharedPreferences("consentpreff", MODE_PRIVATE).getBoolean("isDone", false);
    }

    /**
     * Returns false when there is no active network, and also when one exists but is not
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns true only when the installer package is one of the two listed ids. A null or empty
     * installer, or any exception such as an unknown package, gives false.
     */
    public static boolean isStoreVersion(Context context) {
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        try {
            final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return !TextUtils.isEmpty(installer) && validInstallers.contains(installer);
        } catch (Exception e) {
            return false;
        }
    }

    //native ads
    private void initNativeAdvanceAds(){
        // The container stays hidden until an ad is actually shown, so a failed or skipped load
        // leaves no empty box.
        flNativeAds = findViewById(R.id.flNativeAds);
        flNativeAds.setVisibility(View.GONE);
        nativeAdView = findViewById(R.id.ad_view);
        // Set the media view.
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));

        // Set other ad assets.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        // Registering each asset view lets populateNativeAdView read them back through the
        // getters. The casts there rely on these layout views being a TextView, a Button and an
        // ImageView.
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        loadNativeAds();
    }
    /**
     * Fills the registered asset views from the loaded ad, then binds the ad to the view last,
     * after its assets are set.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAd.getVideoController();

        // The callback only passes video end on to the default behaviour.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The icon may be missing, so hide its view in that case.
        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            // INVISIBLE, not GONE, keeps the icon's space, so the layout does not shift when an ad
            // has no icon.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }
    /**
     * Builds the native ad loader and requests an ad when the app was installed from the store.
     */
    private void loadNativeAds() {

        // Video assets start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        adLoader = new AdLoader.Builder(this, getString(R.string.admob_native_id)).forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Show the ad once the loader has finished loading.
                        if (!adLoader.isLoading()) {
                            // The container is made visible first, then the ad content is filled
                            // in.
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(unifiedNativeAd, nativeAdView);
                        }
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                        + " load another.");
                adLoader.isLoading();
            }
        }).withNativeAdOptions(adOptions).build();

        // The loader is built on every path, so adLoader is already set before any callback could
        // read it.
        if (isfromplay) {
            adLoader.loadAd(ConsentSDK.getAdRequest(this));
        }
    }

}
