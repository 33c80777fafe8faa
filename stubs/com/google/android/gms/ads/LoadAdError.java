// Stand-in for the Google Mobile Ads SDK: the interstitial fails to load with one when offline.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
