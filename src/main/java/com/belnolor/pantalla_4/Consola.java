/*
 * Hosts the console minigame. It looks up the screen area, keys, start button and result layers,
 * types a bubble text with a 4000 delay, starts looping background music and hands all of these to
 * a Visor view added into the screen area. Visor receives the same MediaPlayer, so the activity
 * and the game share one player. onStop stops and drops the Visor and pauses the music, onStart
 * resumes the music, and onDestroy releases the player.
 */
package com.belnolor.pantalla_4;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.objetos.JuegoVideoconsola.Visor;
import com.belnolor.util.Medall;

public class Consola extends GameBase{

    private Visor gameView;
    private MediaPlayer mp;
    private ImageView teclaIzquierda;
    private ImageView teclaDerecha;
    private ImageView start;
    private LinearLayout bocadillo;
    private TextView textoBocadillo;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consola);
        // Medall is called twice in onCreate, first with 24 and then with 16.
        new Medall(this).medall(24);
        LinearLayout pantalla = (LinearLayout) findViewById(R.id.pantalla);
        LinearLayout colorCapaEncima = (LinearLayout) findViewById(R.id.colorCapaEncima);
        LinearLayout capaPuntos = (LinearLayout) findViewById(R.id.capaPuntos);
        LinearLayout capaFinalizar = (LinearLayout) findViewById(R.id.capaFinalizar);
        LinearLayout capaGanar = (LinearLayout) findViewById(R.id.capaGanar);
        TextView puntos = (TextView) findViewById(R.id.puntos);

        teclaDerecha = (ImageView) findViewById(R.id.teclaDerecha);
        teclaIzquierda = (ImageView) findViewById(R.id.teclaIzquierda);
        start = (ImageView) findViewById(R.id.botonStart);

        bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
        textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
        // This call also gets the bubble and 4000, and no tap listener is set on the bubble,
        // unlike the dialogue screens.
        typeWritter.createTextWritterDesaparece(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_7),bocadillo,4000);
        new Medall(this).medall(16);

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pantalla.getLayoutParams();
        // Full display height in pixels, passed on to Visor.
        int displayHeight = getResources().getDisplayMetrics().heightPixels;


        // Padding scales with the screen area's layout height at 15 per 1080, for example
        // 720*15/1080 = 10. Multiplying before dividing keeps integer precision; a MATCH_PARENT
        // (-1) or WRAP_CONTENT (-2) height gives 0.
        int padding = params.height*15/1080;

        mp = MediaPlayer.create(this,R.raw.game_sound);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.setLooping(true);
        mp.start();

        // Width and height come from the layout parameters rather than the measured view, because
        // onCreate runs before layout.
        gameView = new Visor(this,params.height,params.width,teclaDerecha,teclaIzquierda,start,colorCapaEncima,capaFinalizar,capaGanar,pantalla,padding,capaPuntos,puntos,displayHeight,mp);
        // The Visor is added into the same screen area whose layout size it was given.
        pantalla.addView(gameView);

        super.iniciarAnuncios();
    }

    @Override
    public void onDestroy() {
        // The looping player never completes, so it is released here.
        if(mp!=null) {
            mp.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        try{
        // The Visor is stopped and dropped here, and onStart does not create a new one. After
        // returning, only the sound is resumed.
        if(this.gameView != null) {
            this.gameView.pararJuego();
            this.gameView = null;
        }

        // Paused, not stopped: a stopped player cannot start again without being prepared.
        if(mp!=null) {
            mp.pause();
        }
        }catch (Exception e){

        }

        // The catch swallows any exception from pararJuego or pause, so super.onStop is still
        // reached.
        super.onStop();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        try{
            // start resumes from the paused position; the completion listener and looping are set
            // again first, and any exception from the player is ignored so the activity still
            // starts.
            if(mp!=null) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mp.setLooping(true);
                mp.start();
            }
        }catch (Exception e){}

    }

}
