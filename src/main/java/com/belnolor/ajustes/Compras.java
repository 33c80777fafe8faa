/*
 * Shows how many hints are left and adds one for each rewarded video watched, up to a cap that
 * NumeroAnuncios supplies. onCreate builds the SeleccionarPista helper before pintarPistas, which
 * reads the count from it. verVideo checks the cap, loads an ad and shows it, and its reward
 * callback records the video and then calls sumarPista, which stores the new count and repaints.
 */
package com.belnolor.ajustes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belnolor.R;
import com.belnolor.util.NumeroAnuncios;
import com.belnolor.util.SeleccionarPista;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Hint shop: shows the hints left and gives one more for each rewarded video watched, up to
 * vecesRecompensaVideo() videos a day.
 */
public class Compras extends AppCompatActivity {

    private TextView textoPistas, textoAviso;
    private SeleccionarPista seleccionarPista;
    private NumeroAnuncios numeroAnuncios = new NumeroAnuncios();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compras);
        textoPistas = (TextView) findViewById(R.id.textoPistas);
        textoAviso = (TextView) findViewById(R.id.textoAviso);
        // Must exist before pintarPistas runs, since the hint count comes from this helper.
        seleccionarPista = new SeleccionarPista(this);
        pintarPistas();
    }

    public void pintarPistas() {
        textoPistas.setText(getString(R.string.compras_quedan, seleccionarPista.devolverNumeroPistas()));
    }

    /**
     * Loads a rewarded video and shows it; the reward counts the video for today and adds a hint.
     */
    public void verVideo(View view) {
        // Checked before any ad request, so once the saved count reaches the limit no video is
        // loaded at all.
        if (numeroAnuncios.cargarVecesRecompensaVideo(this) >= numeroAnuncios.vecesRecompensaVideo()) {
            textoAviso.setText(R.string.compras_sin_videos);
            return;
        }
        textoAviso.setText(R.string.compras_cargando);
        RewardedAd.load(this, getString(R.string.idAnuncioRecompensa), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        rewardedAd.show(Compras.this, rewardItem -> {
                            // The reward listener runs only when the reward is earned, so a video
                            // closed early neither counts toward the limit nor adds a hint.
                            numeroAnuncios.guardarVecesRecompensaVideo(Compras.this);
                            sumarPista();
                            textoAviso.setText(R.string.compras_pista_ganada);
                        });
                    }
                });
    }

    public void sumarPista() {
        SharedPreferences sharedPref = getSharedPreferences("game_cr", Context.MODE_PRIVATE);
        // Stores the current count plus one, for example 3 hints left becomes 4; commit writes at
        // once, before pintarPistas repaints.
        sharedPref.edit().putInt("pistas", seleccionarPista.devolverNumeroPistas() + 1).commit();
        pintarPistas();
    }

    public void volverJuego(View view) {
        finish();
    }
}
