// Stand-in for the Google Mobile Ads SDK's rewarded video: it always loads and, when shown, grants
// its reward; each step is posted to the main thread as the SDK does.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Log.i("Anuncios", "video con recompensa mostrado en " + activity.getClass().getSimpleName());
        new Handler(Looper.getMainLooper()).post(() -> listener.onUserEarnedReward(new RewardItem()));
    }
}
