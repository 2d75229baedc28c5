/*
 * Plays one video full screen from the path in the "videoFile" extra and offers share, save and
 * delete on that same path. The path is read once in onCreate and kept in videoFile, which each
 * button handler checks for null before use. Saving copies the file into the external WhatsWebScan
 * folder and leaves the source in place, while deleting removes the source and then closes the
 * screen. The player started in onCreate is stopped in onDestroy.
 */
package galtenix.bkb.whatswebscan;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.khizar1556.mkvideoplayer.MKPlayer;

import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class GALTENIX_VideoPreviewActivity extends AppCompatActivity {
    LinearLayout actionBar;
    ImageView imgBack, btnDelete, btnShare, btnSave;
    TextView tv_title;
    Context context;
    /**
     * Path of the video taken from the intent, or null when the extra is missing.
     */
    String videoFile;

    MKPlayer mkPlayer;

    LinearLayout layMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.galtenix_activity_video_preview);
        context = this;
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
            }
        } catch (Exception e) {
            e.toString();
        }

        // Runs after context is assigned, because UI() passes context to the size helper.
        UI();
        try {
            videoFile = getIntent().getStringExtra("videoFile");
            // A missing "videoFile" extra skips playback and leaves mkPlayer null. Share and save
            // then show a toast, and delete simply goes back.
            if (videoFile != null) {
                File video_file = new File(videoFile);
                // The player is created with this activity and kept in a field so onDestroy can
                // stop it.
                mkPlayer = new MKPlayer(this);
                mkPlayer.play(video_file.getAbsolutePath());
            }
        } catch (Exception e) {}
    }

    private void UI() {
        btnSave= findViewById(R.id.btnSave);
        btnDelete = findViewById(R.id.btnDelete);
        btnShare = findViewById(R.id.btnShare);
        actionBar = findViewById(R.id.actionBar);
        imgBack = findViewById(R.id.btnBack);
        GALTENIX_Helper.getheightandwidth(context);
        GALTENIX_Helper.setSize(actionBar, 1080, 150);
        GALTENIX_Helper.setSize(imgBack, 90, 90);
        GALTENIX_Helper.setSize(btnSave, 90, 90);
        GALTENIX_Helper.setSize(btnDelete, 90, 90);
        GALTENIX_Helper.setSize(btnShare, 90, 90);
    }


    public void onClickShare(View v){
        if (videoFile != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + videoFile));
            startActivity(Intent.createChooser(intent, "Share Image"));
        }else {
            Toast.makeText(this, "try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickDelete(View v){
        if (videoFile != null) {
            File file = new File(videoFile);
            if (file.exists()) {
                // onBackPressed below runs in every case, so the screen closes whether or not a
                // file was removed.
                file.delete();
                Toast.makeText(this, "file deleted", Toast.LENGTH_SHORT).show();
            }
        }
        onBackPressed();
    }

    public void onBackActivity(View v){
        onBackPressed();
    }

    public void onClickSave(View view) {
        if (videoFile != null) {
            File file = new File(videoFile);
            save_To_Gallery(file);
        } else {
            Toast.makeText(this, "try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the video into WhatsWebScan under the external storage root. The file name is
     * "video_" plus padded time fields, for example 14:03:09.5 gives "video_140309005.mp4".
     */
    private void save_To_Gallery(File file) {
        String shotName;

        Calendar calendar = Calendar.getInstance();

        int mili_sec = calendar.get(Calendar.MILLISECOND);
        int sec = calendar.get(Calendar.SECOND);
        int min = calendar.get(Calendar.MINUTE);
        int hr = calendar.get(Calendar.HOUR_OF_DAY);

        shotName = "video_" + String.format(Locale.US, "%02d%02d%02d%03d", hr, min, sec, mili_sec) + ".mp4";

        // The copy goes into a WhatsWebScan folder at the external storage root, created on the
        // first save, and the source video stays where it is.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsWebScan";
        try {
            File saveDir = new File(savePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            File savedFile = new File(saveDir, shotName);

            GALTENIX_Helper.copyFile(file, savedFile);

            MediaScannerConnection.scanFile(context,
                    new String[]{savedFile.getAbsolutePath()}, new String[]{"video/*"}, null);
            Toast.makeText(context, "" + savedFile.getCanonicalPath(), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // Any failure in the copy or the path lookup is logged and reported with a toast.
            Log.e("error in saving image", "" + e.getMessage());
            Toast.makeText(context, "Unable to save", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped so the player does not keep running once the screen is gone.
        if (mkPlayer != null) {
            mkPlayer.stop();
        }
        super.onDestroy();
    }

    /**
     * Does the same as onBackActivity and simply goes back.
     */
    public void OnClickBack(View view) {
        onBackPressed();
    }
}
