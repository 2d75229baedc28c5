/*
 * Lists the files in `list` in one RecyclerView, showing each as an image or video thumbnail, an
 * audio row with a play button, or a document row with an open button, according to `type`. Images
 * and videos are loaded from their paths by Glide with caching off, and a tap opens
 * GALTENIX_ImageShareActivity or GALTENIX_VideoPreviewActivity with the absolute path as an extra.
 * Audio rows share a single MediaPlayer held by the adapter, and documents go to any app that
 * handles ACTION_VIEW for "application/pdf". UserViewHolder sets sizes and gravity by type when
 * each holder is created, and onBindViewHolder then only switches visibility, text, images and
 * click listeners.
 */
package galtenix.bkb.whatswebscan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import galtenix.bkb.whatswebscan.GALTENIX_ImageShareActivity;
import galtenix.bkb.whatswebscan.GALTENIX_VideoPreviewActivity;
import galtenix.bkb.whatswebscan.R;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One adapter for four kinds of file, chosen by `type` with exact, case-sensitive matches on
 * "Image", "Video", "Audio" and "Doc"; a "GIF" shows and opens as an "Image" does. The view holder also reads `type` when it is created, so it
 * must not change after the first holder exists.
 */
public class GALTENIX_MediaAdapter extends RecyclerView.Adapter<GALTENIX_MediaAdapter.UserViewHolder> {

    Context context;
    /**
     * Click listeners look up the file by the position captured at bind time, so any change to
     * this list should be followed by the matching notify call, or a tap can act on another file.
     */
    ArrayList<File> list;
    String type;
    SolidAdapterListener listener;
    MediaPlayer mediaPlayer;
    Activity activity;

