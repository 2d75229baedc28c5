/*
 * Shows one image file, whose path arrives in the imageFile intent extra, and lets the user share
 * it through a chooser or delete it from storage. onCreate requests a full-screen window, replaces
 * the StrictMode VM policy and then runs UI, which sizes the views and loads the picture with
 * Glide. The share and delete handlers both read the imageFile field that UI set, and each one
 * checks it for null before touching the file.
 */
package galtenix.bkb.whatswebscan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.io.File;

public class GALTENIX_ImageShareActivity extends AppCompatActivity {
    Context context;
    String imageFile;
ImageView imgBack,imgDelete,imgShared;
    LinearLayout layMain;
    LinearLayout  actionBar;
    TextView tv_title;
    RoundedImageView  imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView( R.layout.galtenix_activity_image_share );
        context=this;
        try{
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
            }

        }catch (Exception e){
            e.toString();
        }
        try{
            UI();
        }catch (Exception e){}

    }

    private void UI() {
        actionBar=findViewById( R.id.actionBar);
        imgBack=findViewById( R.id.btnBack);
        tv_title=findViewById( R.id.tv_title);
        imgDelete=findViewById( R.id.imgDelete );
        imgShared=findViewById( R.id.imgShared );
        layMain=findViewById( R.id.layMain );
        imageView=findViewById( R.id.iamgeView );
        imageFile = getIntent().getStringExtra("imageFile");
        GALTENIX_Helper.getheightandwidth(context);
        GALTENIX_Helper.setSize(actionBar,1080,150);
        GALTENIX_Helper.setSize(imgBack,90,90);
        GALTENIX_Helper.setSize(imgDelete,90,90);
        GALTENIX_Helper.setSize(imgShared,90,90);
        GALTENIX_Helper.setPadding(imageView,20,50,20,20);
        // The image gets 960/1080 of the screen width and 537/1080 of its height, multiplied
        // before dividing in int arithmetic. On a 720 by 1280 screen, for example, that gives
        // 720*960/1080 = 640 wide by 1280*537/1080 = 636 high after truncation.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams( GALTENIX_Helper.getwidth( this )*960/1080,GALTENIX_Helper.getHeight( this )*537/1080 );
        imageView.setLayoutParams( params );
        if(imageFile != null){
            // Disk and memory caching are both turned off, so the image is decoded from the file
            // on each load rather than taken from an earlier cached copy of the same path.
            Glide.with( context ).load( new File( imageFile ) ).diskCacheStrategy( DiskCacheStrategy.NONE ).skipMemoryCache( true ).into( imageView );
        }

    }

    public void onBackActivity(View view) {
        onBackPressed();
    }

    public void onClickShare(View view) {
        if(imageFile != null){
            Intent share = new Intent( Intent.ACTION_SEND );
            share.setType( "image/jpg" );
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse ("file://"+imageFile));
            startActivity(Intent.createChooser(share, "Share Image"));}
        else{
            Toast.makeText( this, "try again", Toast.LENGTH_SHORT ).show();
        }
    }

    public void onClickDelete(View view) {
        // The activity closes after this whether or not a file was found. The toast appears
        // whenever the file existed before delete was called, regardless of what delete returns.
        if (imageFile != null){
            File file = new File( imageFile );
            if(file.exists()){
                file.delete();
                Toast.makeText( this, "file deleted", Toast.LENGTH_SHORT ).show();
            }
        }
        onBackPressed();
    }

    public void OnClickBack(View view) {
        onBackPressed();
    }
}
