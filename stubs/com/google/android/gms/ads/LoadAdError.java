// Stand-in for the Google Mobile Ads SDK: the stand-ins never fail to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
