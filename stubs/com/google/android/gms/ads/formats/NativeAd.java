// Stand-in for the Google Mobile Ads SDK (see AdRequest): a native ad's image asset.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
