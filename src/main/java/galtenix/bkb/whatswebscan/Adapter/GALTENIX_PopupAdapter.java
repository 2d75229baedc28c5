/*
 * Backs a popup menu list with one image row per label. getView inflates or reuses a row, sizes it
 * from the screen's pixel width and height against a 1080 by 1920 reference, and chooses a
 * drawable by position alone, so the label strings only set the row count. save_INT and get_INT
 * read and write integers in the private preferences file "sp" under a key the caller gives.
 */
package galtenix.bkb.whatswebscan.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import galtenix.bkb.whatswebscan.R;

import java.util.ArrayList;

public class GALTENIX_PopupAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> list;
    public static int selectedPosition;

    public GALTENIX_PopupAdapter(Context context, ArrayList<String> labelsItem) {
        this.context = context;
        this.list = labelsItem;
    }

    @Override
    public int getCount() {
        // The row count is the size of the label list passed in, even though only positions 0 to 4
        // have a drawable below.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The context comes from the parent view rather than the stored field, so sizing uses the
        // screen the list is drawn on.
        Context mContext = parent.getContext();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.galtenix_popup_menu, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.img);
        LinearLayout laySelection = convertView.findViewById(R.id.laySelection);

        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams paramSelection = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer scaling from the 1080 reference. On a 720-pixel-wide screen the top margin is
        // 20*720/1080 = 13 pixels, truncated from 13.3.
        paramSelection.setMargins(0, (20 * width) / 1080, 0, 0);
        paramSelection.gravity = Gravity.CENTER_HORIZONTAL;
        laySelection.setLayoutParams(paramSelection);
        // On a 720 by 1280 screen this gives 421*720/1080 = 280 by 115*1280/1920 = 76 pixels.
        LinearLayout.LayoutParams paramImg = new LinearLayout.LayoutParams((421 * width) / 1080, (115 * height) / 1920);
        img.setLayoutParams(paramImg);

        // Positions outside 0 to 4 match no case and leave the image as it was in the inflated or
        // reused view.
        switch (position) {
            case 0:
                img.setImageResource(R.drawable.effect_image);
                break;
            case 1:
                img.setImageResource(R.drawable.effect_video);
                break;
            case 2:
                img.setImageResource(R.drawable.effect_audio);
                break;
            case 3:
                img.setImageResource(R.drawable.effect_gif);
                break;
            case 4:
                img.setImageResource(R.drawable.effect_doc);
                break;
        }
        this.notifyDataSetChanged();
        return convertView;
    }

    public boolean save_INT(String TAG, int SaveVALUE) {
        SharedPreferences SP = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor ED = SP.edit();
        ED.putInt(TAG, SaveVALUE);
        // commit writes synchronously and returns whether the write succeeded.
        return ED.commit();
    }

    public int get_INT(String TAG, int DefVALUE) {
        SharedPreferences SP = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        // Returns DefVALUE when the key is absent from "sp".
        int data = SP.getInt(TAG, DefVALUE);
        return data;
    }
}
