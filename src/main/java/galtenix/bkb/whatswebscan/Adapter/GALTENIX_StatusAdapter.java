/*
 * Shows a grid or list of status media files. Rows of type "image" load the file straight into the
 * row's image, while every other type string is treated as video and shows a thumbnail made from
 * the file. Tapping a row opens GALTENIX_StatusViewerActivity and passes only the row index and a
 * type of "image" or "video", not the file, so the viewer must arrive at the same list order. The
 * row holder reads the adapter's context and type when it is built, so both must be set before the
 * RecyclerView creates any rows.
 */
package galtenix.bkb.whatswebscan.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import galtenix.bkb.whatswebscan.GALTENIX_StatusViewerActivity;
import galtenix.bkb.whatswebscan.R;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GALTENIX_StatusAdapter extends RecyclerView.Adapter<GALTENIX_StatusAdapter.UserViewHolder> {

    ArrayList<File> list;
    Context context;
    Activity activity;
    /**
     * Compared with "image" in binding and in each new holder. Any other value, including a
     * misspelling, takes the video path, and a null value fails at the first equals call.
     */
    String type;

    public GALTENIX_StatusAdapter(String type, Context context, ArrayList<File> list) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.galtenix_item_workout_list, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, @SuppressLint("RecyclerView") int position) {
        File file = list.get(position);
        // Disk and memory caching are both turned off, so each bind decodes the file again rather
        // than showing a cached copy.
        if (type.equals("image")) {
            Glide.with(context)
                    .load(file.getAbsoluteFile())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.item_img);
        } else {
            // Any failure while making or loading the thumbnail is caught and printed, so the row
            // is still bound and keeps its click handler.
            try {
                // Builds the MINI_KIND thumbnail on the calling thread, which is the UI thread
                // during binding.
                Bitmap thumb= ThumbnailUtils.createVideoThumbnail(file.getPath(),MediaStore.Video.Thumbnails.MINI_KIND);
                Glide.with(context).
                        load(thumb).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        skipMemoryCache(true).into(holder.item_img);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // The listener captures the position from this bind, so the index it sends is the position
        // at the time the row was bound.
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    if (type.equals("image")) {
                        Intent intent = new Intent(context, GALTENIX_StatusViewerActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("type", "image");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GALTENIX_StatusViewerActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("type", "video");
                        context.startActivity(intent);

                    }
                }
            }
        });
    }


    /**
     * Returns a frame picked by MediaMetadataRetriever from the video at videoPath. Any Exception
     * is printed and rethrown as a Throwable whose message has the original message appended.
     * Callers must handle Throwable.
     */
    public static Bitmap retrieveVideoFrameFromVideo(String videoPath) throws Throwable {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // From ICE_CREAM_SANDWICH on, the overload taking a header map is used, here an empty map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            // getFrameAtTime with no time argument lets the retriever choose a representative
            // frame.
            Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime();
            return frameAtTime;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retrieveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            // Runs on success and failure alike, so the retriever's native resources are released
            // in every case.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Declared as an inner class so the constructor can read the outer adapter's context and type.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        View view;
        LinearLayout item_layout;
        ImageView item_img;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            item_layout = view.findViewById(R.id.item_layout);
            item_img = view.findViewById(R.id.item_img);
            // These display metrics size the image. The margin and padding below use the helper
            // instead.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER_HORIZONTAL;
            // The top margin and left padding go through GALTENIX_Helper instead of the display
            // metrics read above.
            param.setMargins(0, (20 * GALTENIX_Helper.getHeight(context)) / 1920, 0, 0);
            item_layout.setPadding((20 * GALTENIX_Helper.getwidth(context)) / 1080, 0, 0, 0);
            item_layout.setLayoutParams(param);

            // Image rows use a 417 by 423 reference box and video rows use 962 by 494. On a 720 by
            // 1280 screen that is 278 by 282 pixels for images and 641 by 329 for video, each
            // truncated by integer division.
            if (type.equals("image")) {
                LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams((417 * width) / 1080, (423 * height) / 1920);
                item_img.setLayoutParams(param_img);
            } else {
                LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams((962 * width) / 1080, (494 * height) / 1920);
                item_img.setLayoutParams(param_img);
            }

        }
    }
}
