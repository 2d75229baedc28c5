// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that is not
// rebuilt. No ad is ever loaded.
package com.google.android.gms.ads;

public class AdRequest {
}
