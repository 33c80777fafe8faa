/*
 * Video screen that plays a given address, with its controls kept on screen and a banner unless
 * ads are turned off. When it is opened without extras, as from the intro, the back layer is
 * hidden. In that case, once the video is prepared, the clock screen Reloj_1 opens after the
 * video's duration. A non-zero "tipoPantalla" extra stops that automatic move. Back either closes
 * the screen or stops playback, depending on whether extras were passed.
 */
package com.belnolor.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnolor.R;
import com.belnolor.pantalla_1.Reloj_1;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Video_base extends AppCompatActivity {
    public String path;
    private VideoView videoView;
    /**
     * Stays 0 unless a "tipoPantalla" extra sets it; a missing key also reads as 0, so only a
     * non-zero value stops the automatic move.
     */
    private int tipoPantallaSiguiente = 0;
    private AdView mAdView;
    /**
     * Bound to the thread that creates the activity, so the posted move runs there and onStop can
     * cancel it.
     */
    private final Handler manejador = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_intro);
        videoView = (VideoView) findViewById(R.id.videoView1);
        // Mantiene los controles siempre visibles
        MediaController mediaController = new MediaController(Video_base.this)
        {
            @Override
            public void hide() {
                super.show();
            }

        };

        // On recreation from a saved state the extra is not read again, so the field keeps 0.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                tipoPantallaSiguiente = extras.getInt("tipoPantalla");
                Log.e("t","pantalla "+tipoPantallaSiguiente);
            }
        }


        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);


        // No extras at all marks the intro route, so the back layer is hidden and nothing is
        // playing yet.
        if(getIntent().getExtras() == null){
            //Desde intro
            LinearLayout capaAtras = (LinearLayout) findViewById(R.id.capaAtras);
            capaAtras.setVisibility(View.GONE);
            videoView.stopPlayback();
        }

        mAdView = findViewById(R.id.adView);
        if(!sinAnuncios()) {
            iniciarAnuncios();

        }
        else{
            mAdView.setVisibility(View.GONE);
        }
    }


    public void iniciarAnuncios(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        if(mAdView!=null){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
    }

    /**
     * Playback and the move timer both begin only in onPrepared, once the video has loaded.
     */
    public void reproducirVideo(String ruta){
        Uri uri = Uri.parse(ruta);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();

                // Fires after the reported duration in milliseconds, counted from the start call
                // rather than from playback completion. Only type 0 moves on. Leaving the screen
                // cancels it; a device prepares the video again when the screen shows again.
                manejador.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(tipoPantallaSiguiente == 0) {
                            siguientePantalla();
                        }
                    }
                }, videoView.getDuration());

            }
        });
    }

    public void siguientePantalla(){
        Intent i = new Intent(this, Reloj_1.class);
        startActivity(i);
        finish();
    }

    public void atras(View view){
        finish();
    }

    public boolean sinAnuncios(){
        SharedPreferences preferences = getSharedPreferences("game_cr", Context.MODE_PRIVATE);
        boolean sinAnuncios = preferences.getBoolean("sinAnuncios",false);
        return sinAnuncios;
    }

    @Override
    protected void onStop() {
        super.onStop();
        manejador.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With extras the screen is closed; on the intro route, playback is stopped.
        if(getIntent().getExtras() != null){
            finish();
        }
        else {
            videoView.stopPlayback();
        }
    }



}
