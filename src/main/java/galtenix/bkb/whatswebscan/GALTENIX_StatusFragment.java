/*
 * Shows one list of status files in a RecyclerView grid, with two columns for the image type and
 * one for any other type. The activity supplies the type and list through the four-argument
 * constructor. When the system re-creates the page with the empty constructor, onCreateView
 * restores them from the arguments. onCreateView then sizes the RecyclerView and attaches a
 * GALTENIX_StatusAdapter.
 */
package galtenix.bkb.whatswebscan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galtenix.bkb.whatswebscan.Adapter.GALTENIX_StatusAdapter;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.io.File;
import java.util.ArrayList;

public class GALTENIX_StatusFragment extends Fragment{

    RecyclerView rv_exercises;
    ArrayList<File> list;
    Context context;
    String type;
    GALTENIX_StatusActivity activity;

    /** The system re-creates a page with this constructor; onCreateView then reads its arguments. */
    public GALTENIX_StatusFragment() {
    }

    /**
     * Inputs are kept in fields, and type and list also in the arguments, for a page that the
     * system re-creates.
     */
    @SuppressLint("ValidFragment")
    public GALTENIX_StatusFragment(Context context, String type, GALTENIX_StatusActivity activity, ArrayList<File> list){
        this.context = context;
        this.list = list;
        this.type = type;
        this.activity = activity;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("list", list);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null type means the no-argument constructor ran, so type and list are read back from
        // the arguments and the host activity serves as the context.
        if (type == null) {
            context = getActivity();
            type = getArguments().getString("type");
            list = (ArrayList<File>) getArguments().getSerializable("list");
        }
        View rootView = inflater.inflate(R.layout.galtenix_fragment_arms, container, false);

        rv_exercises = rootView.findViewById(R.id.rv_exercises);
        // The RecyclerView fills the width, wraps its content height and is centered horizontally;
        // only a left margin is set.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER_HORIZONTAL;
        int width = GALTENIX_Helper.getwidth(context);
        int margin = 20;
        // Scales a margin of 20 on a 1080-wide design to this screen; if getwidth returns 720,
        // then 720 * 20 / 1080 = 13 pixels after integer division.
        int mg = width * margin / 1080;
        params.setMargins(mg,0,0,0);
        rv_exercises.setLayoutParams(params);
        setAdapter();
        return rootView;
    }

    void setAdapter() {
        GALTENIX_StatusAdapter adapter;
        // Both branches build the same adapter and differ only in column count: only the exact
        // string "image" gets two columns. type is non-null here because onCreateView fills it
        // before calling.
        if (type.equals("image")){
            adapter = new GALTENIX_StatusAdapter(type, context, list);
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            rv_exercises.setLayoutManager(manager);
        } else {
            adapter = new GALTENIX_StatusAdapter(type, context, list);
            GridLayoutManager manager = new GridLayoutManager(context, 1);
            rv_exercises.setLayoutManager(manager);
        }
        rv_exercises.setAdapter(adapter);
    }
}
