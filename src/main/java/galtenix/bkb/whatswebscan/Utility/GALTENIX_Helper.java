/*
 * Copies files and scales view sizes and margins from a 1080 by 1920 reference layout to the real
 * screen. getheightandwidth caches the display's pixel size in the static width and height fields,
 * which setWidth, setHeight, setSize and setMargin then read. Until it runs, both fields are zero
 * and every scaled value comes out zero.
 */
package galtenix.bkb.whatswebscan.Utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class GALTENIX_Helper {
    /**
     * Copies src over dst in one channel transfer. A missing src throws FileNotFoundException
     * before dst is created. Both streams, and with them their channels, are closed on every path.
     */
    public static void copyFile(File src, File dst) throws IOException {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            outStream.getChannel().transferFrom(inChannel, 0, inChannel.size());
        }
    }

    public static int width = 0;
    public static int height = 0;

    public static void getheightandwidth(Context ctx) {
        getHeight(ctx);
        getwidth(ctx);
    }

    public static int getwidth(Context context) {
        width = context.getResources().getDisplayMetrics().widthPixels;
        return width;
    }

    public static int getHeight(Context ctx) {
        height = ctx.getResources().getDisplayMetrics().heightPixels;
        return height;
    }

    /**
     * Scales a reference-layout y to screen pixels. For example, y 100 on a 2340-pixel-high screen
     * gives 2340*100/1920 = 121, because integer division truncates.
     */
    public static int setHeight(int y) {
        return (height * y) / 1920;
    }

    public static int setWidth(int x) {
        return (width * x) / 1080;
    }

    public static void setSize(View v, int x, int y) {
        v.getLayoutParams().height = setHeight(y);
        v.getLayoutParams().width = setWidth(x);
    }

    /**
     * With isLinearLayout both dimensions scale by width, and otherwise both scale by height, so
     * the view keeps its reference aspect ratio on either axis.
     */
    public static void setSize(View v, int x, int y, boolean isLinearLayout) {
        if (isLinearLayout) {
            v.getLayoutParams().height = setWidth(y);
            v.getLayoutParams().width = setWidth(x);
        } else {
            v.getLayoutParams().height = setHeight(y);
            v.getLayoutParams().width = setHeight(x);
        }
    }

    /**
     * Horizontal margins scale by width and vertical ones by height. This throws
     * ClassCastException if the layout params are not MarginLayoutParams.
     */
    public static void setMargin(View v, int l, int t, int r, int b) {
        ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(setWidth(l), setHeight(t), setWidth(r), setHeight(b));
    }

    /**
     * Unlike the other setters, this passes the values through unscaled.
     */
    public static void setPadding(View v, int l, int t, int r, int b) {
        v.setPadding(l, t, r, b);
    }

}
