// Stand-in for the Google Mobile Ads SDK (see AdRequest): no ad is ever loaded, so no call comes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
