/*
 * Shows the recovered media files of the type named in the shared static
 * GALTENIX_ConstValue.selectTYPE, read from a hidden per-type folder under external storage.
 * onCreate sizes the layout, and onResume and the type picker each start a MyAsyncTaskAdapter
 * load. On a background thread, the load calls getTypeFolderContentHidden to list the folder, keep
 * files with that type's extension and drop any file whose name matches a stored message record.
 * The resulting adapter and grid layout manager are parked in activity fields, and onPostExecute
 * attaches them to the RecyclerView on the main thread. selectTYPE is static, so it can be set
 * outside this activity and is re-read each time a load runs.
 */
package galtenix.bkb.whatswebscan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;

import galtenix.bkb.whatswebscan.Adapter.GALTENIX_MediaAdapter;
import galtenix.bkb.whatswebscan.Adapter.GALTENIX_PopupAdapter;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MessageModel;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MysqliteHelper;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_ConstValue;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the recovered media of one type (Image, Video, Audio, GIF or Doc) from a hidden folder
 * under external storage. The type comes from the static GALTENIX_ConstValue.selectTYPE.
 */
public class GALTENIX_WhatsappMediaRecoverActivity extends AppCompatActivity {
    public static ProgressBar pd;
    public Context context;
    LinearLayout actionBar;
    AdView adView;
    GALTENIX_MediaAdapter adapter;
    ImageView btnType;
    ImageView imgBack;
    /**
     * Container whose bottom margin is set in UI; rv_pd is the loading overlay that
     * MyAsyncTaskAdapter shows while it lists files and hides once the adapter is attached.
     */
    RelativeLayout layMain;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_listMedia;
    RelativeLayout rv_pd;
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.galtenix_activity_whatsapp_media_recover);
        loadBanner();
        this.context = this;
        // Any exception from UI or setAdapter is caught and ignored, so the screen still opens
        // with whatever views were set up before the throw.
        try {
            UI();
            setAdapter();
        } catch (Exception e) {
        }

    }

    private void UI() {
        this.btnType = findViewById(R.id.btnType);
        this.rv_listMedia = findViewById(R.id.rv_listMedia);
        this.actionBar = findViewById(R.id.actionBar);
        this.imgBack = findViewById(R.id.btnBack);
        this.tv_title = findViewById(R.id.tv_title);
        this.layMain = findViewById(R.id.layMain);
        this.rv_pd = findViewById(R.id.rv_pd);
        this.tv_title.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "nexa_bold.ttf"));
        // getheightandwidth is called before the setSize, setPadding and setMargin calls below,
        // which take their numbers on a 1080-by-1920 design grid.
        GALTENIX_Helper.getheightandwidth(this.context);
        GALTENIX_Helper.setSize(this.actionBar, 1080, 150);
        GALTENIX_Helper.setSize(this.imgBack, 90, 90);
        GALTENIX_Helper.setSize(this.btnType, 90, 90);
        // The 120 bottom margin is in raw pixels and is not scaled through GALTENIX_Helper.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 120);
        this.layMain.setLayoutParams(layoutParams);
        GALTENIX_Helper.setPadding(this.layMain, 0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.RIGHT_OF);
        // The top margin scales 50 design pixels to the real screen height, for example a
        // 2400-pixel-tall screen gives 2400 * 50 / 1920 = 62.
        layoutParams2.setMargins(0, (GALTENIX_Helper.getHeight(this.context) * 50) / 1920, 0, 0);
        GALTENIX_Helper.setPadding(this.rv_listMedia, 30, 0, 0, 0);
        GALTENIX_Helper.setMargin(this.rv_listMedia, 0, 50, 0, 0);
        this.rv_listMedia.setLayoutParams(layoutParams2);
    }

    @Override
    protected void onResume() {
        // On first launch both onCreate and onResume start a load, so two tasks run one after the
        // other on AsyncTask's default serial executor.
        setAdapter();
        super.onResume();
    }

    private void setAdapter() {
        // A fresh task is created on each call because an AsyncTask instance can be executed only
        // once; the "ok" argument is not read by doInBackground.
        new MyAsyncTaskAdapter(this.context).execute("ok");
    }

    /**
     * The type is read from GALTENIX_ConstValue.selectTYPE. Files are kept when they sit directly
     * in that type's folder and have the matching extension, then they are checked against the
     * stored message records. The method returns an empty list when no file matches, and null for
     * an unknown type.
     */
    private ArrayList<File> getTypeFolderContentHidden(String currentPath) {
        // The five branches share one pattern and differ only in folder and accepted extension;
        // selectTYPE is compared with equals, so a null type throws here.
        if (GALTENIX_ConstValue.selectTYPE.equals("Image")) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan Images";
            ArrayList<File> filelist = new ArrayList<>();
            File directory = new File(path);
            // listFiles returns null when the folder is missing or unreadable, and then filelist
            // stays empty; the second call reads the directory again.
            if (directory.listFiles() != null) {
                File[] contents = directory.listFiles();
                for (File f : contents) {
                    // getMimeType returns the file extension and not a MIME type, so this keeps
                    // files whose name ends in jpg, exactly as that call reports it.
                    if (f.isFile() && getMimeType(f.getAbsolutePath()).equals("jpg")) {
                        filelist.add(f);
                    }
                }
            }
            // getReadableDatabase is called before the records are read; its return value is not
            // used.
            GALTENIX_MysqliteHelper helper = new GALTENIX_MysqliteHelper(this.context);
            helper.getReadableDatabase();
            ArrayList<GALTENIX_MessageModel> myListData = helper.getFileMsgTableData();
            ArrayList<File> tempFileList = new ArrayList<>();
            // A file is kept only if no record's getFilePath equals its bare name. For example,
            // with files a.jpg and b.jpg and one record whose path is "b.jpg", only a.jpg is
            // returned.
            if (filelist.size() != 0 && myListData != null && myListData.size() != 0) {
                for (int i = 0; i < filelist.size(); i++) {
                    String fileName = filelist.get(i).getName();
                    int j = 0;
                    // Linear scan over the records: reaching the end with no match adds the file,
                    // and the first match stops the scan without adding it, so the cost is files
                    // times records.
                    while (true) {
                        if (j >= myListData.size()) {
                            tempFileList.add(filelist.get(i));
                            break;
                        }
                        if (fileName.equals(myListData.get(j).getFilePath())) {
                            break;
                        }
                        j++;
                    }
                }
            } else if (filelist.size() != 0 && (myListData == null || myListData.size() == 0)) {
                tempFileList.addAll(filelist);
            }
            return tempFileList;
        } else if (GALTENIX_ConstValue.selectTYPE.equals("Video")) {
            // Same steps as the Image branch for the Videos folder, keeping only mp4 files.
            String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan Videos";
            ArrayList<File> filelist2 = new ArrayList<>();
            File directory2 = new File(path2);
            if (directory2.listFiles() != null) {
                File[] contents2 = directory2.listFiles();
                for (File f2 : contents2) {
                    if (f2.isFile() && getMimeType(f2.getAbsolutePath()).equals("mp4")) {
                        filelist2.add(f2);
                    }
                }
            }
            GALTENIX_MysqliteHelper helper2 = new GALTENIX_MysqliteHelper(this.context);
            helper2.getReadableDatabase();
            ArrayList<GALTENIX_MessageModel> myListData2 = helper2.getFileMsgTableData();
            ArrayList<File> tempFileList2 = new ArrayList<>();
            if (filelist2.size() != 0 && myListData2 != null && myListData2.size() != 0) {
                for (int i2 = 0; i2 < filelist2.size(); i2++) {
                    String fileName2 = filelist2.get(i2).getName();
                    int j2 = 0;
                    while (true) {
                        if (j2 >= myListData2.size()) {
                            tempFileList2.add(filelist2.get(i2));
                            break;
                        }
                        if (fileName2.equals(myListData2.get(j2).getFilePath())) {
                            break;
                        }
                        j2++;
                    }
                }
            } else if (filelist2.size() != 0 && (myListData2 == null || myListData2.size() == 0)) {
                tempFileList2.addAll(filelist2);
            }
            return tempFileList2;
        } else if (GALTENIX_ConstValue.selectTYPE.equals("Audio")) {
            // The Audio branch accepts two extensions, mp3 or m4a, and calls getMimeType once for
            // each test.
            String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan Audio";
            ArrayList<File> filelist3 = new ArrayList<>();
            File directory3 = new File(path3);
            if (directory3.listFiles() != null) {
                File[] contents3 = directory3.listFiles();
                for (File f3 : contents3) {
                    if (f3.isFile() && (getMimeType(f3.getAbsolutePath()).equals("mp3") || getMimeType(f3.getAbsolutePath()).equals("m4a"))) {
                        filelist3.add(f3);
                    }
                }
            }
            GALTENIX_MysqliteHelper helper3 = new GALTENIX_MysqliteHelper(this.context);
            helper3.getReadableDatabase();
            ArrayList<GALTENIX_MessageModel> myListData3 = helper3.getFileMsgTableData();
            ArrayList<File> tempFileList3 = new ArrayList<>();
            if (filelist3.size() != 0 && myListData3 != null && myListData3.size() != 0) {
                for (int i3 = 0; i3 < filelist3.size(); i3++) {
                    String fileName3 = filelist3.get(i3).getName();
                    int j3 = 0;
                    while (true) {
                        if (j3 >= myListData3.size()) {
                            tempFileList3.add(filelist3.get(i3));
                            break;
                        }
                        if (fileName3.equals(myListData3.get(j3).getFilePath())) {
                            break;
                        }
                        j3++;
                    }
                }
            } else if (filelist3.size() != 0 && (myListData3 == null || myListData3.size() == 0)) {
                tempFileList3.addAll(filelist3);
            }
            return tempFileList3;
        } else if (GALTENIX_ConstValue.selectTYPE.equals("GIF")) {
            // GIF branch: same filtering and record check, keeping only gif files.
            String path4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan GIF";
            ArrayList<File> filelist4 = new ArrayList<>();
            File directory4 = new File(path4);
            if (directory4.listFiles() != null) {
                for (File f4 : directory4.listFiles()) {
                    if (f4.isFile() && getMimeType(f4.getAbsolutePath()).equals("gif")) {
                        filelist4.add(f4);
                    }
                }
            }
            GALTENIX_MysqliteHelper helper4 = new GALTENIX_MysqliteHelper(this.context);
            helper4.getReadableDatabase();
            ArrayList<GALTENIX_MessageModel> myListData4 = helper4.getFileMsgTableData();
            ArrayList<File> tempFileList4 = new ArrayList<>();
            if (filelist4.size() != 0 && myListData4 != null && myListData4.size() != 0) {
                for (int i4 = 0; i4 < filelist4.size(); i4++) {
                    String fileName4 = filelist4.get(i4).getName();
                    int j4 = 0;
                    while (true) {
                        if (j4 >= myListData4.size()) {
                            tempFileList4.add(filelist4.get(i4));
                            break;
                        }
                        if (fileName4.equals(myListData4.get(j4).getFilePath())) {
                            break;
                        }
                        j4++;
                    }
                }
            } else if (filelist4.size() != 0 && (myListData4 == null || myListData4.size() == 0)) {
                tempFileList4.addAll(filelist4);
            }
            return tempFileList4;
        } else if (GALTENIX_ConstValue.selectTYPE.equals("Doc")) {
            String path5 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.com.example.whatswebscan/.WhatsWebScan Doc";
            ArrayList<File> filelist5 = new ArrayList<>();
            File directory5 = new File(path5);
            if (directory5.listFiles() != null) {
                for (File f5 : directory5.listFiles()) {
                    // The Doc branch skips getMimeType and compares the text from the last dot
                    // onward with ".pdf", so the match is case-sensitive and includes the dot.
                    if (f5.isFile() && f5.getAbsolutePath().substring(f5.getAbsolutePath().lastIndexOf(".")).equals(".pdf")) {
                        filelist5.add(f5);
                    }
                }
            }
            GALTENIX_MysqliteHelper helper5 = new GALTENIX_MysqliteHelper(this.context);
            helper5.getReadableDatabase();
            ArrayList<GALTENIX_MessageModel> myListData5 = helper5.getFileMsgTableData();
            ArrayList<File> tempFileList5 = new ArrayList<>();
            if (filelist5.size() != 0 && myListData5 != null && myListData5.size() != 0) {
                for (int i5 = 0; i5 < filelist5.size(); i5++) {
                    String fileName5 = filelist5.get(i5).getName();
                    int j5 = 0;
                    while (true) {
                        if (j5 >= myListData5.size()) {
                            tempFileList5.add(filelist5.get(i5));
                            break;
                        }
                        if (fileName5.equals(myListData5.get(j5).getFilePath())) {
                            break;
                        }
                        j5++;
                    }
                }
            } else if (filelist5.size() != 0 && (myListData5 == null || myListData5.size() == 0)) {
                tempFileList5.addAll(filelist5);
            }
            return tempFileList5;
        } else {
            // Any other selectTYPE value returns null rather than an empty list, and that null is
            // passed straight into GALTENIX_MediaAdapter.
            return null;
        }
    }

    /**
     * Handler bound from the layout, since no listener is set in code; it behaves like the system
     * back button.
     */
    public void onBackActivity(View view) {
        onBackPressed();
    }

    /**
     * Shows the type picker. Picking a row stores the new type in GALTENIX_ConstValue.selectTYPE,
     * and the list is reloaded when the dialog closes.
     */
    public void onClickDialogOption(View view) {
        final Dialog dialog = new Dialog(this.context);
        // FEATURE_NO_TITLE must come before setContentView on the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent ColorDrawable lets only the popup layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.galtenix_popmenu);
        LinearLayout Layoutbox = dialog.findViewById(R.id.popLayoutBox);
        final ListView list_Languageitem = dialog.findViewById(R.id.list_Languageitem);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Full-width box whose height fits the five rows.
        Layoutbox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ArrayList<String> listType = new ArrayList<>();
        listType.add("Image");
        listType.add("Video");
        listType.add("Audio");
        listType.add("GIF");
        listType.add("Doc");
        list_Languageitem.setAdapter(new GALTENIX_PopupAdapter(this.context, listType));
        // Scrolls so the second row, Video, is positioned first, whatever type is currently
        // selected.
        list_Languageitem.setSelection(1);
        list_Languageitem.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list_Languageitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // setAdapter starts a load before the new type is stored, so whether that task
                // sees the old or the new type depends on when its doInBackground reads
                // selectTYPE. The load started from the dismiss listener always runs after the
                // store.
                GALTENIX_WhatsappMediaRecoverActivity.this.setAdapter();
                GALTENIX_ConstValue.selectTYPE = listType.get(position);
                list_Languageitem.setSelection(position);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The listener is attached after show but still fires on every later dismiss, including
        // back-press or tap-outside cancels, so closing the dialog reloads the list even with no
        // pick.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                GALTENIX_WhatsappMediaRecoverActivity.this.setAdapter();
            }
        });
    }

    /**
     * Loads the list off the main thread. onPreExecute shows the overlay, doInBackground builds
     * the adapter and layout manager into the outer activity's fields, and onPostExecute attaches
     * them on the main thread.
     */
    public class MyAsyncTaskAdapter extends AsyncTask<String, Void, String> {
        /**
         * Captured at construction; this is the activity passed from setAdapter.
         */
        private final Context context;
        ArrayList<File> modelArrayList = new ArrayList<>();

        public MyAsyncTaskAdapter(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work; the list is set INVISIBLE rather
            // than GONE so it keeps its layout space under the overlay.
            GALTENIX_WhatsappMediaRecoverActivity.this.rv_pd.setVisibility(View.VISIBLE);
            GALTENIX_WhatsappMediaRecoverActivity.this.rv_listMedia.setVisibility(View.INVISIBLE);
            Log.d("msg1", "pre ");
        }

        @Override
        protected String doInBackground(String... params) {
            // selectTYPE is read when the background work starts, not when execute was called; the
            // argument is ignored inside getTypeFolderContentHidden.
            ArrayList<File> mediaFiles = getTypeFolderContentHidden(GALTENIX_ConstValue.selectTYPE);
            // The adapter is only built here and not attached, because RecyclerView may be touched
            // only from the main thread; onPostExecute reads this field.
            GALTENIX_WhatsappMediaRecoverActivity.this.adapter = new GALTENIX_MediaAdapter(this.context, GALTENIX_ConstValue.selectTYPE, mediaFiles);
            GALTENIX_WhatsappMediaRecoverActivity.this.linearLayoutManager = new GridLayoutManager(this.context, 2);
            if (GALTENIX_ConstValue.selectTYPE.equals("Video")) {
                GALTENIX_WhatsappMediaRecoverActivity.this.linearLayoutManager = new GridLayoutManager(this.context, 1);
            }
            // This if/else sets the final column count, which overwrites both earlier assignments:
            // 2 columns for Image, 1 for Video, Audio, GIF, Doc or any other value.
            if (GALTENIX_ConstValue.selectTYPE.equals("Image")) {
                GALTENIX_WhatsappMediaRecoverActivity.this.linearLayoutManager = new GridLayoutManager(this.context, 2);
            } else {
                GALTENIX_WhatsappMediaRecoverActivity.this.linearLayoutManager = new GridLayoutManager(this.context, 1);
            }
            GALTENIX_WhatsappMediaRecoverActivity.this.linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            Log.d("msg1", "doing ");
            // The String result carries nothing; results pass through the adapter and
            // linearLayoutManager fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            // Each load replaces both the layout manager and the adapter, so switching type
            // rebuilds the grid from scratch and does not update the old adapter.
            GALTENIX_WhatsappMediaRecoverActivity.this.rv_listMedia.setLayoutManager(GALTENIX_WhatsappMediaRecoverActivity.this.linearLayoutManager);
            GALTENIX_WhatsappMediaRecoverActivity.this.rv_listMedia.setAdapter(GALTENIX_WhatsappMediaRecoverActivity.this.adapter);
            // The overlay is hidden only after the adapter is attached, so an empty folder shows
            // an empty list rather than a spinner.
            GALTENIX_WhatsappMediaRecoverActivity.this.rv_pd.setVisibility(View.GONE);
            GALTENIX_WhatsappMediaRecoverActivity.this.rv_listMedia.setVisibility(View.VISIBLE);
            Log.d("msg1", "post ");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    public String getMimeType(String urls) {
        String unknown = null;
        // getFileExtensionFromUrl returns the text after the last dot of the name, for example
        // "mp4" for ".../clip.mp4". The MIME type it looks up from that extension is only logged.
        String extension = MimeTypeMap.getFileExtensionFromUrl(urls);
        if (extension != null) {
            unknown = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        Log.d("msg", "type= " + unknown);
        // Callers compare this extension string with fixed values such as "jpg", so changing it to
        // return the MIME type would make every folder filter reject every file.
        return extension;
    }

    private void loadBanner() {
        this.adView = findViewById(R.id.adView);
        // A banner request is made only when the static flag on GALTENIX_MainActivity is set,
        // using ConsentSDK to build it. Otherwise the AdView stays in the layout without content.
        if (GALTENIX_MainActivity.isfromplay) {
            this.adView.loadAd(ConsentSDK.getAdRequest(this));
        }
    }
}
