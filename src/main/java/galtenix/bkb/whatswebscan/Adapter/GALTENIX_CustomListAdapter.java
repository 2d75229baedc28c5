/*
 * Fills an AdapterView with one row per message, inflating the layout resource passed to the
 * constructor and setting three text fields and an optional image from each model. getView
 * inflates a fresh view on every call and ignores convertView, so no state carries over from one
 * row to another.
 */
package galtenix.bkb.whatswebscan.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import galtenix.bkb.whatswebscan.Helper.GALTENIX_MessageModel;
import galtenix.bkb.whatswebscan.R;

import java.util.ArrayList;

public class GALTENIX_CustomListAdapter extends BaseAdapter {

    Context context;
    ArrayList<GALTENIX_MessageModel> arrayList;
    int mResource;

    public GALTENIX_CustomListAdapter(Context context, int resource, ArrayList<GALTENIX_MessageModel> objects)
    {
        this.context = context;
        this.arrayList = objects;
        mResource = resource;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id points to a different message once arrayList is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GALTENIX_MessageModel message = (GALTENIX_MessageModel) getItem(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout in mResource must contain textView, textView2, textView3 and imageViw; if any
        // is missing, findViewById returns null and the next line that uses it throws.
        View view = inflater.inflate(mResource,parent,false);
        TextView textView = view.findViewById(R.id.textView);
        TextView textView2 = view.findViewById(R.id.textView2);
        TextView textView3 = view.findViewById(R.id.textView3);
        ImageView imageView = view.findViewById(R.id.imageViw);
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));
        textView2.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));
        textView3.setTypeface(Typeface.createFromAsset(context.getAssets(), "nexa_bold.ttf"));

        textView.setText(message.getItem_title());

        textView2.setText(message.getItem_Package());
        textView3.setText(message.getItem_Msg());
        // With no bitmap, the ImageView keeps whatever the freshly inflated layout gives it, so no
        // image from an earlier row can show through.
        if(message.getBitmap()!=null){
            Glide.with(context).load(message.getBitmap()).into(imageView);
        }
        return view;
    }
}
