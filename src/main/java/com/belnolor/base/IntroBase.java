/*
 * Intro screen that types a start text one character every 200 ms, with key sounds and two small
 * bounces, then pauses and moves on to the intro video screen. Unless ads are turned off, it loads
 * a banner on creation. After the text it also loads an interstitial and shows it as soon as it
 * arrives. The video screen opens when that ad is closed or fails. With ads off, the video screen
 * opens straight after the pause.
 */
package com.belnolor.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belnolor.R;
import com.belnolor.pantalla_1.Video_intro;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class IntroBase extends AppCompatActivity {
    private TextView textInicio;
    /**
     * Text to type; onCreate replaces it with a resource string.
     */
    public String textoPoner = "";
    /**
     * Counts ticks. Up to the text length it is the index of the next character to add; beyond
     * that it counts the pause ticks.
     */
    private int indice = 0;
    /**
     * Set once the closing step has run. It stops further ticks, so the ad or the next screen
     * starts only once.
     */
    private boolean unaVez = false;
    /**
     * Makes the end sound play once, on the first tick after the last character.
     */
    private boolean sonidoFinal = false;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texto_intro);
        textInicio = (TextView) findViewById(R.id.textInicio);
        textoPoner = getResources().getString(R.string.fecha_inicio);
        if (!sinAnuncios()) {
            iniciarAnuncios();
        }
    }

    /**
     * Expects an adView in texto_intro, which onCreate has just set.
     */
    public void iniciarAnuncios() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Trace for a 20-character text. Ticks 1 to 20 add characters (the first after 10 ms, then one
     * every 200 ms). Ticks 21 to 35 only count up, with the end sound on tick 21. Tick 36, about
     * 7010 ms in, finds indice at 35 = 20 + 15 and starts the ad or the next screen.
     */
    public void mostrarTextoInicio() {
        Handler someHandler = new Handler(getMainLooper());
        someHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (indice >= textoPoner.length()+15 && !unaVez) {
                    unaVez = true;
                    someHandler.removeCallbacksAndMessages(null);
                    if(!sinAnuncios()){
                        cargarAnuncioVideo();
                    }
                    else{
                        siguientePantalla();
                    }

                } else if (!unaVez && indice < textoPoner.length()) {
                    char nuevoCaracter = textoPoner.charAt(indice);

                    textInicio.setText(textInicio.getText() + "" + nuevoCaracter);
                    indice++;

                    // Integer division picks the two bounce points; for 30 characters they fall
                    // after the 10th and the 25th.
                    if (indice == textoPoner.length() / 3) {
                        animarTexto();
                    } else if (indice == textoPoner.length() / 2 + textoPoner.length() / 3) {
                        animarTexto();
                    }

                    // Spaces get their own key sound.
                    if (nuevoCaracter == ' ') {
                        reproducirSonido(2);
                    } else {
                        reproducirSonido(1);
                    }
                } else {
                    indice++;
                    if(!sonidoFinal){
                        sonidoFinal = true;
                        reproducirSonido(3);
                    }
                }

                // Once the next step has fired, the ticks end.
                if (!unaVez) {
                    // Reposting this same runnable keeps a single chain of ticks; once unaVez is
                    // set, nothing more is posted.
                    someHandler.postDelayed(this, 200);
                }
            }
        }, 10);
    }

    public void cargarAnuncioVideo(){
        try {

            AdRequest adRequest = new AdRequest.Builder().build();
            IntroBase activity = this;

            // The ad is shown from onAdLoaded, so the wait after the text lasts as long as the
            // load. The callbacks set below then lead to the video screen.
            InterstitialAd.load(this, getResources().getString(R.string.idAnuncioVideo), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;

                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(activity);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");

                    }
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d("TAG", "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d("TAG", "Ad dismissed fullscreen content.");
                            mInterstitialAd = null;
                            siguientePantalla();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e("TAG", "Ad failed to show fullscreen content.");
                            mInterstitialAd = null;
                            siguientePantalla();
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d("TAG", "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d("TAG", "Ad showed fullscreen content.");
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Without an ad, the next screen opens at once.
                    mInterstitialAd = null;
                    siguientePantalla();
                }
            });

        }catch(Exception e){

        }
    }

    /**
     * finish drops the intro from the back stack, so back from the video screen does not return
     * here.
     */
    public void siguientePantalla() {
        Intent i = new Intent(this, Video_intro.class);
        startActivity(i);
        finish();
    }

    /**
     * Each call builds its own player from a raw resource: 1 for letters, 2 for spaces and 3 for
     * the end, as chosen in mostrarTextoInicio. The completion listener releases it. Any other
     * value, or a failed create, ends in the catch with no sound.
     */
    public void reproducirSonido(int sonido) {
        try {
            MediaPlayer mp = null;
            if (sonido == 1) {
                mp = MediaPlayer.create(this, R.raw.key);
            } else if (sonido == 2) {
                mp = MediaPlayer.create(this, R.raw.key_2);
            } else if (sonido == 3) {
                mp = MediaPlayer.create(this, R.raw.key_3);
            }
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();

                }
            });
            mp.start();
        } catch (Exception e) {

        }
    }

    public boolean sinAnuncios() {
        // A missing "sinAnuncios" key in "game_cr" counts as false, so ads run by default.
        SharedPreferences preferences = getSharedPreferences("game_cr", Context.MODE_PRIVATE);
        boolean sinAnuncios = preferences.getBoolean("sinAnuncios", false);
        return sinAnuncios;
    }

    /**
     * Lifts the text 15 px over 200 ms, and when that ends, drops it back into place over 100 ms.
     */
    public void animarTexto() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textInicio, "translationY", -15f);
        objectAnimator.setDuration(200);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textInicio, "translationY", 0f);
                objectAnimator.setDuration(100);
                objectAnimator.start();
            }
        });

    }

}
