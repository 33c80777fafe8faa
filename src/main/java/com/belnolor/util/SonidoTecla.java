package com.belnolor.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Vibrator;

import com.belnolor.R;

/**
 * Plays a sound with a 20 ms vibration: each constructor plays at once, with the key beep or a
 * given raw resource, and sonar can replay the stored sound; each play creates a player that
 * releases itself when the sound ends.
 */
public class SonidoTecla {
    private int sonido;


    public SonidoTecla(Context contexto) {
        this.sonido = R.raw.key_beep;
        sonar(contexto);

    }

    public SonidoTecla(Context contexto, int sound) {
        this.sonido = sound;
        sonar(contexto);

    }

    public void sonar(Context context){
        MediaPlayer mp = MediaPlayer.create(context, this.sonido);
        mp.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        mp.start();
        Vibrator vibra = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibra.vibrate(20);
    }
}
