package galtenix.bkb.whatswebscan.Utility;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the statuses WhatsApp keeps in WhatsApp/Media/.Statuses on external storage. The files are
 * sorted by name, so a later scan gives the same positions as the list that was shown.
 */
public class GALTENIX_FilesData {
    private static ArrayList<File> images = new ArrayList<>();
    private static ArrayList<File> videos = new ArrayList<>();

    public static void scrapWhatsAppFiles() {
        ArrayList<File> foundImages = new ArrayList<>();
        ArrayList<File> foundVideos = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".jpg")) {
                    foundImages.add(file);
                } else if (file.isFile() && file.getName().endsWith(".mp4")) {
                    foundVideos.add(file);
                }
            }
        }
        images = foundImages;
        videos = foundVideos;
    }

    public static ArrayList<File> getWhatsAppFilesImages() {
        return images;
    }

    public static ArrayList<File> getWhatsAppFilesVideos() {
        return videos;
    }
}
