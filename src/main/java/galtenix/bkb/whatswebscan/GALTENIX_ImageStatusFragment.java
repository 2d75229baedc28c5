package galtenix.bkb.whatswebscan;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * One page that shows a single image file at full width, centred.
 */
public class GALTENIX_ImageStatusFragment extends Fragment {

    private Context context;
   File file;
    ImageView frag_img;
    /** The system re-creates a page with this constructor; onCreateView then reads its arguments. */
    public GALTENIX_ImageStatusFragment() {
    }

    /**
     * The context and file given here are used later in onCreateView, so file must not be null by
     * then. The file is also kept in the arguments, for a page that the system re-creates.
     */
    public GALTENIX_ImageStatusFragment(Context context, File file) {
    this.context = context;
    this.file =file;
    Bundle args = new Bundle();
    args.putSerializable("file", file);
    setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (file == null) {
            context = getActivity();
            file = (File) getArguments().getSerializable("file");
        }
        View view = inflater.inflate(R.layout.galtenix_fragment_image_status, container, false);
        frag_img = view.findViewById(R.id.frag_img);
        // Width fills the parent and height follows the image, so gravity CENTER keeps shorter
        // images vertically centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frag_img.setLayoutParams(layoutParams);
        Glide.with(context).load(file.getPath())
                .into(frag_img);
        return view;
    }
}
