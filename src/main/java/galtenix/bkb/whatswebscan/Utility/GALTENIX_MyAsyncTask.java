/*
 * Runs a media scan off the main thread behind a modal progress dialog, then hands one file list
 * to a listener. onPreExecute shows the dialog. doInBackground calls scrapWhatsAppFiles and then
 * reads the image or video list chosen by type. onPostExecute dismisses the dialog and calls
 * onSuccess on the main thread.
 */
package galtenix.bkb.whatswebscan.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

public class GALTENIX_MyAsyncTask  extends AsyncTask<String, Void, String> {
    AsyncTaskListener listener;
    private  final  String type;
    private final  Context context;
    ProgressDialog pd ;
    ArrayList<File> modelArrayList;
    ArrayList<String> listGroup;


    public GALTENIX_MyAsyncTask(Context context, String type, AsyncTaskListener listener) {
        this.listener = listener;
        this.type = type;
        this.context = context;
        modelArrayList = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = ProgressDialog.show(context, "Wait", "Loading");
    }

    @Override
    protected String doInBackground(String... params) {
        GALTENIX_FilesData.scrapWhatsAppFiles();
        // Only the exact lowercase "image" selects images. Any other type, including "Image",
        // yields videos.
        if (type.equals("image")){
            modelArrayList = GALTENIX_FilesData.getWhatsAppFilesImages();
        }
        else
        {
            modelArrayList = GALTENIX_FilesData.getWhatsAppFilesVideos();
        }
        // The result is always null, so onSuccess always receives a null result.
        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // pd is set here because AsyncTask always runs onPreExecute before onPostExecute.
        pd.dismiss();
        listener.onSuccess(result,type,modelArrayList);
    }
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
    public interface AsyncTaskListener {
        void onSuccess(String result,String type ,ArrayList<File> modelArrayList);
    }
}
