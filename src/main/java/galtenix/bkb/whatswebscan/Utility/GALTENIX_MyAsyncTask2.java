/*
 * Delivers both media lists in one callback on the main thread. doInBackground calls
 * scrapWhatsAppFiles once before reading both lists, so a single scan feeds both of them.
 */
package galtenix.bkb.whatswebscan.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Same flow as GALTENIX_MyAsyncTask, but one scan yields both images and videos.
 */
public class GALTENIX_MyAsyncTask2 extends AsyncTask<String, Void, String> {
    AsyncTaskListener listener;

    private final Context context;
    ProgressDialog pd;
    ArrayList<File> listImage;
    ArrayList<File> listVideo;
    ArrayList<String> listGroup;


    public GALTENIX_MyAsyncTask2(Context context, AsyncTaskListener listener) {
        this.listener = listener;
        this.context = context;
        listImage = new ArrayList<>();
        listVideo = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = ProgressDialog.show(context, "Wait", "Loading");
    }

    @Override
    protected String doInBackground(String... params) {
        GALTENIX_FilesData.scrapWhatsAppFiles();

        listImage = GALTENIX_FilesData.getWhatsAppFilesImages();
        listVideo = GALTENIX_FilesData.getWhatsAppFilesVideos();
        // The result stays null, so the listener always receives null as result.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissing the dialog before the callback frees the screen before the listener acts. pd
        // is non-null because onPreExecute always runs first.
        pd.dismiss();
        listener.onSuccess(result, listImage, listVideo);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    public interface AsyncTaskListener {
        void onSuccess(String result, ArrayList<File> listImage, ArrayList<File> listVideo);
    }
}
