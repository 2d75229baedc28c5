/*
 * Opens a full-screen, title-less screen that keeps the display awake and loads the address held
 * in R.string.privacy_link into a WebView. onCreate inflates the layout, binds the views, sets the
 * title font from the nexa_bold.ttf asset and sizes the bar and back button through
 * GALTENIX_Helper. The back button's onBackActivity hands off to the normal back action.
 */
package galtenix.bkb.whatswebscan;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

/**
 * Shows the privacy policy page named by R.string.privacy_link.
 */
public class GALTENIX_PolicyActivity extends AppCompatActivity {
    Context context;
    LinearLayout actionBar;
    ImageView imgBack;
    TextView tv_title;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.galtenix_activity_policy);
        context = this;

        actionBar = findViewById(R.id.actionBar);
        imgBack = findViewById(R.id.btnBack);
        tv_title = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        tv_title.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));
        GALTENIX_Helper.getheightandwidth(context);
        GALTENIX_Helper.setSize(actionBar, 1080, 150);
        GALTENIX_Helper.setSize(imgBack, 90, 90);

        // No WebViewClient is set here, so a link tapped inside the page may be handed to another
        // app instead of opening in this WebView.
        webView.loadUrl(getString(R.string.privacy_link));
    }

    /**
     * Public with a single View parameter so a layout's onClick attribute can name it.
     */
    public void onBackActivity(View view) {
        onBackPressed();
    }
}
