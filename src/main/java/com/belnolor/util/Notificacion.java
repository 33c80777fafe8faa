package com.belnolor.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.belnolor.R;

/**
 * Plays short sounds with a vibration for in-game alerts, and runs a repeating vibration that
 * keeps going until pararLlamada stops it.
 */
public class Notificacion {

    private Context contexto;
    private Vibrator vibra;
    private boolean llamando = true;


    public Notificacion(Context contexto) {
        this.contexto = contexto;
        this.vibra = (Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE);


    }

    public void notificar() {

        MediaPlayer mp = MediaPlayer.create(contexto, R.raw.notification);
        mp.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        mp.start();
        // Vibrator pattern: wait 0 ms, vibrate 250 ms, pause 50 ms, vibrate 150 ms; repeat index
        // -1 plays it once.
        long[] dos_vibraciones = {0, 250, 50, 150};
        vibra.vibrate(dos_vibraciones, -1);
    }

    public void notificarMovil() {

        MediaPlayer mp = MediaPlayer.create(contexto, R.raw.movil_notification);
        mp.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        mp.start();
        long[] dos_vibraciones = {0, 250, 50, 150};
        vibra.vibrate(dos_vibraciones, -1);
    }

    public void notificarLlamadaReloj(){
        final Handler someHandler = new Handler(Looper.getMainLooper());
        someHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // First run comes 10 ms after the call, then every 1200 ms a 500 ms vibration,
                // leaving about 700 ms of pause, while llamando is true.
                if (llamando){
                    vibra.vibrate(500);
                    someHandler.postDelayed(this, 1200);
                }
            }
        }, 10);

    }

    public void pararLlamada(){
        // llamando starts true and nothing here sets it back, so afterwards notificarLlamadaReloj
        // posts a runnable that ends at once without vibrating.
        llamando = false;
        vibra.cancel();
    }

}
