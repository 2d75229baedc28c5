/*
 * Shows one row per chat in a RecyclerView, taking each row's name and picture from `list` and its
 * time and date from the inner list at the same position in `listMain`, so the two lists must line
 * up index by index. The picture is a Base64 string that StringToBitMap decodes to a Bitmap, which
 * Glide then loads with both caches off. Tapping a row opens GALTENIX_ShowPersonalChatActivity
 * with the full title. UserViewHolder finds, styles and sizes the views once per created holder;
 * each bind only fills in text, the image and the click listener.
 */
package galtenix.bkb.whatswebscan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import galtenix.bkb.whatswebscan.GALTENIX_ShowPersonalChatActivity;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MessageModel;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MysqliteHelper;
import galtenix.bkb.whatswebscan.R;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.util.ArrayList;
import java.util.List;

public class GALTENIX_ChatListAdapter extends RecyclerView.Adapter<GALTENIX_ChatListAdapter.UserViewHolder> {

    Context context;
    ArrayList<GALTENIX_MessageModel> list;
    /**
     * Read by the same position as `list`, so it needs at least as many entries as `list`, or
     * listMain.get throws during bind.
     */
    List<ArrayList<GALTENIX_MessageModel>> listMain;
    SolidAdapterListener listener;
    Context activity;
    String exname;

    /**
     * The caller supplies the per-chat message lists and must keep them aligned with `list`.
     */
    public GALTENIX_ChatListAdapter(Context context, ArrayList<GALTENIX_MessageModel> list, List<ArrayList<GALTENIX_MessageModel>> listMain) {
        this.context = context;
        this.listMain = listMain;
        this.list = list;
    }
    /**
     * The helper query runs directly in the constructor, on whatever thread creates the adapter.
     */
    public GALTENIX_ChatListAdapter(Context context, ArrayList<GALTENIX_MessageModel> list) {
        this.context = context;
        this.list = list;
        this.listMain = new GALTENIX_MysqliteHelper(context).getDataOFChat(list);
    }
    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.galtenix_item_chat_list, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, final int position) {
        final GALTENIX_MessageModel chat = list.get(position);
        // The messages come from `listMain`, which the two-argument constructor reads from the
        // database by title. Each inner list needs at least one entry, because time and date are
        // read from its last element.
        ArrayList<GALTENIX_MessageModel> arrayList = listMain.get(position);

        holder.item_tv.setVisibility(View.VISIBLE);
        holder.tv_time.setVisibility(View.VISIBLE);

        // Only the text before the first colon is shown; for example, "Alice: hi" shows "Alice",
        // and a title with no colon shows in full. A null title throws here.
        holder.item_tv.setText(""+chat.getItem_title().split(":")[0]);
        holder.tv_time.setText(""+arrayList.get(arrayList.size()-1).getItem_time());
        holder.tv_Date.setText(""+arrayList.get(arrayList.size()-1).getItem_date());
        Glide
                .with(context)
                .load(StringToBitMap(chat.getItem_img()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.item_img);

        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extra holds the whole title, not the trimmed name shown in the row.
                Intent intent=new Intent(context,GALTENIX_ShowPersonalChatActivity.class);
                intent.putExtra("title",""+chat.getItem_title());
                context.startActivity(intent);
            }
        });
    }
    /**
     * Decodes with Base64.DEFAULT and then BitmapFactory, so it returns null for null input or
     * invalid Base64 (both end in the catch) and for bytes that are not a decodable image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    @Override
    public int getItemCount() {
        // The row count follows `list` alone; `listMain` is only indexed, never counted.
        return list.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
       View view;
       TextView item_tv,tv_time,tv_Date;
       RoundedImageView item_img;
       LinearLayout item_layout;
       ImageView line;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            view=itemView;
            item_layout=view.findViewById(R.id.item_layout);
            item_img=view.findViewById(R.id.item_img);
            line=view.findViewById(R.id.line);
            item_tv=view.findViewById(R.id.item_tv);
            tv_time=view.findViewById(R.id.tv_time);
            tv_Date=view.findViewById(R.id.tv_Date);

            // createFromAsset throws if nexa_bold.ttf is not in the app's assets.
            item_tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));
            tv_time.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));
            tv_Date.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));

            // Screen size comes from the adapter's context and not from the parent view.
            int screen_width = context.getResources().getDisplayMetrics().widthPixels;
            int screen_height = context.getResources().getDisplayMetrics().heightPixels;
            GALTENIX_Helper.getheightandwidth(context);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            param.gravity= Gravity.CENTER_VERTICAL;
            item_layout.setLayoutParams(param);
            GALTENIX_Helper.setMargin(item_layout,0,50,0,0);
            GALTENIX_Helper.setPadding(item_layout,10,10,10,10);

            // sizes are scaled from a 1080x1920 design
            param = new LinearLayout.LayoutParams(screen_width* 113/ 1080,screen_height* 111/ 1920);
            // On a 720x1280 screen this gives 720*113/1080 = 75 by 1280*111/1920 = 74 pixels.
            // Multiplying before dividing keeps the integer result close to the exact ratio.
            item_img.setLayoutParams(param);

            GALTENIX_Helper.setSize(line,1080,4);
            GALTENIX_Helper.setMargin(line,0,10,0,0);
        }
    }
    public interface SolidAdapterListener {
        void onUserClick(int position);
    }
}
