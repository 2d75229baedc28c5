/*
 * Runs one FileObserver for each WhatsApp media folder while the service lives, and asks to be
 * restarted after the system stops it. When a file is created or finished, the observer copies it
 * to its backup folder. Then, on the main looper, it adds the file's name, time, date and type to
 * the file table unless the name is already there. When a file is deleted, the observer removes
 * its name from the table. Events arrive on the observer's thread and all database calls are
 * posted to mainHandler; onDestroy stops every observer.
 */
package galtenix.bkb.whatswebscan.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import galtenix.bkb.whatswebscan.Helper.GALTENIX_MysqliteHelper;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Watches WhatsApp's media folders. Each new file is copied into the matching hidden folder that
 * GALTENIX_MainActivity.makeDir creates, and its name is kept in FileMessageTable while WhatsApp
 * still holds it; a file deleted from WhatsApp loses its record, so the recovery screen lists it.
 */
public class GALTENIX_FileObserverService extends Service {
    // WhatsApp's folder, the backup folder and the type stored with each record.
    private static final String[][] FOLDERS = {
            {"WhatsApp Images", ".WhatsWebScan Images", "Image"},
            {"WhatsApp Video", ".WhatsWebScan Videos", "Video"},
            {"WhatsApp Audio", ".WhatsWebScan Audio", "Audio"},
            {"WhatsApp Animated Gifs", ".WhatsWebScan GIF", "GIF"},
            {"WhatsApp Documents", ".WhatsWebScan Doc", "Doc"}};

    /**
     * Holds a reference to each observer so onDestroy can stop it; a FileObserver that is garbage
     * collected stops sending events.
     */
    private final ArrayList<FileObserver> observers = new ArrayList<>();
    private Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // A handler on the main looper; the database work for each event is posted to it from the
        // observer's thread.
        mainHandler = new Handler(Looper.getMainLooper());
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String[] folder : FOLDERS) {
            // For the first row this watches <storage>/WhatsApp/Media/WhatsApp Images and copies
            // into <storage>/Android/.com.example.whatswebscan/.WhatsWebScan Images; a
            // FileObserver does not follow subfolders.
            FileObserver observer = new MediaObserver(new File(storage + "/WhatsApp/Media/" + folder[0]),
                    new File(storage + "/Android/.com.example.whatswebscan/" + folder[1]), folder[2]);
            observer.startWatching();
            observers.add(observer);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; the intent may
        // then be null, and this method does not read it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    private class MediaObserver extends FileObserver {
        private final File source;
        private final File backup;
        private final String type;

        MediaObserver(File source, File backup, String type) {
            // A file written in place raises CREATE and later CLOSE_WRITE, so it can be copied
            // twice; the table check in the posted runnable keeps a single record.
            super(source.getPath(), CREATE | CLOSE_WRITE | DELETE);
            this.source = source;
            this.backup = backup;
            this.type = type;
        }

        @Override
        public void onEvent(int event, final String name) {
            // name can be null for events about the watched folder itself, and those carry no file
            // to copy or record.
            if (name == null) {
                return;
            }
            // The database helpers toast, so they run on the main looper.
            if ((event & DELETE) != 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        new GALTENIX_MysqliteHelper(GALTENIX_FileObserverService.this).removeFileFromTable(name);
                    }
                });
                return;
            }
            File file = new File(source, name);
            // Also skips subfolders and a name that has already gone again by the time the event
            // is handled.
            if (!file.isFile()) {
                return;
            }
            // When the copy fails the method returns before posting, so no record is added for a
            // file with no backup.
            try {
                GALTENIX_Helper.copyFile(file, new File(backup, name));
            } catch (IOException e) {
                Log.e("FileObserverService", "backup of " + file + " failed", e);
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    GALTENIX_MysqliteHelper helper = new GALTENIX_MysqliteHelper(GALTENIX_FileObserverService.this);
                    // Keeps one record per name, even when the same file raises CREATE and then
                    // CLOSE_WRITE or is sent again later.
                    if (!helper.checkInFileTable(name)) {
                        Date now = new Date();
                        helper.insertFile_In_File_Msg_Table(name,
                                new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(now),
                                new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now), type);
                    }
                }
            });
        }
    }
}
