package galtenix.bkb.whatswebscan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.khizar1556.mkvideoplayer.MKPlayer;

import galtenix.bkb.whatswebscan.Adapter.GALTENIX_MyPagerAdapter;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_FilesData;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class GALTENIX_StatusViewerActivity extends AppCompatActivity {

	GestureDetector gestureDetector;
	Context context;
	LinearLayout actionBar;
	ImageView imgBack;
	TextView tv_title;

	ViewPager viewPager;
	ImageView btnPrev, btnNext, imgSet, imgSave, imgShare;
	ProgressBar pBar;

	/**
	 * Replaced on every callAgain call. The swipe and button handlers cancel it before restarting,
	 * and onDestroy cancels the last one.
	 */
	CountDownTimer countDownTimer;
	/**
	 * Index into listImage or listVideo of the file on screen. It starts from the "position" extra
	 * (default 0) and is shared by the timer, swipe, button and action handlers.
	 */
	int i = 0;
	ArrayList<File> listImage, listVideo;
	/**
	 * "image" or "video" picks the list, layout and MIME type each handler uses; save, share and
	 * set treat any value other than "image" as video.
	 */
	private String type;

	MKPlayer mkPlayer;
	RelativeLayout layoutImage, layoutVideo, lay_bottom, lay_pg, lay_side;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.galtenix_activity_status_viewer);
		// Must be set before UI(), which loads the title typeface through context.getAssets().
		context = this;

		UI();

		try {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				builder.detectFileUriExposure();
			}
		} catch (Exception e) {
			e.toString();
		}

		try {

			// If the "type" extra is missing, the equals calls below throw, and the empty catch
			// leaves the screen without content.
			type = getIntent().getStringExtra("type");
			i = getIntent().getIntExtra("position", 0);

			if (type.equals("image")) {
				GALTENIX_FilesData.scrapWhatsAppFiles();
				listImage = GALTENIX_FilesData.getWhatsAppFilesImages();
				layoutVideo.setVisibility(View.GONE);
				layoutImage.setVisibility(View.VISIBLE);
				// setPager shows the image at i and callAgain starts its 5-second countdown; with
				// an empty list and i of 0, neither does anything.
				setPager(i);
				callAgain();


				// Swipes are read on the pager itself because its adapter holds a single page, so
				// the pager's own paging cannot move between files.
				viewPager.setOnTouchListener(new OnSwipeTouchListener(context) {
					@Override
					public void onSwipeRight() {
						// A right swipe steps back. At the first image i becomes -1, is clamped to
						// 0, and the same image is shown again with a fresh countdown.
						if (i <= listImage.size() - 1) {
							i--;
							if (i <= 0) {
								i = 0;
							}
							if (i >= 0 && i < listImage.size()) {
								countDownTimer.cancel();
								setPager(i);
								callAgain();
							}
						}
					}

					@Override
					public void onSwipeLeft() {
						// A left swipe steps forward. With 4 images and i = 3, i becomes 4, is
						// clamped to 3, and the last image restarts its countdown.
						if (i <= listImage.size() - 1) {
							i++;
							if (i >= listImage.size() - 1) {
								i = listImage.size() - 1;
							}
							if (i < listImage.size()) {
								countDownTimer.cancel();
								setPager(i);
								callAgain();
							}
						}
					}
				});
			}

			if (type.equals("video")) {
				GALTENIX_FilesData.scrapWhatsAppFiles();
				listVideo = GALTENIX_FilesData.getWhatsAppFilesVideos();
				layoutImage.setVisibility(View.GONE);
				layoutVideo.setVisibility(View.VISIBLE);
				// Plays the video at i; an out-of-range index throws and is swallowed by the catch
				// below.
				setVideo();
			}

		} catch (Exception e) {
		}
	}

	private void UI() {
		actionBar = findViewById(R.id.actionBar);
		imgBack = findViewById(R.id.btnBack);
		tv_title = findViewById(R.id.tv_title);
		viewPager = findViewById(R.id.viewPager);
		btnPrev = findViewById(R.id.btnPrev);
		btnNext = findViewById(R.id.btnNext);
		imgSet = findViewById(R.id.btnSet);
		imgSave = findViewById(R.id.btnSave);
		imgShare = findViewById(R.id.btnShare);
		pBar = findViewById(R.id.pBar);
		/*image*/
		layoutImage = findViewById(R.id.layoutImage);
		/*video*/
		layoutVideo = findViewById(R.id.layoutVideo);

		lay_pg = findViewById(R.id.lay_pg);
		lay_bottom = findViewById(R.id.lay_bottom);

		lay_side = findViewById(R.id.lay_side);

		GALTENIX_Helper.getheightandwidth(context);
		GALTENIX_Helper.setSize(actionBar, 1080, 150);
		GALTENIX_Helper.setSize(imgBack, 90, 90);
		tv_title.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutImage.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		viewPager.setLayoutParams(layoutParams1);

		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lay_pg.setLayoutParams(layoutParams2);

		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pBar.setLayoutParams(layoutParams3);

		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Margins scale from a 1080 x 1920 reference, multiplying before dividing so integer
		// division loses little. On a 720 x 1280 screen the side margins are 50 * 720 / 1080 = 33
		// px and the bottom one is 250 * 1280 / 1920 = 166 px.
		layoutParams4.setMargins(
				50 * GALTENIX_Helper.getwidth(context) / 1080,
				0,
				50 * GALTENIX_Helper.getwidth(context) / 1080,
				250 * GALTENIX_Helper.getHeight(context) / 1920
		);
		lay_bottom.setLayoutParams(layoutParams4);

		RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btnPrev.setLayoutParams(layoutParams5);

		RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnNext.setLayoutParams(layoutParams6);

		GALTENIX_Helper.setSize(btnPrev, 320, 108);
		GALTENIX_Helper.setSize(btnNext, 320, 108);

		RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lay_side.setLayoutParams(layoutParams7);
		GALTENIX_Helper.setSize(lay_side, 308, 325);
		GALTENIX_Helper.setMargin(lay_side, 0, 150, 50, 0);
		GALTENIX_Helper.setPadding(lay_side, 20, 20, 20, 20);

		LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams8.gravity = Gravity.CENTER_VERTICAL;
		imgSave.setLayoutParams(layoutParams8);
		imgSet.setLayoutParams(layoutParams8);
		imgShare.setLayoutParams(layoutParams8);
		GALTENIX_Helper.setSize(imgSet, 175, 59);
		GALTENIX_Helper.setSize(imgSave, 175, 59);
		GALTENIX_Helper.setSize(imgShare, 175, 59);
	}

	/**
	 * Plays only the file at i; the video screen has no timer or swipe handling, so it stays on
	 * that one file.
	 */
	private void setVideo() {
		File videoFile = listVideo.get(i);
		mkPlayer = new MKPlayer(this);
		mkPlayer.play(videoFile.getAbsolutePath());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The countdown would otherwise go on replacing the pager of a finished screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Stops playback before leaving, since onDestroy in this class only cancels the countdown.
		if (mkPlayer != null && mkPlayer.isPlaying()) {
			mkPlayer.stop();
		}
		super.onBackPressed();
	}

	// Shows each image for 5 seconds, then moves on to the next one
	void callAgain() {
		// With an empty list, size - 1 is -1, so no countdown starts.
		if (i <= listImage.size() - 1) {
			// Counts down 5000 ms with a tick every 10 ms.
			countDownTimer = new CountDownTimer(5000, 10) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Progress is the elapsed time in milliseconds; with 3000 ms left it is set to
					// 2000.
					pBar.setProgress((int) (5000 - millisUntilFinished));
				}

				@Override
				public void onFinish() {
					i = i + 1;
					// Clamping holds i at the last index, so the check below passes for any
					// non-empty list. With 3 images i runs 0, 1, 2, 2, 2, and the last image is
					// shown again every 5 seconds.
					if (i >= listImage.size() - 1) {
						i = listImage.size() - 1;
					}
					pBar.setProgress(0);
					if (i <= listImage.size() - 1) {
						setPager(i);
						callAgain();
					} else {
						countDownTimer.cancel();
						countDownTimer = null;
					}
				}
			}.start();
		}
	}

	private void setPager(int position) {
		// Out-of-range positions are ignored, and the previous page stays on screen.
		if (position >= 0 && position < listImage.size()) {
			// Each call builds a new one-fragment adapter. ViewPager clamps setCurrentItem to its
			// only page, so the position only chooses which file that page shows.
			ArrayList<Fragment> fragments = new ArrayList<>();
			File imageFile = listImage.get(position);
			fragments.add(new GALTENIX_ImageStatusFragment(context, imageFile));
			GALTENIX_MyPagerAdapter pagerAdapter = new GALTENIX_MyPagerAdapter(this.getSupportFragmentManager(),
					fragments);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * Steps back exactly as a right swipe does, for the Prev button.
	 */
	public void onClickPrev(View view) {
		if (i <= listImage.size() - 1) {
			i--;
			if (i <= 0) {
				i = 0;
			}
			if (i >= 0 && i < listImage.size()) {
				countDownTimer.cancel();
				setPager(i);
				callAgain();
			}
		}
	}

	/**
	 * Steps forward exactly as a left swipe does, for the Next button.
	 */
	public void onClickNext(View view) {
		if (i <= listImage.size() - 1) {
			i++;
			if (i >= listImage.size() - 1) {
				i = listImage.size() - 1;
			}
			if (i < listImage.size()) {
				countDownTimer.cancel();
				setPager(i);
				callAgain();
			}
		}
	}

	/**
	 * Pauses any playing video, then copies the current file of the active list into the save
	 * folder.
	 */
	public void onClickSave(View view) {
		if (mkPlayer != null) {
			if (mkPlayer.isPlaying()) {
				mkPlayer.pause();
			}
		}
		if (type.equals("image")) {
			File file = listImage.get(i);
			save_To_Gallery(file);
		} else {
			File file = listVideo.get(i);
			save_To_Gallery(file);
		}
	}

	public void onClickShare(View view) {
		if (mkPlayer != null) {
			if (mkPlayer.isPlaying()) {
				mkPlayer.pause();
			}
		}
		if (type.equals("image")) {
			File file = listImage.get(i);
			shareImage(file.getAbsolutePath());
		} else {
			File file = listVideo.get(i);
			shareImage(file.getAbsolutePath());
		}
	}

	public void onClickSet(View view) {
		if (mkPlayer != null) {
			if (mkPlayer.isPlaying()) {
				mkPlayer.pause();
			}
		}
		if (type.equals("image")) {
			File file = listImage.get(i);
			setAs_Whatsapp_Status(file.getAbsolutePath());
		} else {
			File file = listVideo.get(i);
			setAs_Whatsapp_Status(file.getAbsolutePath());
		}
	}

	/**
	 * Sends the file with ACTION_SEND limited to the package set on the intent. If that app is
	 * absent, startActivity throws ActivityNotFoundException and a toast is shown instead.
	 */
	private void setAs_Whatsapp_Status(String path) {
		Uri yourUri = Uri.parse("file://" + path);
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.setPackage("com.whatsapp");
		share.putExtra(Intent.EXTRA_STREAM, yourUri);
		if (type.equals("image")) {
			share.setType("image/jpeg");
		} else {
			share.setType("video/mp4");
		}
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startActivity(share);
		}catch (ActivityNotFoundException ignored){
			Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
		}
	}

	private void save_To_Gallery(File file) {
		String shotName;
		Calendar calendar = Calendar.getInstance();

		int mili_sec = calendar.get(Calendar.MILLISECOND);
		int sec = calendar.get(Calendar.SECOND);
		int min = calendar.get(Calendar.MINUTE);
		int hr = calendar.get(Calendar.HOUR_OF_DAY);

		if (type.equals("image")) {
			// The name joins the time fields, padded. For example, 9:05:07.042 gives
			// "image_090507042.jpg".
			shotName = "image_" + String.format(Locale.US, "%02d%02d%02d%03d", hr, min, sec, mili_sec) + ".jpg";
		} else {
			shotName = "video_" + String.format(Locale.US, "%02d%02d%02d%03d", hr, min, sec, mili_sec) + ".mp4";
		}
		// Saves go to a WhatsWebScan folder at the external storage root, which is created with
		// its parents on first use.
		String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsWebScan";
		try {
			File saveDir = new File(savePath);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			File savedFile = new File(saveDir, shotName);

			GALTENIX_Helper.copyFile(file, savedFile);

			MediaScannerConnection.scanFile(context,
					new String[]{savedFile.getAbsolutePath()}, new String[]{type + "/*"}, null);
			Toast.makeText(context, "" + savedFile.getCanonicalPath(), Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			// Any failure while creating the folder, copying or resolving the path is logged and
			// reported with a toast.
			Log.e("error in saving image", "" + e.getMessage());
			Toast.makeText(context, "Unable to save", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareImage(String uri) {
		if (type.equals("image")) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + uri));
			startActivity(Intent.createChooser(share, "Share"));
		} else {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("video/mp4");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + uri));
			startActivity(Intent.createChooser(share, "Share"));
		}
	}

	public void OnClickBack(View view) {
		onBackPressed();
	}

	/**
	 * Turns flings on the attached view into onSwipeLeft and onSwipeRight calls, which are empty
	 * here and overridden by the caller.
	 */
	public class OnSwipeTouchListener implements View.OnTouchListener {

		private final GestureDetector gestureDetector;

		public OnSwipeTouchListener(Context ctx) {
			gestureDetector = new GestureDetector(ctx, new GestureListener());
		}

		public void onSwipeLeft() {
		}

		public void onSwipeRight() {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return gestureDetector.onTouchEvent(event);
		}

		private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

			private static final int SWIPE_DISTANCE_THRESHOLD = 100;
			private static final int SWIPE_VELOCITY_THRESHOLD = 100;

			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true for the down event lets onTouch consume it, so the rest of the
				// gesture reaches the detector and onFling can fire.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean result = false;
				float distanceX = e2.getX() - e1.getX();
				float distanceY = e2.getY() - e1.getY();
				// A fling counts only when it is mostly horizontal and exceeds both 100 px and 100
				// px/s. Moving from x = 300 to x = 150 with 20 px of vertical drift gives
				// distanceX = -150, which is a left swipe.
				if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
					if (distanceX > 0)
						onSwipeRight();
					else
						onSwipeLeft();
					result = true;
				}
				return result;
			}
		}
	}

}
