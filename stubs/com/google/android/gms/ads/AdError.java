// Stand-in for the Google Mobile Ads SDK: the base of LoadAdError; the stand-ins never fail to show.
package com.google.android.gms.ads;

public class AdError {
}
