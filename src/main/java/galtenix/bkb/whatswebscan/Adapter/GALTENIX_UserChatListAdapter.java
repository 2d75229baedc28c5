/*
 * Lists chat messages as rows showing only the message text, with the image view hidden. The two
 * constructors differ only in whether a host Activity is stored. Row styling and tap handling both
 * depend on that activity. When one is set and its local class name is not
 * GALTENIX_ShowPersonalChatActivity, rows get a white background and a tap opens that screen with
 * the message's id. With no activity, or on that screen itself, rows keep their layout background
 * and taps do nothing.
 */
package galtenix.bkb.whatswebscan.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import galtenix.bkb.whatswebscan.GALTENIX_ShowPersonalChatActivity;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MessageModel;
import galtenix.bkb.whatswebscan.R;

import java.util.ArrayList;

public class GALTENIX_UserChatListAdapter extends RecyclerView.Adapter<GALTENIX_UserChatListAdapter.UserViewHolder> {

    SolidAdapterListener listener;
    ArrayList<GALTENIX_MessageModel> list;
    Context context;
    String exname;
    Activity activity;

    /**
     * Use this constructor when rows should be tappable. The activity's name decides the styling
     * and the click behaviour.
     */
    public GALTENIX_UserChatListAdapter(Activity activity, Context context, ArrayList<GALTENIX_MessageModel> list) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    /**
     * Leaves the activity null, so rows built by this adapter are display only.
     */
    public GALTENIX_UserChatListAdapter(Context context, ArrayList<GALTENIX_MessageModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.galtenix_item_chat_list, parent, false);
        return new UserViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GALTENIX_MessageModel message = list.get(position);

        holder.item_tv.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns a null message into the text "null" instead
            // of failing.
            holder.item_tv.setText("" + message.getItem_Msg());
            holder.item_img.setVisibility(View.GONE);

        if (activity != null) {
            // getLocalClassName gives the class name relative to the app package, so this equality
            // holds only for that activity placed at the package root.
            if (!activity.getLocalClassName().equals("GALTENIX_ShowPersonalChatActivity")) {
                holder.item_layout.setBackgroundColor(Color.WHITE);
            }
        }

        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (activity != null) {
                    if (!activity.getLocalClassName().equals("GALTENIX_ShowPersonalChatActivity")) {
                        Intent intent = new Intent(context, GALTENIX_ShowPersonalChatActivity.class);
                        // The opened screen receives only the message's item id under the key
                        // "id".
                        intent.putExtra("id", message.getItem_id());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class UserViewHolder extends RecyclerView.ViewHolder {
        View view;
        LinearLayout item_layout;
        ImageView item_img;

        TextView item_tv;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            item_layout = view.findViewById(R.id.item_layout);
            item_img = view.findViewById(R.id.item_img);
            item_tv = view.findViewById(R.id.item_tv);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER_VERTICAL;
            item_layout.setLayoutParams(param);


            // A 200 by 200 reference box. On a 720 by 1280 screen it becomes 133 by 133 pixels,
            // because both axes scale by the same two-thirds.
            LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams((200 * width) / 1080, (200 * height) / 1920);
            item_img.setLayoutParams(param_img);

            LinearLayout.LayoutParams param_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            item_tv.setLayoutParams(param_tv);
            // Loads the font from assets each time a holder is created. The file must exist in
            // assets, or creating the typeface fails.
            item_tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));
        }
    }

    /**
     * A callback type that takes an int id, matching the type of the listener field above.
     */
    public interface SolidAdapterListener {
        void onUserClick(int fragid);
    }

}
