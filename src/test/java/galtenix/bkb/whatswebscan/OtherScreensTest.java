/*
 * Exercises three screens: the direct chat form, the web screen's WebView settings, and the policy
 * screen's bundled page. The direct chat form opens either a chat link or the store page,
 * depending on whether the com.whatsapp package is installed. send fills the two fields of a
 * freshly built direct chat activity, clicks send and returns the data URI of the intent it
 * started.
 */
package galtenix.bkb.whatswebscan;

import static galtenix.bkb.whatswebscan.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static String send(String number, String message) {
        GALTENIX_DirectChatActivity activity = Robolectric.buildActivity(GALTENIX_DirectChatActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_Num)).setText(number);
        ((EditText) activity.findViewById(R.id.ed_Msg)).setText(message);
        activity.findViewById(R.id.btnSend).performClick();
        // Fails with a NullPointerException if the click started no activity.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void directChatOpensTheChatOrTheStore() {
        // Robolectric's package manager starts with no com.whatsapp package, so the store link is
        // opened and a toast shown.
        assertEquals("market://details?id=com.whatsapp", send("911234567890", "hi"));
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering the package in the shadow package manager makes the next send take the
        // installed path.
        shadowOf(app().getPackageManager()).installPackage(whatsapp);
        // The number goes in unchanged while the text is URL-encoded: a space becomes %20, &
        // becomes %26 and ? becomes %3F.
        assertEquals("https://api.whatsapp.com/send?phone=447700900123&text=fish%20%26%20chips%3F", send("447700900123", "fish & chips?"));
    }

    @Test
    public void whatsAppWebOpensAsADesktopBrowser() {
        GALTENIX_WhatsAppWebActivity activity = Robolectric.buildActivity(GALTENIX_WhatsAppWebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://web.whatsapp.com/", shadowOf(web).getLastLoadedUrl());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // Desktop mode is checked only through the user agent, which must not contain Mobile.
        assertFalse(settings.getUserAgentString().contains("Mobile"));
    }

    @Test
    public void policyShowsThePageShippedWithTheApp() throws Exception {
        GALTENIX_PolicyActivity activity = Robolectric.buildActivity(GALTENIX_PolicyActivity.class).setup().get();
        String link = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(activity.getString(R.string.privacy_link), link);
        // Strips the asset URL prefix to get the path inside the app's assets; open throws if no
        // such asset exists, which fails the test before the assertion.
        assertNotNull(app().getAssets().open(link.substring("file:///android_asset/".length())));
    }
}
