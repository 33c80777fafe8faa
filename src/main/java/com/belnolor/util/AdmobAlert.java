/*
 * Asks the User Messaging Platform for consent and starts the Mobile Ads SDK once ads may be
 * requested, telling the listener how startup ended. The constructor runs the consent request
 * straight away. The SDK may be started synchronously, from consent saved in an earlier session,
 * or later from the consent-form callback, and an atomic flag lets only the first of these start
 * it. Exceptions thrown here, a consent update error when ads can't be requested, and SDK startup
 * errors reach the listener through onInitializationFailed. A null listener is allowed.
 */
package com.belnolor.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdmobAlert {
    /**
     * Set by the first initializeMobileAdsSdk call; getAndSet makes the check and the set one
     * step, so two paths arriving together still start the SDK only once.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private AdmobInitializationListener initializationListener;
    public AdmobAlert(Activity activity, AdmobInitializationListener listener) {
        this.initializationListener = listener;
        try {
            solicitarConsentimientoAnuncios(activity);
        } catch (Exception e) {
            Log.e("AdmobAlert", "onInitializationFailed");
            if (initializationListener != null) {
                initializationListener.onInitializationFailed();
            }
        }
    }
    private ConsentInformation consentInformation;
    private void solicitarConsentimientoAnuncios(Activity activity) {
        try {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false).build();

            consentInformation = UserMessagingPlatform.getConsentInformation(activity);
            // Runs asynchronously; on success it loads and shows the consent form only when the
            // platform says one is required, then starts the SDK if ads may now be requested.
            consentInformation.requestConsentInfoUpdate( activity, params,  () -> {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired( activity, loadAndShowError -> {
                                    // A form error is only logged; the canRequestAds check below
                                    // still decides whether the SDK starts.
                                    if (loadAndShowError != null) {
                                        Log.w(
                                                "TAG",
                                                String.format(
                                                        "%s: %s",
                                                        loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
                                    }
                                    if (consentInformation.canRequestAds()) {
                                        initializeMobileAdsSdk(activity);
                                    }
                                });
                    },
                    requestConsentError -> {
                        Log.w(
                            "TAG",
                            String.format(
                                    "%s: %s",
                                    requestConsentError.getErrorCode(), requestConsentError.getMessage()));
                        // Without consent from an earlier session the SDK was not started below,
                        // so the caller hears of the failure here.
                        if (!consentInformation.canRequestAds() && initializationListener != null) {
                            initializationListener.onInitializationFailed();
                        }
                    });
            // Checked right after the update request, before its callbacks run, so consent stored
            // from a previous session starts ads without waiting; the callback path may then call
            // initializeMobileAdsSdk again, and the flag turns that call into a no-op.
            if (consentInformation.canRequestAds()) {
                initializeMobileAdsSdk(activity);
            }
        } catch (Exception e) {
            Log.e("AdmobAlert", "onInitializationFailed");
            if (initializationListener != null) {
                initializationListener.onInitializationFailed();
            }
        }
    }
    private void initializeMobileAdsSdk(Activity activity) {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        try {
            // The listener hears the outcome only from this completion callback; an exception from
            // initialize itself is turned into onInitializationFailed below.
            MobileAds.initialize(
                    activity,
                    initializationStatus -> {
                        if ((initializationStatus != null)
                                && (!initializationStatus.getAdapterStatusMap().isEmpty())) {
                            if (initializationListener != null) {
                                initializationListener.onInitializationFailed();
                            }
                        } else {
                            if (initializationListener != null) {
                                initializationListener.onInitializationComplete();
                            }
                        }
                    });
        } catch (Exception e) {
            if (initializationListener != null) {
                initializationListener.onInitializationFailed();
            }
        }
    }

    public interface AdmobInitializationListener {
        void onInitializationComplete();
        void onInitializationFailed();
    }
}
