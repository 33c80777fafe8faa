/*
 * Shows the beta pre-game screen. When comenzarJuego runs, it gives feedback, records the beta
 * flag and moves to the pantalla_1 Intro. Because MainActivity checks that flag, later launches
 * open the pantalla_2 Intro instead.
 */
package com.belnolor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belnolor.pantalla_1.Intro;

public class PreGameBeta extends AppCompatActivity {



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_beta);
    }

    public void comenzarJuego(View v){
        ((Vibrator)this.getSystemService(VIBRATOR_SERVICE)).vibrate(50);

        final MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.pulsar_start);
        // The player releases itself once the sound ends, so no field has to keep it.
        mediaPlayer.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
        mediaPlayer.start();

        // The flag is committed before leaving, so the next start already sees it.
        guardarPantalla();

        // Transicion entre activities
        final Intent intent = new Intent(this, Intro.class);
        startActivity(intent);
        finish();
    }

    // Save pantalla
    // ===========================================================================================

    public void guardarPantalla() {
        this.getSharedPreferences("game", 0).edit().putBoolean("beta", true).commit();
    }
}
