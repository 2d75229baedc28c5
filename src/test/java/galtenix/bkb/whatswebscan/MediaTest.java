/*
 * Robolectric tests of media backup and recovery. Before each test, the main screen runs once so
 * the tables and backup folders exist, the type is set to Image, and async tasks run inline so
 * list loads finish inside the test. One test drives the file observer with real files in
 * WhatsApp's folders and checks the table and the recovery list. The other tests put a file
 * straight into a backup folder and follow the list's first row into its preview, player or
 * viewer.
 */
package galtenix.bkb.whatswebscan;

import static galtenix.bkb.whatswebscan.TestSupport.app;
import static galtenix.bkb.whatswebscan.TestSupport.idle;
import static galtenix.bkb.whatswebscan.TestSupport.storage;
import static galtenix.bkb.whatswebscan.TestSupport.waitFor;
import static galtenix.bkb.whatswebscan.TestSupport.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import galtenix.bkb.whatswebscan.Helper.GALTENIX_MysqliteHelper;
import galtenix.bkb.whatswebscan.Service.GALTENIX_FileObserverService;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_ConstValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Ends in a space; adding a kind such as Images or Doc gives the backup folder the observer
     * service writes to.
     */
    private static final String BACKUP = "Android/.com.example.whatswebscan/.WhatsWebScan ";

    @Before
    public void firstStart() {
        // The main screen creates the tables and the backup folders.
        GALTENIX_ConstValue.isFirstTime = true;
        // With isFirstTime true, this launch runs the first-time setup that creates the tables and
        // folders.
        Robolectric.buildActivity(GALTENIX_MainActivity.class).setup();
        // Image is the type the recovery list shows unless a test picks another.
        GALTENIX_ConstValue.selectTYPE = "Image";
        // Async loads now run at once on the calling thread, so a list is filled before the test
        // reads it.
        TestSupport.runAsyncTasksInline();
    }

    /** A file arrives in WhatsApp's folder whole, as a finished download does. */
    private static File arrive(String folder, String name) throws Exception {
        // The file is written in full under Download and then moved atomically, so the watched
        // folder never holds a partly written copy.
        File staged = write(storage("Download/" + name), "content of " + name);
        File target = storage("WhatsApp/Media/" + folder + "/" + name);
        Files.move(staged.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE);
        return target;
    }

    private static RecyclerView.ViewHolder firstRow(String type) {
        // The recovery screen reads selectTYPE when it loads, so it is set before the activity is
        // built.
        GALTENIX_ConstValue.selectTYPE = type;
        GALTENIX_WhatsappMediaRecoverActivity activity = Robolectric.buildActivity(GALTENIX_WhatsappMediaRecoverActivity.class).setup().get();
        // Runs the main looper so posted list updates reach the adapter before the count is read.
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_listMedia);
        // The type is the assert message, so a failure names which list was wrong.
        assertEquals(type, 1, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void backsUpNewMediaAndListsWhatWasDeletedFromWhatsApp() throws Exception {
        for (String folder : new String[]{"WhatsApp Images", "WhatsApp Video", "WhatsApp Audio", "WhatsApp Animated Gifs", "WhatsApp Documents"}) {
            // The five folders are prepared before the service is created, because onCreate starts
            // watching them at once.
            storage("WhatsApp/Media/" + folder + "/x");
        }
        // create runs onCreate, which starts one observer for each folder.
        ServiceController<GALTENIX_FileObserverService> service = Robolectric.buildService(GALTENIX_FileObserverService.class).create().startCommand(0, 1);
        GALTENIX_MysqliteHelper db = new GALTENIX_MysqliteHelper(app());
        File first = arrive("WhatsApp Images", "IMG-1.jpg");
        arrive("WhatsApp Images", "IMG-2.jpg");
        arrive("WhatsApp Images", "IMG-3.jpg");
        File pdf = arrive("WhatsApp Documents", "DOC-1.pdf");
        // Events are handled on the observer's thread and then the main looper, so the test polls:
        // four arrivals give four rows.
        waitFor(() -> db.getFileMsgTableData().size() == 4);
        assertArrayEquals(("content of DOC-1.pdf").getBytes(), Files.readAllBytes(storage(BACKUP + "Doc/DOC-1.pdf").toPath()));
        assertTrue(db.getFileMsgTableData().stream().anyMatch(r -> r.getFilePath().equals("DOC-1.pdf") && r.getType().equals("Doc")));

        // Deleting two of the four files drops their rows, leaving two; IMG-1.jpg and DOC-1.pdf
        // now exist only as backups.
        assertTrue(first.delete());
        assertTrue(pdf.delete());
        waitFor(() -> db.getFileMsgTableData().size() == 2);
        service.destroy();

        GALTENIX_WhatsappMediaRecoverActivity activity = Robolectric.buildActivity(GALTENIX_WhatsappMediaRecoverActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_listMedia);
        // With Image selected there is one entry, IMG-1.jpg, whose row is gone; IMG-2.jpg and
        // IMG-3.jpg still have rows.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        // The click passes the backup copy's absolute path in the imageFile extra, not the deleted
        // original.
        assertEquals(storage(BACKUP + "Images/IMG-1.jpg").getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("imageFile"));

        // The type popup picks Doc and the list reloads.
        activity.findViewById(R.id.btnType).performClick();
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.list_Languageitem);
        // Position 4 in the popup list is checked to be Doc by the next assert.
        types.performItemClick(null, 4, 0);
        idle();
        assertEquals("Doc", GALTENIX_ConstValue.selectTYPE);
        RecyclerView.ViewHolder doc = list.findViewHolderForAdapterPosition(0);
        assertEquals(1, list.getAdapter().getItemCount());
        // DOC-1.pdf is the only document backed up without a row, so it is the single Doc entry.
        assertEquals("DOC-1.pdf", ((android.widget.TextView) doc.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void imageAndGifRowsOpenTheImageToShareOrDelete() throws Exception {
        // Written straight into the backup folder with no table row, so the list shows it as
        // deleted.
        File gif = write(storage(BACKUP + "GIF/GIF-1.gif"), "gif");
        firstRow("GIF").itemView.findViewById(R.id.item_layout).performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(GALTENIX_ImageShareActivity.class.getName(), opened.getComponent().getClassName());

        GALTENIX_ImageShareActivity screen = Robolectric.buildActivity(GALTENIX_ImageShareActivity.class, opened).setup().get();
        screen.findViewById(R.id.imgShared).performClick();
        // Share goes through a chooser instead of a fixed target app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.imgDelete).performClick();
        assertFalse(gif.exists());
        assertEquals("file deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoRowPlaysSavesAndDeletes() throws Exception {
        File video = write(storage(BACKUP + "Videos/VID-1.mp4"), "video bytes");
        firstRow("Video").itemView.findViewById(R.id.item_layout).performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();

        ActivityController<GALTENIX_VideoPreviewActivity> controller = Robolectric.buildActivity(GALTENIX_VideoPreviewActivity.class, opened).setup();
        GALTENIX_VideoPreviewActivity screen = controller.get();
        // The player is found by layout position, as the first child of the second child of the
        // action bar's parent; a change in the layout's order breaks this lookup.
        VideoView player = (VideoView) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.actionBar).getParent()).getChildAt(1)).getChildAt(0);
        assertEquals(video.getAbsolutePath(), shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());

        screen.findViewById(R.id.btnSave).performClick();
        // saved[0] is taken as the only file in the save folder, which is the parent of
        // storage("WhatsWebScan/x").
        File[] saved = storage("WhatsWebScan/x").getParentFile().listFiles();
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved[0].toPath()));
        screen.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and that inner intent carries the
        // video type.
        assertEquals("video/mp4", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        screen.findViewById(R.id.btnDelete).performClick();
        assertFalse(video.exists());
        // Runs the lifecycle to its end so the test can check that the player stops with the
        // screen.
        controller.pause().stop().destroy();
        assertFalse("stopped with the screen", player.isPlaying());

        // Opened without a video, Save asks to try again as Share does.
        Robolectric.buildActivity(GALTENIX_VideoPreviewActivity.class).setup().get().findViewById(R.id.btnSave).performClick();
        assertEquals("try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioRowPlaysAndStops() throws Exception {
        File audio = write(storage(BACKUP + "Audio/AUD-1.mp3"), "audio");
        // Gives the shadow player a 1000 ms track with no preparation delay; without media info
        // for the path the shadow player cannot prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecyclerView.ViewHolder row = firstRow("Audio");
        View play = row.itemView.findViewById(R.id.btnMediaPlayer);
        assertEquals(View.VISIBLE, play.getVisibility());

        play.performClick();
        RecyclerView list = (RecyclerView) row.itemView.getParent();
        // Reads the adapter's private mediaPlayer by reflection, so later checks see the same
        // player across clicks and rebinds.
        MediaPlayer player = ReflectionHelpers.getField(list.getAdapter(), "mediaPlayer");
        // EMULATE makes calls in a wrong player state act as on a device instead of throwing.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        assertTrue(player.isPlaying());
        play.performClick();
        assertFalse(player.isPlaying());

        // A rebind keeps the player, so a playing track can still be stopped.
        play.performClick();
        // notifyItemChanged followed by a measure and layout pass makes the list bind row 0 again.
        list.getAdapter().notifyItemChanged(0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMediaPlayer).performClick();
        assertFalse(player.isPlaying());

        // A track that finished by itself plays again.
        play.performClick();
        // Advancing 1100 ms passes the 1000 ms track length, so the track completes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(player.isPlaying());
        play.performClick();
        assertTrue(player.isPlaying());
    }

    @Test
    public void docRowOpensAPdfViewerOrSaysThereIsNone() throws Exception {
        File pdf = write(storage(BACKUP + "Doc/DOC-1.pdf"), "pdf");
        View open = firstRow("Doc").itemView.findViewById(R.id.btnOpenDoc);

        open.performClick();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(pdf.getAbsolutePath(), view.getData().getPath());

        // No activity is registered for PDF viewing, so with checks on the view intent fails and
        // the adapter shows its toast.
        shadowOf(app()).checkActivities(true);
        open.performClick();
        assertEquals("No Pdf viewer Application in your device", ShadowToast.getTextOfLatestToast());
    }
}
