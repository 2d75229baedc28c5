/*
 * Lists the saved chats held by the local SQLite helper in a one-column vertical RecyclerView,
 * with a banner ad. onCreate loads the banner, stores the activity in the static context and
 * builds the views. It then checks through ActivityManager whether the notification-reader and
 * file-observer services are running, and fills the list. setAdapter is static and works only on
 * the static context and rv_chatList, so it can run only after an instance's onCreate has set
 * them, and it then uses whichever instance set them last.
 */
package galtenix.bkb.whatswebscan;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import galtenix.bkb.whatswebscan.Adapter.GALTENIX_ChatListAdapter;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MessageModel;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MysqliteHelper;
import galtenix.bkb.whatswebscan.Service.GALTENIX_FileObserverService;
import galtenix.bkb.whatswebscan.Service.GALTENIX_NotificationReaderService;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;
import galtenix.bkb.whatswebscan.model.GALTENIX_Data;

import java.util.ArrayList;
import java.util.List;

public class GALTENIX_RecoverMessageActivity extends AppCompatActivity {
    /**
     * This is static so that the static setAdapter can reach it; it holds the most recently
     * created instance of this activity.
     */
    private static Context context;
    LinearLayout actionBar, lay_main;
    ImageView imgBack;
    TextView tv_title;
    static RecyclerView rv_chatList;
    //Banner Ad
    AdView adView;
    static Context context1;
    static ArrayList<GALTENIX_MessageModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        setContentView( R.layout.galtenix_activity_recover_message );

        loadBanner();
        // This must come before UI, which loads the title font through context.
        context = this;
        UI();
        // The service checks only log true or false. An exception in them or in setAdapter is
        // swallowed, and the list then stays empty.
        try {
            isMyServiceRunning( GALTENIX_NotificationReaderService.class );
            isMyServiceRunning( GALTENIX_FileObserverService.class );
setAdapter();
        } catch (Exception E) {
        }
    }

    private void UI() {
        actionBar = findViewById( R.id.actionBar );
        imgBack = findViewById( R.id.btnBack );
        tv_title = findViewById( R.id.tv_title );
        rv_chatList = findViewById( R.id.list );
        lay_main = findViewById( R.id.lay_main );
        tv_title.setTypeface( Typeface.createFromAsset( context.getAssets(), "nexa_bold.ttf" ) );
        GALTENIX_Helper.getheightandwidth( context );
        GALTENIX_Helper.setSize( actionBar, 1080, 150 );
        GALTENIX_Helper.setSize( imgBack, 90, 90 );
        GALTENIX_Helper.setMargin( rv_chatList, 20, 20, 20, 100 );
    }

    public static void setAdapter() {
        list = new ArrayList<>();
        context1 = context;
        GALTENIX_MysqliteHelper db = new GALTENIX_MysqliteHelper( context );
        db.getReadableDatabase();
        // The fresh empty list created above is replaced by whatever getTableTitle returns, and
        // that same list is passed to getDataOFChat to fetch the rows for each chat.
        list = db.getTableTitle();
        List<ArrayList<GALTENIX_MessageModel>> totaldata = db.getDataOFChat( list );

        // With a null or empty title list, no adapter or layout manager is attached, so the
        // RecyclerView stays blank.
        if (list != null && list.size() > 0) {
            GALTENIX_ChatListAdapter adapter = new GALTENIX_ChatListAdapter( context, list ,totaldata);
            // A GridLayoutManager with a span count of 1 lays the rows out like a plain vertical
            // list.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager( context, 1 );
            ((GridLayoutManager) layoutManager).setOrientation( GridLayoutManager.VERTICAL );
            rv_chatList.setLayoutManager( layoutManager );
            rv_chatList.setAdapter( adapter );
        }
    }

    /**
     * Copies the title, package and text extras of a received broadcast into a new GALTENIX_Data
     * object after logging the title.
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra( "title" );
            String pack = intent.getStringExtra( "package" );
            String text = intent.getStringExtra( "text" );
            Log.d( "Title", title );

            GALTENIX_Data myData = new GALTENIX_Data();
            myData.setName( title );
            myData.setPack( pack );
            myData.setText( text );
        }
    };

    //    ==============is service Running==================
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );
        // Compares fully qualified class names against every running service that ActivityManager
        // reports; Integer.MAX_VALUE keeps the count unlimited, and the first match returns true.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices( Integer.MAX_VALUE )) {
            if (serviceClass.getName().equals( service.service.getClassName() )) {
                Log.i( "msg", "true" );
                return true;
            }
        }
        Log.i( "msg", "false" );
        return false;
    }

    public void onBackActivity(View view) {
        onBackPressed();
    }

    //ADS LOADING CODE =================================
    private void loadBanner(){
        adView=findViewById(R.id.adView);
        if(GALTENIX_MainActivity.isfromplay) {
            AdRequest adRequest=ConsentSDK.getAdRequest(this);
            adView.loadAd(adRequest);
        }
    }

}
