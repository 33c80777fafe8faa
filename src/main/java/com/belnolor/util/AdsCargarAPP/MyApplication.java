/*
 * Registers itself in onCreate both for per-activity callbacks and as a process-lifecycle
 * observer. The first keeps actividadActual pointing at the latest started activity, and the
 * second drives the ad count on each ON_START of the whole process. The count lives in
 * NumeroAnuncios, which reads and writes it through this context. The ad loads asynchronously, so
 * it shows on whichever activity is current when loading finishes, or on none.
 */
package com.belnolor.util.AdsCargarAPP;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.belnolor.R;
import com.belnolor.util.NumeroAnuncios;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app's Application. It watches the whole process coming to the foreground (through
 * MyApplication_LifecycleAdapter) and, every vecesAnuncioMinimizado() returns, shows an app-open
 * ad over the activity on screen.
 */
public class MyApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final NumeroAnuncios numeroAnuncios = new NumeroAnuncios();
    /**
     * Holds the latest started activity. It is cleared only when that same activity is destroyed,
     * so a stopped but living one stays referenced.
     */
    private Activity actividadActual;

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration actividadActual stays null and a loaded ad is never shown.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Unless ads are off, a return that finds the count at the limit shows the ad and resets the
     * count (to 1: this return counts); any other return adds one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // The flag is checked before any counting, so while ads are off the stored count does not
        // move.
        if (getSharedPreferences("game_cr", Context.MODE_PRIVATE).getBoolean("sinAnuncios", false)) {
            return;
        }
        // Example: with a limit of 3 and a stored count of 2, 2 < 3, so the count is saved one
        // higher; on the next return the count is 3, so the else branch resets it and loads an ad.
        if (numeroAnuncios.cargarVecesAnuncioMinimizado(this) < numeroAnuncios.vecesAnuncioMinimizado()) {
            numeroAnuncios.guardarVecesAnuncioMinimizado(this);
        } else {
            numeroAnuncios.resetVecesAnuncioMinimizado(this);
            AppOpenAd.load(this, getString(R.string.idAnuncioAbrir), new AdRequest.Builder().build(),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd appOpenAd) {
                            // If no activity is held when the load returns, for instance because
                            // the last one was destroyed meanwhile, the loaded ad is dropped.
                            if (actividadActual != null) {
                                appOpenAd.show(actividadActual);
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        actividadActual = activity;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Comparing first keeps the destruction of an older activity from dropping a newer one
        // started after it.
        if (actividadActual == activity) {
            actividadActual = null;
        }
    }
}