    public GALTENIX_MediaAdapter(Context context, String type, ArrayList<File> list) {
        this.context = context;
        this.list = list;
        this.type = type;
    }
    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.galtenix_item_media_list, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserViewHolder holder, final int position) {
        // Every branch except Video leaves the play overlay hidden; the Video branch turns it on
        // again below.
        holder.imgPlay.setVisibility(View.GONE);
        if (type.equals("Image") || type.equals("GIF"))
        {
            final File file = list.get(position);
            holder.imgPlay.setVisibility(View.GONE);
            holder.lay_Button.setVisibility(View.GONE);
            holder.lay_Img.setVisibility(View.VISIBLE);
            holder.layText.setVisibility(View.GONE);
            holder.btnMediaPlayer.setVisibility(View.GONE);

            // With both caches off, the file is read and decoded again on every bind.
            Glide.with(context)
                    .load(file.getAbsoluteFile())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.item_img);

            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GALTENIX_ImageShareActivity.class);
                    // The path is read from the list at tap time, not from the `file` captured
                    // above.
                    intent.putExtra("imageFile",list.get(position).getAbsoluteFile().toString());
                    context.startActivity(intent);
                }
            });
        }
        // The checks use exact string matches, so at most one branch runs per bind. A type
        // matching none of them runs no branch and leaves every view as the holder set it, except
        // the hidden play overlay.
        if (type.equals("Video"))
        {
            final File file = list.get(position);

            holder.lay_Button.setVisibility(View.GONE);
            holder.lay_Img.setVisibility(View.VISIBLE);
            holder.layText.setVisibility(View.GONE);
            holder.btnMediaPlayer.setVisibility(View.GONE);

            Glide.with(context)
                    .load(file.getAbsoluteFile())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.item_img);
            // Glide draws a still frame from the video file, and this icon sits over it to mark
            // the row as playable.
            holder. imgPlay.setVisibility(View.VISIBLE);

            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GALTENIX_VideoPreviewActivity.class);
                    intent.putExtra("videoFile", list.get(position).getAbsoluteFile().toString());
                    context.startActivity(intent);
                }
            });
        }

        if (type.equals("Audio"))
        {
            // The player lives in one adapter-wide field, made on the first Audio bind and kept
            // across rebinds, so a playing track can still be stopped. Each row's button acts on
            // that one player, not on one made for that row.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            holder.imgPlay.setVisibility(View.GONE);
            // Audio rows hide the thumbnail block and show the button row instead.
            holder.lay_Button.setVisibility(View.VISIBLE);
            holder.btnMediaPlayer.setVisibility(View.VISIBLE);
            holder.lay_Img.setVisibility(View.GONE);

            holder.item_tv.setVisibility(View.VISIBLE);
            // Only the file name is shown, not the full path.
            holder.item_tv.setText(list.get(position).getName());

            holder.btnMediaPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaPlayer!=null)
                    {
                        // Tapping toggles playback. When not playing, it resets the player to the
                        // idle state (a finished or failed track leaves it elsewhere), sets the
                        // source, prepares synchronously and starts. When playing, it calls stop
                        // and then reset.
                        if (!mediaPlayer.isPlaying())
                        {
                            try {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(list.get(position).getAbsolutePath());
                                mediaPlayer.prepare(); // might take long! (for buffering, etc)
                                mediaPlayer.start();
                            } catch (IOException e) {
                                // After a failed start the next tap still works, because the play
                                // path always calls reset first.
                                e.printStackTrace();
                                Toast.makeText(context, "Unable to play this audio", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            // Because one player is shared, tapping a second row while the first
                            // is playing only stops playback; a further tap is needed to start the
                            // second track.
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
                    }
                }
            });

        }

        if (type.equals("Doc"))
        {
            holder.imgPlay.setVisibility(View.GONE);
            holder.layText.setVisibility(View.VISIBLE);
            holder.btnMediaPlayer.setVisibility(View.GONE);
            holder.lay_Img.setVisibility(View.GONE);
            holder.item_tv.setVisibility(View.VISIBLE);
            holder.btnOpenDoc.setVisibility(View.VISIBLE);

            // Document rows show the file name next to the open button.
            holder.item_tv.setText(list.get(position).getName());

            holder.btnOpenDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            builder.detectFileUriExposure();
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                    try {
                        String path = list.get(position).getAbsolutePath();
                        File mFile = new File(path);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Every document is offered with the PDF type whatever its extension; a
                        // .docx, for example, is still sent as application/pdf.
                        intent.setDataAndType(Uri.fromFile(mFile), "application/pdf");
                        // NO_HISTORY keeps the viewer activity off the back stack once the user
                        // leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        context.startActivity(intent);
                    }catch (Exception e){
                        Toast.makeText(context, "No Pdf viewer Application in your device", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        }

    }
    /**
     * Takes the extension from the path with MimeTypeMap and maps it to a MIME type; for example,
     * "/sdcard/a.pdf" gives "pdf" and then "application/pdf". It returns null when there is no
     * extension or the extension is unknown.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }

        // Every lookup, including a null result, is logged under the tag "msg".
        Log.d("msg", "type= " + type);

        return type;
    }

    @Override
    public int getItemCount() {
        // The count follows `list`; each bind indexes it directly by position.
        return list.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
       View view;
       ImageView imgPlay;
       TextView item_tv,tv_time;
       RoundedImageView item_img;
       ImageView btnMediaPlayer,btnOpenDoc;
       LinearLayout item_layout,lay_Button,layText,layMain;
       RelativeLayout lay_Img;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            view=itemView;
            lay_Button=view.findViewById(R.id.lay_Button);
            layText=view.findViewById(R.id.layText);
            layMain=view.findViewById(R.id.layMain);
            item_layout=view.findViewById(R.id.item_layout);
            item_img=view.findViewById(R.id.item_img);
            lay_Img=view.findViewById(R.id.lay_Img);
            imgPlay=view.findViewById(R.id.imgPlay);
            item_tv=view.findViewById(R.id.tv_title);
            tv_time=view.findViewById(R.id.tv_time);
            btnMediaPlayer=view.findViewById(R.id.btnMediaPlayer);
            btnOpenDoc=view.findViewById(R.id.btnOpenDoc);

            // createFromAsset throws if nexa_bold.ttf is missing from the app's assets.
            item_tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));
            tv_time.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));

            // Screen size comes from the adapter's context and feeds the scaled sizes below.
            int screen_width = context.getResources().getDisplayMetrics().widthPixels;
            int screen_height = context.getResources().getDisplayMetrics().heightPixels;
            GALTENIX_Helper.getheightandwidth(context);

            GALTENIX_Helper.setPadding(item_tv,10,0,0,0);
            GALTENIX_Helper.setSize(btnMediaPlayer,491,106);
            GALTENIX_Helper.setSize(btnOpenDoc,491,106);
            GALTENIX_Helper.setMargin(btnOpenDoc,15,0,0,0);

            LinearLayout.LayoutParams param;
            // Image and Doc get centred WRAP_CONTENT here, and the second check below still runs
            // for them.
            if (type.equals("Image"))
            {
                param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layMain.setGravity(Gravity.CENTER);
                layMain.setLayoutParams(param);
            }else if (type.equals("Doc"))
            {
                param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layMain.setGravity(Gravity.CENTER);
                layMain.setLayoutParams(param);
            }
            // Any type other than Video or Audio (Image, GIF, Doc or an unknown one) falls into
            // the else branch, which also sets btnOpenDoc's left margin back from 15 to 0. Only
            // Video and Audio holders keep the 15.
            if (type.equals("Video") || type.equals("Audio"))
            {
                param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layMain.setGravity(Gravity.CENTER_HORIZONTAL);
                layMain.setLayoutParams(param);
            }else {
                param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layMain.setGravity(Gravity.CENTER);
                layMain.setLayoutParams(param);

                GALTENIX_Helper.setMargin(btnOpenDoc,0,0,0,0);
            }

            // The outer row always spans the full width, whatever the type.
            param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            param.gravity= Gravity.CENTER_HORIZONTAL;
            item_layout.setLayoutParams(param);

            // sizes are scaled from a 1080x1920 design
            if (type.equals("Video"))
            {
                param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                param.gravity= Gravity.CENTER_HORIZONTAL;
                lay_Img.setLayoutParams(param);

                // On a 720x1280 screen the video thumbnail is 720*962/1080 = 641 by 1280*494/1920
                // = 329 pixels.
                RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(screen_width* 962/ 1080,screen_height* 494/ 1920);
                param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The 10-unit design padding becomes 7200/1080 = 6 and 12800/1920 = 6 pixels on a
                // 720x1280 screen, because integer division rounds down.
                item_img.setPadding(10* screen_width/ 1080,10* screen_height/ 1920,10* screen_width/ 1080,10* screen_height/ 1920);

                item_img.setLayoutParams(param2);
            }else {
                // Non-video thumbnails sit in a 450x423 design frame, with an image 417 wide
                // centred inside it.
                param = new LinearLayout.LayoutParams(screen_width* 450/ 1080,screen_height* 423/ 1920);
                param.gravity= Gravity.CENTER_HORIZONTAL;
                lay_Img.setLayoutParams(param);

                RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(screen_width* 417/ 1080,screen_height* 423/ 1920);
                param2.addRule(RelativeLayout.CENTER_IN_PARENT);

                item_img.setLayoutParams(param2);
                // The play overlay gets the same size and centring as the thumbnail, so it lies
                // directly on top of it.
                imgPlay.setLayoutParams(param2);
                item_img.setPadding(10* screen_width/ 1080,10* screen_height/ 1920,10* screen_width/ 1080,10* screen_height/ 1920);

            }
            param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            item_tv.setLayoutParams(param);

            // The text row and the button row both span the full width.
            param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layText.setLayoutParams(param);
            lay_Button.setLayoutParams(param);


        }
    }
    public interface SolidAdapterListener {
        void onUserClick(int position);
    }
}
