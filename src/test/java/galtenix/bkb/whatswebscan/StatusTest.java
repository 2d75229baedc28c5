/*
 * Tests the status list screen and the status viewer against files written under external storage
 * in WhatsApp/Media/.Statuses: two images, one video and a .nomedia file. The viewer is opened
 * with an intent built by viewer, which carries a type and a position. shownImage reports which
 * file the viewer's added image fragment holds. Several tests advance the main looper's clock by
 * set amounts, either to let loading finish or to trigger the viewer's five-second step.
 */
package galtenix.bkb.whatswebscan;

import static galtenix.bkb.whatswebscan.TestSupport.app;
import static galtenix.bkb.whatswebscan.TestSupport.idle;
import static galtenix.bkb.whatswebscan.TestSupport.storage;
import static galtenix.bkb.whatswebscan.TestSupport.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * The files written in statuses, compared against what the screens show.
     */
    private File first, second, video;

    @Before
    public void statuses() throws Exception {
        // Written out of name order: the lists come sorted by name.
        second = write(storage("WhatsApp/Media/.Statuses/b.jpg"), "second image");
        first = write(storage("WhatsApp/Media/.Statuses/a.jpg"), "first image");
        video = write(storage("WhatsApp/Media/.Statuses/c.mp4"), "video");
        // Not a status: the expected counts, 2 images and 1 video, show it is left out of both
        // lists.
        write(storage("WhatsApp/Media/.Statuses/.nomedia"), "");
        // Status lists are loaded by AsyncTask; running them inline keeps loading off real
        // background threads, though results still need the main looper to be idled.
        TestSupport.runAsyncTasksInline();
    }

    private static Intent viewer(String type, int position) {
        return new Intent(app(), GALTENIX_StatusViewerActivity.class).putExtra("type", type).putExtra("position", position);
    }

    /**
     * Idles first so pending fragment transactions and posted results are applied; returns null
     * when no image fragment is added, as for a video status.
     */
    private static File shownImage(GALTENIX_StatusViewerActivity activity) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GALTENIX_ImageStatusFragment && fragment.isAdded()) {
                return ((GALTENIX_ImageStatusFragment) fragment).file;
            }
        }
        return null;
    }

    @Test
    public void listsImagesAndVideosOnTheirPagesAndOpensTheTappedOne() {
        GALTENIX_StatusActivity activity = Robolectric.buildActivity(GALTENIX_StatusActivity.class).setup().get();
        // Advances the main looper's clock by one second, running any work posted or delayed
        // within it, such as the loaded lists.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Two pages: images and videos.
        assertEquals(2, pager.getAdapter().getCount());

        RecyclerView images = ((GALTENIX_StatusFragment) activity.fragments.get(0)).rv_exercises;
        // a.jpg and b.jpg are on the image page and c.mp4 on the video page; .nomedia is in
        // neither.
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(1, ((GALTENIX_StatusFragment) activity.fragments.get(1)).list.size());

        activity.findViewById(R.id.btnVideoStatus).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The video tab's underline shows and the image tab's hides.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line2).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.line1).getVisibility());

        // Position 1 is b.jpg because the list is sorted by name, even though b.jpg was written
        // first.
        images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_layout).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("position", -1));

        GALTENIX_StatusViewerActivity viewer = Robolectric.buildActivity(GALTENIX_StatusViewerActivity.class, opened).setup().get();
        // The viewer opened from that intent shows b.jpg, so list position and viewer position
        // agree.
        assertEquals(second, shownImage(viewer));
    }

    @Test
    public void viewerStepsThroughImagesAndStopsAtTheEnds() {
        // Position 0 is a.jpg, the first image by name.
        GALTENIX_StatusViewerActivity viewer = Robolectric.buildActivity(GALTENIX_StatusViewerActivity.class, viewer("image", 0)).setup().get();
        assertEquals(first, shownImage(viewer));

        viewer.findViewById(R.id.btnPrev).performClick();
        // Previous at the first image leaves it in place.
        assertEquals(first, shownImage(viewer));
        // 5100 ms is just over the 5 s step, so exactly one automatic step runs, moving to b.jpg.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals("moves on after 5 s", second, shownImage(viewer));
        viewer.findViewById(R.id.btnNext).performClick();
        // Next at the last image leaves it in place.
        assertEquals(second, shownImage(viewer));
        viewer.findViewById(R.id.btnPrev).performClick();
        assertEquals(first, shownImage(viewer));
    }

    @Test
    public void pagesComeBackWhenTheScreenIsRecreated() {
        ActivityController<GALTENIX_StatusActivity> list = Robolectric.buildActivity(GALTENIX_StatusActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // recreate tears the activity down and rebuilds it; the fragment manager restores the
        // pages, which must still get their lists and adapters.
        list.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Fragment fragment : list.get().getSupportFragmentManager().getFragments()) {
            GALTENIX_StatusFragment page = (GALTENIX_StatusFragment) fragment;
            // The image page expects 2 items and the video page 1.
            assertEquals(page.type.equals("image") ? 2 : 1, page.rv_exercises.getAdapter().getItemCount());
        }

        ActivityController<GALTENIX_StatusViewerActivity> viewer = Robolectric.buildActivity(GALTENIX_StatusViewerActivity.class, viewer("image", 1)).setup();
        viewer.recreate();
        // The recreated viewer keeps position 1, b.jpg, from its intent.
        assertEquals(second, shownImage(viewer.get()));

        // Leaving the viewer ends its countdown.
        ViewPager pager = viewer.get().findViewById(R.id.viewPager);
        Object shown = pager.getAdapter();
        // With the activity destroyed, the next 5.1 s pass the 5 s step that would otherwise run.
        viewer.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        // assertSame compares identity, so it holds only if no new adapter was set on the pager
        // after destroy.
        assertSame(shown, pager.getAdapter());
    }

    @Test
    public void viewerSavesSharesAndSetsTheShownStatus() throws Exception {
        GALTENIX_StatusViewerActivity viewer = Robolectric.buildActivity(GALTENIX_StatusViewerActivity.class, viewer("image", 1)).setup().get();

        viewer.findViewById(R.id.btnSave).performClick();
        // x is never written; the name only gives getParentFile the WhatsWebScan folder, which
        // storage has made.
        File[] saved = storage("WhatsWebScan/x").getParentFile().listFiles();
        // Exactly one file is saved, a byte-for-byte copy of b.jpg.
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(saved[0].toPath()));
        // The toast reports where the copy was saved.
        assertEquals(saved[0].getCanonicalPath(), ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + second.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.btnSet).performClick();
        Intent set = shadowOf(viewer).getNextStartedActivity();
        // Setting the status targets the com.whatsapp package directly.
        assertEquals("com.whatsapp", set.getPackage());
        assertEquals(Uri.parse("file://" + second.getAbsolutePath()), set.getParcelableExtra(Intent.EXTRA_STREAM));
        // From here Robolectric throws ActivityNotFoundException for intents that no installed
        // activity resolves, so the same click takes the not-installed path and shows a toast.
        shadowOf(app()).checkActivities(true);
        viewer.findViewById(R.id.btnSet).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerPlaysAVideoStatus() {
        // Position 0 of the video list is c.mp4.
        GALTENIX_StatusViewerActivity viewer = Robolectric.buildActivity(GALTENIX_StatusViewerActivity.class, viewer("video", 0)).setup().get();

        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layoutVideo).getVisibility());
        // The player is taken to be the first child of layoutVideo.
        VideoView player = (VideoView) ((android.view.ViewGroup) viewer.findViewById(R.id.layoutVideo)).getChildAt(0);
        assertEquals(video.getAbsolutePath(), shadowOf(player).getVideoPath());
        // The VideoView was started, not only given the path.
        assertTrue(player.isPlaying());
    }
}
