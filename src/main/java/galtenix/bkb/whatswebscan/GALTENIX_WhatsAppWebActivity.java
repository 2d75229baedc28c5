/*
 * Opens WhatsApp Web in a full-screen WebView that reports itself as a desktop Chrome browser.
 * onCreate sets the window flags and inflates the layout, then UI binds and sizes the views. After
 * that the WebView gets scripts, DOM storage, the desktop user agent and its own client before the
 * site loads. The back button in the layout calls onBackActivity.
 */
package galtenix.bkb.whatswebscan;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

/**
 * Shows WhatsApp Web. The site serves desktop browsers only, so the WebView names itself as one.
 */
public class GALTENIX_WhatsAppWebActivity extends AppCompatActivity {
    /**
     * The string replaces the WebView's own user agent, so the site sees a desktop Linux Chrome
     * instead of an Android WebView.
     */
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    Context context;
    LinearLayout actionBar;
    ImageView imgBack;
    TextView tv_title;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.galtenix_activity_whats_app_web);
        context = this;
        // UI has to run before the settings below, because it is what assigns webView.
        UI();

        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are off by default in a WebView; both are switched on so the
        // page's script code can run and keep its local storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(DESKTOP_USER_AGENT);
        // A plain WebViewClient keeps every navigation inside this WebView instead of passing
        // links to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://web.whatsapp.com/");
    }

    private void UI() {
        actionBar = findViewById(R.id.actionBar);
        imgBack = findViewById(R.id.btnBack);
        tv_title = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        tv_title.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));
        GALTENIX_Helper.getheightandwidth(context);
        GALTENIX_Helper.setSize(actionBar, 1080, 150);
        GALTENIX_Helper.setSize(imgBack, 90, 90);
    }

    /**
     * Public with a single View parameter so the layout's onClick attribute can reach it.
     */
    public void onBackActivity(View view) {
        onBackPressed();
    }
}
