/*
 * Lists saved status files in a two-page pager, with images on the first page and videos on the
 * second. onCreate sets up a fullscreen window that keeps the screen on, looks up the views and
 * shows a progress dialog. One second later it starts GALTENIX_MyAsyncTask2, which reports back
 * through onSuccess with the image and video file lists. onSuccess builds one
 * GALTENIX_StatusFragment per list, attaches them to the pager and closes the dialog. Two
 * indicator views, line1 and line2, mark the current page and are kept in step by both the tab
 * buttons and the page-change listener.
 */
package galtenix.bkb.whatswebscan;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;

import galtenix.bkb.whatswebscan.Adapter.GALTENIX_MyPagerAdapter;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_MyAsyncTask2;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows saved image and video statuses on two ViewPager pages, with page 0 for images and page 1
 * for videos. The pages are built only once GALTENIX_MyAsyncTask2 calls onSuccess.
 */
public class GALTENIX_StatusActivity extends AppCompatActivity implements GALTENIX_MyAsyncTask2.AsyncTaskListener {
    LinearLayout actionBar;
    /**
     * Created in setAdapter before the task starts, so it exists by the time onSuccess adds page 0
     * and then page 1.
     */
    ArrayList<Fragment> fragments;
    ImageView imgBack;
    TextView tv_title;
    ViewPager viewPager;
    LinearLayout lay_status_bar;
    ImageView btnImageStatus;
    ImageView btnVideoStatus;
    ImageView line1;
    ImageView line2;
    ArrayList<File> listImage;
    ArrayList<File> listVideo;
    Context context;
    /**
     * Shown in onCreate and dismissed only in onSuccess, so it stays up until the scan has
     * reported.
     */
    ProgressDialog pd;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which would throw otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.galtenix_activity_status);
        loadBanner();
        // context must be set before UI runs, because UI reads the title font from assets through
        // it.
        context = this;
        UI();
        try {
            // The pager gets no adapter until this one-second delay has passed and the background
            // scan has called onSuccess, so until then it has no pages.
            pd = ProgressDialog.show(context,"Wait","Loading");
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAdapter();
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    private void UI() {
        actionBar = findViewById(R.id.actionBar);
        imgBack = findViewById(R.id.btnBack);
        tv_title = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        lay_status_bar = findViewById(R.id.lay_status_bar);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        btnImageStatus = findViewById(R.id.btnImageStatus);
        btnVideoStatus = findViewById(R.id.btnVideoStatus);
        tv_title.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));

        GALTENIX_Helper.getheightandwidth(context);
        GALTENIX_Helper.setMargin(lay_status_bar,0,50,0,0);

        GALTENIX_Helper.getheightandwidth(context);
        GALTENIX_Helper.setSize(actionBar, 1080, 150);
        GALTENIX_Helper.setSize(imgBack, 90, 90);
        GALTENIX_Helper.setMargin(viewPager, 0, 20, 0, 180);

        // Page 0 is the starting page, so its indicator starts out shown.
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.INVISIBLE);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the video page, since onSuccess attaches
                // exactly two fragments.
                if (position == 0){
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.INVISIBLE);
                } else {
                    line2.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setAdapter() {
        fragments = new ArrayList<>();
        // The activity is passed twice and implements the task's AsyncTaskListener, so the results
        // come back to onSuccess.
        GALTENIX_MyAsyncTask2 myAsyncTask = new GALTENIX_MyAsyncTask2(this, this);
        myAsyncTask.execute();
    }

    /**
     * Takes a View so that a layout can use it as a click handler, as OnClickBack below does.
     */
    public void onBackActivity(View v){
        onBackPressed();
    }

    public void onClickImageStatus(View v) {
        // The indicators are also set here because the pager fires no selection event when it is
        // already on page 0.
        viewPager.setCurrentItem(0);
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.INVISIBLE);

    }

    public void onClickVideoStatus(View v) {
        viewPager.setCurrentItem(1);
        line2.setVisibility(View.VISIBLE);
        line1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(String message, ArrayList<File> list1, ArrayList<File> list2) {
        // list1 feeds the image page and list2 the video page, matching the order of pages 0 and
        // 1.
        listImage = list1;
        listVideo = list2;
        fragments.add(new GALTENIX_StatusFragment(context, "image", this, listImage));
        fragments.add(new GALTENIX_StatusFragment(context, "video", this, listVideo));
        // The adapter pages the fragments in list order, so index 0 is images and index 1 is
        // videos.
        GALTENIX_MyPagerAdapter adapter = new GALTENIX_MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The dialog is dismissed last, so it stays up until the pages are attached.
        pd.dismiss();
    }

    public void OnClickBack(View view) {
        onBackPressed();
    }
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        // The banner is loaded only when GALTENIX_MainActivity.isfromplay is true; otherwise the
        // AdView is left without an ad.
        if (GALTENIX_MainActivity.isfromplay) {
            adView.loadAd(ConsentSDK.getAdRequest(this));
        }
    }
}
