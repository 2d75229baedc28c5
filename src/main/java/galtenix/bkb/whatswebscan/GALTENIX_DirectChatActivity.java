/*
 * Lets the user type a phone number and a message and hands both to WhatsApp through a view
 * intent, or opens the store page for WhatsApp when its package is not installed. onCreate sets up
 * a full-screen window, loads the banner and then sizes the views through GALTENIX_Helper. The
 * layout's click handlers call onClickSendMSg, which reads both fields and passes them to
 * sendMessage, and the two back handlers both just pop the activity.
 */
package galtenix.bkb.whatswebscan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

public class GALTENIX_DirectChatActivity extends AppCompatActivity {
    Context context;
    AppCompatEditText  editMsg,editNum;
    LinearLayout  actionBar,lay_text;
    ImageView imgBack,btnSend;
    TextView tv_title;
    LinearLayout layMain;

    //Banner Ad
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);

        // The title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView( R.layout.galtenix_activity_direct_chat);
        // context is set after loadBanner, which uses this directly, and before UI, which reads
        // the font assets through it.
        context=this;

        loadBanner();
        // An exception thrown in UI stops the remaining lookup, font and sizing steps, but it is
        // swallowed, so the activity stays open with its layout defaults.
        try{
            UI();
        }catch (Exception e){}

    }

    private void UI() {
        actionBar=findViewById( R.id.actionBar);
        imgBack=findViewById( R.id.btnBack);
        tv_title=findViewById( R.id.tv_title);
        editMsg=findViewById( R.id.ed_Msg);
        editNum=findViewById( R.id.ed_Num);
        lay_text=findViewById( R.id.lay_text);
        btnSend=findViewById( R.id.btnSend);

        layMain=findViewById( R.id.layMain);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layMain.setLayoutParams( params );
        tv_title.setTypeface(Typeface.createFromAsset(context.getAssets(),"nexa_bold.ttf"));
        editNum.setTypeface(Typeface.createFromAsset(context.getAssets(),"poppins_regular.ttf"));
        editMsg.setTypeface(Typeface.createFromAsset(context.getAssets(),"poppins_regular.ttf"));
        GALTENIX_Helper.getheightandwidth(context);
        GALTENIX_Helper.setSize(actionBar,1080,150);
        GALTENIX_Helper.setSize(imgBack,90,90);

        GALTENIX_Helper.setSize(lay_text,1024,259);
        GALTENIX_Helper.setMargin(lay_text,0,20,0,0);
        GALTENIX_Helper.setPadding(lay_text,0,20,0,0);
        GALTENIX_Helper.setSize(btnSend,293,117);
        GALTENIX_Helper.setMargin(layMain,20,20,20,20);

        GALTENIX_Helper.setMargin(editNum,40,0,40,0);
        GALTENIX_Helper.setMargin(editMsg,40,0,40,20);

        GALTENIX_Helper.setPadding(editMsg,10,0,0,20);
        GALTENIX_Helper.setPadding(editNum,10,0,0,20);


    }

    /**
     * Only the message is percent-encoded, so "hi there" becomes hi%20there, while num is inserted
     * into the query exactly as typed, including any spaces or symbols.
     */
    public void sendMessage(String num, String message) {
        if (appInstalledOrNot( "com.whatsapp")){
            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse( "https://api.whatsapp.com/"
                    + "send?phone=" + num
                    + "&text=" + Uri.encode( message ) ) );
            startActivity( intent );
        }else {
            // Without WhatsApp, a short toast is shown and the store page for its package opens;
            // the typed number and message are not used on this path.
            Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse( "market://details?id=com.whatsapp" ));
            Toast.makeText( this, "WhatsApp not Installed", Toast.LENGTH_SHORT ).show();
            startActivity( intent );
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the return after it means the package exists.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = this.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Both fields are read at click time, and an empty number or message is passed on unchanged.
     */
    public void onClickSendMSg(View view) {
        sendMessage( editNum.getText().toString(), editMsg.getText().toString() );
    }

    public void onBackActivity(View view) {
        onBackPressed();
    }

    public void OnClickBack(View view) {
        onBackPressed();
    }

    //ADS LOADING CODE =================================
    private void loadBanner(){
        adView=findViewById(R.id.adView);
        // Ads load only when the flag on GALTENIX_MainActivity is set. Otherwise the ad view is
        // left empty.
        if(GALTENIX_MainActivity.isfromplay) {
            AdRequest adRequest=ConsentSDK.getAdRequest(this);
            adView.loadAd(adRequest);
        }
    }

}
